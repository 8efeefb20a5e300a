package com.dalvivio.activity;

/**
 * 延时到了：以新关键字从第一页搜索话题
 */
public class TopicSearchTask implements Runnable {

    private final TopicNameListActivity activity;
    private final String keyword;

    public TopicSearchTask(TopicNameListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        activity.keyword = keyword;
        activity.PageIndex = 1;
        activity.searchTopics(keyword);
    }
}
