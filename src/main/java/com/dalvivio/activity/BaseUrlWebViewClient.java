package com.dalvivio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页内的跳转留在本页的WebView中打开
 */
public class BaseUrlWebViewClient extends WebViewClient {

    public BaseUrlWebViewClient(BaseUrlActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
