package com.dalvivio.activity.games;

import com.dalvivio.entity.req.GameOrderListEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 我的赛事的回答：第一页替换列表，之后的页追加，再通知适配器，列表为空时显示空白页
 */
public class OrderListCallback implements HttpCallBack {

    private final MyGameOrderListActivity activity;

    public OrderListCallback(MyGameOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.listView.onPullUpRefreshComplete();
        activity.listView.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        GameOrderListEntity entity = EntityParser.getEntity(response.getData(), GameOrderListEntity.class);
        if (entity == null) {
            activity.updateEmptyView();
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.PageIndex == 1) {
            activity.orders.clear();
        }
        if (entity.getExtInfo() != null) {
            activity.orders.addAll(entity.getExtInfo());
        }
        activity.listView.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.listAdapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
