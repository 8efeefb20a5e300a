/*
 * Shows a sign-up voucher built from the ComInfoBean passed in the intent as ActivityBean: logo,
 * price, activity and user names, trade number, order and payment times, and the note both as text
 * and as a generated code image. onCreate reads the views and the bean first and then builds the
 * title bar, so fillData and bindListeners find their fields and backButton already set.
 */
package com.dalvivio.activity.circlepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ComInfoBean;
import com.dalvivio.util.CodeImageUtil;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.widge.WidgeButton;

/**
 * 报名证书
 */
public class SignUpCertifyActivity extends NfBaseActivity {

	private WidgeButton backButton; //返回按钮
	private ImageView compaignIcon, codeIcon;
	private TextView compaignNameText;
	private TextView outTradeNoText, nicknameText, orderTimeText, payTimeText,
			certifyCodeText;
	private TextView codeTextView; //代码控件
	private TextView moneyText; //钱的控件
	private ComInfoBean activityBean; //活动的Bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View contentView = m_inflater.inflate(
				R.layout.signup_certify, null);
		m_contentView.addView(contentView);

		bindViews(); //绑定子控件
		initTitleBar(); //初始化title
		fillData(); //填充数据
		bindListeners(); //绑定监听
	}

	//绑定子控件
	private void bindViews() {
		activityBean = (ComInfoBean) getIntent().getSerializableExtra(
				"ActivityBean");
		compaignIcon = (ImageView) findViewById(R.id.compaign_icon);
		codeIcon = (ImageView) findViewById(R.id.code_icon);
		moneyText = (TextView) findViewById(R.id.money);
		codeTextView = (TextView) findViewById(R.id.codetext);
		compaignNameText = (TextView) findViewById(R.id.compaign_name);
		outTradeNoText = (TextView) findViewById(R.id.code);
		nicknameText = (TextView) findViewById(R.id.nickname);
		orderTimeText = (TextView) findViewById(R.id.order_time);
		payTimeText = (TextView) findViewById(R.id.pay_time);
		certifyCodeText = (TextView) findViewById(R.id.certify_code);
	}

	//初始化title
	private void initTitleBar() {
		getNavigationBar().setAppWidgeTitle("报名凭证");
		// backButton is created here, so initTitleBar must run before bindListeners attaches its
		// click.
		backButton = new WidgeButton(context); //初始化按钮
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);
	}

	//填充数据
	private void fillData() {
		// A missing bean leaves every field at its layout default.
		if (activityBean != null) {
			if (CommonUtils.isNotEmpty(activityBean.getLogoImage()))
				com.e.a.b.d_2.a().a(
						CommonUtils.toSafeString(activityBean.getLogoImage()),
						compaignIcon);
			// The price gets a ￥ prefix and is skipped when empty.
			if (CommonUtils.isNotEmpty(activityBean.getPrice()))
				moneyText.setText("￥" + activityBean.getPrice());
			compaignNameText.setText(CommonUtils.toSafeString(activityBean
					.getActivityName()));
			nicknameText.setText(CommonUtils.toSafeString(activityBean.getUserName()));
			outTradeNoText.setText(CommonUtils.toSafeString(activityBean
					.getOut_trade_no()));
			if (!CommonUtils.isEmpty((Object) activityBean.getTime_start())) {
				// Times arrive as decimal seconds in strings and are multiplied by 1000 for
				// formatTime; for example, 90 becomes 90000 ms. A non-numeric value makes
				// parseLong throw NumberFormatException.
				long timeInseconds = Long.parseLong(activityBean
						.getTime_start());
				orderTimeText.setText(CommonUtils
						.formatTime(Long.valueOf(timeInseconds * 1000L)));
			}

			if (!CommonUtils.isEmpty((Object) activityBean.getPay_start())) {
				long timeInseconds = Long.parseLong(activityBean.getPay_start());

				payTimeText.setText(CommonUtils
						.formatTime(Long.valueOf(timeInseconds * 1000L)));
			}

			// The note fills both the certificate code label and the text shown with the code
			// image.
			certifyCodeText
					.setText(CommonUtils.toSafeString(activityBean.getNote()));
			codeTextView.setText(CommonUtils
					.toSafeString(activityBean.getNote()));
			if (CommonUtils.isNotEmpty(activityBean.getNote())) {
				// The note is encoded into a 168 by 92 bitmap. If no bitmap is produced, the image
				// keeps its previous content, and an empty note clears the image with resource 0.
				Bitmap qrBitmap = CodeImageUtil.createCodeBitmap(
						context, activityBean.getNote(), 168, 92);
				if (qrBitmap != null)
					codeIcon.setImageBitmap(qrBitmap);
			} else
				codeIcon.setImageResource(0);
		}
	}

	//绑定 监听
	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

}
