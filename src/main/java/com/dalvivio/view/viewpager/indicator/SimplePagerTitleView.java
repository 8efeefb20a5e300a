package com.dalvivio.view.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字标题：居中一行字，mSelectedColor 是选中时的颜色，mNormalColor 是其它时候的颜色。
 * 子类决定各状态下怎么变色。
 */
public abstract class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mSelectedColor = Color.parseColor("#2ba367");
    protected int mNormalColor = Color.parseColor("#666666");

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(mNormalColor);
    }
}
