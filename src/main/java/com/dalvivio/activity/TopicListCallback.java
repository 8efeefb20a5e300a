package com.dalvivio.activity;

import com.dalvivio.entity.req.NowTopicEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 话题搜索的回答：第一页替换列表，之后的页追加，再刷新列表和空白提示
 */
public class TopicListCallback implements HttpCallBack {

    private final TopicNameListActivity activity;

    public TopicListCallback(TopicNameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.listView.onPullUpRefreshComplete();
        activity.listView.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        NowTopicEntity entity = EntityParser.getEntity(response.getData(), NowTopicEntity.class);
        if (entity == null) {
            activity.updateEmptyView();
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.PageIndex == 1) {
            activity.topics.clear();
        }
        if (entity.getExtInfo() != null) {
            activity.topics.addAll(entity.getExtInfo());
        }
        activity.listView.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.updateEmptyView();
    }
}
