package com.dalvivio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers. show and showShortToast produce the same short toast.
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }
    /**
     * The int overloads take a string resource ID, not a number to print. An unknown ID throws
     * Resources.NotFoundException.
     */
    public static void show(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /** 显示长时间的Toast
     * @param c
     * @param text
     */
    public static void showLongToast(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_LONG).show();
    }

    /** 显示长时间的Toast
     * @param c
     * @param text 字符串资源ID
     */
    public static void showLongToast(Context c, int text) {
        Toast.makeText(c, text, Toast.LENGTH_LONG).show();
    }

    /** 显示短时间的Toast
     * @param c
     * @param text
     */
    public static void showShortToast(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }

    /** 显示短时间的Toast
     * @param c
     * @param text 字符串资源ID
     */
    public static void showShortToast(Context c, int text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }
}
