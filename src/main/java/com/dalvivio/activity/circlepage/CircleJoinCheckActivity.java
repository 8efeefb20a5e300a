/*
 * Shows a circle's join question, takes the user's typed answer and sends it with applyJoinCircle.
 * onCreate inflates the layout into the inherited m_contentView, then reads the intent extras,
 * binds the views, builds the navigation bar and attaches the listeners, in that order:
 * initNavigation writes problem into questionView, and bindListeners needs the buttons that
 * initNavigation creates. Button clicks go to JoinCheckBackListener and JoinCheckSubmitListener,
 * and the request result goes to JoinCheckRequestCallback; each is given this activity.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

public class CircleJoinCheckActivity extends NfBaseActivity {
    private WidgeButton backButton, submitButton = null;
    private String circleId = "";
    String circleIcon = "", circleName = "";
    private String problem = "";
    private TextView questionView;
    private EditText answerEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View childView = m_inflater.inflate(R.layout.circlejoincheck, null);
        m_contentView.addView(childView);
        loadIntentExtras();
        initViews();
        initNavigation();
        bindListeners();
    }

    /**
     * getStringExtra returns null for an absent key, so a missing extra replaces the empty-string
     * default of its field with null.
     */
    private void loadIntentExtras() {
        circleId = getIntent().getStringExtra("CircleId");
        circleIcon = getIntent().getStringExtra("CircleIcon");
        circleName = getIntent().getStringExtra("CircleName");
        problem = getIntent().getStringExtra("Problem");
    }

    private void initViews() {
        questionView = (TextView) findViewById(R.id.question);
        answerEdit = (EditText) findViewById(R.id.answer);
    }

    private void initNavigation() {
        this.context = this;
        getNavigationBar().setAppWidgeTitle("加入验证");
        // problem can be null when the Problem extra was absent, so it is passed through
        // CommonUtils.safeString before display.
        questionView.setText(CommonUtils.safeString(problem));
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        submitButton = new WidgeButton(context, R.string.submit);
        setRightMenu(submitButton);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new JoinCheckBackListener(this));
        submitButton.setOnClickListener(new JoinCheckSubmitListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result of hideKeyBoard is returned as the dispatch result for every touch event.
        return hideKeyBoard(ev);
    }

    /**
     * An exception while reading the current user's token cancels the submit before any request is
     * sent. With no user logged in, the request goes out without a Token.
     */
    final void submitAnswer() {
        d_2 params = JsonParamsFactory.createObject();
        try {
            if (UserManager.getInstance().getUser() != null) {
                params.a("Token", UserManager.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }

        // Content is always passed as an empty string, and the typed text goes under Answer.
        params.a("Content", "");
        params.a("CircleId", circleId);
        params.a("Answer", answerEdit.getText().toString());
        ApiClient.getInstance().applyJoinCircle(params, new JoinCheckRequestCallback(this));

    }
}
