package com.dalvivio.activity.homepage;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度画在进度条上，加载完收起进度条。
 */
public class ActivityWebChromeClient extends WebChromeClient {

    private HomeActivityUrlActivity activity;

    public ActivityWebChromeClient(HomeActivityUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
