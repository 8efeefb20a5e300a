/*
 * Hosts a WebView page that can start an in-app payment and reports the outcome back to the page's
 * JavaScript. The page calls payByJs on the object injected as WXPay with a comma-separated order
 * string, and the activity asks a signing service for either an Alipay order string or a WeChat
 * prepay request, then hands it to the matching SDK. Alipay results come back on mHandler from a
 * worker thread, while WeChat results are read from NfApplication in onResume. Both paths end in
 * paySuccessNotify, which calls the page's payCallback. The fields content and paycode carry the
 * order string and the generated order number between these steps.
 */
package com.dalvivio.activity.activitytest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.zensarex.basic.callback.HttpCallback;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.http.response.HttpResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.me.JSONObjectDef;

/**
 * 自定义支付
 */
public class WebJsUserInfoActivity extends NfBaseActivity {

	public static final String PARTNER = "";
	public static final String RSA_PRIVATE = "";
	public static final String RSA_PUBLIC = "";
	public static final String SELLER = "";

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Order number made by the latest sign request; paySuccessNotify writes it into slot 3 of the
	 * value sent to the page.
	 */
	private String paycode = "";
	private String timeStart = null;
	WebView webview;
	private String url = null;
	/**
	 * URL-decoded order string from the last payByJs call, later prefixed with "ok," or "fail,"
	 * when the result is reported.
	 */
	String content = null;
	
