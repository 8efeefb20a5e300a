package com.dalvivio.activity.circlepage.circlehot;

/**
 * 分享用的网页地址。
 */
class NetConfig {

    private NetConfig() {
    }

    /**
     * 约战详情的分享页，后接约战 id 和 ".html"
     */
    static final String WEB_URL_YUE = "http://www.share-site.example/yue/";
}
