package com.zensarex.basic.CallBack;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zensarex.valuebeen.response.ResultResponse;

import java.io.IOException;
import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;

/**
 * Hands a packet's answer to an android-async-http response handler: the answer text as the
 * body of a 200 reply, a timeout as a failure without a body.
 */
public class AsyncHttpCallBack implements HttpCallBack {

    private final AsyncHttpResponseHandler handler;

    public AsyncHttpCallBack(AsyncHttpResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(ResultResponse response) {
        if (response.getState() == ResultResponse.State.SUCCESS.getValue() && response.getData() != null) {
            handler.onSuccess(200, new Header[0], response.getData().getBytes(Charset.forName("UTF-8")));
        } else {
            handler.onFailure(0, new Header[0], null, new IOException("请求超时"));
        }
    }
}
