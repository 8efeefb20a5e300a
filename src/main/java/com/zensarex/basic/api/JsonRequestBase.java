package com.zensarex.basic.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 应答按 fastjson 的 JSONObject 交给界面的请求。
 */
public class JsonRequestBase {

	/**
	 * 有应答时调 onJsonHttpResponse(成功与否, ResponseCode, ErrorMsg, ExtInfo 的对象)；
	 * 没有应答时调 setEmptyView，由界面显示加载失败。界面已关闭时什么也不做。
	 */
	public abstract static class JsonRequest implements HttpCallBack {

		/**
		 * 列表空着时的两种提示：没有数据、加载失败
		 */
		protected final int loadNoData = 0;
		protected final int loadFailed = 1;

		private Context context;

		public JsonRequest(Context context) {
			this.context = context;
		}

		protected abstract void onJsonHttpResponse(boolean success, String strErrorCode, String Msg,
				JSONObject dataJson) throws JSONException;

		/**
		 * 没有得到应答。emptyView 为 null：界面自己的列表显示失败提示。
		 */
		public void setEmptyView(View emptyView) {
		}

		@Override
		public void execute(ResultResponse response) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return;
			}
			BaseRespEntity answer = BaseApiClient.readAnswer(response);
			if (answer == null) {
				setEmptyView(null);
				return;
			}
			JSONObject dataJson = new JSONObject();
			try {
				if (answer.getIsSuccess() && answer.getExtInfo() != null
						&& answer.getExtInfo().trim().startsWith("{")) {
					dataJson = JSON.parseObject(answer.getExtInfo());
				}
				onJsonHttpResponse(answer.getIsSuccess(), String.valueOf(answer.getResponseCode()),
						answer.getErrorMsg(), dataJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
