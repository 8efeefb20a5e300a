package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 发表的应答：成功时清掉待发的内容，告诉打开它的界面 (RESULT_OK) 并关闭；失败时提示，发表键可以再点
 */
class TopicPublishCallback implements HttpCallBack {

	private final CreateFancierTopicActivity activity;

	TopicPublishCallback(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute(ResultResponse response) {
		activity.publishButton.setEnabled(true);
		BaseRespEntity answer = BaseApiClient.readAnswer(response);
		if (answer == null)
			return;
		if (!answer.getIsSuccess()) {
			if (answer.getResponseCode() != null && answer.getResponseCode() == 104) {
				DataUtil.certiLogin(activity);
				return;
			}
			activity.toastShow(DataUtil.cs(answer.getErrorMsg()), activity);
			return;
		}
		activity.toastShow("发表动态成功", activity);
		DataCenter.getInstance().setPendingContent("");
		DataCenter.getInstance().setPendingCount(0);
		GalleryFinal.clear();
		activity.setResult(CreateFancierTopicActivity.RESULT_OK);
		activity.finish();
	}
}
