/*
 * Posts a comment on a topic and reports the outcome to the caller. The topic, user and reply ids
 * come from the launching Intent. Send passes the typed text with those ids and the stored login
 * token to createTopicComment. The callback unwraps the "d" object, maps it to BaseRespEntity with
 * Gson and branches on success. On success it shows a dialog, and confirming it returns RESULT_OK
 * with ISPUBLISH set. A response code of 104 leads to certiLogin instead. Separately, a tap
 * outside the focused EditText hides the soft keyboard.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CommendBean;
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
 * 发表评论
 */
public class FabiaoActivity extends NfBaseActivity{
	private LinearLayout back;
	private  EditText input;
	private Button send;
	private String TopicId;
	private String UserId;
	private String ReplyId;
	
	private CommendBean bean=new CommendBean();

	/**
	 * Result extra key, set to "true" only after a successful post is confirmed in the dialog, so
	 * the caller can tell that something was published.
	 */
	public static final String ISPUBLISH="ISPUBLISH";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabiao);
       
        // initView must run before setListener, because setListener attaches handlers to the views
        // initView looks up.
        getIntentData();
		initView();
		setListener();
	}

	/**
	 * An extra missing from the Intent leaves its field null, and that null is passed on to
	 * reqPublish unchanged.
	 */
	private void getIntentData() {
		TopicId=getIntent().getStringExtra("TopicId");
		UserId=getIntent().getStringExtra("UserId");
		ReplyId=getIntent().getStringExtra("ReplyId");
	}

	private void initView() {
		back=(LinearLayout)findViewById(R.id.back);
		input=(EditText)findViewById(R.id.input);
		send=(Button)findViewById(R.id.send);
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is sent exactly as typed; no emptiness or length check happens before
				// the request.
				String content=input.getText().toString();
				reqPublish(TopicId, UserId, ReplyId, content);
			}
		});
	}

	private void reqPublish(String TopicId, String UserId,
			String ReplyId, String CommentContent) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		params.put("UserId", UserId);
		params.put("ReplyId", ReplyId);
		params.put("CommentContent", CommentContent);
		// The token is read at send time from the user held by DataCenter.
		params.put("Token", DataCenter.getInstance().getUser().getToken());
		NFacade.get().createTopicComment(params,
				new HttpCallBack() {

					@Override
					public void execute(ResultResponse response) {
						// jsonstring stays null if the response data is not valid JSON, and that
						// null is what reaches EntityParser.
						JSONObjectDef jsonstring = null;
						try {
							jsonstring = JSONUtil.createJSONObject(response
									.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The server wraps its payload under the key "d"; a missing or null value
						// skips all handling below.
						JSONObjectDef value = EntityParser.getJSONObject(
								"d", jsonstring, null);
						if (!DataUtil.isNull(value)) {
							Gson gson = new Gson();
							BaseRespEntity extInfo;
							try {
								// The string passes through jsonStringFilter and cs before Gson
								// parses it. If parsing throws, the callback returns with no
								// message to the user.
								extInfo = gson.fromJson(DataUtil
									.cs(DataUtil
											.jsonStringFilter(value
													.toString())),
									BaseRespEntity.class);
							} catch (Exception e) {
								return;
							}
							if (extInfo.getIsSuccess()) {

								//评论成功
									input.setText("");
								    // The dialog text is the server's ExtInfo, and the input has
								    // already been cleared so the same text cannot be sent twice
								    // by accident.
								    final HLBaseDialog dialog=new HLBaseDialog(FabiaoActivity.this, extInfo.getExtInfo());
								    dialog.show();
								    dialog.setCancelClick();
								    dialog.setSureClick(new View.OnClickListener(){

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											android.content.Intent intent=new Intent();
											intent.putExtra(ISPUBLISH, "true");
											// setResult comes before onBackPressed so the result
											// is already set when the activity finishes.
											setResult(RESULT_OK, intent);
											onBackPressed();
										}
								    	
								    });

							} else {
								// Only code 104 gets handling, through certiLogin; any other
								// failure shows nothing.
								if (extInfo.getResponseCode() == 104) {

									DataUtil.certiLogin(FabiaoActivity.this);

								}
							}

						}
					}

				});

	}

	/**
	 *点击其他地方隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean event = false;

		// Only ACTION_DOWN checks the keyboard. Other actions go first to the window and then to
		// onTouchEvent, as Activity's own dispatch does.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				View v = getCurrentFocus();
				if (isShouldHideInput(v, ev)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {

						// Focus is cleared before the keyboard is hidden, so the EditText does not
						// stay focused with its cursor showing.
						v.clearFocus();
						imm.hideSoftInputFromWindow(
								v.getWindowToken(), 0);
					}
				}

				// The down event is still dispatched normally, so the tapped view, for example the
				// send button, receives its click.
				event = super.dispatchTouchEvent(ev);
				break;
			default:

				if (getWindow().superDispatchTouchEvent(ev)) {
					event = true;
				} else {
					event = onTouchEvent(ev);
				}
				break;
		}

		return event;
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies strictly outside
	 * its on-screen bounds. Example: an EditText at left 20, top 300, width 600 and height 80
	 * spans x 20–620 and y 300–380. A touch at y 400 returns true, and a touch exactly on an edge
	 * also counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// With no focused view, or focus on a non-EditText, the keyboard is left alone.
		return false;
	}

}
