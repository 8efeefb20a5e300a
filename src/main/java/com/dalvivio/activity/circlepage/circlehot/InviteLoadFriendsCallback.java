package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.info.MyFriendsBean;
import com.dalvivio.entity.req.MyFriendsEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.util.Strings;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

/**
 * 好友列表的答复：第1页替换列表，之后的页追加；已勾选过的好友再次勾上，刷新 adapter，没有好友时显示空视图
 */
class InviteLoadFriendsCallback implements HttpCallBack {

    private final MemberInviteActivity activity;
    private final String name;

    InviteLoadFriendsCallback(MemberInviteActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        if (!Strings.equals(DataUtil.cs(name), DataUtil.cs(activity.keyword))) {
            return;
        }
        MyFriendsEntity entity = RespParser.parse(response, MyFriendsEntity.class);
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
        ArrayList<MyFriendsBean> page = entity.getExtInfo();
        if (activity.PageIndex == 1) {
            activity.friends.clear();
        }
        if (page != null) {
            activity.friends.addAll(activity.markSelected(page));
        }
        activity.refreshListView.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
