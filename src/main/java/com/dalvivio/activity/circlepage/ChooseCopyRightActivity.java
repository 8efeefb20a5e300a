/*
 * Lets the user pick an activity permission option and returns the choice to the caller as a
 * string under EXTRA_RIGHT. onCreate inflates the layout, reads the ComeFrom extra, binds the
 * rows, builds the title bar and then attaches listeners. That order matters because the listeners
 * need the views and buttons to exist. Tapping a row greys every row and then highlights the
 * tapped one while updating selectedRight. Save and the hardware back key both return
 * selectedRight with RESULT_OK.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.StringHelper;

public class ChooseCopyRightActivity extends NfBaseActivity {
    private LinearLayout seeAllLayout;
    private LinearLayout seeFriendLayout;
    private LinearLayout seeOwnLayout;

    TextView seeAllText;
    private TextView seeFriendText;
    TextView seeOwnText;

    ImageView seeAllIcon;
    private ImageView seeFriendIcon;
    ImageView seeOwnIcon;

    private WidgeButton backButton;
    private WidgeButton saveButton = null;

    /**
     * Starts at "1", so saving or pressing back before tapping a row still returns "1".
     * CircleDetailSettingActivity parses the returned value with Integer.parseInt, so it must stay
     * a numeric string.
     */
    String selectedRight = "1";
    private String comeFrom = "";

    /**
     * Both colors are hex strings passed to Color.parseColor on every tap, and they are the only
     * two text colors the rows take.
     */
    String selectedColor = "#45dc86";
    private String unselectedColor = "#808080";

    public final static String EXTRA_RIGHT = "CHOOSEToRIGHT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View bodyView = m_inflater.inflate(R.layout.choose_authority, null);
        m_contentView.addView(bodyView);
        readComeFrom();
        bindViews();
        setupNavigation();
        bindListeners();
    }

    private void readComeFrom() {
        comeFrom = getIntent().getStringExtra("ComeFrom");
    }

    private void bindViews() {
        seeAllLayout = (LinearLayout) findViewById(R.id.see_all);
        seeAllText = (TextView) findViewById(R.id.see_all_text);
        seeAllIcon = (ImageView) findViewById(R.id.see_all_icon);
        seeFriendLayout = (LinearLayout) findViewById(R.id.see_friend);
        seeFriendText = (TextView) findViewById(R.id.see_friend_text);
        seeFriendIcon = (ImageView) findViewById(R.id.see_friend_icon);
        seeOwnLayout = (LinearLayout) findViewById(R.id.see_own);
        seeOwnText = (TextView) findViewById(R.id.see_own_text);
        seeOwnIcon = (ImageView) findViewById(R.id.see_own_icon);

    }

    private void setupNavigation() {
        if (StringHelper.isEquals(comeFrom, "CircleCreate")) {
            // The title depends only on whether ComeFrom equals "CircleCreate".
            // CircleDetailSettingActivity sends that value, so it gets the first title.
            getNavigationBar().setAppWidgeTitle("发起活动权限");
        } else {
            getNavigationBar().setAppWidgeTitle("发起活动权限设置");
        }
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        saveButton = new WidgeButton(context, R.string.app_save);
        setRightMenu(saveButton);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button sets no result, so unlike save and the back key it
                // leaves the caller with the default canceled result and no EXTRA_RIGHT.
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RIGHT, selectedRight);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        // Only the all and own rows get the tab listener, so selectedRight only ever becomes "1"
        // or "2". The friend row's views are still greyed by resetTabColors.
        seeAllLayout.setOnClickListener(tabClickListener);
        seeOwnLayout.setOnClickListener(tabClickListener);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing every row first keeps a single row highlighted. For example, tapping own
            // after all greys the all row, then colors own green and sets selectedRight to "2".
            resetTabColors();
            switch (v.getId()) {
                case R.id.see_all:
                    seeAllText.setTextColor(Color.parseColor(selectedColor));
                    seeAllIcon.setVisibility(View.VISIBLE);
                    selectedRight = "1";
                    break;
                case R.id.see_own:
                    seeOwnText.setTextColor(Color.parseColor(selectedColor));
                    seeOwnIcon.setVisibility(View.VISIBLE);
                    selectedRight = "2";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets all three rows, the friend row included, to grey text with their check icons hidden.
     */
    final void resetTabColors() {
        seeAllText.setTextColor(Color.parseColor(unselectedColor));
        seeFriendText.setTextColor(Color.parseColor(unselectedColor));
        seeOwnText.setTextColor(Color.parseColor(unselectedColor));
        seeAllIcon.setVisibility(View.INVISIBLE);
        seeFriendIcon.setVisibility(View.INVISIBLE);
        seeOwnIcon.setVisibility(View.INVISIBLE);
    }

    //keyDown事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is intercepted, and repeat events from a held key go to the
        // default handler. Returning true stops the framework from handling the same press again
        // after onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) // 按下的如果是BACK，同时没有重复
        {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RIGHT, selectedRight);
            setResult(RESULT_OK, intent);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
