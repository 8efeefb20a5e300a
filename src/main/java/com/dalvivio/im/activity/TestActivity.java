package com.dalvivio.im.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvivio.base.NfBaseActivity;

import org.json.JSONObject;

/**
 * 推送消息打开的界面：显示消息（"message" 中的 n_title、n_content）。
 */
public class TestActivity extends NfBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "";
		String content = "";
		String message = getIntent().getStringExtra("message");
		if (message != null) {
			try {
				JSONObject json = new JSONObject(message);
				title = json.optString("n_title");
				content = json.optString("n_content");
			} catch (Exception e) {
				// 不是JSON时直接显示原文
				content = message;
			}
		}
		setAppWidgeTitle(title);
		TextView tv = new TextView(this);
		int padding = (int) (16 * m_density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(content);
		setContentView(tv);
	}
}
