/*
 * Composes and posts a topic made of text plus either photos or one recorded video, with an
 * optional site, visibility code and category. Photos come from the camera or an album screen.
 * Each is decoded into a thumbnail and appended to a grid whose adapter holds the same list object
 * the activity uploads from, so adding or deleting in the grid changes what gets sent. Tapping
 * send uploads the files one at a time, each upload callback starting the next, and only the last
 * success calls reqCreateTopic to post the request. The current media kind lives in
 * currentTopicType, which the result handler, the delete actions and the request all read and
 * write.
 */
package com.dalvivio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dalvivio.entity.req.TopicCreateEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.dalvivio.view.opencamera.TakeVideoActivity;
import com.dalvivio.view.uploadphoto.Bimp;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoBeanNoBitmap;
import com.dalvivio.view.uploadphoto.PhotoBeans;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.view.uploadphoto.multiple.AlbumActivity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.zensarex.basic.constans.Constants;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

@SuppressWarnings("deprecation")
public class PublishedActivity extends NfBaseActivity {
    private EditText content;
    private LinearLayout back, choose_site, choose_authority,choose_activity,choose_friend;
    private TextView site, authority,at,activity,friend,title;
    private BaseGridView gridView;
    private GridAdapter adapter;
    private Button send;
    private ImageView video_im, delete_video,close;
    private View video_layout;
    /**
     * Request code for camera capture; its value is 0, and it is the case the result switch
     * matches when the camera returns.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Request codes for the site and visibility screens. CHOOSE_VIDEO is not passed as a request
     * code; it is only stored in lastMediaType when a video is requested.
     */
    private final int reqCodeChooseSite = 43243;
    private static final int CHOOSE_AUTH = 41013;
    private static final int CHOOSE_VIDEO = 2365523;

    /**
     * Camera output file created by photo(). A recreated activity starts with this field null,
     * which is why the camera result falls back to the path kept in shared preferences.
     */
    private File file;
    private int lastMediaType;
    /**
     * 当前发表内容的类型：1表示仅有文字、2动态（文字+图片）、3表示视频（文字+视频）
     */
    private int currentTopicType = 1;
    /**
     * Path returned by the video screen; it is uploaded in place of a thumbnail when
     * currentTopicType is 3.
     */
    private String videoPath;// 视频路径
    /**
     * Set from the site screen's result; the request itself sends the coordinates held by
     * DataCenter.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Read from the "CircleId" intent extra in initView and sent unchanged as CircleId.
     */
    private String circleId="";
    /**
     * Sent as ActivityID in the create request.
     */
    private String activityId = "";
    private Uri photoUri;
    /**
     * Last camera file path; onSaveInstanceState stores it and onCreate rebuilds that photo, so a
     * capture made just before recreation still reaches the grid.
     */
    private String path;

    /**
     * Sent as Category. setView sets "1" for a topic and "2" for a review, and any other publish
     * type keeps "0".
     */
    private String category = "0";
    /**
     * 权限设置
     */
    private int islookcode = 0;

    /**
     * The same ArrayList object is handed to GridAdapter, so the activity's list and the adapter's
     * photolist are one list. Its size counts photos only, without the add tile.
     */
    private ArrayList<PhotoBean> list = null;

    /**
     * Index of the next file to upload in the send chain; the send handler resets it to 0 before
     * each chain.
     */
    private int photoI = 0;
    /**
     * File names of finished uploads in upload order, written by Gson into the ImageNames field.
     */
    private ArrayList<String> photoUrl = new ArrayList<String>();
    private ArrayList<String> photoName = new ArrayList<String>();
    /**
     * Value of the "Publish" extra, which setView matches against "topic" and "commend".
     */
    private String type = "";

