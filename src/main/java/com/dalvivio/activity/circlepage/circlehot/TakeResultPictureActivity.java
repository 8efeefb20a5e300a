package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.galleryfinal.common.CoreConfig;
import com.dalvivio.galleryfinal.common.GalleryConfig;
import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.controller.PhotoLoader;
import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONObjectDef;

import java.io.File;
import java.util.List;

/**
 * 上传约战结果的照片：约战 "FancierBattleBean"（约战 id）中球队 "FancierTeamId" 一方，选一张照片上传后提交。
 */
public class TakeResultPictureActivity extends NfBaseActivity {

    private static final int REQUEST_CODE_GALLERY = 1001;

    private String battleId = "";
    private String teamId = "";
    private String imageUrl = "";
    private ImageView resultImage;
    private Button submitButton;
    private GalleryConfig galleryConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.take_result_picture, null);
        m_contentView.addView(view);
        battleId = DataUtil.cs(getIntent().getStringExtra("FancierBattleBean"));
        teamId = DataUtil.cs(getIntent().getStringExtra("FancierTeamId"));

        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        getNavigationBar().setAppWidgeTitle("上传约战结果");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        galleryConfig = new GalleryConfig.GalleryConfigBuilder().setSelectMode(1).build();
        GalleryFinal.init(new CoreConfig.CoreConfigBuilder(context, new PhotoLoader(), null)
                .setGalleryConfig(galleryConfig).build());

        resultImage = (ImageView) findViewById(R.id.iv_result_picture);
        resultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openGallery(REQUEST_CODE_GALLERY, galleryConfig, new GalleryFinal.ResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        if (resultList != null && resultList.size() > 0) {
                            upload(resultList.get(0).getPhotoPath());
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        toastShow(errorMsg, context);
                    }
                });
            }
        });
        submitButton = (Button) findViewById(R.id.btn_submit_picture);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void upload(String path) {
        final File file = new File(path);
        toastShow("照片上传中...", context);
        UploadManager.get().uploadToYun(file, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> respInfo) {
                VideoRespBean resp;
                try {
                    resp = new Gson().fromJson(respInfo.result, VideoRespBean.class);
                } catch (Exception e) {
                    resp = null;
                }
                if (resp != null && resp.getCode() == 200) {
                    imageUrl = "http://photos.example/" + file.getName();
                    ImageLoader.getInstance().displayImage(imageUrl, resultImage, PhotoConfig.getRoundOptions());
                } else {
                    toastShow("照片上传失败", context);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                toastShow("照片上传失败", context);
            }
        });
    }

    private void submit() {
        if (DataUtil.isNull(imageUrl)) {
            toastShow("请先选择约战结果的照片", context);
            return;
        }
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("FancierBattleId", battleId);
        params.put("FancierTeamId", teamId);
        params.put("ImageUrl", imageUrl);
        params.put("Token", DataUtil.cs(DataCenter.getInstance().getToken()));
        submitButton.setEnabled(false);
        NFacade.get().uploadBattleResultImage(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                submitButton.setEnabled(true);
                BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
                if (entity == null) {
                    toastShow("网络请求超时，请稍后重试", context);
                } else if (entity.getIsSuccess()) {
                    toastShow("约战结果已提交", context);
                    finish();
                } else {
                    toastShow(DataUtil.cs(entity.getErrorMsg()), context);
                }
            }
        });
    }
}
