/*
 * Shows a form for creating a circle and sends it to the server. The form covers name,
 * description, cover image, category, address, who may join and the verification way. Text
 * watchers and onActivityResult keep the form values in fields, and reqCircle reads those fields
 * when it builds the request. The cover goes through several steps: a bottom sheet offers camera
 * or album, the pick is cropped in CropActivity, then compressed and uploaded, and only a
 * successful upload fills the image field. checkCreateState needs that upload to have finished, as
 * well as a name, a description, a token and a network connection, before it calls reqCircle.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.AppConstants;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.util.location.Callback;
import com.dalvivio.util.location.LocationUtils;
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
import java.util.ArrayList;

import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * The activity is itself the click listener for the clean button, the address text and the
 * category row. The authority rows use rightlistener, and the create button, cover and verify-way
 * rows use listener.
 */
public class CreateCircleActivity extends NfBaseActivity implements OnClickListener {
    private View view = null;
    private LinearLayout imageLayout = null;//封面
    private WidgeButton btnBack = null;
    private LinearLayout typeLayout = null;//审核方式布局
    private LinearLayout circleLayout = null;//圈子权限布局
    private LinearLayout anyoneLayout = null;//任何人布局

    private ImageView actiImage = null;//圈子封面
    private ImageView circleImage = null;//正圈
    private ImageView anyoneImage = null;//任何人

    private TextView actiType = null;//审核方式
    private TextView circleText = null;//正圈文字
    private TextView anyoneText = null;//任何人文字

    private Button btnCreate = null;


    private EditText input_title;// 圈子名称
    private EditText introduct;// 圈子描述
    private ImageView clean;// 清除按钮
    private LinearLayout chooseType;// 圈子类别
    private LinearLayout chooseSite;// 圈子地址
    private TextView site;// 圈子地址
    private TextView activityType;// 圈子类别
    /**
     * Path of the compressed copy that alterPhoto writes; this path is what gets uploaded.
     */
    private String thumPath = null;
    /**
     * Prefix that uploadToYunPhoto joins with the uploaded file's name to form the cover value
     * sent as MainLogo.
     */
    private String keyST = "http://pic.images-cdn.example/";
    /**
     * Target file for the camera capture. onSaveInstanceState saves its path so the camera result
     * can still find it if the activity is recreated while the camera app is open.
     */
    private File flCurrentPhotoFile = null;
    private int actiTypeCode = 10;
    //拍照
    private static final int PHOTO_REQUEST_CAMERA = 1;
    //剪辑
    private static final int PHOTO_REQUEST_CUT = 2;
    //相册
    private static final int PHOTO_REQUEST_ALBUM = 3;

    //圈子类别
    private final int CREATETYPE = 100;

    /**
     * These request codes are final with constant initializers, so they can be case labels in
     * onActivityResult, and the compiler rejects duplicate labels there.
     */
    private final int reqCodeLocation = 0x1BB;//获取地址

