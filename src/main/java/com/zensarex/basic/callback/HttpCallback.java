package com.zensarex.basic.callback;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.http.response.HttpResponse;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * An HttpCallBack for callers that read the answer as an HttpResponse: the packet's answer (or the
 * empty text of a timeout) is handed on to execute(HttpResponse).
 */
public abstract class HttpCallback implements HttpCallBack {

	@Override
	public void execute(ResultResponse response) {
		execute(new HttpResponse(response.getData()));
	}

	public abstract void execute(HttpResponse rsp);
}
