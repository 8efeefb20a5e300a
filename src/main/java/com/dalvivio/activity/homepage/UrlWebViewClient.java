package com.dalvivio.activity.homepage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页里的链接在这个 WebView 里打开，不跳到浏览器。
 */
public class UrlWebViewClient extends WebViewClient {

    private HomeUrlActivity activity;

    public UrlWebViewClient(HomeUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
