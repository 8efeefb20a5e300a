package com.zensarex.basic.callback;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.net.response.ApiResponse;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * An HttpCallBack for callers that read the answer as an ApiResponse: the packet's answer (or the
 * empty text of a timeout) is handed on to execute(ApiResponse).
 */
public abstract class ResponseCallback implements HttpCallBack {

	@Override
	public void execute(ResultResponse response) {
		execute(new ApiResponse(response.getData()));
	}

	public abstract void execute(ApiResponse response);
}
