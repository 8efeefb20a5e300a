/*
 * Lets the user pick one of two options, stored as "1" for the see_all row or "2" for the see_own
 * row, and returns it under EXTRA_RESULT. The save button and the hardware back key both return
 * the current choice with RESULT_OK and close the screen. The title-bar back button finishes
 * without setting a result, so the caller gets the platform default, RESULT_CANCELED.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

public class ChooseActiTypeActivity extends NfBaseActivity {

    public static final String EXTRA_RESULT = "CHOOSEToRIGHT";
    private WidgeButton backButton;
    private WidgeButton saveButton = null;
    private LinearLayout seeAllLayout;
    private LinearLayout seeOwnLayout;
    ImageView seeAllIcon;
    ImageView seeOwnIcon;
    /**
     * Defaults to "1", which is what is returned if no row is tapped.
     */
    String selectedType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = m_inflater.inflate(R.layout.choose_actitype, null);
        m_contentView.addView(view);

        initViews();
        initTitleBar();
        initListeners();
    }

    private void initViews() {
        seeAllLayout = (LinearLayout) findViewById(R.id.see_all);
        seeAllIcon = (ImageView) findViewById(R.id.see_all_icon);
        seeOwnLayout = (LinearLayout) findViewById(R.id.see_own);
        seeOwnIcon = (ImageView) findViewById(R.id.see_own_icon);
    }

    private void initTitleBar() {
        getNavigationBar().setAppWidgeTitle("活动性质");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        saveButton = new WidgeButton(context, R.string.app_save);
        setRightMenu(saveButton);
    }

    private void initListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the choice is discarded.
                finish();
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT, selectedType);
                setResult(RESULT_OK, intent);
                ChooseActiTypeActivity.this.finish();
            }
        });

        seeAllLayout.setOnClickListener(typeClickListener);
        seeOwnLayout.setOnClickListener(typeClickListener);
    }

    private OnClickListener typeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both marks are hidden first, so only the tapped row ends up marked.
            hideIcons();
            if (v.getId() == R.id.see_all) {
                selectedType = "1";
                seeAllIcon.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.see_own) {
                selectedType = "2";
                seeOwnIcon.setVisibility(View.VISIBLE);
            }
        }
    };

    final void hideIcons() {
        // INVISIBLE rather than GONE keeps the icon's space, so the rows do not shift.
        seeAllIcon.setVisibility(View.INVISIBLE);
        seeOwnIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns the current choice the same way save does.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT, selectedType);
            setResult(RESULT_OK, intent);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
