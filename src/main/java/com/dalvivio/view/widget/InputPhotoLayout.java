/*
 * Labelled row that lets the user pick or shoot a photo, shrinks it, saves a copy and uploads that
 * copy. Construction sets up the image loader, xUtils and GalleryFinal before inflating, and a tap
 * opens the gallery. The chosen image flows through showPhoto, alterPhoto and uploadToYunPhoto;
 * only a reply with code 200 updates the preview and imageValue, the value getImagePathValue
 * returns.
 */
package com.dalvivio.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.dalvivio.R;
import com.dalvivio.galleryfinal.common.CoreConfig;
import com.dalvivio.galleryfinal.common.GalleryConfig;
import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.controller.PhotoLoader;
import com.dalvivio.galleryfinal.controller.ThemeStyle;
import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.zensarex.basic.util.Strings;

import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class InputPhotoLayout extends LinearLayout {
    private View view;
    TextView tvPhotoLabel;
    ImageView ivChoosePhoto;
    /**
     * Local path of the resized copy; it feeds the upload only, while callers read imageValue.
     */
    String imagePath = "";
    Context context;
    //图片功能
    private GalleryConfig functionConfig = null;
    /**
     * Passed to openGallery; the success callback receives it but does not check it.
     */
    private final int REQUEST_CODE_GALLERY = 1001;


    public InputPhotoLayout(Context context) {
        super(context);
        init(context);

    }

    public InputPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public InputPhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initImageLoader(context);
        // The context must be an Activity, because this cast to reach its Application would
        // otherwise throw ClassCastException.
        x.Ext.init(((Activity) context).getApplication());

        // Runs before inflation and before any tap, so GalleryFinal is set up and functionConfig
        // is built by the time showPhoto uses it.
        initCamera();

        view = LayoutInflater.from(context).inflate(R.layout.input_photo_layout, this);
        tvPhotoLabel = (TextView) view.findViewById(R.id.tv_photo_label);
        ivChoosePhoto = (ImageView) view.findViewById(R.id.iv_choose_photo);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto();
            }
        });
    }


    public void setPhotoLabel(String value) {
        tvPhotoLabel.setText(value);
    }

    /**
     * Value returned by getImagePathValue: a remote URL after a successful upload, or whatever
     * setChoosePhoto was last given.
     */
    String imageValue = "";


    public String getImagePathValue() {
        return imageValue;
    }

    public void setChoosePhoto(String path) {
        imageValue = path;
        tvPhotoLabel.setText("照片已上传");
        if (DataUtil.isHttpPic(path)) {
            Picasso.with(context)
                    .load(path + "!small")
                    .placeholder(R.drawable.pic_image_loading)
                    .error(R.drawable.pic_image_failure)
                    .into(ivChoosePhoto);
        } else {
            Picasso.with(context).load("file://" + path).into(ivChoosePhoto);
        }

    }

    final void showPhoto() {

        GalleryFinal.openGallery(REQUEST_CODE_GALLERY, functionConfig, new GalleryFinal.ResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first result is read. If resizing or saving throws IOException,
                // imagePath is cleared, so alterPhoto starts no upload.
                if (resultList != null) {
                    try {
                        Bitmap bitmap = PhotoUtil.revitionImageSize(resultList.get(0).getPhotoPath());
                        imagePath = FileUtils.saveBitmap(bitmap, DataUtil.getUUID());
                    } catch (IOException e) {
                        e.printStackTrace();
                        imagePath = "";
                    }
                    alterPhoto(imagePath);
                }

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }


    /**
     * A null or empty path, as left by a failed resize, starts no upload.
     */
    public void alterPhoto(String path) {
        if (Strings.notNullOrEmpty(path)) {
            //上传七牛云服务器
            uploadToYunPhoto(path);
        }
    }

    /**
     * The file name is kept so the remote URL can be built from it once the server replies.
     */
    private void uploadToYunPhoto(final String path) {
        File f = new File(path);
        final String name = f.getName();

        UploadManager manager = UploadManager.get();
        manager.uploadToYun(f, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> respInfo) {
                // The reply is parsed from JSON; only a non-null result with code 200 changes the
                // preview, imageValue and label, and onFailure leaves all three as they were.
                VideoRespBean resp = new Gson().fromJson(respInfo.result, VideoRespBean.class);
                if (resp != null && resp.getCode() == 200){
                    Picasso.with(context).load("file://" + path).into(ivChoosePhoto);
                    // The URL joins a fixed prefix with the local file name, so the name chosen
                    // when saving the copy becomes the remote name.
                    imageValue = "http://photos.example/" + name;
                    tvPhotoLabel.setText("照片已上传");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    //图片加载初始化
    private void initImageLoader(Context context) {
        // The global loader uses thread priority 3, one cached size per image in memory, MD5 disk
        // file names, a 50 MiB disk cache (52,428,800 bytes) and LIFO order, so the newest request
        // loads first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * camera init
     */
    private void initCamera() {
        // 配置功能
        GalleryConfig.GalleryConfigBuilder builder = new GalleryConfig.GalleryConfigBuilder();
        // 配置imageloader
        PhotoLoader photoLoader = new PhotoLoader();
        // 配置主题
        ThemeStyle themeStyle = new ThemeStyle(false, true);

        // Select mode 1 is passed together with crop, camera, edit, rotate and preview, all
        // switched on.
        builder.setSelectMode(1);
        builder.setEnableCrop(true);// 开启剪切功能
        builder.setEnableCamera(true);// 开启相机拍摄
        builder.setEnableEdit(true);// 开启编辑功能
        builder.setEnableRotate(true);// 开启旋转功能
        builder.setEnablePreview(true);

        CoreConfig coreConfig = new CoreConfig.CoreConfigBuilder(context, photoLoader, null)
                .setDebug(false)
                .setGalleryConfig(functionConfig)
                .setThemeStyle(themeStyle)
                .setBitmapCacheEnabled(true)
                .build();
        // The result of builder.build() is stored in functionConfig, which showPhoto passes on
        // every gallery open.
        GalleryFinal.init(coreConfig);
        functionConfig = builder.build();
    }
}
