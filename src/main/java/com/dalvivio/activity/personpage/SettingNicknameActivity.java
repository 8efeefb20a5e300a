/*
 * Screen for entering a nickname. Save returns the typed text under the "name" extra with
 * RESULT_OK, back finishes without a result, and the clean icon empties the field. A press outside
 * the focused text field drops its focus and hides the soft keyboard.
 */
package com.dalvivio.activity.personpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

/**
 * 昵称
 */
public class SettingNicknameActivity extends NfBaseActivity {
    private View layoutView = null;
    // 组件
    private ImageView cleanButton = null;
    private WidgeButton saveButton = null;
    private WidgeButton backButton = null;
    EditText nicknameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and added to the base activity's m_contentView, so bindViews
        // can then find its views through the activity.
        layoutView = m_inflater.inflate(R.layout.nickname, null);
        m_contentView.addView(layoutView);

        bindViews();

        // initTop creates the two menu buttons, so it has to run before setListeners uses them.
        initTop();

        setListeners();
    }

    /**
     * 绑定组件
     */
    @SuppressWarnings("unchecked")
    private void bindViews() {
        nicknameInput=(EditText)findViewById(R.id.input_nickname);
        cleanButton = (ImageView) findViewById(R.id.clean);
    }

    private void initTop() {
        getNavigationBar().setAppWidgeTitle("昵称");

        backButton=new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backButton);

        saveButton = new WidgeButton(context,
                R.string.save);
        setRightMenu(saveButton);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // MyInformationActivity reads the text under "name" and sends it to the server.
                setResult(RESULT_OK, new Intent().putExtra("name", nicknameInput.getText().toString()));
                finish();
            }

        });

        cleanButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                nicknameInput.setText("");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean flag;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A true result guarantees v is a non-null EditText, so clearFocus and getWindowToken
            // are called on a real view.
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // ACTION_DOWN still goes through the normal dispatch after the keyboard check.
            flag = super.dispatchTouchEvent(event);
        } else {
            // Other actions are sent straight to the window, then to onTouchEvent, skipping
            // super.dispatchTouchEvent and any base-activity override.
            flag = getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }
        return flag;
    }

    public boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {

        // True only for an EditText touched outside its on-window rectangle; a touch exactly on an
        // edge counts as outside. A field at left 0, top 100, 200 wide and 50 high gives false for
        // (50, 120) and true for (50, 160).
        if (view != null && (view instanceof EditText)) {
            int[] locations = new int[] { 0, 0 };
            view.getLocationInWindow(locations);
            int left = locations[0];
            int top = locations[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            boolean flag = (motionEvent.getX() > (float) left)
                    && (motionEvent.getX() < (float) right)
                    && (motionEvent.getY() > (float) top)
                    && (motionEvent.getY() < (float) bottom);
            if (flag) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
