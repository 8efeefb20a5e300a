package com.zensarex.basic.api;

import com.loopj.android.http.RequestParams;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.util.RkyLog;
import com.zensarex.valuebeen.response.ResultResponse;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有应答时把应答原文交给 onSuccess (列表在 bary 指的位置，用 GetJsonUtil 取)，没有应答时调 onFailure。
 */
public abstract class StandardCallback implements HttpCallBack {

	/**
	 * 数据在应答里的路径：应答包 d 的 ExtInfo
	 */
	protected final String bary = "d.ExtInfo";

	public abstract void onSuccess(int statusCode, Header[] headers, String json, RequestParams params,
			JSONObject result) throws JSONException;

	/**
	 * 记下失败原因；子类先调它再收起自己的进度。
	 */
	public void onFailure(ErrorMsg errorMsg) {
		RkyLog.e("StandardCallback", String.valueOf(errorMsg));
	}

	@Override
	public void execute(ResultResponse response) {
		if (BaseApiClient.readAnswer(response) == null) {
			onFailure(new ErrorMsg(response.getData()));
			return;
		}
		try {
			onSuccess(200, null, response.getData(), null, new JSONObject(response.getData()));
		} catch (JSONException e) {
			onFailure(new ErrorMsg(e.getMessage()));
		}
	}
}
