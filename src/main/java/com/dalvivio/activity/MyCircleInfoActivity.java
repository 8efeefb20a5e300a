/*
 * Lets the user edit a circle's profile. It loads the circle whose id came in the starting Intent,
 * fills the rows and the logo image, and sends everything back on save. Each row opens a picker
 * screen for a result, and onActivityResult writes the returned value into that row's TextView or
 * into the code fields. reqUpdateCircleInfo then reads those views and fields, not the loaded
 * bean. A new logo goes from camera or album through crop, a resized copy is uploaded, and only a
 * successful upload replaces picname.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.AppConstants;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleInfoBean;
import com.dalvivio.entity.info.CircleInfoModifyBean;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.req.CircleInfoEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.zensarex.basic.constans.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class MyCircleInfoActivity extends NfBaseActivity {
    /**
     * Tappable rows; setListener gives each one its own picker screen and request code.
     */
    private LinearLayout icon,name,introduce,location,signinfo,checkway,copyright;
    private TextView iconText,nameText,introduceText,locationText,signinfoText,checkwayText,copyrightText;
    private WidgeButton backbtn,savebtn = null,cancel,sure;
    private  LayoutInflater inflater = null;
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_CUT = 2; // 结果
    private static final int PHOTO_REQUEST_ALBUM = 3;
    /**
     * Target file the camera writes to. It is saved in onSaveInstanceState and restored in
     * onCreate because Android can recreate this activity while the camera app is in front.
     */
    private File flCurrentPhotoFile = null;
    private View view;
    private CircleInfoBean bean;
    private String circleid="";
    private ImageView iconimg;
    /**
     * Codes sent as ActiveAuthority and VerificationType. They stay 1 until the loaded bean or a
     * picker result replaces them.
     */
    private int islookcode=1,ischeckcode=1;
    /**
     * Picker request codes. They must differ from each other and from the photo codes and
     * Constants.PHOTO_REQ_CODE, because onActivityResult picks its branch by request code alone.
     */
    private static final int NAME=43177;
    private static final int LOCATION=43180;
    private static final int INTRODUCE=43182;
    private static final int CHOOSE_SIGNINFO = 43184;
    private static final int CHOOSE_CHECKWAY = 43186;
    private static final int CHOOSE_COPYRIGHT = 43188;
    /**
     * problem and answer go out with every save. problem starts from the loaded bean; answer stays
     * empty unless the check-way picker returns type "3".
     */
    private String editimage="",editname="",editsuggest="",editsite="",editlabel="",problem
            ="",answer="";
    /**
     * Path of the resized logo copy that alterPhoto writes and then uploads.
     */
    private String thumPath = null;
    private double latitude;
    private double longitude;
    private User user;

    /**
     * The order matters. setView creates backbtn, savebtn and context, and setListener and the
     * callbacks use them. initView must run before any response fills the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only restores the path when one was saved, so the PHOTO_REQUEST_CAMERA result can still
        // find the photo after recreation.
        if (savedInstanceState != null && savedInstanceState.getString("flCurrentPhotoFile") != null) {
            flCurrentPhotoFile = new File(savedInstanceState.getString("flCurrentPhotoFile"));
        }
        view=m_inflater.inflate(R.layout.circledetailinfo, null);
        m_contentView.addView(view);
        circleid=getIntent().getStringExtra("CircleId");
        initView();
        setView();
        reqCircleInfo(circleid);
        setListener();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored until the take-photo option has created the file.
        if (flCurrentPhotoFile != null) {
            outState.putString("flCurrentPhotoFile", flCurrentPhotoFile.getPath());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        icon=(LinearLayout)findViewById(R.id.icon);
        name=(LinearLayout)findViewById(R.id.name);
        introduce=(LinearLayout)findViewById(R.id.introduce);
        location=(LinearLayout)findViewById(R.id.location);
        signinfo=(LinearLayout)findViewById(R.id.signinfo);
        checkway=(LinearLayout)findViewById(R.id.checkway);
        copyright=(LinearLayout)findViewById(R.id.copyright);
        iconimg=(ImageView)findViewById(R.id.iconimg);
        nameText=(TextView)findViewById(R.id.nametext);
        introduceText=(TextView)findViewById(R.id.introducetext);
        locationText=(TextView)findViewById(R.id.locationtext);
        signinfoText=(TextView)findViewById(R.id.signinfotext);
        checkwayText=(TextView)findViewById(R.id.checkwaytext);
        copyrightText=(TextView)findViewById(R.id.copyrighttext);
        // Picker results for name and introduce are also written into this bean.
        updateBean=new CircleInfoModifyBean();
    }

    private void setCircleInfoData(){
        if(bean!=null){
            // Starting picname from the loaded logo means a save without a new upload sends the
            // existing logo back unchanged.
            picname=bean.getMainLogo();
            ImageLoader.getInstance().displayImage(bean.getMainLogo(), iconimg);
            nameText.setText(DataUtil.cs(bean.getCircleName()));
            signinfoText.setText(DataUtil.cs(bean.getLabel()));
            locationText.setText(DataUtil.cs(bean.getAddress()));
            introduceText.setText(DataUtil.cs(bean.getSuggest()));
            // The numeric type is turned into a string key for the label map; for example, type 2
            // looks up key "2" in AppConstants.IsChecktype.
            checkwayText.setText(AppConstants.IsChecktype.get(DataUtil.cs(""+bean.getVerificationType())));
            copyrightText.setText(AppConstants.IsLooktype.get(DataUtil.cs("" + bean.getActiveAuthority())));
            // Save sends these, so an edit that skips the rule pickers keeps the loaded rules.
            ischeckcode=bean.getVerificationType();
            islookcode=bean.getActiveAuthority();
            problem=DataUtil.cs(bean.getProblem());
        }
    }

    /** 设置界面元素 */
    private void setView(){
        // context is set here, and every listener and network callback below uses it.
        context = this;
        getNavigationBar().setAppWidgeTitle("编辑圈子资料");
        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
        savebtn = new WidgeButton(context, R.string.save);
        setRightMenu(savebtn);
    }
    /**
     * The three choice pickers get ComeFrom "CircleInfo" so they can tell which screen started
     * them.
     */
    private void setListener(){
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityForResult(new Intent(context,CircleNameSettingActivity.class),NAME);
            }
        });

        introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityForResult(new Intent(context,CircleInfoSettingActivity.class),INTRODUCE);
            }
        });
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityForResult(new Intent(context,AddressProvinceListActivity.class),LOCATION);
            }
        });
        signinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signintent = new Intent(context, ChooseSignInfoActivity.class);
                signintent.putExtra("ComeFrom","CircleInfo");
                gotoActivityForResult(signintent, CHOOSE_SIGNINFO);
            }
        });

        checkway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signintent = new Intent(context, ChooseCheckWayActivity.class);
                signintent.putExtra("ComeFrom","CircleInfo");
                gotoActivityForResult(signintent, CHOOSE_CHECKWAY);
            }
        });
        copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signintent = new Intent(context, ChooseCopyRightActivity.class);
                signintent.putExtra("ComeFrom","CircleInfo");
                gotoActivityForResult(signintent, CHOOSE_COPYRIGHT);
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatorbottomView();
            }
        });
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built from whatever the rows and code fields hold at the moment
                // of the tap.
                reqUpdateCircleInfo();
            }
        });
    }


    /**
     * A new bottom sheet is built on each avatorbottomView call, and avatorlistener dismisses
     * whichever one is current.
     */
    private BottomView bottomView = null;
    private View.OnClickListener avatorlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.takephoto:
                    // A timestamped file in the image cache folder is passed as EXTRA_OUTPUT, so
                    // the camera writes the full image there and the PHOTO_REQUEST_CAMERA branch
                    // reads it from flCurrentPhotoFile.
                    flCurrentPhotoFile = new File(CacheSetting.get().getImageSaveFolderPath(),
                            getPhotoFileName());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri = Uri.fromFile(flCurrentPhotoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    gotoActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                    bottomView.dismissBottomView();
                    break;
                //从相册中选择
                case R.id.fromalbum:
                    // Album picks come back under the shared Constants.PHOTO_REQ_CODE rather than
                    // a code of this class.
                    gotoActivityForResult(new Intent(context,
                            AlbumSingleActivity.class), Constants.PHOTO_REQ_CODE);
                    bottomView.dismissBottomView();
                    break;
                case R.id.avator_cancel:
                    bottomView.dismissBottomView();
                    break;
            }
        }
    };
    public void avatorbottomView() {
        // Each option in the sheet's layout is wired to avatorlistener below.
        bottomView = new BottomView(context, R.style.BottomViewTheme_com,
                R.layout.circleavator);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        View view = bottomView.getView();
        ImageView takephoto = (ImageView) view.findViewById(R.id.takephoto);
        ImageView fromalbum = (ImageView) view.findViewById(R.id.fromalbum);
        ImageView avator_cancel = (ImageView) view.findViewById(R.id.avator_cancel);
        takephoto.setOnClickListener(avatorlistener);
        fromalbum.setOnClickListener(avatorlistener);
        avator_cancel.setOnClickListener(avatorlistener);
    }
    //获取照片名字
    private String getPhotoFileName() {
        // The quoted IMG is literal text, followed by year, month, day, hour, minute and second
        // joined by underscores, plus ".jpg". Two photos taken in the same second get the same
        // name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy_MM_dd_HH_mm_ss");
        return dateFormat.format(date) + ".jpg";
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the rows and fields keep their previous
        // values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case PHOTO_REQUEST_CAMERA:
                    // Camera and album both end in CropActivity under PHOTO_REQUEST_CUT, so
                    // cropping and uploading are handled in one place.
                    String path = flCurrentPhotoFile.getPath().trim();
                    Intent intent = new Intent(context, CropActivity.class);
                    intent.putExtra("iamge_uri", path);
                    ((NfBaseActivity) context).gotoActivityForResult(intent,
                            PHOTO_REQUEST_CUT);
                    break;
                case PHOTO_REQUEST_CUT:
                    if (resultCode == RESULT_OK) {
                        final Uri uri = data
                                .getParcelableExtra("crop_image_uri");
                        // editimage keeps the file path for upload, while the image view is given
                        // the full URI string.
                        editimage=uri.getPath();
                        ImageLoader.getInstance().displayImage(DataUtil.cs(uri.toString()), iconimg);
                        // alterPhoto runs later through UiHandlers.post, not inside this result
                        // callback.
                        UiHandlers.post(new Runnable() {
                            @Override
                            public void run() {
                                alterPhoto(editimage);
                            }
                        });
                    }
                    break;
                // 从相册中选择
                case Constants.PHOTO_REQ_CODE:
                    final PhotoListEntity photoListEntity = (PhotoListEntity) data
                            .getSerializableExtra("photo");
                    // Only the first selected photo is used.
                    PhotoBean photoBean = photoListEntity.getList().get(0);
                    String photoPath = photoBean.getSourcePath();
                    Intent photoIntent = new Intent(context, CropActivity.class);
                    photoIntent.putExtra("iamge_uri", photoPath);
                    ((NfBaseActivity) context).gotoActivityForResult(photoIntent,
                            PHOTO_REQUEST_CUT);
                    break;
                case NAME:
                    // The new name is shown in the row, which is what save sends, and is also kept
                    // in updateBean.
                    String name=data.getStringExtra("name");
                    nameText.setText(name);
                    updateBean.setCircleName(name);
                    break;
                case INTRODUCE:
                    String introduce=data.getStringExtra("introduce");
                    introduceText.setText(introduce);
                    updateBean.setSuggest(introduce);
                    break;
                case LOCATION:
                    // Only the row text changes; save later sends it as Address.
                    String sitename = data.getStringExtra("address");
                    locationText.setText(sitename);
                    break;
                case CHOOSE_SIGNINFO:
                    ArrayList<String> signname = data.getStringArrayListExtra("signname");
                    // Only the first returned tag is shown, and save sends that text as Label.
                    signinfoText.setText(signname.get(0));
                    break;
                case CHOOSE_CHECKWAY:
                    String verificationType = data.getStringExtra("CHOOSEToCHECK");
                    // problem and answer are replaced only for type "3"; any other type keeps the
                    // previous problem text.
                    if(("3").equals(verificationType)){
                        problem=data.getStringExtra("problem");
                        answer=data.getStringExtra("answer");
                    }
                    checkwayText.setText(AppConstants.IsChecktype.get(verificationType));
                    // The returned code must be a numeric string; "3", for example, sets
                    // ischeckcode to 3.
                    ischeckcode=Integer.parseInt(verificationType);
                    break;
                case CHOOSE_COPYRIGHT:
                    String authority = data.getStringExtra("CHOOSEToRIGHT");
                    copyrightText.setText(AppConstants.IsLooktype.get(authority));
                    // Same as above: the authority string is shown through IsLooktype and parsed
                    // into the code sent on save.
                    islookcode=Integer.parseInt(authority);
                    break;
            }
        }
    }

    /**
     *修改圈子头像
     */
    public void alterPhoto(String path){
        if(path==null){
            iconimg.setImageResource(R.drawable.ic_error);
        }else{
            try {
                thumPath = FileUtils.saveBitmap(PhotoUtil.revitionImageSize(path), DataUtil.getUUID());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            uploadToYunPhoto(thumPath);

        }
    }

    /**
     * On success the response body is parsed as VideoRespBean, and only code 200 sets picname to
     * the fixed image host plus the uploaded file's name. A failure, a parse error or a save
     * tapped before the upload finishes sends the earlier picname.
     */
    private void uploadToYunPhoto(String path) {
        final File file = new File(path);
        UploadManager.get().uploadToYun(file, new RequestCallBack() {

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                responseInfo.getAllHeaders();
                String result = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean extInfo;
                try {
                    extInfo = gson.fromJson(result, VideoRespBean.class);
                } catch (Exception e) {
                    return;
                }
                if (extInfo != null && extInfo.getCode() == 200) {
                    picname="http://pic.example/"+file.getName();
                }
            }
        });
    }

    private CircleInfoModifyBean updateBean;
    /**
     * The JSON payload is read from key "d" of the response data and mapped to CircleInfoEntity.
     * On success it becomes bean and fills the rows; otherwise the server's error message is
     * toasted.
     */
    private void reqCircleInfo(String CircleId){
        JSONObjectDef params= JSONUtil.createJSONObject();
        params.put("CircleId",CircleId);
        NFacade.get().selectCircleDetailInfos(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try{
                    // If the data is not valid JSON, jsonstring stays null and is passed on as is.
                    jsonstring=JSONUtil.createJSONObject(response.getData());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                JSONObjectDef value= EntityParser.getJSONObject("d",jsonstring,null);
                if(!DataUtil.isNull(value)) {
                    CircleInfoEntity respEntity;
                    try {
                        // A payload that Gson cannot map ends the callback without a toast.
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), CircleInfoEntity.class);
                    }catch(Exception e){
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        bean = respEntity.getExtInfo();
                        setCircleInfoData();
                    } else {
                        toastShow(respEntity.getErrorMsg(),context);
                    }
                }
            }
        });
    }
    /**
     * Logo URL sent as MainLogo. It is set from the loaded bean and replaced only by a successful
     * upload.
     */
    private String picname="";
    private void reqUpdateCircleInfo(){
        JSONObjectDef params= JSONUtil.createJSONObject();
        JSONObjectDef circleBean=JSONUtil.createJSONObject();
        // Any exception while reading the current user's token ends the save before a request is
        // sent.
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
        }catch (Exception e){
            return;
        }
        // The circle fields go under viewModel, next to Token and CircleId. CircleCategoryIds is
        // always sent empty.
        circleBean.put("MainLogo",picname);
        circleBean.put("CircleName",nameText.getText().toString());
        circleBean.put("Suggest",introduceText.getText().toString());
        circleBean.put("Address",locationText.getText().toString());
        circleBean.put("Label",signinfoText.getText().toString());
        circleBean.put("CircleCategoryIds","");
        circleBean.put("VerificationType",ischeckcode);
        circleBean.put("ActiveAuthority",islookcode);
        circleBean.put("Problem",problem);
        circleBean.put("Answer",answer);
        params.put("CircleId",circleid);
        params.put("viewModel",circleBean);
        NFacade.get().circleInfoUpdate(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try{
                    jsonstring=JSONUtil.createJSONObject(response.getData());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                JSONObjectDef value= EntityParser.getJSONObject("d",jsonstring,null);
                if(!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    }catch(Exception e){
                        return;
                    }
                    // On success a dialog is shown. Its confirm button sets both DataCenter
                    // changed flags before opening CircleInfoActivity for the same circle and
                    // finishing this screen.
                    if (respEntity.getIsSuccess()) {
                        hlDialog(context, "信息修改成功");
                        hldialog.setSureClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hldialog.dismiss();
                                Intent intent=new Intent(context, CircleInfoActivity.class);
                                intent.putExtra("CircleId",circleid);
                                DataCenter.getInstance().setIsCircleInfoChanged(true);
                                DataCenter.getInstance().setIsCircleDetailChanged(true);
                                gotoActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        toastShow(respEntity.getErrorMsg(),context);
                    }
                }
            }
        });
    }



}
