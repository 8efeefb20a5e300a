package com.dalvivio.util;

import android.content.Context;

/**
 * dp、px 换算与屏幕尺寸。
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入。
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕高度（像素）。
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * "2px" 原样取 2，"2dp" 按密度换成像素；其他写法按 px 处理。
     */
    public static int parseSize(Context context, String size) {
        if (size.endsWith("dp")) {
            return dip2px(context, Float.parseFloat(size.substring(0, size.length() - 2)));
        }
        return (int) Float.parseFloat(size.replace("px", ""));
    }
}
