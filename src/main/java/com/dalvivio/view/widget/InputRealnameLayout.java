/*
 * Labelled row with one edit box for a name. The label, hint and text are set through plain
 * setters, and getInputRealname returns the current text unchanged.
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

public class InputRealnameLayout extends LinearLayout {
    private View view;
    private EditText etInputRealname;
    private TextView tvRealnameLabel;
    public InputRealnameLayout(Context context) {
        super(context);
        init(context);
    }

    public InputRealnameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputRealnameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout, so the edit box and label are looked up
        // inside this widget.
        view = LayoutInflater.from(context).inflate(R.layout.input_realname_layout, this);
        etInputRealname = (EditText) view.findViewById(R.id.et_input_realname);
        tvRealnameLabel = (TextView) view.findViewById(R.id.tv_realname_label);
    }
    /**
     * Returns the text as typed, with no trimming or check; an untouched field gives an empty
     * string.
     */
    public String getInputRealname() {
        return etInputRealname.getText().toString();
    }

    public void setEtInputRealname(String str) {
        etInputRealname.setText(str);
    }

    public void setRealnameLabel(String value){
        tvRealnameLabel.setText(value);
    }

    /**
     * Only the hint changes; text already typed stays.
     */
    public void setEtInputHint(String hint){
        etInputRealname.setHint(hint);
    }
}
