package com.dalvivio.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.HLBaseDialog;

/**
 * Feedback screen with a text field and a confirm button.
 */
public class FeedbackActivity extends NfBaseActivity {

    private LinearLayout back, sure;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        initView();
        setListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        sure = (LinearLayout) findViewById(R.id.sure);
        input = (EditText) findViewById(R.id.input);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The success dialog is shown on every confirm, whatever the input holds, even
                // when it is empty.
                final HLBaseDialog hlBaseDialog = new HLBaseDialog(FeedbackActivity.this, "反馈成功", false);
                hlBaseDialog.show();
                hlBaseDialog.setSureClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hlBaseDialog.dismiss();
                        // The screen closes only after the dialog is confirmed.
                        onBackPressed();
                    }
                });
            }
        });
    }

    /**
     * Every touch goes through hideKeyBoard, and its result is returned as the dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
