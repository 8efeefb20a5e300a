package com.dalvivio.activity.circlepage;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 圈子页的请求回调：服务器答成功时把数据 (ExtInfo 的 JSON 文本) 交给 onSuccess，没有应答或答失败时调 onFailure
 */
abstract class ApiCallback implements HttpCallBack {

	public abstract void onSuccess(Result result);

	public abstract void onFailure();

	@Override
	public void execute(ResultResponse response) {
		BaseRespEntity answer = BaseApiClient.readAnswer(response);
		if (answer == null || !answer.getIsSuccess()) {
			onFailure();
			return;
		}
		onSuccess(new Result(answer.getExtInfo()));
	}
}
