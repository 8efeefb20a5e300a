/*
 * Shows a training course's page in a WebView, with a back button and a sign-up button. The course
 * comes from the TrainBean intent extra and supplies both the URL and the title. Without it the
 * title is fixed and the sign-up button is hidden. Before loading, configWebView clears the cache,
 * and syncCookies replaces all cookies with the user's id, token, app version and a source marker
 * for that URL. The hardware back key steps back through web history before it leaves the page.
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
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.config.AppInfo;

/**
 * 培训内容WebView
 *
 * 
 */
public class HomeTrainUrlActivity extends NfBaseActivity {
	private View contentView;
	private WidgeButton leftMenuButton = null;
	//加载WebView
	private WebView webView;
	private String url = "";
	private Button signUpButton;
	/**
	 * initData checks this value to choose between showing the course with a sign-up button and a
	 * plain detail page.
	 */
	TrainListEntity train;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = m_inflater.inflate(R.layout.trainurl_layout, null);
		m_contentView.addView(contentView);
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		train = (TrainListEntity) getIntent().getSerializableExtra("TrainBean");
		webView = (WebView) findViewById(R.id.url_webview);
		signUpButton = (Button) findViewById(R.id.signup);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (!CommonUtils.isEmpty(train)) {
			url = CommonUtils.nullToEmpty(train.getUrl());
			getNavigationBar().setAppWidgeTitle(CommonUtils.nullToEmpty(train.getName()));
			signUpButton.setText("我要报名");
		}else {
			getNavigationBar().setAppWidgeTitle("详情");
			signUpButton.setVisibility(View.GONE);
		}

		configWebView();
	}
	/**
	 * 配置WebView
	 */
	private void configWebView(){
		// 设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);// 设置使用够执行JS脚本
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(
				WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
		webView.getSettings().setSupportZoom(true);// 支持缩放
		webView.getSettings().setAppCacheEnabled(true);// 支持app缓存
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
		// The cache is cleared and the cookies are set before loadUrl, so the first request is
		// made with the new cookies and no cached content.
		webView.clearCache(true);
		syncCookies(context,url);
		webView.setWebChromeClient(new UrlWebChromeClient(this));
		webView.setWebViewClient(new UrlWebViewClient(this));
		webView.loadUrl(url);

	}
	/**
	 * 同步Cookies
	 */
	private void syncCookies(Context context, String url) {
		// An exception anywhere in this block ends the method without rethrowing. Any cookies
		// after the failing step are not set, and configWebView still goes on to load the page.
		try {
			CookieSyncManager.createInstance(context);

			CookieManager cookieManager = CookieManager.getInstance();

			cookieManager.setAcceptCookie(true);

			// All existing cookies are removed first, leaving only the four values set below for
			// this URL.
			cookieManager.removeSessionCookie();
			// 移除
			cookieManager.removeAllCookie();
			 cookieManager.setCookie(url,
					 "UserId=" + UserManager.getInstance().getUser().getUserId());

			 cookieManager.setCookie(url,
					 "Token=" + UserManager.getInstance().getUser().getToken());
			 // Version is built from "hlbb_", then AppInfo.versionName, a dot and the version
			 // code.
			 cookieManager.setCookie(url,
					 "Version=" + "hlbb_"+AppInfo.versionName + "."
							 + CommonUtils.getVersionCode(context));
			 cookieManager.setCookie(url, "Source=2");
			if(newprogress!=null){
				newprogress.show();
			}
			// sync writes the cookie store out before configWebView calls loadUrl.
			CookieSyncManager.getInstance().sync();

		} catch (Exception e) {
		}

	}

	/**
	 * 绑定View
	 */
	private void bindListeners() {
		leftMenuButton = new WidgeButton(context);
		leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(leftMenuButton);
		leftMenuButton.setOnClickListener(new UrlBackClickListener(this));
		signUpButton.setOnClickListener(new UrlSignUpClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroy runs after super.onDestroy, so the WebView must not be used after this point.
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here. If the WebView has history it goes back
		// and the event is consumed; otherwise onBackPressed runs and the event is still passed to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 退出当前页面
	 */
	final void exitPage() {
		// Package-private, so other classes in this package, such as the listeners given this
		// activity, can call it.
		onBackPressed();
	}
}
