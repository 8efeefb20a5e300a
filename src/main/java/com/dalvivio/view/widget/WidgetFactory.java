/*
 * Maps a numeric type code to a new input row: number, string, enum or photo.
 */
package com.dalvivio.view.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 生成动态添加的布局工厂
 */

public class WidgetFactory {
    /**
     * Holds the last layout made and is returned by the next call.
     */
    LinearLayout layout = null;


    /**
     * 根据所传类型返回不同的LinerLayout
     *
     * @param type 1 数字输入 2 字符串输入 3 枚举型输入 4 上传照片
     */
    public LinearLayout getLabelLayout(int type, Context content) {
        // For an unknown type no case matches, so the call returns the previous layout, or null if
        // none was made.
        switch (type) {
            case 1:
                layout = new InputNumberLayout(content);
                break;

            case 2:
                layout = new InputStringLayout(content);
                break;

            case 3:
                layout = new InputEnumLayout(content);
                break;

            case 4:
                layout = new InputPhotoLayout(content);
                break;

        }

        return layout;
    }


}
