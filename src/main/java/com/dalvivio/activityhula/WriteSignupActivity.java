/*
 * Sign-up form for a course. The course id comes from the launching Intent's "CourseID" extra, and
 * the submit handler checks that name and phone are present before reqSignUp posts the four fields
 * through NFacade. The reply's "d" object is parsed with Gson, and a successful result shows a
 * confirmation dialog whose confirm button closes it and leaves the screen. Back and cancel both
 * just go back.
 */
package com.dalvivio.activityhula;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class WriteSignupActivity extends NfBaseActivity {

	private LinearLayout back, cancel;
	private Button submit;
	private EditText username, phone, message;
	private String CourseId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		getIntentData();
		initView();
		setListener();
	}
	
	private void getIntentData(){
		// This is null when the extra is absent, and it is passed on unchanged to the request.
		CourseId = getIntent().getStringExtra("CourseID");
	}

	/**
	 * Must run before setListener, which attaches handlers to these views.
	 */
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
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String ReserveName = username.getText().toString();
				String ReservePhone = phone.getText().toString();
				String ReserveMessage = message.getText().toString();
				// Name and phone are required and checked in that order, so only the first missing
				// one is reported; the message may be empty.
				if (DataUtil.isNull(ReserveName)) {
					Toast.makeText(WriteSignupActivity.this, "姓名不可为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (DataUtil.isNull(ReservePhone)) {
					Toast.makeText(WriteSignupActivity.this, "电话不可为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// This passes the field read from the Intent; inside reqSignUp the parameter of
				// the same name shadows the field.
				reqSignUp(CourseId, ReserveName, ReservePhone, ReserveMessage);
			}
		});
	}

	private void reqSignUp(String CourseId, String ReserveName, String ReservePhone, String ReserveMessage) {
		 
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("CourseId", CourseId);
		params.put("ReserveName", ReserveName);
		params.put("ReservePhone", ReservePhone);
		params.put("ReserveMessage", ReserveMessage);

		NFacade.get().scheduledTraining(params, new HttpCallBack() {
			public void execute(ResultResponse resp) {
				JSONObjectDef jsonstring = null;
				try {
					// A JSONException is only printed; jsonstring stays null and is still handed
					// to the "d" lookup.
					jsonstring = JSONUtil.createJSONObject(resp.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					BaseRespEntity extInfo;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
					} catch (Exception e) {
						// A reply that Gson can't map returns without any message to the user.
						return;
					}
					if(extInfo.getIsSuccess()){
						// dialog is final so the confirm listener can reach it, and the listener
						// dismisses the dialog before leaving the screen.
						final  HLBaseDialog dialog = new HLBaseDialog(WriteSignupActivity.this, "报名成功");
						dialog.show();
						dialog.setCancelClick();
						dialog.setSureClick(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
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
