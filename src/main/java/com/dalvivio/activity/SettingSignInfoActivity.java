/*
 * Lets the user edit a signature text and returns it to the calling screen. Save puts the text
 * under "autograph" in a RESULT_OK intent and closes the screen, while cancel closes without
 * setting a result; the clear icon only empties the field.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;

public class SettingSignInfoActivity extends NfBaseActivity{
    private LinearLayout cancel;
    private LinearLayout save;
    private ImageView clean;

    private EditText inputAutograph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autograph);
        initView();
        setListener();
    }

    private void initView(){
        cancel = (LinearLayout)findViewById(R.id.cancel);
        save = (LinearLayout)findViewById(R.id.save);

        inputAutograph = (EditText)findViewById(R.id.input_autograph);

        clean = (ImageView)findViewById(R.id.clean);
    }
    private void setListener(){
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAutograph.setText("");
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingSignInfoActivity.this,MyInformationActivity.class);
                String autograph = inputAutograph.getText().toString();
                // The text is sent as typed, including an empty string if the field was cleared.
                intent.putExtra("autograph", autograph);
                // The result goes to whichever activity started this one for a result; the
                // MyInformationActivity component set on the intent does not choose the receiver.
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    /**
     * 屏幕点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes through hideKeyBoard, whose return value is used as the dispatch
        // result.
        return hideKeyBoard(event);
    }

}