    /**
     * Reads the publish type before setView, which needs it to pick the title and category. When a
     * saved camera path exists and is not already in the grid, it rebuilds that photo the same way
     * the camera result does. On an IOException it returns and leaves the grid unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish);
        type =getIntent().getStringExtra("Publish");
        initView();
        setView();
        setListener();

        if (savedInstanceState != null && savedInstanceState.getString("ImageFilePath") != null
                && !hasSourcePath(savedInstanceState.getString("ImageFilePath"))) {
            path = savedInstanceState.getString("ImageFilePath");
            // This local list shadows the field; its single entry is appended to the shared list
            // by setPhotolist.
            ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
            PhotoBean photo = new PhotoBean();
            list.add(photo);
            try {
                photo.setSourcePath(path);
                photo.setBitmap(PhotoUtil.revitionImageSize(path));
                String photoName = new File(photo.getSourcePath()).getName();
                photo.setName(photoName);
                // The thumbnail is saved under a name from DataUtil.getUUID(), and the returned
                // thumPath is the file the send chain uploads.
                String thumPath = FileUtils.saveBitmap(photo.getBitmap(), DataUtil.getUUID());
                photo.setThumPath(thumPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            currentTopicType = 2;
            GridAdapter ad = (GridAdapter) gridView.getAdapter();
            ad.setPhotolist(list);
        }
    }

    /**
     * Only the camera path is saved here; photos picked from the album are not written to the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ImageFilePath", path);
    }

    /**
     * Umeng analytics session tracking, paired with the call in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the views and attaches the adapter to the list from a new PhotoListEntity. It must run
     * before setView and setListener, which both use these views.
     */
    public void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        content = (EditText) findViewById(R.id.content);
        choose_activity =  (LinearLayout) findViewById(R.id.activityview);
        activity = (TextView) findViewById(R.id.activity);
        title = (TextView) findViewById(R.id.title);
        close =(ImageView)findViewById(R.id.close);
        choose_site = (LinearLayout) findViewById(R.id.choose_location);
        choose_authority = (LinearLayout) findViewById(R.id.choose_authority);
        site = (TextView) findViewById(R.id.site);
        authority = (TextView) findViewById(R.id.authority);
        video_im = (ImageView) findViewById(R.id.video_im);
        video_layout = findViewById(R.id.video_layout);
        delete_video = (ImageView) findViewById(R.id.delete_video);
        gridView = (BaseGridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        PhotoListEntity pl = new PhotoListEntity();
        list = pl.getList();
        adapter = new GridAdapter(list);
        gridView.setAdapter(adapter);
        send = (Button) findViewById(R.id.send);
        circleId=getIntent().getStringExtra("CircleId");
    }

    /**
     * Only "topic" and "commend" change the title and category. Any other value keeps category "0"
     * and the generic title.
     */
    public void setView(){
        if (Strings.equals(type, "topic")){
            title.setText("发表动态");
            category = "1";
        }else if (Strings.equals(type,"commend")){
            title.setText("活动点评");
            category = "2";
        }else{
            title.setText("发表主题");
        }

    }

