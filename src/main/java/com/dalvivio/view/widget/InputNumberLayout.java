/*
 * Labelled row with an edit box limited to numeric input. The label, hint, text and maximum length
 * are set from outside, and getInputNumber returns whatever text the box holds.
 */
package com.dalvivio.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

public class InputNumberLayout extends LinearLayout {
    private View view;
    private TextView tvNumberLabel;
    private EditText etInputNumber;

    public InputNumberLayout(Context context) {
        super(context);
        init(context);
    }

    public InputNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputNumberLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.input_number_layout, this);
        tvNumberLabel = (TextView) view.findViewById(R.id.tv_number_label);
        etInputNumber = (EditText) view.findViewById(R.id.et_input_number);

        // The decimal flag allows a decimal point; without the signed flag the keyboard offers no
        // minus sign.
        etInputNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setNumberLabel(String value) {
        tvNumberLabel.setText(value);
    }

    /**
     * Returns the raw text, possibly empty, so callers must parse it and handle a blank field.
     */
    public String getInputNumber() {
        return etInputNumber.getText().toString();
    }

    public void setEditHint(String value) {
        etInputNumber.setHint(value);
    }

    /**
     * Replaces any earlier filters with a single length limit; with num 5, typing "12.345" stops
     * at "12.34".
     */
    public void setEditMaxLength(int num) {
        etInputNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    public void setEtInputNumber(String str) {
        etInputNumber.setText(str);
    }
}
