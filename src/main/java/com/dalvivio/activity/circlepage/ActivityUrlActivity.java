/*
 * Displays a web page whose address comes in the ActivityUrl extra, inside a WebView with
 * JavaScript, DOM storage and zoom enabled. Before the page loads, syncCookies clears every
 * existing cookie and writes the user's id, name, phone, token, location, city, app version and a
 * source value as cookies for that address, so the first request already carries them. Links
 * tapped in the page load in the same WebView. The hardware back key walks back through the web
 * history before leaving the activity. The From and Name extras decide how the navigation bar
 * looks.
 */
package com.dalvivio.activity.circlepage;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.Strings;

import java.net.URLEncoder;

public class ActivityUrlActivity extends NfBaseActivity {

    private WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = m_inflater.inflate(R.layout.activityurl, null);
        m_contentView.addView(view);

        // Extras are read first because initTitleBar and initWebView use them, and initViews must
        // run before initWebView so the webView field is set.
        readIntentExtras();
        initViews();
        initTitleBar();
        initWebView();
        initListeners();
    }

    private WidgeButton backButton = null;

    private void readIntentExtras() {
        // A missing extra yields null, replacing the "" defaults; a null From simply fails the
        // VENUE test.
        url = this.getIntent().getStringExtra("ActivityUrl");
        fromSource = this.getIntent().getStringExtra("From");
        activityName = this.getIntent().getStringExtra("Name");
    }

    private String url = "";
    private String activityName = "";
    private String fromSource = "";

    private void initViews() {
        webView = (WebView) findViewById(R.id.url_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    private void initTitleBar() {
        // With From set to VENUE the bar is hidden, but the back button is still created and
        // attached.
        if (Strings.equals("VENUE", fromSource)) {
            getNavigationBar().setVisibility(View.GONE);
        } else {
            // Uses the fixed fallback title when no Name extra is given.
            if (DataUtil.isNull(activityName))
                getNavigationBar().setAppWidgeTitle("详情");
            else
                getNavigationBar().setAppWidgeTitle(activityName);
        }
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backButton);
    }

    private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        // 开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        //开启 javascript 设置
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setDisplayZoomControls(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The cache is cleared and the cookies written before loadUrl, so the first request goes
        // out with the new cookies.
        webView.clearCache(true);
        syncCookies(context, url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and below 80 it is shown; from 80 to 99 only the value
                // changes. Example: at 50 the bar shows 50, and at 90 it shows 90 with its
                // visibility left as it was.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    if(newProgress<80){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the address keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Removes session cookies and then all cookies, and writes each name=value pair for url with
     * its own setCookie call.
     */
    private void syncCookies(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            Address addrs = DataCenter.getInstance().getAddress();
            // These defaults are used unless a stored address has a non-empty city, in which case
            // both the name and the code come from that address.
            String cityCode = "330100";//系统默认定位城市
            String cityName = "杭州市";//系统默认定位城市
            if (addrs != null && !"".equals(DataUtil.cs(addrs.getCity()))) {
                cityName = DataUtil.cs(addrs.getCity());
                cityCode = DataUtil.cs(addrs.getCityCode());
            }
            String NickName = "";
            String UserId = "";
            String Phone = "";
            String Token = "";
            // With no user, the four fields stay empty, so cookies such as UserId= are written
            // with empty values.
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                NickName = DataCenter.getInstance().getUser().getUserName();
                UserId = DataCenter.getInstance().getUser().getUserId();
                Phone = DataCenter.getInstance().getUser().getMb();
                Token = DataCenter.getInstance().getUser().getToken();
            }

            cookieManager.setCookie(url, "UserId=" + UserId);
            // The value is longitude, then latitude, separated by a comma.
            cookieManager.setCookie(url, "Location=" + DataCenter.getInstance().getLongitude() + "," +
                    DataCenter.getInstance().getLatitude());//经度,纬度
            cookieManager.setCookie(url, "Source=2");
            // City and Name are URL-encoded as UTF-8 because they can hold non-ASCII text; the
            // other values are written as they are.
            cookieManager.setCookie(url, "City=" + URLEncoder.encode(cityName, "utf-8"));
            cookieManager.setCookie(url, "CityCode=" + cityCode);
            cookieManager.setCookie(url, "Version=" + "hlbb_" + DataUtil.getVersionName(context));
            cookieManager.setCookie(url, "Name=" + URLEncoder.encode(NickName, "utf-8"));
            cookieManager.setCookie(url, "Phone=" + Phone);
            // OpenId carries the same value as UserId.
            cookieManager.setCookie(url, "OpenId=" + UserId);
            cookieManager.setCookie(url, "Token=" + Token);
            // The progress dialog is dismissed on both the success path and the exception path.
            if (newprogress != null)
                newprogress.dismiss();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
            if (newprogress != null)
                newprogress.dismiss();
        }
    }

    private void initListeners() {

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    // 监听到返回按钮点击时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled. It goes back in the web
        // history when it can, otherwise it leaves, and either way returning true consumes the
        // event; repeats fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                (event.getRepeatCount() == 0)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                this.onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title-bar back button leaves through here at once, without stepping back through the web
     * history the way the hardware back key does.
     */
    final void goBack() {
        this.onBackPressed();
    }


} // end class
