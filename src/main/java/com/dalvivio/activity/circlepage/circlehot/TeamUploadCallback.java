package com.dalvivio.activity.circlepage.circlehot;

import com.google.gson.Gson;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像上传完：记下头像地址（提交时作为 TeamLogo）并显示
 */
class TeamUploadCallback extends RequestCallBack<String> {

    private final CreateTeamActivity activity;
    private final String fileName;

    TeamUploadCallback(CreateTeamActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(ResponseInfo<String> respInfo) {
        VideoRespBean resp;
        try {
            resp = new Gson().fromJson(respInfo.result, VideoRespBean.class);
        } catch (Exception e) {
            resp = null;
        }
        if (resp != null && resp.getCode() == 200) {
            activity.logoUrl = "http://photos.example/" + fileName;
            ImageLoader.getInstance().displayImage(activity.logoUrl, activity.avatarImage, PhotoConfig.getRoundOptions(8));
            activity.toastShow("球队头像已上传", activity);
        } else {
            activity.toastShow("球队头像上传失败", activity);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.toastShow("球队头像上传失败", activity);
    }
}
