/*
 * Shows a submitted personal signup order, fetched by order id, and lets the user cancel it or go
 * on to payment. initViews reads the order id, match name, match id, an action tag and a
 * GotoDetail flag from the intent, then starts loadOrder. The loaded order is kept in orderDetail
 * and drawn as label and value rows. The pay button does nothing until orderDetail is set.
 * refreshOrder fetches the order again and redraws the rows, and going back sends a broadcast when
 * the page was opened from the signup form.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.BaseFildsEntity;
import com.dalvivio.entity.info.MatchOrderDetailBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.widget.ShowInfoLayout;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.List;

public class ShowPersonalSignupActivity extends NfBaseActivity {

	private WidgeButton backButton;
	private LinearLayout rootLayout;
	private TextView gameNameView;
	private Button cancelButton;
	private Button goPayButton;

	private String orderId = "";
	private String matchName = "";
	private String matchId = "";
	/**
	 * Holds "input" when the page is opened right after submitting the form; goBack checks it.
	 */
	private String action = "";
	/**
	 * When true, a successful refresh broadcasts and then leaves the page.
	 */
	boolean gotoDetail = false;

	/**
	 * Null until a load or refresh succeeds.
	 */
	MatchOrderDetailBean orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layoutView = m_inflater
				.inflate(R.layout.personal_signup_show, null);
		m_contentView.addView(layoutView);
		initViews();
		bindListeners();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {

		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.btn_arrow_back_normal);
		getNavigationBar().setAppWidgeTitle("赛事-个人报名");
		this.setLeftMenu(backButton);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		gameNameView = (TextView) findViewById(R.id.tv_game_name);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		goPayButton = (Button) findViewById(R.id.go_pay_btn);

		matchName = DataUtil.cs(getIntent().getStringExtra(
				"MatchName"));
		orderId = DataUtil.cs(getIntent().getStringExtra(
				"OrderId"));
		matchId = DataUtil.cs(getIntent().getStringExtra(
				"MatchId"));
		action = DataUtil.cs(getIntent().getStringExtra("Action"));
		gotoDetail = getIntent().getBooleanExtra("GotoDetail", false);// 默认是不需要跳转到列表中

		// The load's onFinish dismisses the progress opened here.
		newProgress(context);
		loadOrder();
	}

	private void bindListeners() {
		// Depends on initViews having read the intent extras first, which is why onCreate calls it
		// second.
		gameNameView.setText(matchName);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,
						CancelEnrollActivity.class);
				i.putExtra("orderid", orderId);
				i.putExtra("MatchId", matchId);
				startActivity(i);
				finish();
			}
		});

		goPayButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps that come before the order has loaded.
				if (orderDetail == null) {
					return;
				}
				Intent i = new Intent(context,
						AlipayEnrollActivtiy.class);
				i.putExtra("orderid", orderId);
				i.putExtra("AliPay", orderDetail.getPersonal().getAliPay());
				i.putExtra("MatchId", orderDetail.getPersonal().getMatchId());
				i.putExtra("Number", orderDetail.getPersonal().getNumber());
				i.putExtra("Amount", orderDetail.getPersonal().getAmount());
				startActivity(i);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press reaches goBack; repeated key events skip this branch.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回
	 */
	final void goBack() {
		// The broadcast is sent only when this page was opened from the signup form.
		if (Strings.equals(action, "input")) {
			Intent b = new Intent();
			b.setAction("com.dalvivio.activity.coo.match");
			b.putExtra("name", "SignupNoPay");
			sendBroadcast(b);
		}
		onBackPressed();
	}

	/**
	 * 添加基本信息
	 * 
	 * @param baseList
	 */
	private void addBaseInfo(List<BaseFildsEntity> baseList) {
		for (BaseFildsEntity entity : baseList) {
			ShowInfoLayout infoLayout = new ShowInfoLayout(context);
			infoLayout.setShowName(DataUtil.cs(entity.getName()));
			infoLayout.setShowInfo(DataUtil.cs(entity.getValue()));
			rootLayout.addView(infoLayout);
			View lineBase = createDivider(2);
			rootLayout.addView(lineBase);
		}
	}

	/**
	 * 添加拓展信息
	 * 
	 * @param extList
	 */
	private void addExtInfo(List<BaseFildsEntity> extList) {
		// 添加分割线
		View dividerView = createDivider(20);
		rootLayout.addView(dividerView);

		for (BaseFildsEntity entity : extList) {
			// Photo fields (type 3) show a fixed label and an uploaded status instead of the
			// stored value.
			if (entity.getType() == 3) {
				ShowInfoLayout infoLayout = new ShowInfoLayout(context);
				infoLayout.setShowName("上传照片");
				infoLayout.setShowInfo("已上传");
				rootLayout.addView(infoLayout);
				View lineExt = createDivider(2);
				rootLayout.addView(lineExt);
			} else {
				ShowInfoLayout infoLayout = new ShowInfoLayout(context);
				infoLayout.setShowName(DataUtil.cs(entity.getName()));
				infoLayout.setShowInfo(DataUtil.cs(entity.getValue()));
				rootLayout.addView(infoLayout);
				View lineExt = createDivider(2);
				rootLayout.addView(lineExt);
			}
		}
	}

	/**
	 * 产生分值线
	 * 
	 * @param height
	 * @return
	 */
	private View createDivider(int height) {
		View line = new View(context);
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		line.setLayoutParams(lineLp);
		line.setBackgroundColor(getResources().getColor(R.color.bg_color));
		return line;
	}

	/**
	 * 加载订单信息
	 */
	private void loadOrder() {
		JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			params.put("Token", DataCenter.getInstance()
					.getUser().getToken());
			params.put("OrderId", orderId);
		} catch (Exception e) {
			// If building the params throws, no request is sent.
			return;
		}
		NFacade.get().getMatchOrderDetail(params, new RequestCallBack(MatchOrderDetailBean.class) {
			@Override
			protected void onSuccess(ResponseDto t) {
				if (t.getInfoState()) {
					orderDetail = (MatchOrderDetailBean) t.getInfoResult();
					showOrderDetail(orderDetail);
				} else {
					toastShow(t.getInfoMsg(), context);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (newprogress != null) {
					newprogress.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				toastShow("网络请求超时，请稍后重试", context);
			}
		});
	}

	private void showOrderDetail(MatchOrderDetailBean detail) {
		// With no personal section in the order, nothing is drawn.
		if (detail != null && detail.getPersonal() != null) {
			List<BaseFildsEntity> baseFields = detail.getPersonal()
					.getBaseFields();
			List<BaseFildsEntity> extFields = detail.getPersonal()
					.getExtFields();

			if (baseFields != null) {
				addBaseInfo(baseFields);
			}
			if (extFields != null) {
				addExtInfo(extFields);
			}
		}
	}

	/**
	 * 刷新订单信息
	 */
	final void refreshOrder() {
		// Dismisses any progress still open; this refresh opens none of its own.
		if (newprogress != null) {
			newprogress.dismiss();
		}
		JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			params.put("Token", DataCenter.getInstance()
					.getUser().getToken());
			params.put("OrderId", orderId);
			params.put("MatchId", matchId);
		} catch (Exception e) {
			return;
		}
		NFacade.get().refreshMatchOrder(params, new RequestCallBack(MatchOrderDetailBean.class) {

			@Override
			protected void onSuccess(ResponseDto t) {
				if (t.getInfoState()) {
					orderDetail = (MatchOrderDetailBean) t.getInfoResult();
					if (orderDetail != null) {
						// 刷新 UI
						rootLayout.removeAllViews();
						goPayButton.setText("去支付");
						showOrderDetail(orderDetail);

						if (gotoDetail == true) {
							// 跳转到赛事列表
							Intent b = new Intent();
							b.setAction("com.dalvivio.activity.coo.match");
							b.putExtra("name", "GoPaySuccess");
							sendBroadcast(b);

							// goBack sends a second broadcast, "SignupNoPay", when the action is
							// "input".
							goBack();
						}

					}
				} else {
					toastShow(t.getInfoMsg(), context);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				toastShow("网络请求超时，请稍后重试", context);
			}
		});
	}

}
