/*
 * Provides a base screen that shows a web page in a WebView under a navigation bar with back and
 * share buttons and an optional bottom button. onCreate inflates the layout, binds views and
 * builds the title bar. It then calls the subclass's initData, which must set url and may set
 * title, before initWebView loads the page and initListeners attaches handlers. Before loading,
 * the cookie store is cleared and refilled with user, location, city and version values for the
 * page URL. The back key walks the WebView's history before leaving the screen, and the WebView is
 * destroyed with the activity.
 */
package com.dalvivio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;

import java.net.URLEncoder;

/**
 * Subclasses fill url and title in initData and wire the bottom and share buttons in
 * initListeners.
 */
public abstract class  BaseUrlActivity extends NfBaseActivity {

    public WebView webView;

    public String url;

    public String title;

    private Button bottomButton;

    private WidgeButton shareButton = null;

    /**
     * Runs after the title bar is built and before initWebView, so url must be set here for any
     * page to load.
     */
    public abstract void initData();

    public abstract void initListeners();

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.base_webview, null);
        m_contentView.addView(view);
        bindViews();
        initTitleBar();
        initData();
        // initTitleBar ran before initData, when title was still unset, so the title chosen by the
        // subclass is applied again here.
        if (!DataUtil.isNull(title)) {
            getNavigationBar().setAppWidgeTitle(title);
        }
        initWebView();
        initListeners();
    }

    /**
     * bottomButton is bound in bindViews, so the bottom-button setters only work after onCreate
     * has run.
     */
    public void setBottomText(String text) {
        bottomButton.setText(text);
    }

    public void setBottomVisibility(int visibility) {
        bottomButton.setVisibility(visibility);
    }

    /**
     * The listener is attached only while the button is visible. initTitleBar hides it, so
     * setBottomVisibility(View.VISIBLE) must come first or this call does nothing.
     */
    public void setBottomClickListener(View.OnClickListener listener) {
        if (bottomButton != null && bottomButton.getVisibility() == View.VISIBLE) {
            bottomButton.setOnClickListener(listener);
        }
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.url_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        bottomButton = (Button) findViewById(R.id.btn_bottom);
    }

    private void initTitleBar() {
        // Hidden by default; subclasses reveal it through setBottomVisibility.
        bottomButton.setVisibility(View.GONE);

        // At this point initData has not yet run, so title is normally unset and the default title
        // is shown.
        if(DataUtil.isNull(title))
        {
            getNavigationBar().setAppWidgeTitle("详情");
        }
        else
        {
            getNavigationBar().setAppWidgeTitle(title);
        }
        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        shareButton = new WidgeButton(context);
        shareButton.setBackgroundResource(R.drawable.icon_top_share_black);
        setRightMenu(shareButton);
        // BaseUrlBackListener receives this activity so the back button can act on it.
        backButton.setOnClickListener(new BaseUrlBackListener(this));
    }

    /**
     * shareButton is created in initTitleBar, so the share setters work only after onCreate has
     * reached that step.
     */
    public void setShareEnabled(boolean isEnabled) {
        shareButton.setEnabled(isEnabled);
    }

    public void setShareClickListener(View.OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }

    public void initWebView() {
        // With a null or empty url nothing is configured or loaded, and the WebView stays blank.
        if (!DataUtil.isNull(url)) {
            WebSettings settings = webView.getSettings();

            settings.setJavaScriptEnabled(true);// 设置支持Javascript
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            webView.getSettings().setDisplayZoomControls(true);//设置带有缩放控件

            webView.getSettings().setBuiltInZoomControls(false);

            webView.getSettings().setAllowFileAccess(true);//支持文件操作
            webView.getSettings().setSupportZoom(true);//支持缩放

            webView.getSettings().setAppCacheEnabled(true);

            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // The WebView cache, including disk files, is cleared before loading, so this screen
            // starts without cached content.
            webView.clearCache(true);

            // Cookies are written before loadUrl so the first request already carries them.
            syncCookies(context, url);
            webView.setWebChromeClient(new BaseUrlChromeClient(this));

            webView.setWebViewClient(new BaseUrlWebViewClient(this));

            webView.loadUrl(url);
        }
    }

    /**
     * Removes every cookie in the shared CookieManager, not just those for url, then sets one
     * cookie per value on url. Any exception, including from the encoder, is swallowed, leaving
     * whatever cookies were set up to that point.
     */
    private void syncCookies(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            Address address = DataCenter.getInstance().getAddress();
            String city = "";
            String cityCode = "";
            // With no stored address or an empty city name, a fixed default city and city code are
            // sent; otherwise both come from the address.
            if (address == null || "".equals(DataUtil.cs(address.getCity()))) {
                city = "杭州市";
                cityCode = "330100";
            } else {
                city = DataUtil.cs(address.getCity());
                cityCode = DataUtil.cs(address.getCityCode());
            }

            String name = "";
            String userId = "";
            String phone = "";
            String token = "";
            // Without a user, all four identity values stay empty, so cookies such as "UserId="
            // are still sent with empty values.
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                name = DataCenter.getInstance().getUser().getUserName();
                userId = DataCenter.getInstance().getUser().getUserId();
                phone = DataCenter.getInstance().getUser().getMb();
                token = DataCenter.getInstance().getUser().getToken();
            }
            cookieManager.setCookie(url, "UserId=" + userId);
            cookieManager.setCookie(url, "Location=" + DataCenter.getInstance().getLongitude()
                    + "," + DataCenter.getInstance().getLatitude());
            cookieManager.setCookie(url, "Source=2");
            // City and Name are URL-encoded as UTF-8 because they may hold non-ASCII text, which
            // cannot go into a cookie value as-is; Phone and Token are sent unencoded.
            cookieManager.setCookie(url, "City=" + URLEncoder.encode(city,"utf-8") + "");
            cookieManager.setCookie(url, "CityCode=" + cityCode);
            cookieManager.setCookie(url, "Version=hlbb_"
                    + DataUtil.getVersionName(context));
            cookieManager.setCookie(url, "Name=" + URLEncoder.encode(name,"utf-8"));
            cookieManager.setCookie(url, "Phone=" + phone);
            // OpenId carries the same user id as the UserId cookie.
            cookieManager.setCookie(url, "OpenId=" + userId);
            cookieManager.setCookie(url, "Token=" + token);

            // Cookie setup also closes the progress dialog if one was created.
            if (newprogress != null) {
                newprogress.dismiss();
            }
            // sync pushes the in-memory cookies to persistent storage.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from a held key go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
        ) {
            // Page history is unwound one step per press before the screen itself closes.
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

    private void handleBack() {
       onBackPressed();
    }
}
