/*
 * Labelled row with a free-text edit box. The label, hint, maximum length and text are set from
 * outside, and getInputString returns the current text.
 */
package com.dalvivio.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

public class InputStringLayout extends LinearLayout {
    private View view;
    private TextView tvStringLabel;
    private EditText etInputString;

    public InputStringLayout(Context context) {
        super(context);
        init(context);
    }

    public InputStringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputStringLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.input_string_layout, this);
        tvStringLabel = (TextView) view.findViewById(R.id.tv_string_label);
        etInputString = (EditText) view.findViewById(R.id.et_input_string);
    }

    public void setStringLabel(String value) {
        tvStringLabel.setText(value);
    }

    /**
     * Returns the raw text, which is empty if nothing was typed.
     */
    public String getInputString() {
        return etInputString.getText().toString();
    }

    public void setEditHint(String value) {
        etInputString.setHint(value);
    }

    /**
     * Replaces all earlier filters with one length limit; with num 3, pasting "abcde" keeps "abc".
     */
    public void setEditMaxLength(int num) {
        etInputString.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }


    /**
     * Text set here passes through the filters, so a length limit set earlier also cuts it.
     */
    public void setEtInputString(String str){
        etInputString.setText(str);
    }
}
