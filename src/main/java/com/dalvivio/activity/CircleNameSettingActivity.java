/*
 * Lets the user type a new circle name and hands it back to the calling screen as an activity
 * result. onCreate inflates the layout into the base content view, then finds the text field,
 * builds the back and save buttons in the navigation bar, and wires their clicks. The order
 * matters because setListener attaches handlers to buttons that only exist once setView has run.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

/**
 * 更改圈子名字
 *
 */
public class CircleNameSettingActivity extends NfBaseActivity {

    private View view = null;
    //保存按钮
    private WidgeButton savebtn = null;
    //返回按钮
    private WidgeButton backbtn = null;

    private EditText content = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.circlenamesetting, null);
        m_contentView.addView(view);
        initView();
        setView();
        setListener();
    }

    private void initView() {
        content = (EditText) findViewById(R.id.content);
    }

    private void setView() {
        // context is assigned before the buttons are built with it, and the save handler later
        // uses it to build its result intent.
        context = CircleNameSettingActivity.this;
        getNavigationBar().setAppWidgeTitle("圈子名称设置");

        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
        savebtn = new WidgeButton(context, R.string.save);
        setRightMenu(savebtn);
    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes back under the extra key "name" with RESULT_OK, and an empty field
                // still returns an empty string. The target class is only carried along, because
                // setResult does not start an activity.
                Intent intent = new Intent(context,MyCircleInfoActivity.class);
                String name = content.getText().toString();
                intent.putExtra("name", name);
                CircleNameSettingActivity.this.setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    /**
     * Touch dispatch is handed entirely to the base class's hideKeyBoard, and its return value is
     * reported as whether the event was consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
