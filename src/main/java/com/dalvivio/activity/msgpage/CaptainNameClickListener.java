package com.dalvivio.activity.msgpage;

import android.content.Intent;

import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.activity.adapter.MsgCrazyerAdapter;
import com.dalvivio.entity.info.MsgMainBean;

/**
 * 点击队长：打开发消息的人的个人主页
 */
public class CaptainNameClickListener implements MsgCrazyerAdapter.OnNameClickListener {

    private final MsgCrazyerListActivity activity;

    public CaptainNameClickListener(MsgCrazyerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameClick(MsgMainBean bean, int position) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("UserId", bean.getPushUserID());
        activity.startActivity(intent);
    }
}
