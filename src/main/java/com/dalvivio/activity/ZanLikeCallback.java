package com.dalvivio.activity;

import com.dalvivio.entity.req.LikeListEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 赞列表的回答：第一页替换列表，之后的页追加，再通知适配器
 */
public class ZanLikeCallback implements HttpCallBack {

    private final CommonZanListActivity activity;

    public ZanLikeCallback(CommonZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.listView.onPullUpRefreshComplete();
        activity.listView.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        LikeListEntity entity = EntityParser.getEntity(response.getData(), LikeListEntity.class);
        if (entity == null) {
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.PageIndex == 1) {
            activity.likeItems.clear();
        }
        if (entity.getExtInfo() != null) {
            activity.appendItems(entity.getExtInfo());
        }
        activity.listView.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
