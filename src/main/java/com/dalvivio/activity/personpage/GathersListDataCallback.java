package com.dalvivio.activity.personpage;

import com.dalvivio.entity.req.DataWarEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 我的约战的回答：第一页替换列表，之后的页追加，再通知适配器，列表为空时显示空白页
 */
public class GathersListDataCallback implements HttpCallBack {

    private final MyDataWarListActivity activity;

    public GathersListDataCallback(MyDataWarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        DataWarEntity entity = EntityParser.getEntity(response.getData(), DataWarEntity.class);
        if (entity == null) {
            activity.showEmptyView();
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.PageIndex == 1) {
            activity.gathersList.clear();
        }
        if (entity.getExtInfo() != null) {
            activity.gathersList.addAll(entity.getExtInfo());
        }
        activity.refreshListView.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.adapter.notifyDataSetChanged();
        activity.showEmptyView();
    }
}
