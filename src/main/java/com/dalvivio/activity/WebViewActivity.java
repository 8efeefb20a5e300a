/*
 * Opens a link passed in the intent ("ActivityUrl", with "Name" as the title) in a WebView under a
 * navigation bar with a back button. onCreate runs initWebView, which reads both extras,
 * configures the WebView without cache, writes identity cookies only for the app's own hosts and
 * loads the page. initTitle, which needs url and title, then builds the bar, and initListeners,
 * which needs the back button made in initTitle, runs last. Back key presses go through the page
 * history before the screen closes.
 */
package com.dalvivio.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.constans.Constants;

/**
 * 外部链接
 */
public class WebViewActivity extends NfBaseActivity {
    private WebView webView;
    private WidgeButton backButton = null;

    private String url = "";

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.activityurl, null);
        m_contentView.addView(view);
        initWebView();
        initTitle();
        initListeners();

    }
    /**
     * 【初始化视图】
     * @return void
     */
    private void initWebView() {
        url = getIntent().getStringExtra("ActivityUrl");
        title=getIntent().getStringExtra("Name");
        webView = (WebView) findViewById(R.id.url_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕
        // LOAD_NO_CACHE together with clearCache(true) makes each page load from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webView.clearCache(true);

        // Cookies are written only when a user with a non-null id and token exists and the URL's
        // host is one fixed server or the URL begins with Constants.AppUrl; any other link gets no
        // identity cookies.
        if(DataCenter.getInstance().getUser() != null && DataCenter.getInstance().getUser().getUserId() != null &&DataCenter.getInstance().getUser().getToken() != null
                && ("203.0.113.10".equals(Uri.parse(DataUtil.cs(url)).getHost())
                        || DataUtil.cs(url).startsWith(Constants.AppUrl)))
        {
            syncCookies(context, url);
        }

        // WebViewNavigationClient receives this activity to handle page navigation.
        webView.setWebViewClient(new WebViewNavigationClient(this));
        webView.loadUrl(url);
    }

    /**
     * 【初始化标题】
     * @return void
     */
    private void initTitle() {
        // For one fixed search page the navigation bar is hidden, though the back button below is
        // still created and installed.
        if(DataUtil.cs(url).contains("http://203.0.113.10/mobile/search"))
        {
            getNavigationBar().setVisibility(View.GONE);
        }else{
            // A missing or empty Name extra falls back to a default title.
            if(DataUtil.isNull(title))
            {
                getNavigationBar().setAppWidgeTitle("详情");
            }
            else
            {
                getNavigationBar().setAppWidgeTitle(title);
            }
        }
        backButton = new WidgeButton(WebViewActivity.this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    /**
     * Removes all cookies in the shared store, then sets user id, token, version and source on
     * url. Any exception is swallowed, leaving the cookies set up to that point.
     */
    private void syncCookies(Context context, String url) {
        try {

            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // The caller has already checked that the user, id and token are non-null before
            // calling this.
            cookieManager.setCookie(url, "UserId=" + DataCenter.getInstance().getUser().getUserId());
            cookieManager.setCookie(url, "Token=" + DataCenter.getInstance().getUser().getToken());
            cookieManager.setCookie(url, "Version=hlbb_" + DataUtil.getVersionName(context));
            cookieManager.setCookie(url, "Source=2");
            // Cookie setup also closes the progress dialog if one exists.
            if (newprogress != null) {
                newprogress.dismiss();
            }

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {

        }
    }

    /**
     * 【初始化监听】
     * @return void
     */
    private void initListeners() {
        backButton.setOnClickListener(new WebViewBackListener(this));

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from a held key fall through to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
        ) {
            // Page history is unwound one step per press before handleBack closes the screen.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    final void handleBack() {
        onBackPressed();
    }
}
