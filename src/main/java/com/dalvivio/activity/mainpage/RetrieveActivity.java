/*
 * Password recovery screen: it requests a verification code for the typed phone number, then
 * submits the phone and code for checking, and opens the login screen on success. The code
 * button's countdown is kept in the static AppConfig.retrieveCountdown, separate from
 * registration, so it survives leaving the screen. When this timer finishes, it resets that value
 * to 60 s and replaces itself with a fresh timer.
 */
package com.dalvivio.activity.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.crypt.AES;
import com.umeng.analytics.MobclickAgent;
import com.dalvivio.util.CommonUtils;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.api.ApiResponseHandler;
import com.zensarex.basic.config.AppConfig;
import com.zensarex.basic.json.factory.JsonParamsFactory;
import org.json.b.d_2;

public class RetrieveActivity extends NfBaseActivity {
	private WidgeButton backButton = null;
	private View contentView = null;
	EditText phoneInput;
	private Button getCodeButton, submitButton;
	private EditText codeInput;
	private RelativeLayout areaLayout;

	CodeTimer codeTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = m_inflater.inflate(R.layout.retrieve, null);
		m_contentView.addView(contentView);
		initViews();
		bindListeners();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void initViews() {
		phoneInput = (EditText) findViewById(R.id.input_phone);
		getCodeButton = (Button) findViewById(R.id.get_code);
		codeInput = (EditText) findViewById(R.id.input_phone_code);
		submitButton = (Button) findViewById(R.id.submit_btn);
		areaLayout = (RelativeLayout) findViewById(R.id.chooseArea);

		// 顶部标题
		getNavigationBar().setAppWidgeTitle("找回密码");

		backButton = new WidgeButton(this);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);
	}

	public void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retrieve();
			}

		});

		areaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RetrieveActivity.this,
						ChooseAreaCodeActivity.class);
				startActivity(intent);
			}
		});

		// A value of 1000 ms or less counts as expired. Any value other than a full 60 s is left
		// over from an earlier visit, and the countdown resumes immediately.
		if (AppConfig.retrieveCountdown <= 1000) {
			AppConfig.retrieveCountdown = 60 * 1000;
		}

		codeTimer = new CodeTimer(AppConfig.retrieveCountdown, 1000);
		if (AppConfig.retrieveCountdown != 60 * 1000) {
			codeTimer.start();
		}

		getCodeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendVerifyCode();
			}
		});

	}

	final void retrieve() {
		String phone = phoneInput.getText().toString();
		String verifysecycode = codeInput.getText().toString();
		submitCode(phone, verifysecycode);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return hideKeyBoard(ev);
	}

	/**
	 * 发送验证码
	 */
	public void sendVerifyCode() {
		String encryptedString = "";
		try {
			AES aes = new AES();
			encryptedString = aes.encrypt(phoneInput.getText().toString(),
					AppConfig.aesKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		d_2 jsonParams = JsonParamsFactory.create();
		jsonParams.a("MP", encryptedString);

		ApiClient.getInstance().sendSecurityCode(jsonParams, new ApiResponseHandler(false) {
			protected void onSuccess(String resultCode,
					String resultDescription, Object responseEntity) {
				if ("000000".equals(resultCode)) {
					Toast.makeText(context, resultDescription,
							Toast.LENGTH_LONG).show();
					if (codeTimer != null) {
						codeTimer.start();
					}
				} else {
					if (!CommonUtils.isEmpty(resultDescription)) {
						Toast.makeText(context, resultDescription,
								Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			protected void onUnSuccess(String resultCode, String resultDesc) {
			}
		});
	}

	/**
	 * 提交验证码
	 * 
	 * @param phone
	 *            电话
	 * @param mp
	 *            验证码
	 */
	private void submitCode(final String phone, String mp) {
		toastShow("正在注册中", context);
		d_2 jsonParams = JsonParamsFactory.create();
		jsonParams.a("MP", phone);
		jsonParams.a("SecurityCode", mp);

		ApiClient.getInstance().checkSecurityCode(jsonParams, new ApiResponseHandler(true) {
			@Override
			protected void onSuccess(String resultCode,
					String resultDescription, Object responseEntity) {
				// On success, this screen finishes and the login screen opens with register set to
				// true. finish() only schedules the close, so the startActivity call after it
				// still runs.
				if ("000000".equals(resultCode)) {
					Toast.makeText(context, R.string.change_suc,
							Toast.LENGTH_LONG).show();
					finish();
					Intent intent = new Intent(RetrieveActivity.this,
							LoginActivity.class);
					intent.putExtra("register", true);
					startActivity(intent);
				} else {
					if (!CommonUtils.isEmpty(resultDescription)) {
						Toast.makeText(context, resultDescription,
								Toast.LENGTH_LONG).show();
					}
				}
			}

			protected void onUnSuccess(String resultCode, String resultDesc) {
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the callbacks for this destroyed screen. retrieveCountdown keeps the remaining
		// time for the next visit.
		codeTimer.cancel();
	}

	class CodeTimer extends CountDownTimer {

		public CodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("重新验证");
			getCodeButton.setClickable(true);
			// A fresh timer is needed because the old one keeps its original duration. If it had
			// resumed at 42000, the next start() in sendVerifyCode would run only 42 s.
			AppConfig.retrieveCountdown = 60 * 1000;
			codeTimer = new CodeTimer(AppConfig.retrieveCountdown, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (AppConfig.retrieveCountdown > 0) {
				// Keeps the static field in step with the display, decrementing only while it is
				// positive.
				AppConfig.retrieveCountdown -= 1000;
			}
			getCodeButton.setClickable(false);
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