    private static final int CHOOSE_CHECK = 0X9DA0;
    /**
     * True while the trimmed title is non-empty. Both text watchers read it to show or hide the
     * clean button.
     */
    private boolean isTitleValue = false;
    private String cirid = "";
    private String problem = "";//问题
    private String answer = "";//答案
    /**
     * Category ids. setData seeds one default id, a category result replaces the whole list, and
     * reqCircle sends only the first element.
     */
    private ArrayList<String> sign = new ArrayList<String>();
    private String textColor = "#333333";
    private String circleName = "";//圈子名称
    /**
     * 1 after the circle row is chosen, 2 after the anyone row. reqCircle sends it as the string
     * ActiveAuthority.
     */
    private int circleAuthority = 2;//任何人可加入圈子
    /**
     * Set by parsing the code returned from the verify-way screen, and sent as the string
     * VerificationType.
     */
    private int circleVerify = 1;//审核策略
    private String details = "";//圈子简介
    private String label = "其他";//默认圈子类别
    /**
     * These stay 0 unless the location callback in setData fires. Picking an address from the list
     * changes only circleAddress.
     */
    private double circleLongitude = 0;//经纬度
    private double circleLatitude = 0;
    private String circleAddress = "";//地址
    /**
     * A new sheet is built on each cover tap, and avatorlistener dismisses the most recent one.
     */
    private BottomView bottomView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The views are looked up after the layout is added to m_contentView.
        // setView creates btnBack, which setListener then wires, so setView must run before
        // setListener.
        super.onCreate(savedInstanceState);
        // Restores the camera target saved in onSaveInstanceState, because the
        // PHOTO_REQUEST_CAMERA result reads flCurrentPhotoFile.
        if (savedInstanceState != null && savedInstanceState.getString("flCurrentPhotoFile") != null) {
            flCurrentPhotoFile = new File(savedInstanceState.getString("flCurrentPhotoFile"));
        }
        view = m_inflater.inflate(R.layout.create_circle, null);
        m_contentView.addView(view);
        cirid = getIntent().getStringExtra("CircleId");
        initView();
        setView();
        setListener();
        setData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the path is stored, under the same key that onCreate reads back.
        super.onSaveInstanceState(outState);
        if (flCurrentPhotoFile != null) {
            outState.putString("flCurrentPhotoFile", flCurrentPhotoFile.getPath());
        }
    }

    /**
     * Every lookup needs the create_circle layout to be in the content view already, which
     * onCreate does first.
     */
    private void initView() {
        introduct = (EditText) findViewById(R.id.introduct);
        input_title = (EditText) findViewById(R.id.input_title);// 圈子名称
        clean = (ImageView) findViewById(R.id.clean);// 清除按钮
        chooseType = (LinearLayout) findViewById(R.id.choose_type);// 圈子分类
        chooseSite = (LinearLayout) findViewById(R.id.choose_site);// 选择地址
        site = (TextView) findViewById(R.id.site);// 地址内容
        activityType = (TextView) findViewById(R.id.activity_type);// 类别内容


        imageLayout = (LinearLayout) findViewById(R.id.image_layout);//封面布局
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);//审核方式
        circleLayout = (LinearLayout) findViewById(R.id.circle_layout);//正圈
        anyoneLayout = (LinearLayout) findViewById(R.id.anyone_layout);//任何人

        actiImage = (ImageView) findViewById(R.id.image);//圈子封面
        circleImage = (ImageView) findViewById(R.id.circle_image);//正圈
        anyoneImage = (ImageView) findViewById(R.id.anyone_image);//任何人

        actiType = (TextView) findViewById(R.id.type);//审核方式
        circleText = (TextView) findViewById(R.id.circle_text);//正圈
        anyoneText = (TextView) findViewById(R.id.anyone_text);//任何人

        btnCreate = (Button) findViewById(R.id.btn_create);//创建按钮
    }

    private void setView() {
        getNavigationBar().setAppWidgeTitle("创建圈子");
        btnBack = new WidgeButton(context);
        btnBack.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(btnBack);
        // The clean button starts hidden. The title watcher shows it once the title has non-blank
        // text.
        clean.setVisibility(View.GONE);
    }

    private void setData() {
        // The location result arrives through the callback, which fills both coordinates, the
        // stored address and the shown site text.
        LocationUtils locationUtils = new LocationUtils(context);
        // The callback keeps the city as the address, and the latitude and longitude it receives.
        locationUtils.setmLocationCallBack(new Callback() {
            @Override
            public void getLocation(double latitude, double longitude, String province, String city) {
                circleLatitude = latitude;
                circleLongitude = longitude;
                circleAddress = city;
                site.setText(city);
            }
        });
        // Seeded so that sign.get(0) in reqCircle has a value even when no category is ever
        // picked.
        sign.add("AcCa100000011");//默认圈子分类
    }

    /**
     * 设置输入框的数据
     */
    private void setInputData() {
        // Copies the description only when it is non-empty. An empty box leaves details unchanged,
        // and the description watcher has already set it to "" in that case.
        String detailsText = introduct.getText().toString().trim();
        if (detailsText.length() > 0) {
            details = detailsText;
        }
    }

    private void setListener() {
        clean.setOnClickListener(this);
        chooseType.setOnClickListener(this);
        chooseSite.setOnClickListener(this);
        site.setOnClickListener(this);

        // Both authority rows share one listener so that selecting one clears the other.
        circleLayout.setOnClickListener(rightlistener);
        anyoneLayout.setOnClickListener(rightlistener);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imageLayout.setOnClickListener(listener);

        btnCreate.setOnClickListener(listener);
        typeLayout.setOnClickListener(listener);

        // Android calls onTextChanged before afterTextChanged. So circleName and isTitleValue are
        // updated first, and the clean button's visibility then follows the new flag. For example,
        // typing "  a " stores "a" and shows the button.
        input_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    isTitleValue = true;
                    circleName = s.toString().trim();
                } else {
                    isTitleValue = false;
                    circleName = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isTitleValue) {
                    clean.setVisibility(View.VISIBLE);
                } else {
                    clean.setVisibility(View.GONE);
                }
            }
        });
        // Keeps details in step with the description box. The clean button here still follows the
        // title flag, not this box.
        introduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    details = s.toString().trim();
                } else {
                    details = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isTitleValue) {
                    clean.setVisibility(View.VISIBLE);
                } else {
                    clean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Handles the create button, the cover row and the verify-way row.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_create://创建按钮
                    checkCreateState();
                    break;
                case R.id.image_layout:
                    avatorbottomView();
                    break;
                case R.id.type_layout:
                    // The chosen verify way comes back in the CHOOSE_CHECK case of
                    // onActivityResult.
                    Intent intent = new Intent(context, ChooseCheckWayActivity.class);
                    intent.putExtra("ComeFrom", "CircleCreate");
                    gotoActivityForResult(intent, CHOOSE_CHECK);
                    break;
            }
        }
    };

    /**
     * Actions of the cover bottom sheet; each one dismisses the sheet.
     */
    private OnClickListener avatorlistener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.takephoto:
                    // Each capture gets a new file in the image save folder. It is kept in the
                    // field because the camera result does not carry the path back.
                    flCurrentPhotoFile = new File(CacheSetting.get().getImageSaveFolderPath(), FileUtils.getPhotoFileName());

                    // EXTRA_OUTPUT tells the camera app to write the full image into that file.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri = Uri.fromFile(flCurrentPhotoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    gotoActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                    bottomView.dismissBottomView();
                    break;
                case R.id.fromalbum:
                    // PHOTO_REQ_CODE must stay equal to the case in onActivityResult.
                    gotoActivityForResult(new Intent(context, AlbumSingleActivity.class), Constants.PHOTO_REQ_CODE);
                    bottomView.dismissBottomView();
                    break;
                case R.id.avator_cancel:
                    bottomView.dismissBottomView();
                    break;


            }

        }
    };

    /**
     * Single choice: clearRightState resets both rows, then only the clicked row is marked and its
     * value stored.
     */
    private OnClickListener rightlistener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            clearRightState();
            switch (v.getId()) {
                case R.id.circle_layout:
                    circleAuthority = 1;
                    circleImage.setImageResource(R.drawable.btn_quanzi_choose);
                    circleText.setTextColor(getResources().getColor(R.color.green));

                    break;
                case R.id.anyone_layout:
                    circleAuthority = 2;
                    anyoneImage.setImageResource(R.drawable.btn_quanzi_choose);
                    anyoneText.setTextColor(getResources().getColor(R.color.green));
                    break;


            }

        }
    };

    /**
     * 底部选择框
     */
    public void avatorbottomView() {
        // Builds and shows a fresh sheet from the filteravator layout, then wires its three
        // controls to avatorlistener.
        bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.filteravator);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        View sheetView = bottomView.getView();
        TextView takephoto = (TextView) sheetView.findViewById(R.id.takephoto);
        TextView fromalbum = (TextView) sheetView.findViewById(R.id.fromalbum);
        Button avator_cancel = (Button) sheetView.findViewById(R.id.avator_cancel);

        takephoto.setOnClickListener(avatorlistener);

        fromalbum.setOnClickListener(avatorlistener);
        avator_cancel.setOnClickListener(avatorlistener);
    }

    /**
     * 检查创建状态的合法性，进行创建
     */
    private void checkCreateState() {
        // 设置输入框的数据
        setInputData();
        // The checks run in order and only the first failing one is reported. A title of only
        // spaces trims to empty and stops at the first toast. image stays empty until a cover
        // upload succeeds. A missing token sends the user to login instead of submitting.
        if (circleName.trim().length() == 0) {
            toastShow("请设置圈子名称", context);
        } else if (details.length() == 0) {
            toastShow("请设置圈子简介", context);
        } else if (image.length() == 0) {
            toastShow("请设置圈子封面", context);
        } else if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
            DataUtil.certiLogin(context);
        }
        else{
            // Disabling the button blocks a second submit. The button is enabled again when
            // offline, when building the request fails, or when the server replies.
            btnCreate.setEnabled(false);
            newProgress(context);
            //如果网络不可用
            if (!DataUtil.isNetConnected(context)) {
                toastShow("无网络连接", context);
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                btnCreate.setEnabled(true);
            } else {
                reqCircle();
            }
        }
    }

    /**
     * Resets both authority rows to the unselected image and the default text color.
     */
    private void clearRightState() {
        circleImage.setImageResource(R.drawable.btn_quanzi_nochoose);
        circleText.setTextColor(Color.parseColor(textColor));
        anyoneImage.setImageResource(R.drawable.btn_quanzi_nochoose);
        anyoneText.setTextColor(Color.parseColor(textColor));
    }

    /**
     * 对应的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清除输入框
            case R.id.clean:
                // Setting empty text also fires the title watcher, which clears the flag and hides
                // the clean button.
                input_title.setText("");
                circleName = "";
                break;
            // 点击地址
            case R.id.site:
                Intent intentSearch = new Intent(context, AddressProvinceListActivity.class);
                // The chosen address returns in the reqCodeLocation case of onActivityResult.
                gotoActivityForResult(intentSearch, reqCodeLocation);
                break;
            // 点击类别
            case R.id.choose_type:
                Intent intent = new Intent(context, ChooseSignInfoActivity.class);
                intent.putExtra("ComeFrom", "CircleCreate");
                // The picked category ids and names return in the CREATETYPE case.
                gotoActivityForResult(intent, CREATETYPE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:
                    // Reads the file chosen before the camera launch, which onCreate restores
                    // after recreation. It is passed to CropActivity under the same extra key that
                    // the album path uses.
                    String path = flCurrentPhotoFile.getPath().trim();
                    Intent intent = new Intent(context, CropActivity.class);
                    intent.putExtra("iamge_uri", path);
                    ((NfBaseActivity) context).gotoActivityForResult(intent, PHOTO_REQUEST_CUT);
                    break;
                case PHOTO_REQUEST_CUT:
                    // 读取裁剪后的图片
                    // This is always true here, since the outer check already required RESULT_OK.
                    if (resultCode == RESULT_OK) {
                        // The cropped image is shown at once. The posted Runnable then either
                        // shows the error image when the URI has no path, or compresses and
                        // uploads it.
                        final Uri uri = data.getParcelableExtra("crop_image_uri");
                        // 显示并上传
                        ImageLoader.getInstance().displayImage(uri.toString(), actiImage);
                        UiHandlers.post(new Runnable() {
                            @Override
                            public void run() {
                                if (uri.getPath() == null) {
                                    actiImage.setImageResource(R.drawable.ic_error);
                                } else {
                                    alterPhoto(uri.getPath());
                                }
                            }
                        });
                    }
                    break;
                case Constants.PHOTO_REQ_CODE:
                    // Only the first photo of the returned list is cropped.
                    PhotoListEntity photoListEntity = (PhotoListEntity) data.getSerializableExtra("photo");
                    PhotoBean photoBean = photoListEntity.getList().get(0);
                    String photoPath = photoBean.getSourcePath();
                    Intent photoIntent = new Intent(context, CropActivity.class);
                    photoIntent.putExtra("iamge_uri", photoPath);
                    ((NfBaseActivity) context).gotoActivityForResult(photoIntent, PHOTO_REQUEST_CUT);
                    break;

                case CHOOSE_CHECK://从选择审核策略返回

                    // The returned code string serves as the key for the shown label and is also
                    // parsed as the number. For example, "1" sets circleVerify to 1. The question
                    // and answer are kept as they are returned.
                    actiType.setText(AppConstants.IsChecktype.get(data.getStringExtra("CHOOSEToCHECK")));
                    circleVerify = Integer.parseInt(data.getStringExtra("CHOOSEToCHECK"));
                    problem = data.getStringExtra("problem");
                    answer = data.getStringExtra("answer");
                    break;
                case CREATETYPE:
                    // Replaces the whole id list. The first returned name becomes both the shown
                    // category and the label that is sent.
                    sign = data.getStringArrayListExtra("sign");
                    ArrayList<String> signName = data.getStringArrayListExtra("signname");
                    activityType.setText(signName.get(0));
                    label = signName.get(0);
                    break;
                case reqCodeLocation:
                    circleAddress = data.getStringExtra("address");
                    // circleAddress is replaced even by an empty value, but the shown text
                    // changes only for a non-empty address.
                    if (!DataUtil.isNull(circleAddress)) {
                        site.setText(circleAddress);
                    }
                    break;

            }
        }
    }

    /**
     * 压缩图片并上传
     */
    public void alterPhoto(String uri) {
        // The picture is compressed by revitionImageSize and saved under a UUID name, so the
        // uploaded file name and the cover value both use that name. An IOException shows the
        // error image and skips the upload.
        if (uri == null) {
            actiImage.setImageResource(R.drawable.ic_error);
        } else {
            try {
                thumPath = FileUtils.saveBitmap(PhotoUtil.revitionImageSize(uri), DataUtil.getUUID());
            } catch (IOException e) {
                e.printStackTrace();
                actiImage.setImageResource(R.drawable.ic_error);
                return;
            }
            uploadToYunPhoto(thumPath);
        }
    }

    /**
     * Empty until an upload succeeds; checkCreateState refuses to submit while it is empty.
     */
    private String image = "";

    private void uploadToYunPhoto(String mPath) {
        File file = new File(mPath);
        // The name is taken before uploading because the success callback builds the cover value
        // from it.
        final String name = file.getName();
        UploadManager.get().uploadToYun(file, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean extInfo = null;
                try {
                    // An unparsable reply returns silently and leaves image unchanged.
                    extInfo = gson.fromJson(result, VideoRespBean.class);
                } catch (Exception e) {
                    return;
                }

                // Only code 200 sets the cover. For example, a file named abc.jpg gives keyST
                // followed by abc.jpg. Any other code leaves image unchanged with no message.
                if (extInfo != null && extInfo.getCode() == 200) {
                    image = keyST + name;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the user sees a toast, and image keeps its earlier value.
                toastShow("封面上传失败", context);
            }
        });
    }

    /**
     * 创建圈子请求
     */
    private void reqCircle() {
        // The token goes at the top level and the form goes under viewModel. The verify and
        // authority values are sent as strings, and the coordinates as numbers.
        JSONObjectDef object = JSONUtil.createJSONObject();
        JSONObjectDef info_changed_model = JSONUtil.createJSONObject();
        JSONArrayDef sign_changed = JSONUtil.createJSONArray();
        // Only the first category id is sent, even when the list holds more.
        String[] signids = {sign.get(0)};
        try {
            object.put("Token", DataCenter.getInstance().getUser().getToken());
            info_changed_model.put("MainLogo", image);
            for (int i = 0; i < signids.length; i++) {
                sign_changed.put(i, signids[i]);
            }
            info_changed_model.put("CircleName", circleName);
            info_changed_model.put("Suggest", details);
            info_changed_model.put("Label", label);
            info_changed_model.put("CircleCategoryIds", sign_changed);
            info_changed_model.put("VerificationType", "" + circleVerify);
            info_changed_model.put("ActiveAuthority", "" + circleAuthority);
            info_changed_model.put("Problem", problem);
            info_changed_model.put("Answer", answer);
            info_changed_model.put("Address", circleAddress);
            info_changed_model.put("Longitude", circleLongitude);
            info_changed_model.put("Latitude", circleLatitude);
        } catch (Exception e) {
            // If building the request throws, the progress is closed, the button enabled again and
            // a failure toast shown, and nothing is sent.
            if (newprogress != null) {
                newprogress.dismiss();
            }
            btnCreate.setEnabled(true);
            toastShow("创建失败", context);
            return;
        }
        object.put("viewModel", info_changed_model);
        // The progress is closed and the button enabled again before the reply is parsed, whatever
        // the outcome. The result is read from the "d" object of the reply data, and nothing more
        // happens when that object is absent.
        NFacade.get().createCircle(object, new HttpCallBack() {

            @Override
            public void execute(ResultResponse resultResponse) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                //隐藏对话框
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                btnCreate.setEnabled(true);
                JSONObjectDef json_object = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(json_object)) {
                    Gson gson = new Gson();
                    BaseRespBean extInfo = null;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(json_object.toString()), BaseRespBean.class);
                    } catch (Exception e) {
                        return;
                    }

                    // On success a dialog is shown and DataCenter's circle-info-changed flag is
                    // set. The dialog's confirm button closes it and leaves this screen.
                    if (extInfo.getIsSuccess()) {
                        newDialog(context, "提交成功", 0);
                        DataCenter.getInstance().setIsCircleInfoChanged(true);
                        newdialog.setSureClick(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                newdialog.dismiss();
                                onBackPressed();
                            }
                        });
                    } else {
                        // Code 104 sends the user to login; any other failure shows the server's
                        // error message.
                        if (extInfo.getResponseCode() == 104) {
                            DataUtil.certiLogin(context);
                        } else {
                            toastShow(extInfo.getErrorMsg(), context);
                        }
                    }
                }

            }
        });
    }

    /* 设置点击其他区域隐藏输入法 */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All touch dispatch goes through hideKeyBoard from the base class, and its return value
        // is what this method returns.
        return hideKeyBoard(ev);
    }

}
