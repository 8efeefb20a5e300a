package com.dalvivio.galleryfinal.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * GalleryFinal.openGallery 打开的页 (不显示)：先开相册选一张，配置要裁剪时再开裁剪页，
 * 然后把照片交给 GalleryFinal 的回调并关闭；没选就回调失败。
 */
public class PhotoSelectActivity extends Activity {

    private static final int REQUEST_ALBUM = 1098;
    private static final int REQUEST_CROP = 1099;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, AlbumSingleActivity.class), REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            GalleryFinal.onFailure("没有选择照片");
            finish();
            return;
        }
        List<PhotoInfo> resultList = new ArrayList<PhotoInfo>();
        if (requestCode == REQUEST_ALBUM) {
            PhotoListEntity listEntity = (PhotoListEntity) data.getSerializableExtra("photo");
            String path = listEntity.getList().get(0).getSourcePath();
            GalleryConfig config = GalleryFinal.getCurrentConfig();
            if (config != null && config.showCropScreen()) {
                Intent crop = new Intent(this, CropActivity.class);
                crop.putExtra(CropActivity.EXTRA_PATH, path);
                startActivityForResult(crop, REQUEST_CROP);
                return;
            }
            for (PhotoBean bean : listEntity.getList()) {
                resultList.add(new PhotoInfo(bean.getSourcePath()));
            }
        } else if (requestCode == REQUEST_CROP) {
            Uri uri = data.getParcelableExtra(CropActivity.EXTRA_CROP_URI);
            resultList.add(new PhotoInfo(uri.getPath()));
        }
        GalleryFinal.onSuccess(resultList);
        finish();
    }
}
