/*
 * Process-wide registry that keeps Views by resource id so a view built once can be fetched again
 * later. get() returns one shared instance, which the nested holder class creates lazily the first
 * time get() is called. setView stores a view under the id's string form and replaces any view
 * already stored there; getView returns that view, or null when nothing was stored.
 */
package com.dalvivio.view.load;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 预加载View
 */
public class PreLoadingView {

    private Activity context;
    private Map<String, View> preLoadingViews;
    public static PreLoadingView get() {
        return PreLoadingViewHolder.INSTANCE;
    }

    public PreLoadingView() {
        preLoadingViews=new HashMap<String, View>();
    }

    /**
     * 开始
     * @param context
     */
    public void start(Activity context) {
        this.context = context;
    }

    private void load() {

    }

    public void setView(int resourceId,View view)
    {
        this.preLoadingViews.put(String.valueOf(resourceId),view);
    }
    public View getView(int resourceId)
    {
        return this.preLoadingViews.get(String.valueOf(resourceId));
    }


    private static class PreLoadingViewHolder {
        private static final PreLoadingView INSTANCE = new PreLoadingView();
    }
}
