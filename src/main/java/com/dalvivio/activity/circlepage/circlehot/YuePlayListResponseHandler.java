package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuessinfoBean;
import com.dalvivio.entity.req.GathersEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.List;

/**
 * 圈子约战列表的答复：第1页替换列表，之后的页追加，刷新 adapter，没有约战时显示空视图
 */
class YuePlayListResponseHandler implements HttpCallBack {

    private final YuePlayListActivity activity;

    YuePlayListResponseHandler(YuePlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.pullToRefreshListView.onPullDownRefreshComplete();
        activity.pullToRefreshListView.onPullUpRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        GathersEntity entity = RespParser.parse(response, GathersEntity.class);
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
        GuessinfoBean info = entity.getExtInfo();
        List<GathersBean> page = info == null ? null : info.getFancierBattle();
        if (activity.PageIndex == 1) {
            activity.gathers.clear();
        }
        if (page != null) {
            activity.gathers.addAll(page);
        }
        activity.pullToRefreshListView.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
