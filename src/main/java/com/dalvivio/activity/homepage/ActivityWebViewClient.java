package com.dalvivio.activity.homepage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页里的链接在这个 WebView 里打开，不跳到浏览器。
 */
public class ActivityWebViewClient extends WebViewClient {

    private HomeActivityUrlActivity activity;

    public ActivityWebViewClient(HomeActivityUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
