/*
 * Opens the page of a banner, passed as a CircleImageBean in the bean extra, in a WebView. The
 * title bar gets a share button, and for TREASURE_TYPE banners a button opens the treasure detail.
 * readIntentExtras fills url, type, title and shareUrl from the bean; initTitleBar, initWebView
 * and initListeners then read those fields, so it must run first. Cookies for the user id, token,
 * app version and source are written for the url before the page loads, with caching turned off.
 */
package com.dalvivio.activity.circlepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;

public class BannerWebActivity extends NfBaseActivity {

	/**
	 * Banner type value that shows the signup button and makes it open TreasureDetailActivity.
	 */
	private static final int TREASURE_TYPE = 8;

	private WebView webView;
	private Button signupButton;

	private String url = "";
	int type = 0;

	/**
	 * Kept when the bean has no title of its own.
	 */
	private String title = "详情";

	private CircleImageBean imageBean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = m_inflater.inflate(R.layout.trainurl_layout, null);
		m_contentView.addView(view);
		readIntentExtras();
		initTitleBar();
		initWebView();
		initListeners();
	}

	private void readIntentExtras() {
		imageBean = (CircleImageBean) this.getIntent().getSerializableExtra(
				"bean");
		// Without a bean, url stays "" and type stays 0.
		if (!DataUtil.isNull(imageBean)) {
			url = imageBean.getUrl();
			type=imageBean.getType();
			if (!DataUtil.isNull(imageBean.getTitle())) {
				title=imageBean.getTitle();
			}
			if (!DataUtil.isNull(imageBean.getShareUrl())) {
				// shareUrl is inherited from the base activity and is set only when the bean
				// carries one.
				shareUrl=imageBean.getShareUrl();
			}
		}
	}

	private void initTitleBar() {
		if (!DataUtil.isNull(title))
			getNavigationBar().setAppWidgeTitle(title);

		WidgeButton leftButton = new WidgeButton(context);
		leftButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(leftButton);
		WidgeButton rightButton = new WidgeButton(context);
		rightButton.setBackgroundResource(R.drawable.icon_top_share_black);
		setRightMenu(rightButton);
		// With no share url the button is disabled, and it is hidden as well when the bean's share
		// url is empty.
		if (DataUtil.isNull(shareUrl)) {
			rightButton.setEnabled(false);
		} else {
			rightButton.setEnabled(true);
		}
		if (DataUtil.isNull(imageBean.getShareUrl())) {
			rightButton.setVisibility(View.GONE);
		}

		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DataUtil.isNull(imageBean))
					setupShare();
			}
		});
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}
	private void initWebView() {
		webView = (WebView) findViewById(R.id.url_webview);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);

		mWebSettings.setUseWideViewPort(true);
		// 开启javascript设置
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setLoadWithOverviewMode(true);
		// No-cache mode plus clearCache makes the page load fresh from the network each time.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		syncCookies(context, url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
		signupButton = (Button)findViewById(R.id.signup);
		// The button is made visible only for treasure banners; for other types its layout default
		// stands.
		if(type==TREASURE_TYPE){
			signupButton.setText("宝贝详情");
			signupButton.setVisibility(View.VISIBLE);
		}
	}

	private void initListeners() {
		signupButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type==TREASURE_TYPE){
					Intent intent = new Intent(BannerWebActivity.this, TreasureDetailActivity.class);
					// TreasureId is the part of the bean url after the last slash: for a url
					// ending in /item/42 it is 42, and a url without a slash is passed whole.
					intent.putExtra("TreasureId", imageBean.getUrl().substring(imageBean.getUrl().lastIndexOf("/")+1));
					startActivity(intent);
				}
			}
		});
	}

	private void syncCookies(Context context, String url) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			// UserId and Token cookies are written only when the user and the value are non-null,
			// and any exception in this method is dropped silently.
			if (DataCenter.getInstance().getUser() != null
					&& DataCenter.getInstance().getUser().getUserId() != null) {
				cookieManager.setCookie(url, "UserId="
						+ DataCenter.getInstance().getUser().getUserId());
			}
			if (DataCenter.getInstance().getUser() != null
					&& DataCenter.getInstance().getUser().getToken() != null) {
				cookieManager.setCookie(url,
						"Token=" + DataCenter.getInstance().getUser().getToken());
			}
			cookieManager.setCookie(url, "Version=" + "hlbb_"
					+DataUtil.getVersionName(context));
			cookieManager.setCookie(url, "Source=" + "2");
			if (newprogress != null)
				newprogress.dismiss();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	final void setupShare() {
		// The share fields are inherited, and each is replaced only when the bean has a non-empty
		// value for it, otherwise keeping its earlier value, before the share popup opens.
		logoIconType = "topic";

		if (imageBean == null)
			return;

		if (!DataUtil.isNull(imageBean.getRemarks())) {
			shareContent = imageBean.getRemarks();
		}
		if (!DataUtil.isNull(imageBean.getImgUrl())) {
			logoIcon = imageBean.getImgUrl();
		}
		if (!DataUtil.isNull(imageBean.getTitle())) {
			shareTitle = imageBean.getTitle();
		}
		sharePopwindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	// 监听到返回按钮点击时
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same as the other web screens: the first back press steps back through the web history,
		// otherwise it leaves, and the event is consumed either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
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

	final void goBack() {
		this.onBackPressed();
	}

} // end class
