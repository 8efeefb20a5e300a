/*
 * Shows a sign-up order for an activity, passed in as a ComInfoBean, and lets the user pay it with
 * Alipay or WeChat Pay. The pay button posts a sign request through NFacade for the chosen
 * channel. The reply goes either to the Alipay PayTask on a worker thread or to the WeChat IWXAPI.
 * The Alipay result comes back through mHandler, and the WeChat result is read from NfApplication
 * in onResume. Both paths then call paySuccessNotify, whose reply note is shown as a barcode
 * dialog that closes the activity with RESULT_OK.
 */
package com.dalvivio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.ComInfoBean;
import com.dalvivio.entity.info.PaySignBean;
import com.dalvivio.entity.info.PaySuccessNotify;
import com.dalvivio.entity.info.WechatPrePayBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.QRUtil;
import com.dalvivio.util.pay.alipay.H5PayDemoActivity;
import com.dalvivio.util.pay.alipay.PayResult;
import com.dalvivio.util.pay.alipay.SignUtils;
import com.dalvivio.util.pay.wechat.MD5;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.me.JSONObjectDef;

/**
 *报名认证支付界面
 *
 */
public class SignUpCertifyPayActivity extends NfBaseActivity implements View.OnClickListener {

    /**
     * Root of the inflated pay layout; it is added to the base activity's content view before any
     * findViewById lookup runs.
     */
    private View view;
    private WidgeButton backbtn;
    private ImageView compaignIcon,wechatChoose,zhifubaoChoose;
    private LinearLayout wechat,zhifubao;//微信，支付宝支付
    /**
     * Initial selection flags, read only once in initListener to set the two radio icons; Alipay
     * starts selected, which matches the initial payType.
     */
    private boolean isChooseWechat = false;
    private boolean isChooseZhifubao = true;
    private TextView money,compaignName,code,nickname,orderTime;
    private Button surePay;
    /**
     * Selected channel: "zhifubao" for Alipay or "wechat" for WeChat, set in onClick and compared
     * by the pay button listener.
     */
    private String payType = "zhifubao";
    /**
     * Order data from the launching intent; it may be null, so setData and the sign requests guard
     * every use of it.
     */
    private ComInfoBean bean;
    private IWXAPI api;

