/*
 * Signature editing screen. The clean icon empties the field, back finishes, and save only shows
 * an under-construction toast, so no result reaches the caller. Touch dispatch is handed entirely
 * to the base class's hideKeyBoard.
 */
package com.dalvivio.activity.personpage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.widge.WidgeButton;

/**
 *  个人签名
 */
public class SettingSignInfoActivity extends NfBaseActivity {
    private View layoutView = null;
    // 组件
    private ImageView cleanButton = null;
    private WidgeButton saveButton = null;
    private WidgeButton backButton = null;
    EditText signInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutView = m_inflater.inflate(R.layout.autograph, null);
        m_contentView.addView(layoutView);

        // bindViews and initTop set the fields that setListeners attaches to, so they run first.
        bindViews();
        initTop();
        setListeners();
    }

    /**
     * 绑定组件
     */
    @SuppressWarnings("unchecked")
    private void bindViews() {
        signInput=(EditText)findViewById(R.id.input_autograph);
        cleanButton = (ImageView) findViewById(R.id.clean);
    }

    private void initTop() {
        getNavigationBar().setAppWidgeTitle("签名");
        backButton=new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        saveButton = new WidgeButton(context,
                R.string.app_save);
        setRightMenu(saveButton);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here returns RESULT_CANCELED to the caller, since setResult is never
                // called.
                finish();
            }
        });
        cleanButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               signInput.setText("");
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save neither sets a result nor finishes; the screen stays open.
                CommonUtils.showMyToast(SettingSignInfoActivity.this, "此功能建设中...");
            }

        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // hideKeyBoard's return value becomes the dispatch result; super.dispatchTouchEvent is not
        // called here.
        result = hideKeyBoard(ev);
        return result;
    }
}
