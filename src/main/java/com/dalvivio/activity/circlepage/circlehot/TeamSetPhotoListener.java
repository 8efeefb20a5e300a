package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.util.BottomViewDialog;

/**
 * 从相册选择：关闭面板，打开相册（选一张并裁剪），结果交给图片选择的回调
 */
class TeamSetPhotoListener implements View.OnClickListener {

    private final CreateTeamActivity activity;
    private final BottomViewDialog dialog;

    TeamSetPhotoListener(CreateTeamActivity activity, BottomViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        GalleryFinal.openGallery(activity.requestCodePhoto, activity.galleryConfig, activity.galleryCallback);
    }
}
