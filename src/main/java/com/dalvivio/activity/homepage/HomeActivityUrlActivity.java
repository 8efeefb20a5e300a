package com.dalvivio.activity.homepage;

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
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.account.UserManager;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.config.AppInfo;
import com.zensarex.basic.http.ApiClient;
import com.zensarex.basic.json.params.JsonParamsFactory;
import org.json.b.d_2;

public class HomeActivityUrlActivity extends NfBaseActivity {

    private WebView webView;
    private Button signupButton;
    ProgressBar progressBar;

    CompaignBean compaign;

    private WidgeButton leftMenuButton = null;
    WidgeButton shareButton = null;

    private String activityUrl = "";
    private String userRole = "";
    private String activityId = "";
    private String activityShareUrl = null;

    String type = "";

    private CircleImageBean circleBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View trainView = m_inflater.inflate(R.layout.trainurl_layout, null);
        loadIntentData();
        m_contentView.addView(trainView);
        initViews();
        newProgress(context);
        requestActivityDetail();
        initMenus();
    }

    private void loadIntentData() {
        activityShareUrl = getIntent().getStringExtra("shareUrl");
        circleBean = (CircleImageBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        activityId = getIntent().getStringExtra("ActivityId");
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.url_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        signupButton = (Button) findViewById(R.id.signup);
        if (CommonUtils.isEmpty(circleBean) || CommonUtils.isEmpty((Object)circleBean.getTitle())) {
            getNavigationBar().setAppWidgeTitle("活动详情");
        } else {
            getNavigationBar().setAppWidgeTitle(circleBean.getTitle());
        }

        signupButton.setText("我要报名");
        if (!CommonUtils.isEmpty((Object) type) && "geek".equals(type)) {
            signupButton.setText("宝贝详情");
            signupButton.setVisibility(View.VISIBLE);
        }
    }

    final void loadActivityInfo() {

        if (!CommonUtils.isEmpty(compaign)) {
            getNavigationBar().setAppWidgeTitle(CommonUtils.nullToEmpty(compaign.getActivityName()));

            if (CommonUtils.isNumber(compaign.getPrice())) {
                float price = Float.valueOf(compaign.getPrice());
                String priceStr = "";
                if (price > 0) {
                    priceStr = "￥" + price + "     ";
                }
                signupButton.setText(priceStr + "我要报名");
            }

            activityUrl = compaign.getActivityUrl();
            activityShareUrl = compaign.getShareUrl();
            shareTitle = compaign.getActivityName();
            getNavigationBar().setAppWidgeTitle(CommonUtils.nullToEmpty(compaign.getActivityName()));

            if("User".equals(userRole) || (!CommonUtils.isEmpty(compaign.isApply()) && !compaign.isApply())) { //未报名用户无法看到分享按钮
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
            }
            setupWebView();

        }
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // 允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.clearCache(true);
        syncCookies(context, activityUrl);
        webView.setWebChromeClient(new ActivityWebChromeClient(this));
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.loadUrl(activityUrl);
    }


    private void syncCookies(Context context, String url) {
        try { // 捕获刷新cookie的错误
            CookieSyncManager.createInstance(context);
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            instance.removeSessionCookie();// 移除
            instance.removeAllCookie();
            instance.setCookie(url, "UserId="+UserManager.getInstance().getCurrentUser().getUserId());
            instance.setCookie(url, "Token="+UserManager.getInstance().getCurrentUser().getToken());
            instance.setCookie(url, "Version=" + "qwhb_" + AppInfo.deviceInfo + "." + CommonUtils.getVersionName(context));
            instance.setCookie(url, "Source=2");

            if (newprogress != null) {
                newprogress.dismiss();
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    /**
     * 请求活动详情
     */
    private void requestActivityDetail() {

        if (!CommonUtils.isNetworkAvailable(context)) {

            toastShow("无网络连接", context);
        } else {
            d_2 params = JsonParamsFactory.create();

            params.a("ActivityId", CommonUtils.nullToEmpty(activityId));

            try {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            ApiClient.getInstance().getActivityDetail(params, new ActivityDetailCallback(this));
        }
    }

    private void initMenus() {
        leftMenuButton = new WidgeButton(context);
        leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(leftMenuButton);

        shareButton = new WidgeButton(context);
        shareButton.setBackgroundResource(R.drawable.icon_top_share_black);
        setRightMenu(shareButton);

        if (CommonUtils.isEmpty((Object) activityShareUrl)) {
            shareButton.setEnabled(false);
        } else {
            shareButton.setEnabled(true);
        }

        shareButton.setOnClickListener(new ShareClickListener(this));

        leftMenuButton.setOnClickListener(new UrlBackClickListener(this));

        signupButton.setOnClickListener(new SignupClickListener(this));
    }

    final void shareActivity() {
        logoIconType = "topic";
        if (!CommonUtils.isEmpty((Object) activityShareUrl)) {
            shareUrl = activityShareUrl;
        } else {
            if (!"".equals(activityUrl)) {
                shareUrl = activityUrl;
            } else {
                shareUrl = "http://www.quwan.example";
            }
        }
        if (compaign != null) {

            if (compaign.getShareDescription() != null) {
                shareContent = compaign.getShareDescription();
            } else {
                shareContent = compaign.getStartTime() + "~" + compaign.getEndTime();
            }
            logoIcon = "http://pic.quwan.example/d52e6ad635df4017bb917919c8f3b750";
            sharePopwindow();
        }
    }

    final void shareCircleBean() {
        logoIconType = "topic";
        if (!CommonUtils.isEmpty((Object) activityShareUrl)) {
            shareUrl = activityShareUrl;
        }
        if (circleBean != null) {
            if (!CommonUtils.isEmpty((Object) circleBean.getRemarks())) {
                shareContent = circleBean.getRemarks();
            }
            if (!CommonUtils.isEmpty((Object) circleBean.getImgUrl())) {
                logoIcon = circleBean.getImgUrl();
            }

            if (!CommonUtils.isEmpty((Object) circleBean.getTitle())) {
                shareTitle = circleBean.getTitle();
            }
            sharePopwindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                onBackPressed();
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    final void goBack() {
        onBackPressed();
    }

}
