/*
 * Hosts a web page that sells items and links it to Alipay and WeChat Pay. The page calls payByJs
 * on the bridge object registered as WXPay, and the activity asks a signing server for a signed
 * order. It then hands that order to the matching payment SDK and reports the outcome by calling
 * the page's payCallback. Alipay results arrive through mHandler from a worker thread, while
 * WeChat results are read from the application object in onResume. The fields content, paycode and
 * isPaySuccess carry a single payment's state across these steps, so each new payByJs call
 * overwrites the previous one.
 */
package com.dalvivio.activity.activitytest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.PaySignBean;
import com.dalvivio.entity.info.WechatPrePayBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.pay.alipay.PayResult;
import com.zensarex.basic.callback.ResponseCallback;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.net.response.ApiResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.me.JSONObjectDef;

/**
 * 封装好的JS到AndroidSDK，返回结果callback为payCallback(返回支付成败的状态及订单号);
 */
public class WebJsPayActivity extends NfBaseActivity {

	WebView webview;

	/**
	 * Holds the out_trade_no made for the latest signing request. paySuccessNotify writes it into
	 * the callback in place of the product id.
	 */
	private String paycode = "";
	private String timeStart = null;

	private String url = null;

	/**
	 * content is the decoded string from the last payByJs call and is echoed back to the page
	 * after an ok or fail prefix. isPaySuccess follows the latest result and makes the back key
	 * leave the activity instead of stepping back through page history.
	 */
	String content = null;
	boolean isPaySuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webkit);
		// The same address is both loaded and used as the domain for the cookies written in
		// syncCookie.
		url = getIntent().getStringExtra("ActivityUrl");
		newProgress(context);
		initControls();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// WeChat Pay reports back through the application object: pay type weChatPay with code "0"
		// counts as success, and any other code counts as failure. Both values are then cleared,
		// so the same result is not sent to the page again on the next resume.
		NfApplication myApplication = (NfApplication) getApplication();
		String tag = myApplication.getPayType();
		String result = myApplication.getCode();
		if (!DataUtil.isNull((Object) tag)) {
			if ("weChatPay".equals(tag)) {
				if ("0".equals(result)) {
					isPaySuccess = true;
					paySuccessNotify("ok," + content);
				} else {
					isPaySuccess = false;
					paySuccessNotify("fail," + content);
				}
				myApplication.setPayType(null);
				myApplication.setCode(null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initControls() {
		webview = (WebView) this.findViewById(R.id.wvContent);
		webview.requestFocus();
		webview.setWebChromeClient(new MyWebChromeClient());
		WebSettings webSettings = webview.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		// JavaScript must be on for the page to reach the WXPay bridge and for the javascript:
		// URLs loaded by this activity to run.
		webSettings.setJavaScriptEnabled(true);
		webview.addJavascriptInterface(new WXPayJavaScriptInterface(), "WXPay");
		// Cookies are written before loadUrl so that the first request already carries the user's
		// identity.
		syncCookie(context, url);
		webview.setWebViewClient(new SameHostWebViewClient(url));
		webview.loadUrl(url);
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// When loading reaches 100, the progress dialog is closed and the signed-in user's
				// name is passed to the page's getUserInfoByApp on the main thread.
				if (newProgress == 100) {
					if (newprogress != null) {
						newprogress.dismiss();
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String name = null;
							if (DataCenter.getInstance().getUser() != null
									&& DataCenter.getInstance().getUser()
											.getUserName() != null) {
								name = DataCenter.getInstance().getUser()
										.getUserName();
							}
							// 转义后放入JS单引号字符串
							if (name != null) {
								// For example, O'Brien becomes O\'Brien, so the quote cannot end
								// the JS string. With no user, the concatenation passes the text
								// null inside the quotes.
								name = name.replace("\\", "\\\\").replace("'", "\\'")
										.replace("\n", "\\n").replace("\r", "\\r");
							}
							webview.loadUrl("javascript:getUserInfoByApp('"
									+ name + "')");
						}
					});
				}
			}

		});
	}

	private void syncCookie(Context context, String url) {
		try {
			// All existing cookies are removed first. Then UserId and Token (only when a user is
			// signed in), Version as xh_ plus the app constant and version name, and Source=2 are
			// set for url, and sync() flushes them. Any exception is swallowed, so the page can
			// load without these cookies.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			if (DataCenter.getInstance().getUser() != null) {
				cookieManager.setCookie(url, "UserId="
						+ DataCenter.getInstance().getUser().getUserId());
				cookieManager.setCookie(url, "Token=" + DataCenter.getInstance().getUser().getToken());
			}
			cookieManager.setCookie(url, "Version=xh_" + Constants.app + "." + DataUtil.getVersionName(context));
			cookieManager.setCookie(url, "Source=2");
			if (newprogress != null) {
				newprogress.dismiss();
			}
			CookieSyncManager.getInstance().sync();

		} catch (Exception e) {
		}
	}

	private void aliPayOrderInfoSign(String productName, String productDesc,
			String productId, String productPrice) {
		// Builds the Alipay signing request with a fresh out_trade_no (a UUID with its dashes
		// removed, kept in paycode) and a start timestamp. productPrice arrives here already
		// converted to yuan by payByJs. If reading the user throws, the method returns without
		// sending anything.
		final JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("device_info", Constants.app);
		params.put("total_fee", productPrice);
		params.put("subject", "星河活动");
		params.put("body", productName + "--" + productId + productDesc);
		paycode = DataUtil.getUUID().replace("-", "");
		params.put("out_trade_no", paycode);
		timeStart = String.valueOf(DataUtil.genTimeStamp());
		params.put("time_start", timeStart);

		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token", DataCenter.getInstance().getUser().getToken());
				params.put("uid", DataCenter.getInstance().getUser()
						.getUserId());
			}
		} catch (Exception e) {
			return;
		}
		NFacade.get().alipayCreateOrderSecret("http://pay.xinghe.example:9881/xh/v1/alisign/sign",
				params, new ResponseCallback() {
					// Dismisses the progress dialog, parses the body as PaySignBean and passes its
					// payInfo to aliPay. An empty body, a null bean, a missing payInfo or a parse
					// exception each end in a failure toast, and nothing is sent to the page.
					@Override
					public void execute(ApiResponse response) {

						if (newprogress != null) {
							newprogress.dismiss();
						}
						Gson gson = new Gson();
						try {

							String json = response.getBody();
							if (DataUtil.isNull((Object) json)) {
								toastShow("支付失败", context);
								return;
							}
							PaySignBean bean = gson.fromJson(json,
									PaySignBean.class);
							if (bean == null) {

								toastShow("支付失败", context);
								return;
							}
							if (!DataUtil.isNull((Object) bean.getPayInfo())) {
								aliPay(bean.getPayInfo());
							} else {
								toastShow("支付失败", context);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							toastShow("支付失败", context);
						}
					}
				});
	}

	private void weChatPayOrderInfoSign(String productName,
			String productDesc, String productId, String productPrice) {
		// Same request shape as the Alipay path, plus trade_type APP and a nonce. The price stays
		// in fen as the page sent it.
		final JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("device_info", Constants.app);
		params.put("total_fee", productPrice);// 单价（分为单位）
		params.put("subject", productName);
		params.put("body", productName + "--" + productId + productDesc);
		params.put("trade_type", "APP");
		params.put("nonce_str", DataUtil.createNonceStr());
		paycode = DataUtil.getUUID().replace("-", "");
		params.put("out_trade_no", paycode);

		timeStart = String.valueOf(DataUtil.genTimeStamp());
		params.put("time_start", timeStart);

		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token", DataCenter.getInstance().getUser().getToken());
				params.put("uid", DataCenter.getInstance().getUser()
						.getUserId());
			}
		} catch (Exception e) {
			return;
		}
		NFacade.get().weChatPayOrderSign("http://pay.xinghe.example:9881/xh/v1/wxsign/sign",
				params, new ResponseCallback() {
					@Override
					public void execute(ApiResponse response) {

						if (newprogress != null) {
							newprogress.dismiss();
						}
						Gson gson = new Gson();
						try {

							String json = response.getBody();
							if (DataUtil.isNull((Object) json)) {
								toastShow("支付失败", context);
								return;
							}
							WechatPrePayBean bean = gson.fromJson(json,
									WechatPrePayBean.class);
							if (bean == null) {

								toastShow("支付失败", context);
								return;
							}
							// The server's prepay fields are copied one by one into a PayReq, with
							// packageValue set to the fixed Sign=WXPay. Without a prepayid only a
							// failure toast is shown.
							if (!DataUtil.isNull((Object) bean.getPrepayid())) {
								PayReq wecahtPayReq = new PayReq();
								wecahtPayReq.appId = bean.getAppid();
								wecahtPayReq.nonceStr = bean.getNoncestr();
								wecahtPayReq.packageValue = "Sign=WXPay";
								wecahtPayReq.prepayId = bean.getPrepayid();
								wecahtPayReq.sign = bean.getSign();
								wecahtPayReq.partnerId = bean.getPartnerid();
								wecahtPayReq.timeStamp = bean.getTimestamp();

								weChatPay(wecahtPayReq);

							} else {
								toastShow("支付失败", context);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							toastShow("支付失败", context);
						}
					}
				});
	}

	final void aliPay(final String orderInfo) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw
		// result string is then sent to mHandler as an SDK_PAY_FLAG message and handled on the
		// main thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WebJsPayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	final void paySuccessNotify(String payResult) {
		try {
			// Example: "ok,Book,Red,42,1999,wxpay" splits into six parts, and index 3 (the product
			// id 42) is replaced by paycode. Arrays.toString gives "[ok, Book, Red, <paycode>,
			// 1999, wxpay]", the brackets are cut off, and the rest is URL-encoded, so the
			// comma-space separators reach the page as ",+". If there are fewer than four parts,
			// the exception is swallowed and the page is not called.
			String[] arr = payResult.split(",");
			arr[3] = paycode;
			String str = Arrays.toString(arr);
			final String paymessage = URLEncoder.encode(str.substring(1,
					str.length() - 1));
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:payCallback('" + paymessage
							+ "')");
				}
			});

		} catch (Exception ex) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After a payment succeeded, the back key leaves the activity instead of returning to
		// earlier pages, such as the order page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				if (isPaySuccess) {
					onBackPressed();
				} else {
					webview.goBack(); // goBack()表示返回WebView的上一页面
				}
				return true;
			} else {// 已到第一页面 用户想要退出的情况，可以给一个提示。
				onBackPressed();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public class WXPayJavaScriptInterface {

		WXPayJavaScriptInterface() {
		}

		@JavascriptInterface
		public void payByJs(String str) {
			// The WebView calls bridge methods on its own background thread, not the main thread.
			// The decoded text must have exactly five comma-separated fields: name, description,
			// id, price in fen, and channel wxpay or alipay. Any other count, or any other
			// channel, does nothing, and a comma inside a field changes the count.
			content = URLDecoder.decode(str);
			String[] strs = content.split(",");
			if (!DataUtil.isNull(strs) && strs.length == 5) {
				if ("wxpay".equals(strs[4])) {// 微信支付
					weChatPayOrderInfoSign(strs[0], strs[1], strs[2], strs[3]);
				}
				if ("alipay".equals(strs[4])) {
					// Alipay takes yuan, so 1999 fen becomes 19.99. A non-numeric price throws
					// NumberFormatException out of this method, and no order is made.
					double price = Double.parseDouble(strs[3]);
					String strprice = "" + price / 100.0;
					// 支付宝支付
					aliPayOrderInfoSign(strs[0], strs[1], strs[2], strprice);
				}
			}
		}

		@JavascriptInterface
		public String getUserInfoByApp(String str) {
			return str;
		}

		@JavascriptInterface
		public void jsCallJava2() {
			// The javascript: URL has to be loaded on the main thread, so the call is posted to
			// mHandler.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:paycallback('这是Java调用Js传的值"
							+ "')");
				}
			});
		}
	}

	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created in a field initializer, so it is tied to the thread that constructs the activity,
	 * which is the main thread. The Alipay worker and the bridge methods post here to reach the
	 * WebView.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				payResult.getResult();

				// Only 9000 reports ok to the page. 8000 just shows a toast and leaves
				// isPaySuccess and the page untouched, and any other status reports fail.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					toastShow("支付成功", context);
					isPaySuccess = true;
					paySuccessNotify("ok," + content);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						toastShow("支付结果确认中", context);
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						toastShow("支付失败", context);
						isPaySuccess = false;
						paySuccessNotify("fail," + content);
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				toastShow("检查结果为：" + msg.obj, context);
				break;
			}
			default:
				break;
			}
		};
	};
	private static final int SDK_CHECK_FLAG = 2;

	// 商户PID
	public static final String PARTNER = "";
	// 商户收款账号
	public static final String SELLER = "";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "";

	/**
	 * 调起微信支付：把签好的预支付单交给微信，结果由 wxapi.WXPayEntryActivity 收到
	 */
	private void weChatPay(PayReq req) {
		// The request is sent only when it carries a prepayId. Otherwise a toast is shown and the
		// page is not told.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("");
		if (!DataUtil.isNull(req.prepayId)) {
			api.sendReq(req);
		} else {
			toastShow("获取prepayid失败", context);
		}
	}
}
