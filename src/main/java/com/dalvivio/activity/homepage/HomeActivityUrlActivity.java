/*
 * Shows a campaign's detail page in a WebView, with a sign-up button and a share button. onCreate
 * reads the share URL, circle bean, type and activity id from the Intent, sets the title and
 * button label, shows a progress dialog, requests the activity detail with ActivityDetailCallback,
 * and builds the menu buttons. loadActivityInfo expects compaign to be set; it updates the title,
 * price label and share state, then configures the WebView, writes login cookies for the page URL
 * and loads it. The share methods fill the inherited share fields before opening the share popup,
 * and the back key walks the WebView history before leaving.
 */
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
import com.dalvivio.util.DataUtil;
import com.dalvivio.common.DataCenter;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

public class HomeActivityUrlActivity extends NfBaseActivity {

    private WebView webView;
    private Button signupButton;
    ProgressBar progressBar;

    CompaignBean compaign;

    private WidgeButton leftMenuButton = null;
    WidgeButton shareButton = null;

    private String activityUrl = "";
    /**
     * loadActivityInfo hides sharing when this equals "User".
     */
    private String userRole = "";
    private String activityId = "";
    /**
     * Starts as the Intent's share URL, and loadActivityInfo replaces it with the campaign's share
     * URL.
     */
    private String activityShareUrl = null;

    String type = "";

    private CircleImageBean circleBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View trainView = m_inflater.inflate(R.layout.trainurl_layout, null);
        // Must precede initViews, which reads circleBean and type to choose the title and button
        // label.
        loadIntentData();
        m_contentView.addView(trainView);
        initViews();
        newProgress(context);
        requestActivityDetail();
        // loadActivityInfo changes shareButton's visibility, and that button exists only after
        // initMenus has run.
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
        if (DataUtil.isNull(circleBean) || DataUtil.isNull(circleBean.getTitle())) {
            getNavigationBar().setAppWidgeTitle("活动详情");
        } else {
            getNavigationBar().setAppWidgeTitle(circleBean.getTitle());
        }

        signupButton.setText("我要报名");
        // Only the "geek" type relabels the button and forces it visible. Otherwise its visibility
        // stays as the layout defines it.
        if (!DataUtil.isNull(type) && "geek".equals(type)) {
            signupButton.setText("宝贝详情");
            signupButton.setVisibility(View.VISIBLE);
        }
    }

    final void loadActivityInfo() {

        if (!DataUtil.isNull(compaign)) {
            getNavigationBar().setAppWidgeTitle(DataUtil.cs(compaign.getActivityName()));

            // A numeric price becomes part of the label through Float. For example, "12" reads
            // "￥12.0     我要报名", a price of 0 reads "我要报名", and a non-numeric price keeps the label
            // set in initViews.
            if (DataUtil.isNumber(compaign.getPrice())) {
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
            getNavigationBar().setAppWidgeTitle(DataUtil.cs(compaign.getActivityName()));

            // Share is hidden for the "User" role, or when isApply is non-null and false.
            // Otherwise it is shown, and enabled only if a share URL exists. It is never disabled
            // here, so an enabled state from initMenus carries over.
            if("User".equals(userRole) || (!DataUtil.isNull(compaign.isApply()) && !compaign.isApply())) { //未报名用户无法看到分享按钮
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                if (!DataUtil.isNull(activityShareUrl)) {
                    shareButton.setEnabled(true);
                }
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
        // The cache is cleared before every load, so the page is fetched fresh each time
        // loadActivityInfo runs.
        webView.clearCache(true);
        // Cookies are written before loadUrl so that the first page request already carries them.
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
            // All existing cookies are removed first. UserId and Token are added only for a
            // logged-in user, while Version ("qwhb_" plus device info, a dot, and the version
            // name) and Source are always set.
            instance.removeSessionCookie();// 移除
            instance.removeAllCookie();
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                instance.setCookie(url, "UserId="+DataCenter.getInstance().getUser().getUserId());
                instance.setCookie(url, "Token="+DataCenter.getInstance().getUser().getToken());
            }
            instance.setCookie(url, "Version=" + "qwhb_" + DataUtil.getDeviceInfo() + "." + DataUtil.getVersionName(context));
            instance.setCookie(url, "Source=2");

            // The progress dialog opened in onCreate is dismissed here, once the detail has
            // arrived and the page is about to load. An exception silently skips both the dismiss
            // and the cookie sync.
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

        // Without a network, the method shows a toast and sends no request.
        if (!DataUtil.isNetConnected(context)) {

            toastShow("无网络连接", context);
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();

            params.put("ActivityId", DataUtil.cs(activityId));

            try {
                // A guest sends an empty Token. An exception while reading the user aborts the
                // request.
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    params.put("Token", "");
                } else {
                    params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            NFacade.get().selectActivityInfo(params, new ActivityDetailCallback(this));
        }
    }

    private void initMenus() {
        leftMenuButton = new WidgeButton(context);
        leftMenuButton.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(leftMenuButton);

        shareButton = new WidgeButton(context);
        shareButton.setBackgroundResource(R.drawable.icon_top_share_black);
        setRightMenu(shareButton);

        // The button starts enabled only when the Intent supplied a share URL.
        if (DataUtil.isNull(activityShareUrl)) {
            shareButton.setEnabled(false);
        } else {
            shareButton.setEnabled(true);
        }

        shareButton.setOnClickListener(new ShareClickListener(this));

        leftMenuButton.setOnClickListener(new UrlBackClickListener(this));

        signupButton.setOnClickListener(new SignUpClickListener(this));
    }

    final void shareActivity() {
        logoIconType = "topic";
        // The share URL is chosen in priority order: the share URL, then the page URL, then the
        // site root.
        if (!DataUtil.isNull(activityShareUrl)) {
            shareUrl = activityShareUrl;
        } else {
            if (!"".equals(activityUrl)) {
                shareUrl = activityUrl;
            } else {
                shareUrl = "http://www.quwan.example";
            }
        }
        // The popup opens only when a campaign has been loaded. Without a share description, the
        // content falls back to "start~end" times.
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

    /**
     * Each share field is overwritten only when the bean or URL provides a value, so missing
     * values keep whatever the inherited fields already held. No popup opens without a circle
     * bean.
     */
    final void shareCircleBean() {
        logoIconType = "topic";
        if (!DataUtil.isNull(activityShareUrl)) {
            shareUrl = activityShareUrl;
        }
        if (circleBean != null) {
            if (!DataUtil.isNull(circleBean.getRemarks())) {
                shareContent = circleBean.getRemarks();
            }
            if (!DataUtil.isNull(circleBean.getImgUrl())) {
                logoIcon = circleBean.getImgUrl();
            }

            if (!DataUtil.isNull(circleBean.getTitle())) {
                shareTitle = circleBean.getTitle();
            }
            sharePopwindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its page and resources along with the activity.
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. Back first steps through the
        // WebView history and closes the screen only when no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                onBackPressed();
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    final void goBack() {
        onBackPressed();
    }

}
