/*
 * Shows the sign-up order for a match and runs its payment. onCreate reads the serialized order
 * detail from the intent, binds the views and fills the type, name, unit price, count and total
 * labels from it. requestSign posts the order fields with a fresh trade number and start timestamp
 * to the signing URL. reportPayResult then posts the payment status for the same product and order
 * to the notify URL, reusing that timestamp. onResume picks up a WeChat payment result left on the
 * application object and reports it.
 */
package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MatchOrderDetailBean;
import com.dalvivio.entity.info.PayExtBean;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.basic.facade.NFacade;

import org.json.me.JSONObjectDef;

/**
 * 报名支付
 */
public class FancierMatchPayActivity extends NfBaseActivity {
	
	private static final int PAY_TYPE_ONE = 1;
	private static final int PAY_TYPE_TWO = 2;
	
	private View contentLayout;
	private WidgeButton backButton;
	
	private TextView typeText;
	private TextView nameText;
	private TextView totalText;
	private TextView priceText;
	private TextView countText;
	Button payButton;
	
	/** 比赛订单详情 */
	private MatchOrderDetailBean orderDetail;
	/** 这个订单的订单id */
	private String activityOrderId;
	/** 这个比赛的比赛id */
	private String matchId;
	/** 总价格 */
	private float totalPrice;
	
