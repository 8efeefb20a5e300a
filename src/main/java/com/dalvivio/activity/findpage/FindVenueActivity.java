/*
 * Shows the venue web page in a full-screen WebView. onCreate inflates the URL layout into the
 * base content view, configures the WebView, prepares a progress indicator, then writes cookies
 * for venueUrl and loads it. The cookies carry the user id when a user is set, the location and a
 * fixed source value, and they replace any cookies already stored. The back key first walks back
 * through the WebView's history before leaving the activity. The WebView is destroyed together
 * with the activity.
 */
package com.dalvivio.activity.findpage;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalvivio.R;
import com.dalvivio.app.AppContext;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.StringChecker;
import com.zensarex.basic.common.json.JsonFactory;
import com.zensarex.basic.net.ApiClient;

import org.json.b.d;

/**
 * 查找场馆
 *
 */
public class FindVenueActivity extends NfBaseActivity {

    private WebView webView;
    private View urlLayout;
    String venueUrl = "http://alipay.hulabanban.cn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        urlLayout = m_inflater.inflate(R.layout.activityurl, null);
        m_contentView.addView(urlLayout);
        initWebView();//初始化WebView
        newProgress(context);
        loadWebPage();//加载网页
    }

    /**
     * 初始化界面
     */
    private void initWebView() {
        // Hides the base navigation bar so the web page fills the screen.
        getNavigationBar().setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.url_webview);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        // LOAD_NO_CACHE together with clearCache(true) below makes each load fetch from the
        // network instead of reusing stored responses, even though app cache and DOM storage are
        // enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//替换默认的缓存模式
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);

    }

    /**
     * 加载页面
     */
    private void loadWebPage() {
        // Cookies are written before loadUrl so the first request to venueUrl already carries
        // them.
        setCookies(context, venueUrl);
        webView.setWebViewClient(new VenueWebViewClient(this));
        webView.loadUrl(venueUrl);
    }

    /**
     * 请求场馆接口
     */
    private void requestVenues() {
        d req = JsonFactory.createJson();
        try {
            // User fields are added only when a user is present; if reading them throws, the
            // method returns and no request is sent.
            if (!StringChecker.isEmpty(AppContext.getInstance().getUser())) {
                req.a("UserId", AppContext.getInstance().getUser().getUserId());
                req.a("Longitude", AppContext.getInstance().getUser().getLongitude());
                req.a("Latitude", AppContext.getInstance().getUser().getLatitude());
            }
        } catch (Exception e) {
            return;
        }
        // Source is added whether or not a user is present.
        req.a("Source", "2");
        ApiClient.getInstance().requestVenue(req, new VenueRequestCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    // 重载back键，拦截back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key is handled, so holding back does not rewind several
        // pages at once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // With no history left, onBackPressed runs and the key is still passed on to the
                // base handler below.
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cookie UserId, Location, Source
     */
    @SuppressWarnings("deprecation")
    private void setCookies(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            // /Sync后台与WebVew同步工具类
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // Clearing both session and persistent cookies first keeps values from an earlier user
            // or location from carrying over.
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie(); // 移除所有
            if (AppContext.getInstance().getUser() != null) {
                cookieManager.setCookie(url, "UserId" + "=" + AppContext.getInstance().getUser().getUserId());
            }
            // Written as longitude then latitude, for example Location=116.4,39.9, and read from
            // AppContext rather than from the user object.
            cookieManager.setCookie(url, "Location" + "=" + AppContext.getInstance().getLongitude() + "," + AppContext.getInstance().getLatitude());
            cookieManager.setCookie(url, "Source" + "=" + "2");
            if (newprogress != null) {
                newprogress.show();
            }
            // Any exception in this block is only logged, so the page still loads, possibly
            // without some of these cookies.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Log.e("FindVenueActivity", "setCookies failed", e);
        }
    }
}
