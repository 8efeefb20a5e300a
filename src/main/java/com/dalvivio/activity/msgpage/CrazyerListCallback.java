package com.dalvivio.activity.msgpage;

import com.dalvivio.entity.req.MsgMainEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 发烧友消息的回答：第一页替换列表，之后的页追加，再通知适配器，列表为空时显示空白页
 */
public class CrazyerListCallback implements HttpCallBack {

    private final MsgCrazyerListActivity activity;

    public CrazyerListCallback(MsgCrazyerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.listView.onPullUpRefreshComplete();
        activity.listView.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        MsgMainEntity entity = EntityParser.getEntity(response.getData(), MsgMainEntity.class);
        if (entity == null) {
            activity.showEmptyView();
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.PageIndex == 1) {
            activity.messages.clear();
        }
        if (entity.getExtInfo() != null && entity.getExtInfo().getNearbyUser() != null) {
            activity.messages.addAll(entity.getExtInfo().getNearbyUser());
        }
        activity.listView.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.adapter.notifyDataSetChanged();
        activity.showEmptyView();
    }
}
