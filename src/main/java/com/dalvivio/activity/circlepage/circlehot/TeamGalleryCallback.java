package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * 相册选好照片：显示并上传第一张作为球队头像
 */
class TeamGalleryCallback implements GalleryFinal.ResultCallback {

    private final CreateTeamActivity activity;

    TeamGalleryCallback(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        if (resultList != null && resultList.size() > 0) {
            activity.showAvatar(resultList.get(0).getPhotoPath());
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        activity.toastShow(errorMsg, activity);
    }
}
