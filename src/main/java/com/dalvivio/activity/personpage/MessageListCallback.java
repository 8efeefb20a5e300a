package com.dalvivio.activity.personpage;

import com.dalvivio.entity.req.MsgMainEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 消息列表的回答：用回答的消息替换列表，再通知适配器
 */
public class MessageListCallback implements HttpCallBack {

    private final MyMessageActivity activity;

    public MessageListCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.refreshListView.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        MsgMainEntity entity = EntityParser.getEntity(response.getData(), MsgMainEntity.class);
        if (entity == null) {
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        activity.messages.clear();
        if (entity.getExtInfo() != null && entity.getExtInfo().getNearbyUser() != null) {
            activity.messages.addAll(entity.getExtInfo().getNearbyUser());
        }
        activity.adapter.notifyDataSetChanged();
    }
}