    /**
     * Wires every control. The send handler is where the upload chain starts.
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving discards all pending media before going back: the static Bimp buffers
                // and their counter, the shared photo list, and whatever FileUtils.deleteDir
                // removes.
                Bimp.bmp.clear();
                Bimp.drr.clear();
                list.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                onBackPressed();
            }
        });
        choose_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityForResult(
                        new Intent(PublishedActivity.this, ChooseSiteActivity.class), reqCodeChooseSite);

            }
        });

        choose_authority.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(PublishedActivity.this,
                        ChooseCopyRightActivity.class);
                gotoActivityForResult(i, CHOOSE_AUTH);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid has one more cell than there are photos, so a position equal to
                // list.size() is the add tile. For example, with 2 photos, positions 0 and 1 open
                // the preview and position 2 opens the chooser.
                if (position == list.size()) {
                    //点击＋
                    showChooseView();
                } else {
                    // set to preview
                    ArrayList<PhotoBeanNoBitmap> beanNoBitmaps = new ArrayList<PhotoBeanNoBitmap>();
                    PhotoBeanNoBitmap bean;
                    // The preview receives only each photo's name and thumbnail path, copied into
                    // PhotoBeanNoBitmap entries, plus the tapped position as "ID".
                    for (int i = 0; i < list.size(); i++) {
                        bean = new PhotoBeanNoBitmap();
                        bean.setName(list.get(i).getName());
                        bean.setThumPath(list.get(i).getThumPath());
                        beanNoBitmaps.add(bean);
                    }
                    PhotoBeans beans = new PhotoBeans();
                    beans.setPhotoBeans(beanNoBitmaps);
                    Intent intent = new Intent(PublishedActivity.this, PreviewPhotoActivity.class);
                    intent.putExtra("beans", beans);
                    intent.putExtra("ID", position);
                    intent.putExtra("type", "publish");
                    gotoActivity(intent);
                }
            }
        });
        delete_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the video returns the form to text-only and shows the grid again.
                // videoPath is left as it is, but it is read only while the type is 3.
                currentTopicType = 1;
                gridView.setVisibility(View.VISIBLE);
                video_layout.setVisibility(View.GONE);
                video_im.setImageBitmap(null);
            }
        });
        // 提交
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Text is checked first and then at least one photo or a video. The third branch
                // repeats both conditions, so it runs only when both checks pass.
                if (DataUtil.isNull(content.getText().toString())) {
                    toastShow("输入内容不为空", context);
                }else if (list.size()==0 && currentTopicType != 3){
                    toastShow("至少选择一张图片",context);
                } else if (!DataUtil.isNull(content.getText().toString())&&(list.size()>0 || currentTopicType == 3)) {
                    newProgress(context);
                    // Starts the upload chain at the first photo, or uploads the recorded video.
                    // Later uploads are started from the upload callback.
                    photoI = 0;
                    photoUrl.clear();
                    uploadToYunPhoto(currentTopicType == 3 ? videoPath : list.get(photoI).getThumPath());
                    // Disabled so a second tap can't start a parallel upload chain. It is enabled
                    // again when the upload chain stops or by reqCreateTopic.
                    send.setEnabled(false);
                }
            }
        });

    }
    public String getString(String str) {
        String path = null;
        if (null == str) {
            path = "";
        } else {
            for (int i = str.length() - 1; i > 0; i--) {
                str.charAt(i);
            }
        }
        return path;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 选择从 相册或者照相
     */
    public void showChooseView() {
        // Bottom sheet offering camera, album, video or cancel. Each action that starts a screen
        // also dismisses the sheet.
        final BottomView bottomView = new BottomView(PublishedActivity.this,
                R.style.BottomViewTheme_Defalut, R.layout.item_popupwindows);
        View view = bottomView.getView();
        Button camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button videotake = (Button) view.findViewById(R.id.take_video);
        Button cancle = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lastMediaType = 0;
                photo();
                bottomView.dismissBottomView();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                lastMediaType = 0;
                Intent intent = new Intent(PublishedActivity.this,
                        AlbumActivity.class);
                // Passes the adapter count, which includes the add tile, so 3 photos send a count
                // of 4.
                intent.putExtra("count", adapter.getCount());
                startActivityForResult(intent, Constants.PHOTO_REQ_CODE);
                bottomView.dismissBottomView();
            }
        });
        videotake.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getCount() is 1 only when the grid holds no photos, so a video can be recorded
                // only into a post that has no pictures.
                if (adapter.getCount() != 1) {
                    toastShow("请清除所有照片", context);
                } else {
                    lastMediaType = CHOOSE_VIDEO;
                    startActivityForResult(new Intent(context,
                            TakeVideoActivity.class), Constants.VIDEO_REQ_CODE);
                    bottomView.dismissBottomView();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }
    /**
     * 录制视频的弹出框
     */
    public void showVideoView() {
        // Sheet with a surface and a start button; the button's only action is to dismiss the
        // sheet.
        final BottomView bottomView = new BottomView(PublishedActivity.this,
                R.style.BottomViewTheme_Defalut, R.layout.dialog_record_video);
        View view = bottomView.getView();
        SurfaceView surface_iv = (SurfaceView) view.findViewById(R.id.surface_iv);
        Button start_take = (Button) view.findViewById(R.id.start_take);
        start_take.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
    }

    /**
     * 调用相机
     */
    public void photo() {

        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String dir = "";
            String status = android.os.Environment.getExternalStorageState();
            // Captures go to a tempImage folder on external storage, each file named by the
            // current time in milliseconds.
            dir = android.os.Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            if (android.os.Environment.MEDIA_MOUNTED.equals(status)) {// 判断是否有SD卡
                File fileDir = new File(dir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The file is reassigned only when external storage is mounted. Otherwise the
                // field keeps an earlier call's file, and on a first call it stays null, so no
                // camera is started.
                file = new File(dir + System.currentTimeMillis() + ".JPEG");
            }
            if (file != null) {
                path = file.getPath();
                // The path is also stored under "takepic" in shared preferences so that
                // onActivityResult can find the capture if this instance's file field is gone.
                DataUtil.setSharePre(context, "takepic", path);
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }


        } catch (Exception e) {

            // Any exception while preparing the capture is printed and swallowed, and no camera
            // result will arrive.
            e.printStackTrace();
        }

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera, album or video screen leaves the
     * form unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case TAKE_PICTURE:

                    // The field is preferred; the shared-preference copy is used when the field
                    // was lost with a recreated instance.
                    if (file!=null){
                        path = file.getPath();
                    }else{
                        path = DataUtil.getSharePre(context, "takepic");
                    }
                    // Skips a path that is already in the grid, for example one onCreate has
                    // restored, so the same capture is not added twice.
                    if (hasSourcePath(path)) {
                        break;
                    }

                    ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
                    PhotoBean photo = new PhotoBean();
                    list.add(photo);
                    try {
                        photo.setSourcePath(path);
                        photo.setBitmap(PhotoUtil.revitionImageSize(path));
                        String photoName = new File(photo.getSourcePath()).getName();
                        photo.setName(photoName);
                        String thumPath = FileUtils.saveBitmap(photo.getBitmap(), DataUtil.getUUID());
                        photo.setThumPath(thumPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    currentTopicType = 2;
                    GridAdapter ad = (GridAdapter) gridView.getAdapter();
                    ad.setPhotolist(list);
                    break;
                case Constants.PHOTO_REQ_CODE:
                    PhotoListEntity photoListEntity = (PhotoListEntity) data.getSerializableExtra("photo");
                    ArrayList<PhotoBean> albumPhotos = photoListEntity.getList();
                    // Each album photo is decoded and thumbnailed. A photo that throws IOException
                    // is removed and i is stepped back so the next entry is not skipped: with 3
                    // photos and a failure at index 1, the third photo shifts to index 1 and the
                    // loop visits index 1 again.
                    for (int i =0;i<albumPhotos.size();i++){
                        PhotoBean albumPhoto = albumPhotos.get(i);
                        try {
                            albumPhoto.setBitmap(PhotoUtil.revitionImageSize(albumPhoto.getSourcePath()));
                            String photoName = new File(albumPhoto.getSourcePath()).getName();
                            albumPhoto.setName(photoName);
                            String thumPath = FileUtils.saveBitmap(albumPhoto.getBitmap(), DataUtil.getUUID());
                            albumPhoto.setThumPath(thumPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            albumPhotos.remove(i--);
                        }
                    }
                    currentTopicType = 2;
                    GridAdapter albumAdapter = (GridAdapter) gridView.getAdapter();
                    albumAdapter.setPhotolist(albumPhotos);
                    break;
                case CHOOSE_AUTH:
                    // The returned string is both the key for the label in AppConstants.IsLooktype
                    // and, parsed as an int, the IsLook code. A non-numeric value makes parseInt
                    // throw NumberFormatException.
                    authority.setText(AppConstants.IsLooktype.get(data
                            .getStringExtra("CHOOSEToRIGHT")));
                    islookcode = Integer.parseInt(data
                            .getStringExtra("CHOOSEToRIGHT"));
                    break;
                case reqCodeChooseSite:
                    String siteName = data.getStringExtra("name");
                    // Coordinates default to 0 when the extras are absent. The placeholder names
                    // "[位置]" and "不显示" are cleared, so the site text, and later the posted
                    // Address, is empty.
                    longitude = data.getDoubleExtra("longitude", 0);
                    latitude = data.getDoubleExtra("latitude", 0);
                    if (!DataUtil.isNull(siteName)) {
                        if ("[位置]".equals(siteName) || "不显示".equals(siteName)) {
                            siteName = "";
                        }
                    }
                    site.setText(siteName);
                    break;
                    case Constants.VIDEO_REQ_CODE:
                        // Switches the form to video mode: the grid is hidden, the preview is
                        // shown and the type becomes 3.
                        gridView.setVisibility(View.GONE);
                        video_layout.setVisibility(View.VISIBLE);
                        currentTopicType = 3;
                        videoPath = data.getStringExtra("path");
                        Bitmap bitmap = null;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            File f = new File(videoPath);
                            retriever.setDataSource(f.getPath());
                            // A negative time lets the retriever return any frame it considers
                            // representative, which serves as the preview. On failure bitmap stays
                            // null and the preview is cleared.
                            bitmap =  retriever.getFrameAtTime(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        video_im.setImageBitmap(bitmap);
                        break;
            }
        }
    }
    /**
     * Uploads the thumbnails one at a time. Each success starts the next upload, and the topic is
     * created only after the last one. With 3 photos, uploads run for index 0, 1 and 2, and photoI
     * reaching 3 triggers reqCreateTopic. A video topic uploads its recorded file once the same
     * way. The chain goes on only when the response parses and its code is 200.
     */
    private void uploadToYunPhoto(String str) {
        // The name is captured before the upload, so the callback records the name of the file it
        // belongs to.
        File bitmapFile = new File(str);
        final String name = bitmapFile.getName();
        UploadManager.get().uploadToYun(bitmapFile, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                responseInfo.getAllHeaders();
                String result = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean bean = null;
                try {
                    bean = gson.fromJson(result, VideoRespBean.class);
                } catch (Exception e) {
                    // A parse failure, a non-200 code or a transport failure all stop the chain
                    // through endSending. Names already collected stay in photoUrl until the next
                    // send clears it.
                    endSending();
                    return;
                }
                if (bean != null && bean.getCode() == 200) {
                    // The local file name (thumbnail or video) is collected, not the returned URL.
                    // Gson later writes the list as a JSON array such as ["a.jpg","b.jpg"] for
                    // ImageNames.
                    photoUrl.add(name);
                    photoI++;
                    // For a video the photo list is empty, so photoI becomes 1 after the upload.
                    // No next upload starts, this size check fails, and the type test below is
                    // what posts.
                    if (photoI < list.size()) {
                        PhotoBean photoBean = list.get(photoI);
                        uploadToYunPhoto(photoBean.getThumPath());
                    }
                    // A video topic posts after its one upload.
                    if (photoI == list.size() || currentTopicType == 3){
                        reqCreateTopic(gson.toJson(photoUrl), content.getText().toString(), site.getText().toString());
                    }
                } else {
                    endSending();
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                endSending();
            }
        });
    }

    /**
     * Disables send and shows progress again because it is called from an upload callback as well.
     * With no network connection it ends sending without making any request.
     */
    private void reqCreateTopic(String pictures,String content,String address){
        send.setEnabled(false);
        newProgress(context);
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            endSending();
            return;
        } else {
            // Field values: ImageNames is the JSON array of uploaded names, Type is 1, 2 or 3 as
            // in currentTopicType, and IsLook and Category come from the choices made on this
            // form.
            JSONObjectDef request = JSONUtil.createJSONObject();
            request.put("CircleId", circleId);
            request.put("ActivityID",activityId);
            request.put("ImageNames",pictures);
            request.put("Content",content);
            request.put("Address",address);
            request.put("IsLook",islookcode);
            request.put("Type",currentTopicType);
            request.put("Category",category);
            try {
                // Token and coordinates are read from DataCenter. An exception while reading any
                // of them ends sending, and no request is made.
                request.put("Token", DataCenter.getInstance().getUser().getToken());
                request.put("Latitude", DataCenter.getInstance().getLatitude());
                request.put("Longitude", DataCenter.getInstance().getLongitude());
            } catch (Exception e){
                endSending();
                return;
            }
            NFacade.get().createTopicInfo(request, new HttpCallBack() {
                @Override
                public void execute(ResultResponse response) {
                    // Every response closes the progress and re-enables send, whatever its
                    // outcome.
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    PublishedActivity.this.send.setEnabled(true);
                    JSONObjectDef json = null;
                    try {
                        // If the data is not valid JSON, the error is printed and json stays null
                        // for the "d" lookup that follows.
                        json = JSONUtil.createJSONObject(response.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The result object sits under "d". It is passed through DataUtil.cs before
                    // Gson maps it to TopicCreateEntity, and a mapping exception returns without
                    // any message.
                    JSONObjectDef jsonObjectDef = EntityParser.getJSONObject("d", json, null);
                    if (!DataUtil.isNull(jsonObjectDef)) {
                        Gson gson = new Gson();
                        TopicCreateEntity b = null;
                        try {
                            b = gson.fromJson(DataUtil.cs(jsonObjectDef.toString()), TopicCreateEntity.class);
                        } catch (Exception e){
                            return;
                        }
                        // On success, confirming the dialog clears the photos, calls
                        // FileUtils.deleteDir, sets result code 892 for the caller and goes back.
                        // Response code 104 calls DataUtil.certiLogin, and any other failure shows
                        // the server's error message.
                        if (b.getIsSuccess()) {
                            final HLBaseDialog dialog = new HLBaseDialog(PublishedActivity.this,"话题创建成功",false);
                            dialog.show();
                            dialog.setSureClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    FileUtils.deleteDir();
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    setResult(892,intent);
                                    onBackPressed();
                                }
                            });

                        } else {
                            if (b.getResponseCode()==104){
                                DataUtil.certiLogin(context);
                            }else {
                                toastShow(b.getErrorMsg(),context);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Restores the form after a send stops, so the user can try again.
     */
    private void endSending() {
        if (newprogress != null) {
            newprogress.dismiss();
        }
        send.setEnabled(true);
    }

    /**
     * Linear scan comparing source paths. A null path matches nothing, so the method returns false
     * for it.
     */
    private boolean hasSourcePath(String p) {
        for (PhotoBean b : list) {
            if (p != null && p.equals(b.getSourcePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * All touch dispatch goes through the base class's hideKeyBoard, and its return value is
     * reported as the dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private ArrayList<PhotoBean> photolist;

        public GridAdapter(ArrayList<PhotoBean> photoBeans) {
            photolist = photoBeans;
        }

        /**
         * Appends rather than replaces, so each capture or album pick adds to the photos already
         * shown.
         */
        public void setPhotolist(ArrayList<PhotoBean> beans) {
            for (int i = 0; i < beans.size(); i++) {
                photolist.add(beans.get(i));
            }
            this.notifyDataSetChanged();
        }

        public int getCount() {
            // One extra cell for the add tile; for example, 2 photos give 3 cells.
            return (photolist.size() + 1);
        }

        public Object getItem(int position) {
            return photolist.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            ImageView image, delImg;
        }

        /**
         * Reuses the holder stored in the view's tag. Both images are made visible first because a
         * recycled view may have been the hidden add tile.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PublishedActivity.this).inflate(
                        R.layout.item_published_grida, parent, false);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.delImg = (ImageView) convertView
                        .findViewById(R.id.delete_image);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            holder.delImg.setVisibility(View.VISIBLE);
            // The add tile at position 9 means nine photos are present. Hiding it then stops
            // further additions through the grid.
            if (position == photolist.size()) {
                holder.image
                        .setImageResource(R.drawable.icon_addpic_unfocused);
                // The add tile has no delete icon and its delete view is disabled, so the click
                // listener below cannot fire for it.
                holder.delImg.setImageDrawable(null);
                holder.delImg.setEnabled(false);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    holder.delImg.setVisibility(View.GONE);
                }
            } else {
                PhotoBean photoBean = (PhotoBean) getItem(position);
                holder.image.setImageBitmap(photoBean.getBitmap());
                holder.delImg.setImageResource(R.drawable.icon_arrow_delete);
                holder.delImg.setEnabled(true);
            }
            // The listener captures this binding's position. Confirming removes that index, or
            // clears the list and calls deleteDir when it held the last photo, and sets the type
            // back to 1 once the list is empty.
            holder.delImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    final com.dalvivio.view.uploadphoto.HLBaseDialog dialog = new com.dalvivio.view.uploadphoto.HLBaseDialog(PublishedActivity.this,"确定要删除该图片吗");
                    dialog.show();
                    dialog.setSureClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (photolist.size() == 1) {
                                photolist.clear();
                                FileUtils.deleteDir();
                                notifyDataSetChanged();
                            } else {
                                photolist.remove(position);
                                notifyDataSetChanged();
                            }
                            if (photolist.size() == 0) {
                                currentTopicType = 1;
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelClick();
                }
            });

            return convertView;
        }

        /**
         * Background thread that works through Bimp.drr starting at Bimp.max. For each path it
         * decodes a bitmap into Bimp.bmp, saves it under the file's base name, advances Bimp.max
         * and messages the handler. It stops once Bimp.max equals Bimp.drr.size().
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Takes the text between the last "/" and the last "."; for
                                // example, "/a/b/IMG_1.jpg" gives "IMG_1".
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }

        /**
         * The handler is created with the adapter in initView, so it is bound to the main thread's
         * looper and each what 1 message refreshes the grid on that thread.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }
}
