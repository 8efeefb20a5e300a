/*
 * Collects a circle's name and description as a step of circle creation and only lets the user
 * move on when both fields hold text. Two text watchers set the isName and isDiscribe flags and
 * then, after each edit, enable or disable the next button and recolour its label. The name
 * watcher also shows or hides the clear icon. onCreate must run initView before setView and
 * setListener, because both use the views it looks up. On next, the trimmed values are checked
 * again, stored in the shared DataCenter circle bean and passed with the main logo to
 * CreateCircleDetailActivity.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;

public class CreateCircleNameActivity extends NfBaseActivity {

	private View view = null;
	private View backview = null;
	private View nextview = null;
	private EditText name = null;
	private EditText discribe = null;
	private Boolean isName = false;
	private Boolean isDiscribe = false;
	private ImageView cancel = null;
	private TextView nextbtntext = null;
	/**
	 * White label colour when both fields hold text; the grey press value is used otherwise.
	 */
	private String normal = "#ffffff";
	private String press = "#98a1a9";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated without a parent and added to the base activity's content
		// container.
		view = m_inflater.inflate(R.layout.createcirclename_layout, null);
		m_contentView.addView(view);
		initView();
		setView();
		setListener();

	}

	private void initView() {
		// Toasts and the next intent use context.
		context = this;
		backview = findViewById(R.id.backbtn);
		nextview = findViewById(R.id.nextbtn);
		nextbtntext = (TextView) findViewById(R.id.nextbtn_text);
		name = (EditText) findViewById(R.id.circlename);
		discribe = (EditText) findViewById(R.id.circleinfo);
		cancel = (ImageView) findViewById(R.id.cancel);
	}

	private void setView() {
		getNavigationBar().setVisibility(View.GONE);
		// Only the label is greyed here; the button stays clickable until a watcher first disables
		// it, which is why the click handler checks both fields again.
		nextbtntext.setTextColor(Color.parseColor(press));
		cancel.setVisibility(View.GONE);
	}

	private void setListener() {
		backview.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		nextview.setOnClickListener(listener);
		name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The flag uses the raw text, so "  " counts as a name here but is rejected at the
				// click check after trimming.
				if (s != null && s.length() != 0) {
					isName = true;
				} else {
					isName = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// onTextChanged has already run for this edit, so isName reflects the current
				// text.
				if (isName) {
					cancel.setVisibility(View.VISIBLE);
				} else {
					cancel.setVisibility(View.GONE);
				}
				if (isName && isDiscribe) {
					nextview.setEnabled(true);
					nextbtntext.setTextColor(Color.parseColor(normal));
				} else {
					nextview.setEnabled(false);
					nextbtntext.setTextColor(Color.parseColor(press));
				}
			}

		});

		discribe.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() != 0) {
					isDiscribe = true;
				} else {
					isDiscribe = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This watcher leaves the clear icon alone, since that icon clears only the name.
				if (isName && isDiscribe) {
					nextview.setEnabled(true);
					nextbtntext.setTextColor(Color.parseColor(normal));
				} else {
					nextview.setEnabled(false);
					nextbtntext.setTextColor(Color.parseColor(press));
				}
			}

		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		nextbtntext.setTextColor(Color.parseColor(isName && isDiscribe ? normal : press));
		// Every touch, anywhere on the screen, repaints the next label in the colour that
		// matches whether both fields hold text.
		return hideKeyBoard(ev);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backbtn:
				onBackPressed();
				break;
			case R.id.nextbtn:
				// Trimming makes whitespace-only input fail the length checks below.
				String namestr = name.getText().toString().trim();
				String discribestr = discribe.getText().toString().trim();

				if (namestr.length() <= 0 || DataUtil.isNull(namestr)) {
					toastShow("圈子名不可为空", context);
					return;
				}

				if (discribestr.length() <= 0 || DataUtil.isNull(discribestr)) {
					toastShow("圈子简介不可为空", context);
					return;
				}

				// 保存名字和简介
				DataCenter.getInstance().getCircleBean().setCircleName(namestr);
				DataCenter.getInstance().getCircleBean().setSuggest(discribestr);

				Intent intent = new Intent(context,
						CreateCircleDetailActivity.class);
				intent.putExtra("MainLogo", DataCenter.getInstance()
						.getCircleBean().getMainLogo());
				intent.putExtra("CircleName", namestr);
				intent.putExtra("Suggest", discribestr);
				gotoActivity(intent);
				break;
			case R.id.cancel:
				// Clearing the text fires the name watcher, which resets isName and disables the
				// next button.
				name.setText("");
				cancel.setVisibility(View.GONE);
				break;
			}
		}
	};

}
