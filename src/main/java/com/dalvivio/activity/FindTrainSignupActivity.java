/*
 * Collects a name, a phone number and an optional message for the course whose id came in the
 * intent, and sends them as a sign-up request. The submit handler checks the name, then the phone,
 * and sends only when both are non-empty. On a successful reply, a dialog is shown whose confirm
 * button closes it and leaves the screen. Back and cancel both simply leave.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 课程报名
 */
public class FindTrainSignupActivity extends NfBaseActivity {

	/** 姓名 */
	private EditText username;
	/** 电话 */
	private EditText phone;
	/** 留言 */
	private EditText message;
	/** 提交 */
	private Button submit;
	/** back */
	private LinearLayout back;
	/** cancel */
	private LinearLayout cancel;
	/**CourseId*/
	private String CourseId = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		getIntentData();
		initView();
		setListener();
	}

	private void getIntentData() {
		// Read under the key "CourseID", which FindTrainDetailActivity writes, but sent to the
		// server as "CourseId".
		CourseId = getIntent().getStringExtra("CourseID");
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		cancel = (LinearLayout) findViewById(R.id.cancel);
		username = (EditText) findViewById(R.id.username);
		phone = (EditText) findViewById(R.id.phone);
		message = (EditText) findViewById(R.id.message);
		submit = (Button) findViewById(R.id.submit);
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String ReserveName = username.getText().toString();
				String ReservePhone = phone.getText().toString();
				String ReserveMessage = message.getText().toString();

				// The checks run in order and stop at the first empty field, so only one toast
				// shows per tap. The message may be empty.
				if (DataUtil.isNull(ReserveName)) {
					toastShow("姓名不可为空", context);
				} else if (DataUtil.isNull(ReservePhone)) {
					toastShow("电话不可为空", context);
				} else {
					reqSignUp(CourseId, ReserveName, ReservePhone,
							ReserveMessage);
				}

			}
		});
	}

	private void reqSignUp(String courseId, String ReserveName,
			String ReservePhone, String ReserveMessage) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("CourseId", courseId);
		params.put("ReserveName", ReserveName);
		params.put("ReservePhone", ReservePhone);
		params.put("ReserveMessage", ReserveMessage);

		NFacade.get().scheduledTraining(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
				// As in the detail screen, the reply is read from the "d" key and mapped with
				// Gson. A parse error is printed, and a mapping exception or a false success flag
				// ends the callback without telling the user.
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gs = new Gson();
					BaseRespEntity extInfo;
					try {
						extInfo = gs.fromJson(DataUtil.cs(value.toString()),
								BaseRespEntity.class);
					} catch (Exception e) {
						return;
					}
					if (extInfo.getIsSuccess()) {
						// The cancel button is hidden, leaving one confirm button. It dismisses
						// the dialog first, then onBackPressed leaves this screen.
						final HLBaseDialog dialog = new HLBaseDialog(FindTrainSignupActivity.this, "报名成功");
						dialog.show();
						dialog.setCancelClick();//设置取消按钮隐藏
						dialog.setSureClick(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								onBackPressed();
							}
						});
						
					}
				}

			}
		});
	}
}