	//支付是否成功
	boolean isPaySuccess=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webkit);
		// The page address comes from the "ActivityUrl" extra; it is loaded by initControls and is
		// also the reference host for the same-host checks.
		url = this.getIntent().getStringExtra("ActivityUrl");
		newProgress(context);
		initControls();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfApplication mApplication = (NfApplication) this.getApplication();
		String payType = mApplication.getPayType();
		String payResult = mApplication.getCode();

		// WeChat results arrive while this activity is paused, so they are picked up here from the
		// application object, where a code of "0" counts as success.
		if (!DataUtil.isNull((Object) payType)) {
			if ("weChatPay".equals(payType)) {

				if ("0".equals(payResult)) {
					isPaySuccess=true;
					paySuccessNotify("ok," + content);
				} else {
					isPaySuccess=false;
					paySuccessNotify("fail," + content);
				}

				// Clearing both values means each WeChat result is reported once; otherwise every
				// later resume would report it again.
				mApplication.setPayType(null);
				mApplication.setCode(null);

			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initControls() {
		webview = (WebView) findViewById(R.id.wvContent);
		webview.requestFocus();
		webview.setWebChromeClient(new MyWebChromeClient());
		WebSettings webSettings = webview.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		// 注入供页面js调用的支付接口对象，页面中以WXPay访问
		webview.addJavascriptInterface(new WXPayJavaScriptInterface(), "WXPay");
		webview.setWebViewClient(new SameHostWebViewClient(url));
		webview.loadUrl(url);
		// This client replaces the one set above, so its onProgressChanged is the one that runs
		// when the page finishes loading.
		webview.setWebChromeClient(new WebChromeClient() {
			// 页面加载完成后关闭进度框并把用户信息传给页面
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					if (newprogress != null) {
						newprogress.dismiss();
					}

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String userId = null;
							String token = null;
							if (DataCenter.getInstance().getUser() != null) {
								if (DataCenter.getInstance().getUser().getUserId() != null) {
									userId = DataCenter.getInstance().getUser()
											.getUserId();
								}
								if (DataCenter.getInstance().getUser()
										.getToken() != null) {
									token = DataCenter.getInstance().getUser()
											.getToken();
								}
							}
							// User id and token go into the page only when both are present and
							// the page now shown is on the same host as the starting url.
							if (!DataUtil.isNull((Object) userId)
									&& !DataUtil.isNull((Object) token)
									&& SameHostWebViewClient.isSameHost(url, webview.getUrl())) {
								webview.loadUrl("javascript:getUserInfoByApp('"
										+ userId + "','" + token + "')");
							}
						}
					});

				}
			}

		});
	}

	public class WXPayJavaScriptInterface {

		WXPayJavaScriptInterface() {
		}

		// webView中点击支付转发向js(content:&nbsp;&nbsp;三星手机500积分
		// 199.00,589080,50000,wxpay)
		@JavascriptInterface
		public void payByJs(String str) {
			// Example: "Phone,199.00,589080,50000,alipay" splits into five fields; index 3 is the
			// price in fen and index 4 picks the provider.
			content = URLDecoder.decode(str);
			String[] strs = content.split(",");
			// Any count other than five fields returns without a request or a callback to the
			// page.
			if (DataUtil.isNull(strs) || strs.length != 5) {
				return;
			}
			// 微信支付
			if ("wxpay".equals(strs[4])) {
				// WeChat receives the price field unchanged, still in fen.
				weChatPayOrderInfoSign(strs[0], strs[1], strs[2], strs[3]);
			}
			// 支付宝
			if ("alipay".equals(strs[4])) {
				// 价格以分为单位，支付宝按元提交
				double price = Double.parseDouble(strs[3]);
				// For the example price, 50000 / 100 gives 500.0, sent as "500.0".
				aliPayOrderInfoSign(strs[0], strs[1], strs[2], price / 100 + "");

			}

		}
		
		@JavascriptInterface
		public String getUserInfoByApp(String str) {
			return str;
		}

		// 交互函数。
		@JavascriptInterface
		public void jsCallJava2() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// JavascriptInterface methods are called off the UI thread, so the WebView
					// call is posted to mHandler.
					webview.loadUrl("javascript:paycallback('" + "这是Java调用Js传的值" + "')");
				}
			});
		}
	}

	// 支付宝支付
	private void aliPayOrderInfoSign(String tvContentDetail,
			String tvSize, String type, String price) {
		JSONObjectDef jsonParams = JSONUtil.createJSONObject();
		jsonParams.put("device_info", Constants.app); // 设备号
		jsonParams.put("total_fee", price);
		jsonParams.put("subject", "乐享活动");
		jsonParams.put("body", tvContentDetail + "--" + type + tvSize);

		// Dashes are stripped from the UUID, and the same value is kept in paycode so the callback
		// reports the order number that was signed.
		String uuid = DataUtil.getUUID().replace("-", ""); // 商家网站唯一订单号
		paycode = uuid;

		jsonParams.put("out_trade_no", uuid);
		timeStart = String.valueOf(DataUtil.genTimeStamp());
		jsonParams.put("time_start", timeStart);

		String url = "http://pay.example:9881/api/v1/alisign/sign";

		try {

			// Token and uid are added only for a logged-in user; an exception while reading them
			// abandons the payment with no request and no message.
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {

				jsonParams.put("Token", DataCenter.getInstance().getUser()
						.getToken());
				jsonParams.put("uid", DataCenter.getInstance().getUser()
						.getUserId());
			}

		} catch (Exception ex) {
			return;
		}

		// The response body is parsed into PaySignBean; only a non-empty payInfo starts aliPay,
		// and every other outcome, including a parse exception, shows the failure toast.
		NFacade.get().alipayCreateOrderSecret(url, jsonParams, new HttpCallback() {
			@Override
			public void execute(HttpResponse rsp) {
				if (newprogress != null) {
					newprogress.dismiss();
				}

				String responText = "";
				Gson gson = new Gson();
				try {
					responText = rsp.getBody();

					if (!DataUtil.isNull((Object) responText)) {
						PaySignBean paySignObject = gson.fromJson(responText,
								PaySignBean.class);
						if (paySignObject != null) {
							if (!DataUtil.isNull((Object) paySignObject.getPayInfo())) {
								String info = paySignObject.getPayInfo();
								aliPay(info);
							}else {
								toastShow("支付失败", context);
							}

						}else {
							toastShow("支付失败", context);
						}
					}else {
						toastShow("支付失败", context);
					}

				} catch (Exception e) {
					e.printStackTrace();
					toastShow("支付失败", context);
				}

			}
		});
	}

	// 微信支付
	private void weChatPayOrderInfoSign(String tvContentDetail,
			String tvSize, String type, String price) {
		// Unlike the Alipay request, subject is the item text, and trade_type "APP" plus a fresh
		// nonce are added.
		JSONObjectDef jsonParams = JSONUtil.createJSONObject();
		jsonParams.put("device_info", Constants.app); // 设备号
		jsonParams.put("total_fee", price);
		jsonParams.put("subject", tvContentDetail);
		jsonParams.put("body", tvContentDetail + "--" + type + tvSize);
		jsonParams.put("trade_type", "APP");
		jsonParams.put("nonce_str", DataUtil.createNonceStr());

		String uuid = DataUtil.getUUID().replace("-", ""); // 商家网站唯一订单号
		paycode = uuid;

		jsonParams.put("out_trade_no", uuid);
		timeStart = String.valueOf(DataUtil.genTimeStamp());
		jsonParams.put("time_start", timeStart);

		String url = "http://pay.example:9881/api/v1/wxsign/sign";

		try {

			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {

				jsonParams.put("Token", DataCenter.getInstance().getUser()
						.getToken());
				jsonParams.put("uid", DataCenter.getInstance().getUser()
						.getUserId());
			}

		} catch (Exception ex) {
			return;
		}

		NFacade.get().weChatPayOrderSign(url, jsonParams, new HttpCallback() {
			@Override
			public void execute(HttpResponse rsp) {
				if (newprogress != null) {
					newprogress.dismiss();
				}

				String responText = "";
				Gson gson = new Gson();

				try {
					responText = rsp.getBody();
					if (!DataUtil.isNull((Object) responText)) {
						WechatPrePayBean WechatPremitPayResult = gson.fromJson(
								responText, WechatPrePayBean.class);
						if (WechatPremitPayResult != null) {

							if (!DataUtil.isNull((Object) WechatPremitPayResult
									.getPrepayid())) {

								// The prepay response fields are copied into a PayReq, with
								// packageValue fixed to "Sign=WXPay".
								PayReq req = new PayReq();

								req.appId = WechatPremitPayResult.getAppid();
								req.nonceStr = WechatPremitPayResult
										.getNoncestr();
								req.packageValue = "Sign=WXPay";
								req.prepayId = WechatPremitPayResult
										.getPrepayid();
								req.sign = WechatPremitPayResult.getSign();
								req.partnerId = WechatPremitPayResult
										.getPartnerid();
								req.timeStamp = WechatPremitPayResult
										.getTimestamp();

								weChatPay(req);

							}else {
								toastShow("支付失败", context);
							}
						}else {
							toastShow("支付失败", context);
						}
					}else {
						toastShow("支付失败", context);
					}

				} catch (Exception e) {
					e.printStackTrace();
					toastShow("支付失败", context);
				}

			}
		});

	}

	/**
	 * 支付宝支付业务
	 */
	final void aliPay(final String orderInfo) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its raw
		// result is passed to mHandler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WebJsUserInfoActivity.this);
				// 调用支付接口
				String result = alipay.pay(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付结束后给js回调传值
	 */
	final void paySuccessNotify(String content) {

		try {
			// Example: "ok,Phone,199.00,589080,50000,alipay" splits into six entries and slot 3,
			// "589080", is replaced by paycode. Arrays.toString then yields "[ok, Phone, ...]",
			// and the brackets are cut off before URL-encoding. A value with fewer than four
			// entries throws, and the empty catch means nothing is sent.
			String[] contents = content.split(",");
			contents[3] = paycode;
			String temp = Arrays.toString(contents);
			final String jsArg = URLEncoder.encode(temp.substring(1,
					temp.length() - 1));
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:payCallback('" + jsArg + "')");
				}
			});
		} catch (Exception ex) {

		}
	}

	/**
	 * 处理支付宝支付结果及检查结果
	 */

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					toastShow("支付成功", context);
					isPaySuccess=true;
					paySuccessNotify("ok," + content);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					toastShow("支付结果确认中", context);
				} else {
					toastShow("支付失败", context);
					isPaySuccess=false;
					paySuccessNotify("fail," + content);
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

	// 监听设备返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// After a successful payment, back leaves the activity even if the WebView has
			// history; otherwise it steps back within the page history.
			if (webview.canGoBack()) {

				if(isPaySuccess){
					this.onBackPressed();
				}else{
					webview.goBack();
				}
				return true;

			} else {
				this.onBackPressed();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 调起微信支付：把签好的预支付单交给微信，结果由 wxapi.WXPayEntryActivity 收到
	 */
	private void weChatPay(PayReq req) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("");
		// The request is sent only when prepayId is non-null; otherwise a toast is shown and no
		// payment starts.
		if (!DataUtil.isNull(req.prepayId)) {
			api.sendReq(req);
		} else {
			toastShow("获取prepayid失败", context);
		}
	}
}
