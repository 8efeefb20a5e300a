package com.zensarex.basic.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * JSON请求，应答须是JSON对象
 */
public class JsonProtocolWrap extends JsonObjectRequest {

    /**
     * GET，无请求体
     */
    public JsonProtocolWrap(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * body为JSON文本，可为null
     */
    public JsonProtocolWrap(int method, String url, String body, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
