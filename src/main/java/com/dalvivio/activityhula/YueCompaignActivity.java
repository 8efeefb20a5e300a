/*
 * Detail page for one activity, with a sign-up button. onCreate reads the Intent, shows a progress
 * dialog and binds views and handlers. onResume reads the Intent again and requests the detail
 * each time the screen comes to the front; that reply hides the progress dialog and, on success,
 * fills the views and the inherited share fields. Signing up needs a DataCenter token, and the
 * type extra decides whether a successful sign-up opens TeamSignupActivity or shows a dialog. The
 * "mine" extra hides the button.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.ActivityItemBean;
import com.dalvivio.entity.req.ActivityDetailEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.dalvivio.view.head.CircleView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class YueCompaignActivity extends NfBaseActivity {

	// 头部UI
	private ScrollView scrollView;
	private ImageView back, share, compaignBg;
	private TextView compaignName, compaignPrice, joinNumber, allNumber;
	private TextView compaignSite, distance, openTime, endTime, countDown;
	private WebView webView;
	private CircleView userLogo;
	private TextView userName, createTime, otherprice;
	private Button teamSignup;
	private LinearLayout evaluate;
	private TextView evaluateNumber;
	private TextView discussCounts;
	/**
	 * activityid, type and mine are refreshed from the Intent in both onCreate and onResume.
	 */
	private String activityid = "";
	private String mine = "";
	/**
	 * Replaced by the detail reply's ExtInfo whenever that reply succeeds, even when ExtInfo is
	 * null.
	 */
	private ActivityItemBean beans = new ActivityItemBean();
	/**
	 * Defaults to 1 when the Intent has no "type" extra; besides the button label, it picks what
	 * reqSignUp does after a successful sign-up.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yue_compaign);
		// Must run before initView, which sets the button's label and visibility from type and
		// mine.
		getIntentData();
		// The progress dialog created here is dismissed when a detail reply arrives in
		// reqActivityDetail.
		newProgress(this);
		initView();
		setListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		getIntentData();
		// The detail is requested here rather than in onCreate, so it loads on first show and
		// reloads whenever the user returns from another screen.
		reqActivityDetail(activityid);
	}

	private void getIntentData() {
		activityid = getIntent().getStringExtra("ActivityId");
		// type =1 表示团队报名 type=2 表示个人报名 （根据不同的类型跳转到不同的页面）
		type = getIntent().getIntExtra("type", 1);
		mine = getIntent().getStringExtra("mine");
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		back = (ImageView) findViewById(R.id.back);
		share = (ImageView) findViewById(R.id.share);
		compaignBg = (ImageView) findViewById(R.id.compaign_bg);
		compaignName = (TextView) findViewById(R.id.compaign_name);
		compaignPrice = (TextView) findViewById(R.id.compaign_price);
		joinNumber = (TextView) findViewById(R.id.join_number);
		allNumber = (TextView) findViewById(R.id.all_number);
		compaignSite = (TextView) findViewById(R.id.compaign_site);
		distance = (TextView) findViewById(R.id.distance);
		openTime = (TextView) findViewById(R.id.open_time);
		endTime = (TextView) findViewById(R.id.end_time);
		countDown = (TextView) findViewById(R.id.count_down);
		webView = (WebView) findViewById(R.id.webview);
		userLogo = (CircleView) findViewById(R.id.user_logo);
		userName = (TextView) findViewById(R.id.user_name);
		createTime = (TextView) findViewById(R.id.create_time);
		otherprice = (TextView) findViewById(R.id.price);
		teamSignup = (Button) findViewById(R.id.team_signup);
		evaluate = (LinearLayout) findViewById(R.id.evaluate);
		evaluateNumber = (TextView) findViewById(R.id.evaluate_number);
		// A type other than 1 or 2 keeps the label from the layout.
		if (type == 1) {
			teamSignup.setText("团队报名");
		} else if (type == 2) {
			teamSignup.setText("个人报名");
		}
		// The button is hidden only for the exact string "mine"; a null extra leaves it visible,
		// because equals is called on the literal.
		if("mine".equals(mine)){
			teamSignup.setVisibility(View.GONE);
		}else{
			teamSignup.setVisibility(View.VISIBLE);
		}
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				YueCompaignActivity.this.onBackPressed();
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				sharePopwindow();
			}
		});

		teamSignup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a token the login prompt is shown and no request is made.
				if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
					DataUtil.certiLogin(YueCompaignActivity.this);

				} else {
					reqSignUp(activityid, DataCenter.getInstance().getToken());
				}

			}
		});
	}

	private void setreqData() {
		shareTitle = beans.getActivityName();
		// The share content joins the address, start time and end time, for example "Hall 3
		// 9:00~11:00".
		shareContent = beans.getAddress() + " " + beans.getStartTime() + "~"+ beans.getEndTime();
		logoIcon = beans.getBreviaryImagePath();
		ImageLoader.getInstance().displayImage(DataUtil.cs(beans.getLogoImage()) + "",compaignBg);
		compaignName.setText(beans.getActivityName());
		compaignPrice.setText(beans.getPrice());
		// Adding "" turns the counts into text for setText.
		joinNumber.setText(beans.getEnrollPeople() + "");
		allNumber.setText(beans.getLimitPeople() + "");
		compaignSite.setText(beans.getAddress());
		distance.setText(beans.getDistance());
		// The page is loaded here and again below after JavaScript and the WebViewClient are set;
		// only the second load runs with those settings.
		webView.loadUrl(DataUtil.cs(beans.getUrl())); // 活动介绍

		if(beans.getDistance()!=null){
			// Overwrites the raw distance set above with at most 4 characters, but the whole number
			// part, plus " km". For example, "2.71828" shows "2.71 km".
			distance.setText(DataUtil.cs(beans.getDistance().substring(0, Math.min(beans.getDistance().length(), Math.max(4, beans.getDistance().indexOf('.') < 0 ? beans.getDistance().length() : beans.getDistance().indexOf('.')))) + " km"));
		}else{
			distance.setText("远在火星");
		}
		
		openTime.setText(beans.getStartTime());
		endTime.setText(beans.getEndTime());
		countDown.setText(beans.getEnrollEndTime());
		ImageLoader.getInstance().displayImage(DataUtil.cs(beans.getBreviaryImagePath()) + "", userLogo);
		userName.setText(beans.getUserName());
		createTime.setText(beans.getCreateTime());

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the link in the same view and returning true keeps navigation inside
				// this WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(DataUtil.cs(beans.getUrl()));
		// shareUrl is replaced only when the bean has a URL; otherwise it keeps its previous
		// value.
		if (!DataUtil.isNull(beans.getUrl())) {
			shareUrl = beans.getUrl();
		}


	}

	// 活动报名具体请求数据
	private void reqSignUp(final String ActivityID, String Token) {

		// The button stays disabled until the reply arrives so repeated taps can't send duplicate
		// sign-ups; it is re-enabled first thing in the callback, before any parsing can return
		// early.
		teamSignup.setEnabled(false);

		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("ActivityID", ActivityID);
		params.put("Token", Token);
		NFacade.get().applyActivity(params, new HttpCallBack() {
			public void execute(ResultResponse resp) {
				teamSignup.setEnabled(true); // 控制多次点击
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(resp.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					BaseRespEntity extInfo;
					try {
						// Of the replies on this screen, only this one passes through
						// DataUtil.jsonStringFilter before Gson parses it.
						extInfo = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())),
								BaseRespEntity.class);
					} catch (Exception e) {
						return;
					}

					// On success, type 1 opens TeamSignupActivity with the id under "activityId",
					// type 2 shows a dialog, and any other type does nothing; a failure shows the
					// server's ErrorMsg.
					if (extInfo.getIsSuccess()) {
						if (type == 1) {
							Intent it = new Intent(YueCompaignActivity.this,TeamSignupActivity.class);
							it.putExtra("activityId", ActivityID);
							gotoActivity(it);
						} else if (type == 2) {
							showSuccessDialog("报名成功");
						}
					} else {
						showSuccessDialog(extInfo.getErrorMsg());
					}
				}
			}
		});
	}

	// 活动详情请求数据
	private void reqActivityDetail(String ActivityID) {

		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("ActivityID", ActivityID);
		NFacade.get().selectActivityInfo(params, new HttpCallBack() {
			public void execute(ResultResponse resp) {
				// The progress dialog is hidden before parsing, so it closes even when the reply
				// is unusable; later reloads from onResume find it already dismissed.
				if (newprogress != null) {
					newprogress.dismiss();
				}
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(resp.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					ActivityDetailEntity extInfo;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),ActivityDetailEntity.class);
					} catch (Exception e) {
						return;
					}
					if (extInfo.getIsSuccess()) {
						// beans is assigned before the null check, so a successful reply without
						// ExtInfo leaves beans null and the views unchanged.
						beans = extInfo.getExtInfo();
						if (beans != null) {
							setreqData();
						}
					}
				}
			}
		});
	}

	// 成功提示框
	public void showSuccessDialog(String msg) {
		// Also used for failure messages; both buttons get their handlers before the dialog is
		// shown.
		HLBaseDialog dialog = new HLBaseDialog(this, msg,false);
		dialog.setSureClick();
		dialog.setCancelClick();
		dialog.show();
	}
}
