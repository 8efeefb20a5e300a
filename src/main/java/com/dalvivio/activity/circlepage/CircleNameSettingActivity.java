/*
 * Shows a screen for entering a circle name. onCreate inflates the layout into the base content
 * view, looks up the text field, builds back and save buttons in the top bar, then attaches
 * listeners to them. Touch events are routed through the base class's hideKeyBoard.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

public class CircleNameSettingActivity extends NfBaseActivity{

    EditText nameEdit;
    private WidgeButton backButton,saveButton =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view =m_inflater.inflate(R.layout.circlenamesetting, null);
        m_contentView.addView(view);
        bindViews();	// 绑定控件
        setupTopBar();		// 初始化top
        // Listeners are bound last because the buttons only exist after setupTopBar; reversing the
        // order would dereference null buttons.
        bindListeners();	// 为控件留出监听
    }

    private void bindViews(){
        nameEdit = (EditText)findViewById(R.id.content);
    }

    private void setupTopBar(){//放头部内容的
        // context must be assigned before the WidgeButton constructors below use it.
        context = this;
        getNavigationBar().setAppWidgeTitle("圈子名称设置");
        //init left button
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        //init right button
        saveButton = new WidgeButton(context,R.string.app_save);
        setRightMenu(saveButton);

    }

    private void bindListeners(){//留出监听
        backButton.setOnClickListener(new BackClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /* 检查软键盘 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }

}
