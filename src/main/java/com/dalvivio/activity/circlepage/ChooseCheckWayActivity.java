/*
 * Lets the user choose how joining is verified: "1" for the all row, "2" for apply, or "3" for
 * questions, which also reveals a question-and-answer form. On save, option "3" requires both
 * fields, and the result carries the option under EXTRA_RESULT plus TYPE and QUESTION extras. The
 * ComeFrom extra picks the title, and when it is CircleCreate, TYPE is always sent empty. The
 * hardware back key returns the option only when it is not "3", and the title-bar back button
 * returns no result.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.StringHelper;

public class ChooseCheckWayActivity extends NfBaseActivity {

    public static final String EXTRA_RESULT = "CHOOSEToCHECK";
    private WidgeButton backButton;
    private WidgeButton saveButton = null;
    private LinearLayout allLayout;
    LinearLayout questionCheckLayout;

    TextView allText;
    ImageView allIcon;
    private LinearLayout applyLayout;
    TextView applyText;
    ImageView applyIcon;
    private LinearLayout questionsLayout;
    TextView questionsText;
    ImageView questionsIcon;
    EditText problemEdit;
    EditText answerEdit;
    /**
     * After a save with option "3" this holds the answer text; otherwise it stays "".
     */
    String verifyType = "";
    String problemText = "";
    String selectedType = "1";
    private String comeFrom = "";
    String selectedColor = "#45dc86";
    private String unselectedColor = "#808080";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = m_inflater.inflate(R.layout.choose_checkway, null);
        m_contentView.addView(view);

        readIntentExtras();
        initViews();
        initTitleBar();
        initListeners();
    }

    private void readIntentExtras() {
        comeFrom = this.getIntent().getStringExtra("ComeFrom");
    }

    private void initViews() {
        allLayout = (LinearLayout) findViewById(R.id.all);
        questionCheckLayout = (LinearLayout) findViewById(R.id.question_check);
        allText = (TextView) findViewById(R.id.all_text);
        allIcon = (ImageView) findViewById(R.id.all_icon);
        applyLayout = (LinearLayout) findViewById(R.id.apply);
        applyText = (TextView) findViewById(R.id.apply_text);
        applyIcon = (ImageView) findViewById(R.id.apply_icon);
        questionsLayout = (LinearLayout) findViewById(R.id.questions);
        questionsText = (TextView) findViewById(R.id.questions_text);
        questionsIcon = (ImageView) findViewById(R.id.questions_icon);
        problemEdit = (EditText) findViewById(R.id.problem);
        answerEdit = (EditText) findViewById(R.id.answer);
    }

    private void initTitleBar() {
        if (StringHelper.isEqual(comeFrom, "CircleCreate"))
            getNavigationBar().setAppWidgeTitle("验证方式");
        else
            getNavigationBar().setAppWidgeTitle("加入验证设置");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        saveButton = new WidgeButton(context, R.string.app_save);
        setRightMenu(saveButton);
        // The form starts hidden because the default option is "1".
        questionCheckLayout.setVisibility(View.GONE);
    }

    private void initListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation applies only to option "3": an empty question or answer shows a toast
                // and returns, keeping the screen open with no result set.
                if (StringHelper.isEqual(selectedType, "3")) {//验证问答
                    if (StringHelper.isEmpty(problemEdit.getText().toString())) {
                        toastor.showSingletonToast("请您输入问题");
                        return;
                    }
                    if (StringHelper.isEmpty(answerEdit.getText().toString())) {
                        toastor.showSingletonToast("请您输入答案");
                        return;
                    }
                    problemText = problemEdit.getText().toString();
                    // The answer text travels back under the TYPE key.
                    verifyType = answerEdit.getText().toString();
                }
                Intent intent = new Intent();
                if (StringHelper.isEqual(comeFrom, "CircleCreate")) {
                    // For CircleCreate, TYPE is blanked even for option "3", while QUESTION still
                    // carries the question.
                    verifyType = "";
                }
                intent.putExtra("TYPE", verifyType);
                intent.putExtra("QUESTION", problemText);
                intent.putExtra(EXTRA_RESULT, selectedType);
                setResult(RESULT_OK, intent);
                ChooseCheckWayActivity.this.finish();
            }
        });

        allLayout.setOnClickListener(typeClickListener);
        applyLayout.setOnClickListener(typeClickListener);
        questionsLayout.setOnClickListener(typeClickListener);
    }

    private OnClickListener typeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // resetSelection greys every row and hides the form, so only the tapped row is
            // highlighted, and the form reappears only for questions.
            resetSelection();
            if (v.getId() == R.id.all) {
                selectedType = "1";
                allText.setTextColor(Color.parseColor(selectedColor));
                allIcon.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.apply) {
                selectedType = "2";
                applyText.setTextColor(Color.parseColor(selectedColor));
                applyIcon.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.questions) {
                selectedType = "3";
                questionsText.setTextColor(Color.parseColor(selectedColor));
                questionsIcon.setVisibility(View.VISIBLE);
                questionCheckLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Colors are parsed from the hex strings on every call.
     */
    final void resetSelection() {
        allText.setTextColor(Color.parseColor(unselectedColor));
        applyText.setTextColor(Color.parseColor(unselectedColor));
        questionsText.setTextColor(Color.parseColor(unselectedColor));
        allIcon.setVisibility(View.INVISIBLE);
        applyIcon.setVisibility(View.INVISIBLE);
        questionsIcon.setVisibility(View.INVISIBLE);
        questionCheckLayout.setVisibility(View.GONE);
    }

    // 监听到返回按钮点击时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // With "3" selected no result is set here, so the question and answer, which are
            // validated only by save, are never returned through the back key.
            if (!StringHelper.isEqual(selectedType, "3")) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT, selectedType);
                setResult(RESULT_OK, intent);
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
