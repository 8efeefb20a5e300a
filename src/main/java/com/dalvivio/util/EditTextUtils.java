package com.dalvivio.util;

import android.widget.TextView;

/**
 * 输入框文字的读取。
 */
public class EditTextUtils {

    /**
     * 去掉首尾空白的文字，没有时为 ""。
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
