/*
 * Keeps one Volley RequestQueue in a static field, which INSTACE.add uses. regist builds it from
 * the given Context if none exists yet; otherwise the first add or getRequestQueue call builds it
 * from ContextUtils.getSharedContext(), and later calls reuse it.
 */
package com.zensarex.basic.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zensarex.device.cache.ContextUtils;

public class VolleyManager {
    public static VolleyManager INSTACE = new VolleyManager();

    private VolleyManager() {
    }

    public Request add(Request request) {
        if (requestQueue == null)
            getRequestQueue();
        return requestQueue.add(request);
    }

    private static RequestQueue requestQueue;

    /**
     * 提前注册 不再需要延迟获取
     */
    public static void regist(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ContextUtils.getSharedContext());
        }
        return requestQueue;
    }
}
