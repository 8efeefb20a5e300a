/*
 * Shows a form for applying to join a circle and sends it to the server. onCreate inflates the
 * layout, reads the circle id, icon and name from the launching intent, finds the text field,
 * builds back and submit buttons in the top bar and binds their listeners. submitApply assembles
 * the request parameters and hands them with a SubmitApplyCallback to ApiClient.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.user.UserManager;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.http.ApiClient;
import com.zensarex.basic.net.params.JsonParamsFactory;

public class CircleSubmitApplyActivity extends NfBaseActivity {
    private EditText contentEdit;
    private WidgeButton backButton, submitButton = null;
    private String circleId = "";
    private String circleIcon = "";
    private String circleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.circlesubmitapply, null);
        m_contentView.addView(view);

        readIntentExtras();
        initViews();
        setupTopBar();
        bindListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra returns null for an absent key, which replaces the empty-string defaults
        // of these fields.
        circleId = intent.getStringExtra("CircleId");
        circleIcon = intent.getStringExtra("CircleIcon");
        circleName = intent.getStringExtra("CircleName");
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content);
    }

    private void setupTopBar() {//放头部内容的
        getNavigationBar().setAppWidgeTitle("提交申请");
        //init left button
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        //init right button
        submitButton = new WidgeButton(context, R.string.submit);
        setRightMenu(submitButton);

    }

    private void bindListeners() {//留出监听
        // Runs after setupTopBar, which creates both buttons; earlier they would still be null.
        backButton.setOnClickListener(new ApplyBackClickListener(this));
        submitButton.setOnClickListener(new ApplySubmitClickListener(this));
    }


    final void submitApply() {
        org.json.b.d_2 jsonParams = JsonParamsFactory.create();
        try {
            // A Token entry is included only when a user is signed in; if reading the user or
            // token throws, the method returns and nothing is sent.
            if (UserManager.getInstance().getCurrentUser() != null) {
                jsonParams.a("Token", UserManager.getInstance().getCurrentUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        // Content is read from the edit box at call time, CircleId comes from the intent, and
        // Answer is always an empty string.
        jsonParams.a("Content", contentEdit.getText().toString());
        jsonParams.a("CircleId", circleId);
        jsonParams.a("Answer", "");
        ApiClient.getInstance().submitCircleApply(jsonParams, new SubmitApplyCallback(this));
    }

    /* 检查软键盘 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
