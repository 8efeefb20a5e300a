/*
 * Confirms a successful circle join by showing the circle's icon and a welcome line that names it.
 * onCreate inflates the layout into m_contentView, reads the CircleIcon and CircleName extras, and
 * binds the two views. It then fills the navigation bar and content, and attaches the back and
 * confirm listeners last, because those listeners need the buttons that initContent creates.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.image.loader.core.ImageDisplayer;

public class CircleJoinSuccessActivity extends NfBaseActivity {
    private WidgeButton backButton = null, confirmButton = null;
    private ImageView iconView;
    private TextView nameView;
    private String circleIcon = "";
    private String circleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View childView = m_inflater.inflate(R.layout.circlejoinsuccess, null);

        m_contentView.addView(childView);
        loadIntentExtras();
        initViews();
        initContent();
        bindListeners();
    }

    /**
     * Each absent extra leaves its field null instead of the empty default.
     */
    private void loadIntentExtras() {
        circleIcon = getIntent().getStringExtra("CircleIcon");
        circleName = getIntent().getStringExtra("CircleName");
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
    }

    private void initContent() {
        this.context = this;
        getNavigationBar().setAppWidgeTitle("加入成功");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        confirmButton = new WidgeButton(context, R.string.app_comfire);
        setLeftMenu(backButton);
        setRightMenu(confirmButton);
        // circleIcon goes to ImageDisplayer unchanged, so a null or empty value reaches the loader
        // as it is.
        ImageDisplayer.getInstance().display(circleIcon, iconView);
        // If the CircleName extra was absent, Java string concatenation renders the null name as
        // the text null inside the quotes.
        nameView.setText("欢迎加入“" + circleName + "”圈");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new JoinSuccessBackListener(this));
        confirmButton.setOnClickListener(new JoinSuccessConfirmListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
