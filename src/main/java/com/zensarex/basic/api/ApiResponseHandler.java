package com.zensarex.basic.api;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把应答的 ExtInfo 解析成 T 交给 onSuccess。T 由子类的类型参数决定，如 ApiResponseHandler&lt;ArrayList&lt;X&gt;&gt;；
 * T 为 Boolean 时 data 就是服务器答的成功与否。没有应答 (超时、读不出) 时调 onFailure。
 */
public abstract class ApiResponseHandler<T> implements HttpCallBack {

	public abstract void onSuccess(int statusCode, BaseApiClient.ApiResponse<T> response);

	public abstract void onFailure(Throwable error, String content);

	@Override
	public void execute(ResultResponse response) {
		BaseRespEntity answer = BaseApiClient.readAnswer(response);
		if (answer == null) {
			onFailure(null, response.getData());
			return;
		}
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		Object data = null;
		if (type == Boolean.class) {
			data = answer.getIsSuccess();
		} else if (answer.getIsSuccess() && answer.getExtInfo() != null) {
			try {
				data = new Gson().fromJson(answer.getExtInfo(), type);
			} catch (Exception e) {
				data = null;
			}
		}
		// 200: 有应答 (服务器的失败也是一次应答，data 为 null 或 false)
		onSuccess(200, new BaseApiClient.ApiResponse<T>((T) data, answer.getIsSuccess()));
	}
}
