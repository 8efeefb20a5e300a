package com.dalvivio.activity.homepage;

import android.os.Bundle;

import com.dalvivio.activity.CircleInfoActivity;

/**
 * 动态所在圈子的页面：就是圈子详情，把 "CircleID" 交给它读的 "CircleId"。
 */
public class ClubDetailActivity extends CircleInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("CircleId", getIntent().getStringExtra("CircleID"));
        super.onCreate(savedInstanceState);
    }
}
