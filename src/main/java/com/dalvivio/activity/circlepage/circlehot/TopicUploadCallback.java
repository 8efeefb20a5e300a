package com.dalvivio.activity.circlepage.circlehot;

import com.google.gson.Gson;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;

/**
 * 一张图片的上传结果：传好了记下文件名；最后一张传完 (待传数到 0) 就带着所有文件名发表。失败时提示并让发表键可以再点
 */
class TopicUploadCallback extends RequestCallBack<String> {

	private final CreateFancierTopicActivity activity;

	private final String fileName;

	TopicUploadCallback(CreateFancierTopicActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		VideoRespBean resp = null;
		try {
			resp = new Gson().fromJson(responseInfo.result, VideoRespBean.class);
		} catch (Exception e) {
			resp = null;
		}
		if (resp == null || resp.getCode() != 200) {
			onFailure(null, responseInfo.result);
			return;
		}
		activity.selectedPaths.add(fileName);
		int pending = DataCenter.getInstance().getPendingCount() - 1;
		DataCenter.getInstance().setPendingCount(pending);
		if (pending == 0) {
			activity.publishTopic(new Gson().toJson(activity.selectedPaths),
					DataCenter.getInstance().getPendingContent(),
					activity.siteText.getText().toString());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// 有一张失败就不再发表，已传的作废
		DataCenter.getInstance().setPendingCount(-1);
		activity.toastShow("图片上传失败", activity);
		activity.publishButton.setEnabled(true);
	}
}
