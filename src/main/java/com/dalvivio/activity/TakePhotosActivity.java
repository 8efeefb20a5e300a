package com.dalvivio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;

import java.io.File;

/**
 * 拍照: opens the camera (MediaStore.ACTION_IMAGE_CAPTURE) writing into a new file of the image
 * folder. A shot is added as a PhotoBean with that source path to DataCenter's photo list, which
 * the callers read, and the screen ends RESULT_OK; no shot ends cancelled.
 */
public class TakePhotosActivity extends NfBaseActivity {
    private static final int TAKE_PICTURE = 1;
    private File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNavigationBar().setVisibility(View.GONE);
        if (savedInstanceState != null) {
            // The camera was already opened before this screen was recreated.
            String path = savedInstanceState.getString("path");
            photoFile = path == null ? null : new File(path);
            return;
        }
        try {
            File dir = new File(CacheSetting.get().getImageSaveFolderPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            photoFile = new File(dir, FileUtils.getPhotoFileName());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
            toastShow("无法打开相机", context);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("path", photoFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
            PhotoBean bean = new PhotoBean();
            bean.setSourcePath(photoFile.getPath());
            DataCenter.getInstance().getPhotoListEntity().getList().add(bean);
            setResult(RESULT_OK, new Intent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