    /**
     * Order matters: the layout must be added before initView looks up its children, the intent
     * bean must be read before setData, and views must exist before setView and initListener touch
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.signup_certify_pay, null);
        m_contentView.addView(view);
        getIntentData();
        initView();
        setView();
        setData();
        initListener();
    }

	/**
	 * The WeChat result does not come back to this activity directly, so it is picked up here when
	 * the activity returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//判别当前支付是什么支付方式
		NfApplication nfApplication = (NfApplication)getApplication();
		String payType = nfApplication.getPayType();
		String code = nfApplication.getCode();
		// Only a stored pay type of "weChatPay" triggers a notify. Code "0" reports success, and
		// any other code, including null, reports failure.
		if(!DataUtil.isNull(payType) && "weChatPay".equals(payType)){//直接将操作交于OnResume后再操作
			if("0".equals(code)){
				paySuccessNotify("0");
			}else{
				paySuccessNotify("1");
			}
			// Clearing both values makes each WeChat result trigger at most one notify; later
			// resumes then skip this block.
			nfApplication.setPayType(null);
			nfApplication.setCode(null);
		}
	}

    private void getIntentData() {
        bean = (ComInfoBean) getIntent().getSerializableExtra("ActivityBean");
    }
    
    /**
     * Handles taps on the two channel rows. It clears both icons first, so at most one is drawn as
     * selected.
     */
    @Override
    public void onClick(View v) {

        initChoose();
        switch (v.getId()){
            case R.id.zhifubao:
                payType="zhifubao";
                zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_y);
                break;
            case R.id.wechat:
            	payType = "wechat";
                wechatChoose.setBackgroundResource(R.drawable.icon_quan_y);
                break;
            default:
                break;
        }

    }

    private void initChoose(){
        wechatChoose.setBackgroundResource(R.drawable.icon_quan_n);
        zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_n);
    }

    private void initView() {
        wechat = (LinearLayout) findViewById(R.id.wechat);
        zhifubao = (LinearLayout) findViewById(R.id.zhifubao);
        compaignIcon = (ImageView) findViewById(R.id.compaign_icon);
        wechatChoose = (ImageView) findViewById(R.id.wechat_choose);
        zhifubaoChoose = (ImageView) findViewById(R.id.zhifubao_wechat);
        money = (TextView) findViewById(R.id.money);
        compaignName = (TextView) findViewById(R.id.compaign_name);
        code = (TextView) findViewById(R.id.code);
        nickname = (TextView) findViewById(R.id.nickname);
        orderTime = (TextView) findViewById(R.id.order_time);
        surePay = (Button) findViewById(R.id.sure_pay);
    }

    /**
     * Sets the title bar and a back arrow button; the button's click handler is attached later in
     * initListener.
     */
    private void setView() {
        getNavigationBar().setAppWidgeTitle("选择支付方式");
        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
        compaignIcon.getHeight();
        
    }
    
    /**
     * Fills the summary views from the bean. When the activity name is present, it also replaces
     * the default subject and body fields. The nickname is set only when DataCenter holds a user.
     */
    private void setData(){
    	if(bean != null){
    		if(DataUtil.isRightData(bean.getLogoImage())){
    			ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getLogoImage()), compaignIcon);
    		}
    		if(DataUtil.isRightData(bean.getPrice())){
    			money.setText("￥"+bean.getPrice());
    		}
    		code.setText(DataUtil.cs(bean.getOut_trade_no()));
    		compaignName.setText(DataUtil.cs(bean.getActivityName()));
    		orderTime.setText(DataUtil.cs(bean.getTime_start()));
    		if(DataCenter.getInstance().getUser() != null){
    			nickname.setText(DataUtil.cs(DataCenter.getInstance().getUser().getUserName()));
    		}
    		surePay.setText("确认支付 ￥"+bean.getPrice());
    		if(!DataUtil.isNull(bean.getActivityName())){
    			subject = bean.getActivityName();
    			body = bean.getActivityName();
    		}
     	}
    }
    
    /**
     * Start time of the current sign request, kept so that paySuccessNotify reports the same
     * time_start as the order.
     */
    private String timeStart = null;
    /**
     * Merchant order number of the last sign request, a UUID with its hyphens removed (32 hex
     * characters).
     */
    private String paycode = "";
    
    private void initListener() {
        if (isChooseWechat) {
            wechatChoose.setBackgroundResource(R.drawable.icon_quan_y);
        } else {
            wechatChoose.setBackgroundResource(R.drawable.icon_quan_n);
        }

        if (isChooseZhifubao) {
            zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_y);
        } else {
            zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_n);
        }
        
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both branches show a progress dialog that cannot be cancelled by an outside tap and
        // disable the pay button. The dialog's dismiss listener re-enables the button, which keeps
        // a second order from being sent while one is in flight.
        surePay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("wechat".equals(payType)){//微信支付
					newProgress(context);
					newprogress.getDialog().setCanceledOnTouchOutside(false);
					newprogress.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							surePay.setEnabled(true);
						}
					});
					surePay.setEnabled(false);
					weChatPayOrderInfoSign();
				}
				if("zhifubao".equals(payType)){//支付宝支付
					newProgress(context);
					newprogress.getDialog().setCanceledOnTouchOutside(false);
					newprogress.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							surePay.setEnabled(true);
						}
					});
					surePay.setEnabled(false);
					aliPayOrderInfoSign();
				}
			}
		});
        wechat.setOnClickListener(this);
        zhifubao.setOnClickListener(this);
    }
    
    /**
     * Draws the server's note as a 168 by 92 barcode and shows it in a dialog. If the bitmap
     * cannot be created, nothing is shown.
     */
    private void showPayResult(String code) {
    	Bitmap bitmap = QRUtil.creatBarcode(context, code, 168, 92);
    	if(bitmap != null){
    		payDialog(context, code, bitmap);
    		if(paydialog != null){
    			// The confirm button is the only way out: it dismisses the dialog, sets RESULT_OK
    			// for the caller and leaves the activity.
    			paydialog.setSureClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						paydialog.dismiss();
						Intent intent = new Intent();
						SignUpCertifyPayActivity.this.setResult(RESULT_OK, intent);
						onBackPressed();
					}
				});
    			
    			paydialog.setOnKeyClick(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		                // Consuming the back key keeps the user from leaving the dialog without
		                // going through the confirm button, which sets the result.
		                if (keyCode == KeyEvent.KEYCODE_BACK)  {
		                    return true;
		                }
		                return false;
					}
				});
    		}
    	}
    } 
    
    
    Handler handler = new Handler();
    /**
     * Asks the server to sign an Alipay order. total_fee is sent as the price string unchanged, in
     * yuan, unlike the WeChat request, which sends cents.
     */
    private void aliPayOrderInfoSign(){
    	JSONObjectDef params = JSONUtil.createJSONObject();
    	if(bean != null){
    		params.put("product_id", bean.getActivityId());
	    	params.put("device_info", Constants.app);
	    	params.put("total_fee", bean.getPrice());
	    	params.put("subject", "呼啦伴伴活动");
	    	params.put("body", bean.getActivityName());
    	}
    	// A fresh order number and start time are generated on every tap, so each retry creates a
    	// new order.
    	paycode = DataUtil.getUUID().replace("-", "");
    	params.put("out_trade_no", paycode);
    	timeStart = String.valueOf(DataUtil.genTimeStamp());
    	params.put("time_start", timeStart);
    	try{
	    	if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
	    		params.put("Token", DataCenter.getInstance().getUser().getToken());
	    		params.put("uid", DataCenter.getInstance().getUser().getUserId());
	    	}
    	}catch(Exception e){
    		return;
    	}
    	// Callback order: the progress dialog is dismissed first, which re-enables the pay button.
    	// A missing data string, bean or payInfo each ends in a failure toast instead of starting
    	// the SDK.
    	NFacade.get().alipayCreateOrderSecret(Constants.aliPaySignUrl, params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				if(newprogress != null)newprogress.dismiss();
				Gson gson = new Gson();
				try {
					String payInfoJson = response.getData();
					PaySignBean paySignBean = null;
					if(!DataUtil.isNull(payInfoJson)){
						paySignBean = gson.fromJson(payInfoJson, PaySignBean.class);
						if(paySignBean != null){
							if(!DataUtil.isNull(paySignBean.getPayInfo())){
								//添加跳转支付宝
								aliPay(paySignBean.getPayInfo());
							}else{
								toastShow("支付失败", context);
							}
						}else{
							toastShow("支付失败", context);
						}
					}else{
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
     * call weChat interface getprepayid
     */
    private void weChatPayOrderInfoSign(){
    	// Asks the server for a WeChat prepay id; the server's reply carries the fields that the
    	// SDK needs to open the payment.
    	JSONObjectDef params = JSONUtil.createJSONObject();
    	if(bean != null){
    		params.put("product_id", bean.getActivityId());
	    	params.put("device_info", Constants.app);
	    	int price = 0;
	    	if(!DataUtil.isNull(bean.getPrice())){
	    		// Converts yuan to integer cents with rounding to absorb floating error. For
	    		// example, "0.1" gives 0.1*100 = 10.000000000000002, which rounds to 10, and
	    		// "12.5" gives 1250.
	    		price = (int)Math.round(Double.parseDouble(bean.getPrice())*100);
	    	}
	    	params.put("total_fee", price);
	    	params.put("subject", "呼啦伴伴活动");
	    	params.put("body", bean.getActivityName());
	    	params.put("trade_type", "APP");
	    	params.put("nonce_str", genNonceStr());
	    	paycode = DataUtil.getUUID().replace("-", "");
	    	params.put("out_trade_no", paycode);
    	}
    	timeStart = String.valueOf(DataUtil.genTimeStamp());
    	params.put("time_start", timeStart);
    	try{
	    	if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
	    		params.put("Token", DataCenter.getInstance().getUser().getToken());
	    		params.put("uid", DataCenter.getInstance().getUser().getUserId());
	    	}
    	}catch(Exception e){
    		return;
    	}
    	NFacade.get().weChatPayOrderSign(Constants.weChatPaySignUrl, params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				if(newprogress != null)newprogress.dismiss();
				Gson gson = new Gson();
				try {
					String payInfoJson = response.getData();
					// This local WechatPrePayBean named bean hides the ComInfoBean field inside
					// the callback.
					WechatPrePayBean bean = null;
					if(!DataUtil.isNull(payInfoJson)){
						bean = gson.fromJson(payInfoJson, WechatPrePayBean.class);
						if(bean != null){
							if(!DataUtil.isNull(bean.getPrepayid())){
								//添加跳转微信支付
								PayReq payReq = new PayReq();
								payReq.appId = bean.getAppid();
								payReq.nonceStr = bean.getNoncestr();
								// "Sign=WXPay" is the fixed package value that the WeChat SDK
								// expects for app payments; the other fields are copied unchanged
								// from the server's signed reply.
								payReq.packageValue = "Sign=WXPay";
								payReq.prepayId = bean.getPrepayid();
								payReq.sign = bean.getSign();
								payReq.partnerId = bean.getPartnerid();
								payReq.timeStamp = bean.getTimestamp();
								weChatPay(payReq);
							}else{
								toastShow("支付失败", context);
							}
						}else{
							toastShow("支付失败", context);
						}
					}else{
						toastShow("支付失败", context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * Reports the payment outcome to the server with paystatus "0" or "1". time_start falls back
     * to the current timestamp when no sign request was made in this instance. A non-empty, valid
     * note in the reply is shown through showPayResult.
     */
    private void paySuccessNotify(String paystatus){
		newProgress(context);
		JSONObjectDef params = JSONUtil.createJSONObject();
		if(bean != null){
			params.put("product_id", bean.getActivityId());
			params.put("paystatus", paystatus);//0表示成功，1表示失败；
			if(!DataUtil.isNull(timeStart)){
				params.put("time_start", timeStart);
			}else{
				params.put("time_start", String.valueOf(DataUtil.genTimeStamp()));
			}
		}
		try{
			if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
				params.put("uid", DataCenter.getInstance().getUser().getUserId());
			}
		}catch(Exception e){
			return;
		}
		NFacade.get().paySuccessNotify(Constants.paySuccessNotify, params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				if(newprogress != null)newprogress.dismiss();
				Gson gson = new Gson();
				try {
					String payInfoJson = response.getData();
					PaySuccessNotify bean = null;
					if(!DataUtil.isNull(payInfoJson)){
						bean = gson.fromJson(payInfoJson, PaySuccessNotify.class);
						if(bean != null){
							if(!DataUtil.isNull(bean.getNote())){
								if(DataUtil.isRightData(bean.getNote())){
									showPayResult(bean.getNote());
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    /**
     * Sends the server-signed PayReq to the WeChat app through IWXAPI.sendReq. The payment result
     * is collected later in onResume. A missing prepayId only shows a toast.
     */
    private void weChatPay(PayReq req){
    	IWXAPI  api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("");
    	this.api = WXAPIFactory.createWXAPI(context, "");
    	if(!DataUtil.isNull(req.prepayId)){
    		genNonceStr();
    		if(req != null){
    			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
    			signParams.add(new BasicNameValuePair("appid", req.appId));
    			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
    			signParams.add(new BasicNameValuePair("package", req.packageValue));
    			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
    			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
    			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
    			this.api.sendReq(req);
    		}
    	}else{
    		toastShow("获取prepayid失败", context);
    	}
    }

    /**
     * Returns the MD5 hex of a random integer from 0 to 9999, so there are at most 10000 distinct
     * nonces.
     */
    private String genNonceStr() {
    	Random random = new Random();
    	return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());  	
    }
    
	private String genSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		int i;
		for (i = 0; i < params.size() - 1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append(params.get(i).getName());
		sb.append('=');
		sb.append(params.get(i).getValue());

		sb.append("&key=");
		String stringSignTemp = sb.toString();
		String sign = DataUtil.md5(stringSignTemp).toUpperCase();
		return sign;
	}
    
    /**
     * What tags for mHandler messages; SDK_PAY_FLAG carries the raw Alipay result string in obj.
     */
    private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
    private String aliPayPrice = "0.01";
    
    //支付宝支付跳转
    private void aliPay(final String payInfo){
    	
    	// PayTask.pay blocks until the user finishes in the Alipay screen, so it runs off the main
    	// thread. Its result is posted back as a Message so that the UI work happens on the
    	// handler's thread.
    	Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(SignUpCertifyPayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付接口
		Thread payThread = new Thread(payRunnable);
		payThread.start();
    }
    
    private String subject = "呼啦支付宝支付";
    private String body = "呼啦支付宝支付测试";
    /**
     * Created during field setup, so it is bound to the main looper and is where aliPay's worker
     * thread delivers the result.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				// PayResult parses the raw SDK string; only the resultStatus code decides which
				// branch runs.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”表示支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					toastShow("支付成功", context);
					paySuccessNotify("0");
				} else {
					// “8000”表示支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						// A pending result only shows a toast. No notify is sent, so the server
						// receives neither a success nor a failure report from this path.
						toastShow("支付结果确认中", context);

					} else {
						// 其他值按支付失败处理
						toastShow("支付失败", context);
						paySuccessNotify("1");
					}
				}
				break;
			// Shows whatever object the message carries, prefixed by a check-result label.
			case SDK_CHECK_FLAG:
				toastShow("检查结果为：" + msg.obj, context);
				break;
			default:
				break;
			}
		}
    };
    
    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥
    public static final String RSA_PRIVATE = "";
    // 支付宝公钥
    public static final String RSA_PUBLIC = "";
    
    /**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Reads the Alipay SDK version from a PayTask and shows it in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		toastShow(version, context);
	}

	/*
	 * 打开H5支付页面
	 */
	public void h5Pay(View v) {
		// Opens H5PayDemoActivity, passing a fixed page address in the "url" extra.
		Intent intent = new Intent(this, H5PayDemoActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.taobao.com";
		extras.putString("url", url);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Returns the fixed fragment that marks an order string as RSA-signed.
		return "sign_type=\"RSA\"";
	}
}
