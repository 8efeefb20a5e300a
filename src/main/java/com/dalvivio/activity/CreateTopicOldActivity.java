/*
 * Composes and posts a topic made of text plus either photos or one recorded video. The camera,
 * album and video picker all return through onActivityResult. Each photo is downscaled there,
 * saved as a thumbnail and appended through GridAdapter to the same ArrayList that the activity
 * reads as list. currentTopicType tracks the media kind: 1 none, 2 photos, 3 video. Send resets
 * photoI and photoUrl, then uploadToYunPhoto uploads one file at a time, starting each next upload
 * from the previous success callback. After the last upload, reqCreateTopic posts the collected
 * file names with the text, place, visibility and coordinates.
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

public class CreateTopicOldActivity extends NfBaseActivity {

    private TextView site,at,activity,authority,friend;
    private LinearLayout back,choose_site,choose_authority,choose_activity,choose_friend;
    private EditText content;
    private TextView title;
    private GridAdapter adapter;
    private Button send;
    private BaseGridView gridView;
    /**
     * Request code for the place picker; its result sets site, longitude and latitude in
     * onActivityResult.
     */
    private final int reqCodeChooseSite = 43243;
    /**
     * Request code for the visibility picker; its result sets authority and islookcode.
     */
    private static final int CHOOSE_AUTH = 41013;
    /**
     * Serves both as the camera request code and as a value of lastMediaType; its value is 0.
     */
    private final static int TAKE_PICTURE = 0x000000;
    /**
     * 1 means no media, 2 photos, 3 video. It is sent as "Type", and a value of 3 makes send
     * accept an empty photo list and upload videoPath instead. It returns to 1 when the video is
     * removed or the last photo is deleted.
     */
    private int currentTopicType = 1;
    private Uri photoUri;
    /**
     * Target file for the camera capture. It is saved in onSaveInstanceState so the TAKE_PICTURE
     * result can still read it if the activity is recreated while the camera runs.
     */
    private File file;
    private String path;
    /**
     * With latitude, this stays 0 until a place is picked; reqCreateTopic treats 0,0 as "no place
     * picked".
     */
    private double longitude;
    private double latitude;
    /**
     * Replaced in initView by the "CircleId" extra, which is null when the caller passes none.
     */
    private String circleId = "";
    private String activityId = "";
    /**
     * Sent as "Category": "1" for a topic, "2" for a review, otherwise "0" (see setView).
     */
    private String category = "0";

    private  ImageView video_im;// 视频封面
    private  ImageView delete_video;// 删除视频封面
    private View video_layout;// 视频框
    /**
     * Recorded file path from TakeVideoActivity's "path" extra; it is uploaded only while
     * currentTopicType is 3.
     */
    private String videoPath;
    /**
     * Set to TAKE_PICTURE or CHOOSE_VIDEO by the chooser buttons.
     */
    private int lastMediaType;
    /**
     * Used only as a lastMediaType value; the video screen itself is started with
     * Constants.VIDEO_REQ_CODE.
     */
    private static final int CHOOSE_VIDEO = 2365523;


    /**
     * Visibility code parsed from the CHOOSE_AUTH result and sent as "IsLook"; 0 until the user
     * picks one.
     */
    private int islookcode = 0;


    /**
     * The "Publish" extra, which setView uses to choose the title and category.
     */
    private String type ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target before anything else, so a camera result after recreation
        // finds file set.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            file = new File(savedInstanceState.getString("photoPath"));
        }
        setContentView(R.layout.publish);
        type = getIntent().getStringExtra("Publish");
        // initView must run first, because setView writes to title and setListener attaches
        // listeners to the views it finds.
        initView();
        setView();
        setListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("photoPath", file.getPath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session; it is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Looks up the views and creates the shared photo list. The same list instance is handed to
     * GridAdapter, so adapter changes are visible to the send and upload code.
     */
    public void initView(){
        back = (LinearLayout) findViewById(R.id.back);
        content = (EditText) findViewById(R.id.content);
        choose_activity = (LinearLayout) findViewById(R.id.activityview);
        activity = (TextView) findViewById(R.id.activity);
        title = (TextView)findViewById(R.id.title);
        close = (ImageView) findViewById(R.id.close);
        choose_site = (LinearLayout) findViewById(R.id.choose_location);
        choose_authority = (LinearLayout) findViewById(R.id.choose_authority);
        site = (TextView) findViewById(R.id.site);
        authority = (TextView) findViewById(R.id.authority);
        video_im = (ImageView)findViewById(R.id.video_im);
        video_layout = findViewById(R.id.video_layout);
        delete_video = (ImageView)findViewById(R.id.delete_video);
        gridView = (BaseGridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        PhotoListEntity photoListEntity = new PhotoListEntity();
        list = photoListEntity.getList();

        // The adapter keeps a reference to list, not a copy.
        adapter = new GridAdapter(list);
        gridView.setAdapter(adapter);
        send = (Button) findViewById(R.id.send);
        circleId = getIntent().getStringExtra("CircleId");
    }

    private ArrayList<PhotoBean> list = null;

    /**
     * Picks the title and category from type. "topic" gives category "1" and "commend" gives "2";
     * any other value keeps "0".
     */
    public void setView(){
        if (Strings.equals(type, "topic")) {
            title.setText("发表动态");
            category = "1";
        }else if(Strings.equals(type, "commend")){
            title.setText("活动点评");
            category = "2";
        }else{
            title.setText("发表主题");
        }



    }
    private ImageView close;

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving clears the static Bimp buffers, the shared list and the temp directory,
                // so none of them carry over to the next compose screen.
                Bimp.bmp.clear();
                Bimp.drr.clear();
                list.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                onBackPressed();
            }
        });


        // The result arrives under reqCodeChooseSite.
        choose_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseSiteActivity.class);
                gotoActivityForResult(intent, reqCodeChooseSite);
            }
        });

        choose_authority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseCopyRightActivity.class);
                gotoActivityForResult(intent, CHOOSE_AUTH);
            }
        });


        // The cell at index list.size() is the add tile and opens the chooser; lower indices open
        // the preview. For example, with three photos, cells 0 to 2 preview and cell 3 adds.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == list.size()) {
                        showChooseView();
                } else {


                    // Only the name and thumbnail path are copied, so the preview intent carries
                    // no bitmaps.
                    ArrayList<PhotoBeanNoBitmap> photoBeansNoBitmap = new ArrayList<PhotoBeanNoBitmap>();
                    for (int i = 0; i < list.size(); i++) {
                        PhotoBeanNoBitmap photoBean = new PhotoBeanNoBitmap();
                        photoBean.setName(list.get(i).getName());
                        photoBean.setThumPath(list.get(i).getThumPath());
                        photoBeansNoBitmap.add(photoBean);
                    }
                    PhotoBeans photoBeans = new PhotoBeans();
                    photoBeans.setPhotoBeans(photoBeansNoBitmap);
                    Intent intent = new Intent(context, PreviewPhotoActivity.class);
                    intent.putExtra("beans", photoBeans);
                    // The tapped index, so the preview opens on that photo.
                    intent.putExtra("ID", position);
                    intent.putExtra("type","publish");
                    gotoActivity(intent);
                }
            }
        });

        // Returns to no-media mode and brings the grid back. videoPath is left set, but it is no
        // longer uploaded because currentTopicType is 1.
        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTopicType = 1;
                gridView.setVisibility(View.VISIBLE);
                video_layout.setVisibility(View.GONE);
                video_im.setImageBitmap(null);
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is checked first. Photos are checked only when the topic is not a video.
                if (DataUtil.isNull(content.getText().toString())) {
                    toastShow("输入内容不为空", context);
                } else if (list.size() == 0 && currentTopicType != 3) {
                    toastShow("至少选择一张图片", context);
                } else {
                    // Restarts the upload chain at the first photo, or at the video for a video
                    // topic. The button is disabled so a second tap cannot start a parallel chain.
                    if (!DataUtil.isNull(content.getText().toString()) && (list.size() > 0 || currentTopicType == 3)) {
                        // Clearing photoI and photoUrl lets a retry after a failed upload start
                        // from the first file again.
                        photoI = 0;
                        photoUrl.clear();
                        newProgress(context);
                        // The saved thumbnail is uploaded, not the source file; a video topic
                        // uploads the recorded file.
                        uploadToYunPhoto(currentTopicType == 3 ? videoPath : list.get(photoI).getThumPath());
                        send.setEnabled(false);
                    }
                }
            }
        });
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }



    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Shows the bottom sheet with camera, album, video and cancel actions. Each action closes the
     * sheet once it has started its screen.
     */
    public void showChooseView() {
        final BottomView bottomView = new BottomView(CreateTopicOldActivity.this, R.style.BottomViewTheme_Defalut, R.layout.item_popupwindows);
        View root = bottomView.getView();
        Button camera = (Button) root.findViewById(R.id.item_popupwindows_camera);
        Button photo = (Button) root.findViewById(R.id.item_popupwindows_Photo);
        Button videoButton = (Button)root.findViewById(R.id.take_video);
        Button cancel = (Button) root.findViewById(R.id.item_popupwindows_cancel);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastMediaType = TAKE_PICTURE;
                photo();
                bottomView.dismissBottomView();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastMediaType = TAKE_PICTURE;
                Intent intent = new Intent(context, AlbumActivity.class);
                // The album gets adapter.getCount(), which includes the add tile; with two photos
                // it receives 3.
                intent.putExtra("count", adapter.getCount());
                startActivityForResult(intent, Constants.PHOTO_REQ_CODE);
                bottomView.dismissBottomView();

            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 means only the add tile is shown, so recording is allowed only
                // while no photos are picked.
                if(adapter.getCount()!=1){
                    toastShow("请清除所有照片",context);
                }else {
                    lastMediaType = CHOOSE_VIDEO;
                    Intent intent = new Intent(context, TakeVideoActivity.class);
                    startActivityForResult(intent, Constants.VIDEO_REQ_CODE);
                    bottomView.dismissBottomView();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Shows a record-video bottom sheet whose start button only dismisses it.
     */
    public void showVideoView(){
        final BottomView bottomView= new BottomView(CreateTopicOldActivity.this,R.style.BottomViewTheme_Defalut,R.layout.dialog_record_video);
        View root = bottomView.getView();
        SurfaceView surface_iv = (SurfaceView)root.findViewById(R.id.surface_iv);
        Button startTake = (Button)root.findViewById(R.id.start_take);
        startTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
    }

    /**
     * Builds a timestamp-named .JPEG file under tempImage on external storage and passes its URI
     * as EXTRA_OUTPUT, so the camera writes the full image there. The result comes back as
     * TAKE_PICTURE.
     */
    public  void photo() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String state = Environment.getExternalStorageState();
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            // When storage is not mounted, no new file is created and file keeps its earlier
            // value.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File fileDir = new File(filePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(filePath + System.currentTimeMillis() + ".JPEG");
            }
            // The camera starts only if file is non-null. Any exception while building or starting
            // the intent is printed, and no camera starts.
            if (file != null) {
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through with no change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Turns the captured file into one PhotoBean with a downscaled bitmap and a
                // thumbnail, then appends it to the grid.
                case TAKE_PICTURE:
                    path = file.getPath();
                    ArrayList<PhotoBean> lists = new ArrayList<PhotoBean>();
                    PhotoBean photoBean  = new PhotoBean();
                    lists.add(photoBean);
                    try {
                        photoBean.setSourcePath(path);
                        // The bitmap is downscaled and saved under a UUID name as the thumbnail.
                        // On IOException nothing is added.
                        photoBean.setBitmap(PhotoUtil.revitionImageSize(path));
                        String photoName = new File(photoBean.getSourcePath()).getName();
                        photoBean.setName(photoName);
                        String ThumPath = FileUtils.saveBitmap(photoBean.getBitmap(), DataUtil.getUUID());
                        photoBean.setThumPath(ThumPath);

                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }

                    // Set only after the thumbnail succeeded, since the IOException path breaks
                    // out first.
                    currentTopicType = 2;
                    GridAdapter gridAdapter = (GridAdapter)gridView.getAdapter();
                    gridAdapter.setPhotolist(lists);

                    break;
                case Constants.PHOTO_REQ_CODE:

                 // The album returns its picks as a PhotoListEntity in the "photo" extra.
                 PhotoListEntity photoListEntity =   (PhotoListEntity)data.getSerializableExtra("photo");
                    ArrayList<PhotoBean>  photoBeans = photoListEntity.getList();
                    for (int i =0 ;  i < photoBeans.size() ; i++){
                        PhotoBean albumPhoto = photoBeans.get(i);
                        try {
                            albumPhoto.setBitmap(PhotoUtil.revitionImageSize(albumPhoto.getSourcePath()));
                            String photoName = new File(albumPhoto.getSourcePath()).getName();
                            albumPhoto.setName(photoName);
                            String ThumPath = FileUtils.saveBitmap(albumPhoto.getBitmap(), DataUtil.getUUID());
                            albumPhoto.setThumPath(ThumPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Removing the failed bean and stepping i back makes the next pass
                            // handle the bean that moved into its slot. With three beans, if index
                            // 1 fails, the former third bean becomes index 1 and is processed
                            // next.
                            photoBeans.remove(i--);
                        }
                    }
                    currentTopicType =2;
                    GridAdapter albumAdapter = (GridAdapter) gridView.getAdapter();
                    albumAdapter.setPhotolist(photoBeans);

                    break;
                case CHOOSE_AUTH:
                    // The label is looked up in AppConstants.IsLooktype by the returned code
                    // string. The same string is then parsed as an int, and parseInt throws if it
                    // is not numeric.
                    authority.setText(AppConstants.IsLooktype.get(data.getStringExtra("CHOOSEToRIGHT")));
                    islookcode = Integer.parseInt(data.getStringExtra("CHOOSEToRIGHT"));
                    break;
                case reqCodeChooseSite:
                    String name = data.getStringExtra("name");
                    // Missing coordinates default to 0, which reqCreateTopic reads as "no place
                    // picked".
                    longitude = data.getDoubleExtra("longitude",0d);
                    latitude =data.getDoubleExtra("latitude",0d);
                    if(DataUtil.isNull(name)){

                    }else{
                        // Both placeholder labels from the picker are shown as an empty site.
                        name =  "[位置]".equals(name) ? "" : name;
                        name =  "不显示".equals(name) ? "" : name;
                    }
                    site.setText(name);
                    break;
                case Constants.VIDEO_REQ_CODE:// 视频

                    // Swaps the photo grid for the video preview and switches the topic to video
                    // mode.
                    gridView.setVisibility(View.GONE);
                    video_layout.setVisibility(View.VISIBLE);
                    currentTopicType = 3;
                    videoPath = data.getStringExtra("path");

                    //获取视频帧作为封面
                    Bitmap bitmap = null;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // This local file shadows the camera field, so the camera target is
                        // untouched.
                        File file = new File(videoPath);
                        retriever.setDataSource(file.getPath());
                        // A negative time lets the retriever choose a representative frame. If
                        // extraction fails, bitmap stays null and the preview is cleared.
                        bitmap = retriever.getFrameAtTime(-1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            // Released in finally, so the retriever is freed even when reading the
                            // frame threw.
                            retriever.release();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    video_im.setImageBitmap(bitmap);


                    break;
            }
        }
    }


    /**
     * Index in list of the next photo to upload; it also counts completed uploads in the current
     * chain.
     */
    private int photoI = 0;
    /**
     * Local file names of the files uploaded so far, in upload order; posted as ImageNames.
     */
    private ArrayList<String> photoUrl = new ArrayList<String>();
    private ArrayList<String> photoName = new ArrayList<String>();

    /**
     * Ends a failed chain by closing the progress dialog and enabling send again. Files that did
     * upload are sent again on the next send, because send resets photoI and photoUrl.
     */
    private void onUploadFailed() {
        if (newprogress != null) {
            newprogress.dismiss();
        }
        send.setEnabled(true);
        toastShow("图片上传失败", context);
    }

    // 依次上传列表中的图片，全部上传后提交话题
    private void uploadToYunPhoto(String path) {
        // Uploads one file. On a response whose JSON parses to code 200, it records the name and
        // either starts the next photo or, when done, posts the topic. Any other outcome ends the
        // chain through onUploadFailed.
        File file = new File(path);
        // The local name is recorded rather than anything from the response, for example the UUID
        // name given to the thumbnail.
        final String name = file.getName();
        UploadManager.get().uploadToYun(file, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                responseInfo.getAllHeaders();
                String responseInfoResult = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean videoRespBean ;
                try {
                    // Malformed JSON makes Gson throw, which is treated as a failed upload.
                    videoRespBean = gson.fromJson(responseInfoResult, VideoRespBean.class);
                } catch (Exception ex) {
                    onUploadFailed();
                    return;
                }
                if (videoRespBean != null && videoRespBean.getCode() == 200) {
                    photoUrl.add(name);
                    photoI = photoI + 1;
                    if (photoI < list.size()) {
                        PhotoBean photoBean = list.get(photoI);
                        uploadToYunPhoto(photoBean.getThumPath());
                    }
                    // With two photos, photoI becomes 1 and then 2. At 2, which equals size,
                    // photoUrl is posted as a JSON array such as ["a.jpg","b.jpg"]. A video
                    // topic posts after its one upload, as ["1234.mp4"].
                    if (photoI == list.size() || currentTopicType == 3) {
                        reqCreateTopic(gson.toJson(photoUrl),content.getText().toString(),site.getText().toString());
                    }
                } else {
                    onUploadFailed();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                onUploadFailed();
            }
        });
    }


    /**
     * Posts the topic fields as one JSON object. It dismisses the progress dialog and enables send
     * again before returning on every path shown, apart from the success dialog.
     */
    private void reqCreateTopic(String ImageUrl, String Content, String Address) {

        send.setEnabled(false);
        // Without a network it stops before posting, and the files already uploaded are not
        // reused.
        if(!DataUtil.isNetConnected(context)){
            toastShow("无网络连接",context);
            if (newprogress != null) {
                newprogress.dismiss();
            }
            send.setEnabled(true);
            return;
        }
        JSONObjectDef jsonObject = JSONUtil.createJSONObject();
        jsonObject.put("CircleId",circleId);
        jsonObject.put("ActivityID", activityId);
        // ImageUrl is already JSON text, so ImageNames is sent as a string that holds an array.
        jsonObject.put("ImageNames", ImageUrl);
        jsonObject.put("Content", Content);
        jsonObject.put("Address", Address);
        jsonObject.put("IsLook", islookcode);
        jsonObject.put("Type", currentTopicType);
        jsonObject.put("Category",category);
        // If reading the user token or location throws, the post is dropped without a message and
        // send is enabled again.
        try {
            jsonObject.put("Token",DataCenter.getInstance().getUser().getToken());
            // The picked place's coordinates, or the phone's position when no place was picked.
            boolean picked = latitude != 0 || longitude != 0;
            jsonObject.put("Latitude",picked ? latitude : DataCenter.getInstance().getLatitude());
            jsonObject.put("Longitude",picked ? longitude : DataCenter.getInstance().getLongitude());
        } catch (Exception e) {
            if (newprogress != null) {
                newprogress.dismiss();
            }
            send.setEnabled(true);
            return;
        }

        // The reply's data is parsed as JSON and its "d" object is read as a TopicCreateEntity. If
        // "d" is missing or does not parse, nothing further is shown.
        NFacade.get().createTopicInfo(jsonObject, new HttpCallBack(){
            @Override
            public void execute(ResultResponse resultResponse) {

                if (newprogress  != null) {
                    newprogress.dismiss();
                }

                // Send is enabled before the result is checked, so the user can retry after a
                // server-side refusal.
                send.setEnabled(true);
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef object = EntityParser.getJSONObject("d", jsonstring, null);
                if(!DataUtil.isNull(object)){
                    Gson gson = new Gson();
                    TopicCreateEntity resultEntity;
                    try {
                        resultEntity = gson.fromJson(DataUtil.cs(object.toString()), TopicCreateEntity.class);
                    } catch (Exception ex) {
                        return;
                    }
                    // On success, a confirmation dialog is shown, and its button finishes the
                    // screen.
                    if(resultEntity.getIsSuccess()){
                        final HLBaseDialog dialog = new HLBaseDialog(context,"话题创建成功",false);
                        dialog.show();
                        dialog.setSureClick(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // After success the photos and the temp directory are cleared, and
                                // the caller (request code 892) receives RESULT_OK.
                                gridView.setVisibility(View.GONE);
                                list.clear();
                                adapter.notifyDataSetChanged();
                                FileUtils.deleteDir();
                                dialog.dismiss();
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                onBackPressed();
                            }
                        });
                    }else{

                        // Response code 104 is passed to DataUtil.certiLogin; any other failure
                        // shows the server's error message.
                        if(resultEntity.getResponseCode().longValue() == 104L){
                            DataUtil.certiLogin(context);
                        }else {
                            toastShow(resultEntity.getErrorMsg(), context);
                        }
                    }
                }
            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private ArrayList<PhotoBean> photolist;

        public GridAdapter(ArrayList<PhotoBean> list) {
            photolist = list;
        }

        /**
         * Appends the given beans rather than replacing the list, and does not check for
         * duplicates.
         */
        public void setPhotolist(ArrayList<PhotoBean>  beans) {
            for (int i = 0 ; i< beans.size(); i++){
                photolist.add(beans.get(i));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The +1 is the add tile, so an empty list still shows one cell.
            return photolist.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            // getView calls this only for positions below photolist.size(), never for the add
            // tile.
            return photolist.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their views in a ViewHolder stored as the tag.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.delImg = (ImageView) convertView.findViewById(R.id.delete_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Visibility is reset on every bind, because a recycled cell may have been hidden as
            // the add tile.
            holder.image.setVisibility(View.VISIBLE);
            holder.delImg.setVisibility(View.VISIBLE);
            if (position == photolist.size()) {
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                // The add tile has no delete icon, and disabling delImg keeps its click listener
                // from firing.
                holder.delImg.setImageDrawable(null);
                holder.delImg.setEnabled(false);
                // With nine photos, the add tile falls at position 9 and its images are hidden.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    holder.delImg.setVisibility(View.GONE);
                }
            } else {
                PhotoBean photoBean = (PhotoBean)getItem(position);
                holder.image.setImageBitmap(photoBean.getBitmap());
                holder.delImg.setImageResource(R.drawable.icon_arrow_delete);
                holder.delImg.setEnabled(true);
            }

            // The listener is set on every bind so it captures this bind's position.
            holder.delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final com.dalvivio.view.uploadphoto.HLBaseDialog hlBaseDialog  = new com.dalvivio.view.uploadphoto.HLBaseDialog(context,"确定要删除该图片吗");
                    hlBaseDialog.show();
                    hlBaseDialog.setSureClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting the only photo also empties the temp directory. Deleting
                            // one of several leaves its thumbnail file in place.
                            if(photolist.size() == 1){
                                photolist.clear();
                                FileUtils.deleteDir();
                                notifyDataSetChanged();
                            }else{
                                photolist.remove(position);
                                notifyDataSetChanged();
                            }
                            // With no photos left, the topic returns to no-media mode, so send
                            // requires a photo again.
                            if(photolist.size() == 0){
                                currentTopicType = 1;
                            }
                           hlBaseDialog.dismiss();
                        }
                    });
                    hlBaseDialog.setCancelClick();

                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView image;
            ImageView delImg;
        }

        /**
         * Created on the thread that builds the adapter, so a message from loading's worker thread
         * refreshes the grid on that thread; what == 1 means refresh.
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
        /**
         * Works through the static Bimp.drr paths on a background thread, starting at index
         * Bimp.max. Each path is downscaled, added to Bimp.bmp and saved under its file name
         * without the folder or extension, for example "img" for ".../img.jpg". A grid refresh is
         * posted after each image and once when done.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        // The loop ends once max has reached the number of queued paths, after
                        // posting a final refresh.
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
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                // On IOException max is advanced as well, so a failing path is
                                // skipped on the next pass.
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {

                                e.printStackTrace();
                                Bimp.max += 1;
                            }
                        }
                    }
                }
            }).start();
        }
    }
}
