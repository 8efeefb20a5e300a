/*
 * Lets the user type a circle introduction and hands it back to the calling screen. The layout
 * goes into the base class's content area, and the navigation bar gets a title, a back arrow and a
 * save button. Save returns RESULT_OK with the text in the "introduce" extra, while back only
 * calls onBackPressed.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

/**
 * 圈子介绍设置界面
 */
public class CircleInfoSettingActivity extends NfBaseActivity {
    private View view;
    private WidgeButton backbtn;
    private WidgeButton savebtn = null;
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.circleinfosetting, null);
        m_contentView.addView(view);
        // These three calls must keep this order: setListener attaches to the buttons that setView
        // creates.
        initView();
        setView();
        setListener();
    }

    private void initView() {
        content = (EditText) findViewById(R.id.content);

    }

    private void setView() {
        // context must be set before the buttons below are built from it.
        context = this;

        getNavigationBar().setAppWidgeTitle("圈子简介设置");

        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);

        savebtn = new WidgeButton(context, R.string.save);

        setRightMenu(savebtn);

    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CircleInfoSettingActivity.this.onBackPressed();
            }
        });

        savebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The intent names MyCircleInfoActivity but is only passed to setResult, so it
                // starts nothing. The caller reads the "introduce" extra, which may be an empty
                // string.
                Intent intent = new Intent(context, MyCircleInfoActivity.class);
                String introduce = content.getText().toString();
                intent.putExtra("introduce", introduce);
                setResult(Activity.RESULT_OK, intent);
                CircleInfoSettingActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the base hideKeyBoard, and its return value becomes the
        // dispatch result.
        return hideKeyBoard(ev);
    }
}
