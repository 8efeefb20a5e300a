/*
 * Feedback screen: an input field, with a back button and a confirm button in the navigation bar
 * whose handlers are separate listener objects built with this.
 */
package com.dalvivio.activity.personpage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

public class MyFeedbackActivity extends NfBaseActivity {

	private View layoutView = null;
	private WidgeButton backButton;
	private EditText inputEditText;
	private WidgeButton submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutView = m_inflater.inflate(R.layout.feedback, null);
		m_contentView.addView(layoutView);
		
		initInputView();
		initTitleBar();
		bindClickListeners();
	}

	private void initInputView() {
		inputEditText = (EditText) findViewById(R.id.input);
	}

	private void initTitleBar() {
		setAppWidgeTitle("意见反馈");
		backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        
        // The confirm button takes its label from R.string.app_comfire and sits on the right of
        // the navigation bar.
        submitButton = new WidgeButton(context, R.string.app_comfire);
        setRightMenu(submitButton);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new FeedbackBackClickListener(this));
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is routed through the base class's hideKeyBoard, and its result is used as
		// the dispatch result; super.dispatchTouchEvent is not called here.
		return hideKeyBoard(ev);
	}
}
