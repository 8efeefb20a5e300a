package com.dalvivio.activity.circlepage.circlehot;

import android.widget.BaseAdapter;

import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.req.TeamMemberEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.util.Strings;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

/**
 * 球队成员分页列表的答复：第1页替换列表，之后的页追加，然后刷新 adapter、翻到下一页。
 * 答复所属的关键字已不是界面当前的关键字（又输入了新的搜索）时丢弃。
 */
abstract class TeamMembersPageCallback implements HttpCallBack {

    private final NfBaseActivity activity;
    private final String keyword;

    TeamMembersPageCallback(NfBaseActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    abstract String currentKeyword();

    abstract PullToRefreshListView listView();

    abstract ArrayList<TeamMemberBean> members();

    abstract BaseAdapter adapter();

    /**
     * 列表刷新之后（如显示空视图）
     */
    void afterPage() {
    }

    @Override
    public void execute(ResultResponse response) {
        listView().onPullDownRefreshComplete();
        listView().onPullUpRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        if (!Strings.equals(DataUtil.cs(keyword), DataUtil.cs(currentKeyword()))) {
            return;
        }
        TeamMemberEntity entity = RespParser.parse(response, TeamMemberEntity.class);
        if (entity == null) {
            return;
        }
        if (!entity.getIsSuccess()) {
            if (entity.getResponseCode() != null && entity.getResponseCode() == 104) {
                DataUtil.certiLogin(activity, false);
            } else {
                activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
            }
            return;
        }
        ArrayList<TeamMemberBean> items = entity.getExtInfo() == null ? null : entity.getExtInfo().getItems();
        if (activity.PageIndex == 1) {
            members().clear();
        }
        if (items != null) {
            members().addAll(items);
        }
        listView().setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        adapter().notifyDataSetChanged();
        afterPage();
    }
}
