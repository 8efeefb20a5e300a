package com.dalvivio.view.smallbang;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 点赞时的斑点动画层：盖在窗口内容上的透明层，不拦截触摸。
 */
public class SmallBang extends View {

    public SmallBang(Context context) {
        super(context);
    }

    /**
     * 建一层铺满窗口内容区，加到 activity 的窗口上
     */
    public static SmallBang attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        SmallBang smallBang = new SmallBang(activity);
        smallBang.setClickable(false);
        root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }
}
