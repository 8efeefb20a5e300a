package com.dalvivio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 外部链接页内的跳转留在本页的WebView中打开
 */
public class WebViewNavigationClient extends WebViewClient {

    private final WebViewActivity activity;

    public WebViewNavigationClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
    }
}
