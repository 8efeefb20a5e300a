package com.dalvivio.activity.activitytest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 与初始页面同一主机的链接在本页打开；其他主机的链接交给系统浏览器，不在带支付接口的页面里打开
public class SameHostWebViewClient extends WebViewClient {

	private final String pageUrl;

	public SameHostWebViewClient(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	// 判断目标地址是否与初始页面同一主机
	public static boolean isSameHost(String pageUrl, String target) {
		if (pageUrl == null || target == null) {
			return false;
		}
		String host = Uri.parse(pageUrl).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (isSameHost(pageUrl, url)) {
			view.loadUrl(url);
		} else {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
