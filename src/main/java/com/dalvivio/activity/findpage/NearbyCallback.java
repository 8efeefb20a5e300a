package com.dalvivio.activity.findpage;

import com.dalvivio.entity.req.NearbyEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 附近的人的回答：第一页替换列表，之后的页追加，再通知适配器，列表为空时显示空白页
 */
public class NearbyCallback implements HttpCallBack {

    private final ActivitySearchPeople activity;

    public NearbyCallback(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.nearbyList.onPullUpRefreshComplete();
        activity.nearbyList.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        NearbyEntity entity = EntityParser.getEntity(response.getData(), NearbyEntity.class);
        if (entity == null) {
            activity.updateNearbyEmpty();
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.pageIndex == 1) {
            activity.nearbyPeople.clear();
        }
        if (entity.getExtInfo() != null) {
            activity.nearbyPeople.addAll(entity.getExtInfo());
        }
        activity.hasMore = entity.getNextPage();
        activity.nearbyList.setHasMoreData(activity.hasMore);
        activity.pageIndex++;
        activity.nearbyAdapter.notifyDataSetChanged();
        activity.updateNearbyEmpty();
    }
}
