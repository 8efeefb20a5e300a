package com.dalvivio.activity.circlepage.circlehot;

import android.app.Activity;

import com.dalvivio.base.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的界面的类（ActivityStack 中的界面，按打开顺序），用来判断某个界面是否还开着。
 */
class ActivityContainer {

    private ActivityContainer() {
    }

    static List<Class<?>> getActivitysList() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Activity activity : ActivityStack.getActivityList()) {
            classes.add(activity.getClass());
        }
        return classes;
    }
}
