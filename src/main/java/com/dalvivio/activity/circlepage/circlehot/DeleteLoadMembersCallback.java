package com.dalvivio.activity.circlepage.circlehot;

import android.widget.BaseAdapter;

import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 成员列表的答复：填入界面的成员列表并刷新 adapter，没有成员时显示空视图
 */
class DeleteLoadMembersCallback extends TeamMembersPageCallback {

    private final MemberDeleteActivity activity;

    DeleteLoadMembersCallback(MemberDeleteActivity activity, String keyword) {
        super(activity, keyword);
        this.activity = activity;
    }

    @Override
    String currentKeyword() {
        return activity.keyword;
    }

    @Override
    PullToRefreshListView listView() {
        return activity.refreshListView;
    }

    @Override
    ArrayList<TeamMemberBean> members() {
        return activity.members;
    }

    @Override
    BaseAdapter adapter() {
        return activity.adapter;
    }

    @Override
    void afterPage() {
        activity.updateEmptyView();
    }
}
