package com.dalvivio.activity.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.util.EditTextUtils;

/**
 * 姓名和电话都填了才能提交：提交按钮跟着变成可点或不可点的样子。
 */
public class FieldTextWatcher implements TextWatcher {

    private HomeWriteSignActivity activity;

    public FieldTextWatcher(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = EditTextUtils.getText((TextView) activity.findViewById(R.id.person_name));
        String phone = EditTextUtils.getText((TextView) activity.findViewById(R.id.person_phone));
        boolean filled = name.length() > 0 && phone.length() > 0;
        activity.submitButton.setEnabled(filled);
        activity.submitButton.setBackgroundResource(filled ? R.drawable.btn_submit : R.drawable.btn_unsubmit);
    }
}
