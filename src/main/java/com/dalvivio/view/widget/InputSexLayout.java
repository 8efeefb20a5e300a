/*
 * Labelled two-way choice whose value is the string "0" or "1". A tap on either option layout, or
 * a call to setSexType, goes through chooseSex, which clears both marks, stores the value and
 * marks the matching icon. The default is "0".
 */
package com.dalvivio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

public class InputSexLayout extends LinearLayout {
private View view;
    private TextView tvSexLabel;
    private LinearLayout manLayout;
    private LinearLayout womanLayout;
    private ImageView ivManChoose;
    private ImageView ivWomanChoose;
    /**
     * Starts empty but is set to "0" at the end of init, so getSexType never returns the empty
     * string after construction.
     */
    private String sexType = "";//0 女 1男
    public InputSexLayout(Context context) {
        super(context);
        init(context);
    }

    public InputSexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputSexLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.input_sex_layout, this);
        tvSexLabel = (TextView) view.findViewById(R.id.tv_sex_label);
        manLayout = (LinearLayout) view.findViewById(R.id.man_layout);
        womanLayout = (LinearLayout) view.findViewById(R.id.woman_layout);

        ivManChoose = (ImageView) view.findViewById(R.id.iv_man_choose);
        ivWomanChoose = (ImageView) view.findViewById(R.id.iv_woman_choose);

        manLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSex("1");
            }
        });
        womanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSex("0");
            }
        });

        // Sets the initial value and marks the "0" option at construction.
        chooseSex("0");
    }

    /**
     * Clearing first ensures that at most one icon is marked. Any value other than "0" or "1" is
     * still stored in sexType, but both icons stay unmarked.
     */
    public void chooseSex(String str) {
        clearStatus();
        sexType = str;
        if ("1".equals(str)) {
            ivManChoose.setBackgroundResource(R.drawable.btn_quan_choose);
        } else if ("0".equals(str)) {
            ivWomanChoose.setBackgroundResource(R.drawable.btn_quan_choose);
        }
    }

    private void clearStatus() {
        ivManChoose.setBackgroundResource(R.drawable.btn_quan_choose_no);
        ivWomanChoose.setBackgroundResource(R.drawable.btn_quan_choose_no);
    }

    public String getSexType() {
        return sexType;
    }

    /**
     * Goes through chooseSex, so the icons always match the stored value.
     */
    public void setSexType(String str) {
        chooseSex(str);
    }

    public void setSexLabel(String value) {
        tvSexLabel.setText(value);
    }
}
