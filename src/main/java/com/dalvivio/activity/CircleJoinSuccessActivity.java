/*
 * Shows a confirmation after joining a circle. It displays the circle's image and a welcome line
 * built from the name, both read from the CircleIcon and CircleName extras. The back arrow only
 * calls onBackPressed.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加入圈子成功界面
 */
public class CircleJoinSuccessActivity extends NfBaseActivity {
    private View view;
    private WidgeButton backbtn = null;
    private ImageView icon;
    private TextView name;
    private String circleIcon = "";
    private String circleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.circlejoinsuccess, null);
        m_contentView.addView(view);
        // getIntentData must come before setView, which loads circleIcon into the image view and
        // puts circleName into the welcome text.
        getIntentData();
        initView();
        setView();
        setListener();
    }

    private void getIntentData() {
        circleIcon = getIntent().getStringExtra("CircleIcon");
        circleName = getIntent().getStringExtra("CircleName");
    }

    private void initView() {
        icon = (ImageView) findViewById(R.id.icon);
        name = (TextView) findViewById(R.id.name);
    }

    private void setView() {
        context = this;

        getNavigationBar().setAppWidgeTitle("加入成功");

        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);

        // The icon string is passed to ImageLoader as the image URI, and the image is filled in
        // asynchronously.
        ImageLoader.getInstance().displayImage(circleIcon, icon);
        name.setText("欢迎加入“"+circleName+"”圈");

    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CircleJoinSuccessActivity.this.onBackPressed();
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
