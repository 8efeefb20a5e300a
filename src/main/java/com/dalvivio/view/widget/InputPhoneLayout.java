/*
 * Labelled row with one edit box for a phone number. The label, hint and text are set through
 * plain setters, and getInputPhone returns the current text without checking its format.
 */
package com.dalvivio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

public class InputPhoneLayout extends LinearLayout {
    private View view;
    private EditText etInputPhone;
    private TextView tvPhoneLabel;

    public InputPhoneLayout(Context context) {
        super(context);
        init(context);

    }

    public InputPhoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputPhoneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated layout to this widget, so both views are
        // found inside it.
        view = LayoutInflater.from(context).inflate(R.layout.input_phone_layout, this);
        etInputPhone = (EditText) view.findViewById(R.id.et_input_phone);
        tvPhoneLabel = (TextView) view.findViewById(R.id.tv_phone_label);
    }

    /**
     * Returns the text as typed; an untouched field gives an empty string.
     */
    public String getInputPhone() {
        return etInputPhone.getText().toString();
    }

    public void setEtInputPhone(String str) {
        etInputPhone.setText(str);
    }

    public void setPhoneLabel(String value) {
        tvPhoneLabel.setText(value);
    }

    public void setEtInputHint(String hint){
        etInputPhone.setHint(hint);
    }

}
