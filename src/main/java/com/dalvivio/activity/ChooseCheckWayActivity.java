/*
 * Lets the user pick one of three join-verification modes and hands it back to the calling screen
 * as an activity result. onCreate reads the "ComeFrom" extra, finds the views, builds the title
 * and navigation buttons, then attaches listeners. The row listener keeps the choice in
 * choosecheck. Both the save button and the hardware back key return it under CHOOSEToCHECK with
 * RESULT_OK, and for mode "3" they also return the typed problem and answer.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.Strings;

public class ChooseCheckWayActivity extends NfBaseActivity {
	private LinearLayout all;
	private LinearLayout questioncheck;
	private LinearLayout apply;
	private LinearLayout question;
	private View view;
	private TextView qustiontext;
	private EditText problem;
	private EditText answer;
	private TextView alltext;
	private TextView applytext;
	private WidgeButton backbtn;
	private ImageView allIcon;
	private ImageView applyIcon;
	private ImageView questionIcon;
	private WidgeButton savebtn = null;
	/**
	 * Extra key for the chosen mode string in the result intent built by save and by the back key.
	 */
	public final static String CHOOSEToCHECK = "CHOOSEToCHECK";
	public  final static String QUSETIONCHECK ="QUSETIONCHECK";
	public final static  String ANSWERCHECK ="ANSWERCHECK";
	private Button sure;
	private Button cancel;
	private String questionText = "";
	private String answerText = "";
	/*
	 * 1.一键通过 2.申请加入 3.问题验证
	 */
	private String choosecheck = "1";
	/**
	 * Set from the "ComeFrom" extra in getIntentData; setView compares it with "CircleCreate" to
	 * pick the title.
	 */
	private String comefrom = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.choose_checkway, null);
		m_contentView.addView(view);
		// Order matters: setView reads comefrom, so the intent data comes first. setListener
		// attaches to views found in initView and to the buttons created in setView, so it runs
		// last.
		getIntentData();
		initView();
		setView();
		setListener();
	}
    private void  getIntentData(){
    	comefrom = getIntent().getStringExtra("ComeFrom");
    }
	private void initView() {
		all = (LinearLayout) findViewById(R.id.all);
		questioncheck = (LinearLayout) findViewById(R.id.question_check);
		alltext = (TextView) findViewById(R.id.all_text);
		allIcon = (ImageView) findViewById(R.id.all_icon);
		apply = (LinearLayout) findViewById(R.id.apply);
		applytext = (TextView) findViewById(R.id.apply_text);
		applyIcon = (ImageView) findViewById(R.id.apply_icon);
		question = (LinearLayout) findViewById(R.id.questions);
		qustiontext = (TextView) findViewById(R.id.questions_text);
		questionIcon = (ImageView) findViewById(R.id.questions_icon);
		problem = (EditText) findViewById(R.id.problem);
		answer = (EditText) findViewById(R.id.answer);

	}

	private void setView() {
		if(Strings.equalCommands(comefrom, "CircleCreate")){
			getNavigationBar().setAppWidgeTitle("验证方式");
		}else{
			getNavigationBar().setAppWidgeTitle("加入验证设置");
		}
		backbtn = new WidgeButton(context);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		savebtn = new WidgeButton(context, R.string.save);
		setRightMenu(savebtn);
		// The problem/answer panel starts collapsed and is shown only when the questions row is
		// tapped.
		questioncheck.setVisibility(LinearLayout.GONE);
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
				intent.putExtra(CHOOSEToCHECK, choosecheck);
				// Only mode "3" carries problem and answer. They are read from the fields at save
				// time, so the latest edits are returned.
				if("3".equals(choosecheck)){
					questionText = problem.getText().toString();
					answerText = answer.getText().toString();
					intent.putExtra("problem", questionText);
					intent.putExtra("answer", answerText);
					
				}
				// The result is set before onBackPressed leaves the screen, so it is attached to
				// this activity's result.
				setResult(RESULT_OK, intent);
				onBackPressed();
			}
		});

		all.setOnClickListener(listener);
		apply.setOnClickListener(listener);
		question.setOnClickListener(listener);
	}

	/**
	 * Hex colours for the selected row text and the unselected row text, parsed with
	 * Color.parseColor on each click.
	 */
	private String green = "#45dc86";
	private String normal = "#808080";
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Everything is reset first, so exactly one row is highlighted after the switch. For
			// example, tapping questions after all turns the all row grey, the questions row
			// green, shows the panel and sets choosecheck to "3". An unmatched id leaves all rows
			// cleared and choosecheck unchanged.
			clearAll();
			switch (v.getId()) {
			case R.id.all:
				alltext.setTextColor(Color.parseColor(green));
				allIcon.setVisibility(ImageView.VISIBLE);
				choosecheck = "1";
				break;
			case R.id.apply:
				applytext.setTextColor(Color.parseColor(green));
				applyIcon.setVisibility(ImageView.VISIBLE);
				choosecheck = "2";
				break;
			case R.id.questions:
				qustiontext.setTextColor(Color.parseColor(green));
				questionIcon.setVisibility(ImageView.VISIBLE);
				questioncheck.setVisibility(LinearLayout.VISIBLE);
				choosecheck = "3";
				break;
			}
		}
	};

	/**
	 * Icons go INVISIBLE, keeping their space so the rows do not shift. The question panel goes
	 * GONE, so it collapses entirely.
	 */
	private void clearAll() {
		alltext.setTextColor(Color.parseColor(normal));
		applytext.setTextColor(Color.parseColor(normal));
		qustiontext.setTextColor(Color.parseColor(normal));
		allIcon.setVisibility(ImageView.INVISIBLE);
		applyIcon.setVisibility(ImageView.INVISIBLE);
		questionIcon.setVisibility(ImageView.INVISIBLE);
		questioncheck.setVisibility(LinearLayout.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		// The hardware back key also returns RESULT_OK with the current choice, with problem and
		// answer for "3" as save does. Repeat count 0 makes a held key act once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra(CHOOSEToCHECK, choosecheck);
			if("3".equals(choosecheck)){
				intent.putExtra("problem", problem.getText().toString());
				intent.putExtra("answer", answer.getText().toString());
			}
			setResult(RESULT_OK, intent);
			onBackPressed();
			result = true;
		}else{
			 // Any key other than a first back press goes to the base handling.
			 result =super.onKeyDown(keyCode, event);
		}
		
		return result;
		
	}
}
