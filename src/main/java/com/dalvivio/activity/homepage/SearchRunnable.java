package com.dalvivio.activity.homepage;

/**
 * 推迟的搜索：从第一页搜 keyword。
 */
public class SearchRunnable implements Runnable {

    private ActivityTopicSearchActivity activity;
    private String keyword;

    public SearchRunnable(ActivityTopicSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        activity.PageIndex = 1;
        activity.searchTopics(keyword);
    }
}
