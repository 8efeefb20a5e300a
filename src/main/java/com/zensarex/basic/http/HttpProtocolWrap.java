package com.zensarex.basic.http;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * 字符串请求，应答原样交给listener
 */
public class HttpProtocolWrap extends StringRequest {

    public HttpProtocolWrap(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