	/**
	 * Defaults that fillOrderInfo replaces with the order title when a base detail exists; of the
	 * two, only body goes into the signing request.
	 */
	private String title = "示例支付宝支付";
	private String body = "示例支付宝支付测试";
	private String defaultFee = "0.01";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentLayout = m_inflater.inflate(R.layout.activity_fancier_match_pay, null);
		m_contentView.addView(contentLayout);
		loadIntentData();
		bindViews();
		initNavigation();
		fillOrderInfo();
		bindListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The application object carries the pay type and result code between this screen and the
		// payment flow; only "weChatPay" is handled here.
		NfApplication application = (NfApplication) getApplication();
		String type = application.getPayType();
		String paystatus = application.getCode();
		if(!DataUtil.isNull((Object) type)){
			if("weChatPay".equals(type)){
				// Code "0" is reported as status "0"; any other code, including null, is reported
				// as "1".
				if("0".equals(paystatus)){
					reportPayResult("0");
				}else{
					reportPayResult("1");
				}
				// Clearing both values stops the same result from being reported again on a later
				// resume.
				application.setPayType(null);
				application.setCode(null);
			}
		} 
	}
	
	boolean gotoDetail = false;
	private void loadIntentData() {
		// 比赛订单详情
		orderDetail = (MatchOrderDetailBean) getIntent().getSerializableExtra("MatchOrderDetailBean");
		// Defaults to false when the intent has no "GotoDetail" extra.
		gotoDetail = getIntent().getBooleanExtra("GotoDetail",false);
	}
	
	private void bindViews() {
		typeText = (TextView) findViewById(R.id.type);
		nameText = (TextView) findViewById(R.id.name);
		totalText = (TextView) findViewById(R.id.total);
		priceText = (TextView) findViewById(R.id.price);
		countText = (TextView) findViewById(R.id.count);
		payButton = (Button) findViewById(R.id.pay_btn);
	}
	
	private void initNavigation() {
		getNavigationBar().setAppWidgeTitle("报名支付");
		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);
	}
	
	/**
	 * Derives the labels from the order's nature and team pay type. Example: nature 2, teamPayType
	 * 1, 5 team members and price 20 give count "x5" and price "￥20/人". With nature 1 or
	 * teamPayType 0, count stays 1 and shows "x1". The unit is "/人", or "/队" for teamPayType 0.
	 * Other natures or team pay types set count to 0, which hides the count.
	 */
	private void fillOrderInfo() {
		if (orderDetail != null) {
			MatchOrderDetailBean.BaseDetailEntity base = orderDetail.getBaseDetail();
			if (base != null) {
				// 订单id
				activityOrderId = DataUtil.cs(base.getOrderId());
				// 比赛id
				matchId = DataUtil.cs(base.getMatchId());
				// 总价格
				totalPrice = base.getTotalPrice();
				// 设置总价格
				totalText.setText(base.getTotalPrice() + "");
				// 单位
				String unit;
				// 人数
				int count = 1;
				
				switch (base.getNature()) {
				case 1:   // 个人
					unit = "/人";
					typeText.setText("个人");
					if (DataCenter.getInstance().getUser() != null) {
						nameText.setText(DataUtil.cs(DataCenter.getInstance().getUser().getUserName()));
					}
					break;
					
				case 2:   // 队伍
					typeText.setText("队伍");
					if (orderDetail.getTeam() != null) {
						nameText.setText(DataUtil.cs(orderDetail.getTeam().getFancierTeamName()));
					}
					
					if (base.getTeamPayType() == 0) {
						unit = "/队";
						
					} else if (base.getTeamPayType() == 1) {
						unit = "/人";
						count = base.getTeamPeopleCount();
					} else {
						count = 0;
						unit = "/人";
					}
					break;
					
				default:
					count = 0;
					unit = "/人";
					break;
				}
				
				// 人数
				if (count > 0) {
					countText.setText("x" + count);
				} else {
					countText.setText("");
				}
				// 单价
				if(base.getPrice()>0){
					priceText.setText("￥"+base.getPrice() + unit);
				}else{
					priceText.setText("");
				}
			}
			
			if (!DataUtil.isNull(orderDetail.getBaseDetail())) {
				// Title and body both take the order title.
				title = DataUtil.cs(orderDetail.getBaseDetail().getTitle());
				body = DataUtil.cs(orderDetail.getBaseDetail().getTitle());
			}
		}
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
		payButton.setOnClickListener(new NextViewClickListener(this));
	}
	
	// *********************************************************************************************
	
	/** 显示付款成功的dialog */
	final void showPaySuccessDialog() {
		newDialog(context,"付款成功","操作提示");
		newdialog.setSureClick(new DialogPositiveClickListener(this));
		newdialog.setCancelClick(null);
		newdialog.setCancelClick(new DialogNegativeClickListener(this));
	}
	
	// *********************************************************************************************
	// 请求签名
	
	// 时间戳
	private String timeStart = null;
	/**
	 * Reset on each requestSign call and sent as out_trade_no.
	 */
	private String outTradeNo = "";//订单号
	
	/**
	 * Product, ext, device, amount, subject and body are added only when an order detail is
	 * present. The trade number and timestamp are always added. If reading the user throws, the
	 * method returns without sending anything.
	 */
	final void requestSign(){
		JSONObjectDef jsonParams = JSONUtil.createJSONObject();

        if (orderDetail != null) {
            jsonParams.put("product_id", matchId);
            if(!DataUtil.isNull((Object) activityOrderId)){
                PayExtBean ext = new PayExtBean().setActivityOrderId(activityOrderId);
                jsonParams.put("ext", new Gson().toJson(ext));
            }
            jsonParams.put("device_info", Constants.app);

            jsonParams.put("total_fee", totalPrice);
            jsonParams.put("subject", "示例赛事");
			jsonParams.put("body", body);
		}
		// A random UUID with its hyphens removed, so each call makes a new 32-character trade
		// number.
		outTradeNo = DataUtil.getUUID().replace("-", "");
		jsonParams.put("out_trade_no",outTradeNo);
		// Kept in a field so reportPayResult sends the same start time as the signing request.
		timeStart = String.valueOf(DataUtil.genTimeStamp());
		jsonParams.put("time_start", timeStart);
		
		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				jsonParams.put("Token", DataCenter.getInstance().getUser().getToken());
				jsonParams.put("uid", DataCenter.getInstance().getUser().getUserId());
			}
		} catch (Exception e) {
			return;
		}
		
		// The signing response is handled by SignRequestCallback, which holds a reference to this
		// activity.
		NFacade.get().alipayCreateOrderSecret(Constants.aliPaySignUrl, jsonParams, new SignRequestCallback(this));
	}
	
	// *********************************************************************************************
	// 通知服务器支付结果
	
	final void reportPayResult(String paystatus){
		// The progress indicator is shown before the request is built.
		newProgress(context);
		JSONObjectDef jsonParams = JSONUtil.createJSONObject();
		
		if (orderDetail != null) {
			jsonParams.put("product_id", matchId);
			if(!DataUtil.isNull((Object) activityOrderId)){
				PayExtBean ext = new PayExtBean().setActivityOrderId(activityOrderId);
				jsonParams.put("ext", new Gson().toJson(ext));
			}
			jsonParams.put("paystatus", paystatus);
			// Falls back to a new timestamp when requestSign has not run in this activity
			// instance.
			if(!DataUtil.isNull((Object) timeStart) ){
				jsonParams.put("time_start", timeStart);
			}else{
				jsonParams.put("time_start", String.valueOf(DataUtil.genTimeStamp()));
			}
		}
		
		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				jsonParams.put("uid", DataCenter.getInstance().getUser().getUserId());
			}
		} catch (Exception e) {
			return;
		}
		
		NFacade.get().paySuccessNotify(Constants.paySuccessNotify, jsonParams, new PayResultCallback(this));
	}
	
	Handler handler = new PayHandler(this);
	
	/** 启动支付线程 */
	final void startPayTask(String timeStart) {
		PayTaskRunnable payTask = new PayTaskRunnable(this, timeStart);
		Thread payThread = new Thread(payTask);
		payThread.start();
	}
}
