package com.zensarex.basic.api;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 新一代界面读应答的地方。服务器答 {"d":{IsSuccess, ResponseCode, ErrorMsg, ExtInfo, NextPage}}，
 * ExtInfo 是数据的 JSON 文本 (列表、对象) 或一句话。
 */
public class BaseApiClient {

	/**
	 * 读出应答里的 d。没有 d (超时、不是 JSON) 时返回 null。
	 */
	public static BaseRespEntity readAnswer(ResultResponse response) {
		JSONObjectDef json = null;
		try {
			json = JSONUtil.createJSONObject(response.getData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObjectDef value = EntityParser.getJSONObject("d", json, null);
		if (value == null) {
			return null;
		}
		try {
			return new Gson().fromJson(value.toString(), BaseRespEntity.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 一次应答：data 是 ExtInfo 解析出的数据，服务器答失败或 ExtInfo 读不出时为 null。
	 */
	public static class ApiResponse<T> {

		public T data;

		private boolean success;

		ApiResponse(T data, boolean success) {
			this.data = data;
			this.success = success;
		}

		/**
		 * 服务器答成功 (IsSuccess)。showError 是旧接口的提示开关，这里不弹提示。
		 */
		public boolean isRequestOK(boolean showError) {
			return success;
		}
	}
}
