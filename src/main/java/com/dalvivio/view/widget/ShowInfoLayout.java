/*
 * Row of two text views, a label and a value, each filled by its own setter, with no input and no
 * stored state.
 */
package com.dalvivio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

/**
 * 只做展示数据
 */
public class ShowInfoLayout extends LinearLayout {
    private View view;
    private TextView tvShowInfo;
    private TextView tvShowLabel;

    public ShowInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public ShowInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.show_info_layout, this);
        tvShowInfo = (TextView) view.findViewById(R.id.tv_show_info);
        tvShowLabel = (TextView) view.findViewById(R.id.tv_show_label);
    }

    /**
     * Despite the name, this fills the label view, not the info view.
     */
    public void setShowName(String str) {
        tvShowLabel.setText(str);
    }

    /**
     * Fills the value view.
     */
    public void setShowInfo(String str) {
        tvShowInfo.setText(str);
    }
}
