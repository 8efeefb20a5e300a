package com.dalvivio.activity.circlepage.circlehot;

import android.widget.BaseAdapter;

import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 队员搜索的答复：填入界面的成员列表并刷新 adapter
 */
class MatchMemberSearchCallback extends TeamMembersPageCallback {

    private final ChooseMatchMemberActivity activity;

    MatchMemberSearchCallback(ChooseMatchMemberActivity activity, String keyword) {
        super(activity, keyword);
        this.activity = activity;
    }

    @Override
    String currentKeyword() {
        return activity.keyword;
    }

    @Override
    PullToRefreshListView listView() {
        return activity.listView;
    }

    @Override
    ArrayList<TeamMemberBean> members() {
        return activity.members;
    }

    @Override
    BaseAdapter adapter() {
        return activity.adapter;
    }
}
