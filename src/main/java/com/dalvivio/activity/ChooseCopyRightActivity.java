/*
 * Lets the user choose who may start activities and returns that choice, "1" or "2", to the caller
 * under CHOOSEToRIGHT. onCreate reads "ComeFrom", binds three option rows plus a back row, sets
 * the title and navigation buttons, then wires listeners. Only the see_all and see_own rows are
 * registered with the shared row listener, which highlights the tapped row and updates
 * chooselimite. The save button and the hardware back key return RESULT_OK with the choice. The
 * navigation back button and the back row call onBackPressed without setting a result here.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.Strings;

public class ChooseCopyRightActivity extends NfBaseActivity {
	private LinearLayout seeAll;
	private LinearLayout seeFriend;
	private LinearLayout seeOwn;
	private LinearLayout back;
	private View view;
	private TextView seeAlltext;
	private TextView seeFriendtext;
	private TextView seeOwntext;
	private WidgeButton backbtn;
	private ImageView seeAllIcon;
	private ImageView seeFriendIcon;
	private ImageView seeOwnIcon;
	private WidgeButton savebtn = null;
	/**
	 * Extra key for chooselimite in the result intent.
	 */
	public final static String CHOOSEToRIGHT = "CHOOSEToRIGHT";

	/*
	 * 1.所有人可见 2.仅自己可见
	 */
	private String chooselimite = "1";
	/**
	 * Filled from the "ComeFrom" extra; only its match with "CircleCreate" matters, choosing
	 * between the two titles.
	 */
	private String comefrom = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.choose_authority, null);
		m_contentView.addView(view);
		// setView needs comefrom, and setListener needs the views and buttons made by initView and
		// setView, so this order must hold.
		getIntentData();
		initView();
		setView();
		setListener();
	}
	private void  getIntentData(){
    	comefrom = getIntent().getStringExtra("ComeFrom");
    }
	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		seeAll = (LinearLayout) findViewById(R.id.see_all);
		seeAlltext = (TextView) findViewById(R.id.see_all_text);
		seeAllIcon = (ImageView) findViewById(R.id.see_all_icon);
		seeFriend = (LinearLayout) findViewById(R.id.see_friend);
		seeFriendtext = (TextView) findViewById(R.id.see_friend_text);
		seeFriendIcon = (ImageView) findViewById(R.id.see_friend_icon);
		seeOwn = (LinearLayout) findViewById(R.id.see_own);
		seeOwntext = (TextView) findViewById(R.id.see_own_text);
		seeOwnIcon = (ImageView) findViewById(R.id.see_own_icon);

	}

	private void setView() {
		if(Strings.equalCommands(comefrom, "CircleCreate")){
			getNavigationBar().setAppWidgeTitle("发起活动权限");
		}else{
			getNavigationBar().setAppWidgeTitle("发起活动权限设置");
		}
		backbtn = new WidgeButton(context);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		savebtn = new WidgeButton(context, R.string.save);
		setRightMenu(savebtn);
	}

	private void setListener() {
		backbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		savebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Only the mode string is returned, keyed by CHOOSEToRIGHT.
				intent.putExtra(CHOOSEToRIGHT, chooselimite);
				setResult(RESULT_OK, intent);
				onBackPressed();
			}
		});
		// The back row behaves like the navigation back button.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// seeFriend gets no listener here, so it can only be reset by clearAll, never selected.
		seeAll.setOnClickListener(listener);
		seeOwn.setOnClickListener(listener);
	}

	/**
	 * Selected and unselected text colours, parsed with Color.parseColor on each click.
	 */
	private String green = "#45dc86";
	private String normal = "#808080";
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Resetting all rows first keeps exactly one highlighted. For example, tapping see_own
			// after see_all greys see_all, greens see_own and sets chooselimite to "2".
			clearAll();
			switch (v.getId()) {
			case R.id.see_all:
				seeAlltext.setTextColor(Color.parseColor(green));
				seeAllIcon.setVisibility(ImageView.VISIBLE);
				chooselimite = "1";
				break;
			case R.id.see_own:
				seeOwntext.setTextColor(Color.parseColor(green));
				seeOwnIcon.setVisibility(ImageView.VISIBLE);
				chooselimite = "2";
				break;
			}
		}
	};

	/**
	 * Resets all three rows, including seeFriend. Icons become INVISIBLE so the layout does not
	 * shift.
	 */
	private void clearAll() {
		seeAlltext.setTextColor(Color.parseColor(normal));
		seeFriendtext.setTextColor(Color.parseColor(normal));
		seeOwntext.setTextColor(Color.parseColor(normal));
		seeAllIcon.setVisibility(ImageView.INVISIBLE);
		seeFriendIcon.setVisibility(ImageView.INVISIBLE);
		seeOwnIcon.setVisibility(ImageView.INVISIBLE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		// A first back press, not a held-key repeat, returns RESULT_OK with the current choice
		// before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra(CHOOSEToRIGHT, chooselimite);
			setResult(RESULT_OK, intent);
			onBackPressed();
			result = true;
		}else{
			 result =super.onKeyDown(keyCode, event);
		}
		
		return result;
		
	}
}
