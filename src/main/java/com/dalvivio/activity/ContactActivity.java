package com.dalvivio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

/**
 * 联系我们
 * Shows the contact details the contact layout holds. Tapping the phone row opens the dialer on
 * the number shown there.
 */
public class ContactActivity extends NfBaseActivity {
	private View view = null;
	private WidgeButton backButton = null;
	private TextView phone;
	private View call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.contact, null);
		m_contentView.addView(view);
		initView();
		setListener();
	}

	private void initView() {
		getNavigationBar().setAppWidgeTitle("联系我们");
		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backButton);
		phone = (TextView) view.findViewById(R.id.phone);
		call = view.findViewById(R.id.call);
	}

	private void setListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString()));
				startActivity(intent);
			}
		});
	}
}
