/*
 * Lets the user choose between two options, see_all and see_own, and returns the choice as the
 * string "0" or "1" under CHOOSEToRIGHT. Tapping an option hides both check icons, shows the
 * tapped one and records the value. Save and the hardware back key both finish with RESULT_OK and
 * the current value. The toolbar back button calls onBackPressed without setting a result here.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

/**
 *选择活动的性质
 */
public class ChooseActiTypeActivity extends NfBaseActivity
{

	public static final String CHOOSEToRIGHT = "CHOOSEToRIGHT";
	private LinearLayout back,seeAll, seeOwn;
	private View view;
	private TextView seeAlltext,seeOwntext;
	private ImageView seeAllIcon,seeOwnIcon;
	private WidgeButton savebtn = null;
	private WidgeButton backbtn = null;
	/**
	 * The default "1" is the see_own value, and it is what gets returned if nothing is tapped.
	 */
	private String chooselimite = "1"; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.choose_actitype, null);
		m_contentView.addView(view);
		initView();
		setView();
		setListener();
	}

	private void initView()
	{
		seeAll = (LinearLayout) findViewById(R.id.see_all);
		seeAlltext = (TextView) findViewById(R.id.see_all_text);
		seeAllIcon = (ImageView) findViewById(R.id.see_all_icon);
		seeOwn = (LinearLayout) findViewById(R.id.see_own);
		seeOwntext = (TextView) findViewById(R.id.see_own_text);
		seeOwnIcon = (ImageView) findViewById(R.id.see_own_icon);
	}

	private void setView(){
		getNavigationBar().setAppWidgeTitle("活动性质");
		backbtn = new WidgeButton(context);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		savebtn = new WidgeButton(context, R.string.save);
		setRightMenu(savebtn);
	}
	
	private void  setListener(){
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				ChooseActiTypeActivity.this.onBackPressed();
			}
		});
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra(CHOOSEToRIGHT, chooselimite);
				ChooseActiTypeActivity.this.setResult(Activity.RESULT_OK,intent);
				onBackPressed();
			}
		});
		
		
		seeAll.setOnClickListener(listener);
		seeOwn.setOnClickListener(listener);
	}
	/**
	 * As a field initializer it exists before onCreate runs, so setListener can attach it even
	 * though it is declared later.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing both icons first leaves exactly one visible after any tap on the two
			// options.
			clearAll();
			switch (v.getId()) {
			case R.id.see_all:
				seeAllIcon.setVisibility(View.VISIBLE);
				chooselimite = "0";
				break;
			case R.id.see_own:
				seeOwnIcon.setVisibility(View.VISIBLE);
				chooselimite = "1";
				break;
			default:
				break;
			}
		}
	};

	private void clearAll(){
		seeAllIcon.setVisibility(View.INVISIBLE);
		seeOwnIcon.setVisibility(View.INVISIBLE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		// Checking that the repeat count is zero makes a held back key deliver the result once.
		// Returning true consumes the event, so the default back handling does not run as well.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent intent = new Intent();
			intent.putExtra(CHOOSEToRIGHT, chooselimite);
			ChooseActiTypeActivity.this.setResult(Activity.RESULT_OK,intent);
			onBackPressed();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
