/*
 * Drives a compose screen that posts a topic with text, a set of photos or one recorded video,
 * plus an optional place and visibility choice. Pickers and the camera are opened for results, and
 * onActivityResult feeds photos into the grid adapter, stores the video path or fills the place
 * and visibility fields. The photo list is one ArrayList shared by the activity and the adapter,
 * and currentTopicType (1 text, 2 photos, 3 video) picks what the send button does. Media files
 * are uploaded one at a time through photoI and photoUrl, and the topic is created only after the
 * last upload succeeds.
 */
package com.dalvivio.activity.publish;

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
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activityhula.ChooseAuthorityActivity;
import com.dalvivio.activityhula.ChooseSiteActivity;
import com.dalvivio.activityhula.CompaignActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.AppConstants;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.req.TopicCreateEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.dalvivio.view.bigphoto.BigPhotoActivity;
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
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * Builds on NfBaseActivity for the context field, the newProgress/newprogress progress dialog,
 * toastShow and the gotoActivity helpers used throughout.
 */
public class PublishedActivity extends NfBaseActivity {

    private LinearLayout back;
    private EditText content;
    private TextView activity;
    private LinearLayout choose_activity;
    private ImageView close;
    private LinearLayout choose_site;
    private LinearLayout choose_authority;
    private TextView site;
    private TextView authority;
    private BaseGridView gridView;
    private GridAdapter adapter;
    private Button send;

    private ImageView video_im;
    private View video_layout;
    private ImageView delete_video;

    /**
     * Request code for the visibility chooser; its returned string sets both the authority label
     * and islookcode.
     */
    private static final int CHOOSE_AUTH = 41013;
    private final int reqCodeChooseSite = 43243;
//1=文字2=图片3=视频

    private int currentTopicType = 1;

    private String path;
    /**
     * Camera output target, set in photo() and restored in onCreate so a TAKE_PICTURE result can
     * still find the image after the activity is recreated.
     */
    private File file;
    private Uri photoUri;


    private String videoPath;
    private int IsLook = 0;
    /**
     * Read from the "CircleId" extra in initView and passed to every create-topic request; it is
     * null when the extra is absent.
     */
    private String circleId = "";


    /**
     * Visibility code sent as IsLook; it stays 0 until the chooser returns a value.
     */
    private int islookcode = 0;


    /**
     * The same ArrayList instance the GridAdapter holds as photolist, so photos added or deleted
     * through the adapter show up here, where send and the upload chain read them.
     */
    private ArrayList<PhotoBean> list = null;


    private int lastMediaType;
    /**
     * Request code 0 for the camera intent.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private static final int CHOOSE_VIDEO = 2365523;

    /**
     * A value of 0 means no place was chosen, and reqCreateTopic then sends an empty string
     * instead of a coordinate.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("photoPath", file.getPath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path before the views are built, so the later TAKE_PICTURE branch, which
        // calls file.getPath(), does not see a null file.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            file = new File(savedInstanceState.getString("photoPath"));
        }
        setContentView(R.layout.publish);
        initView();
        setListener();
    }
    /**
     * Forwards the lifecycle to the analytics session; onPause closes it.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    /**
     * Binds every view and creates the adapter; it must run before setListener, which attaches
     * listeners to these fields.
     */
    public void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        content = (EditText) findViewById(R.id.content);
        choose_activity = (LinearLayout) findViewById(R.id.activityview);
        activity = (TextView) findViewById(R.id.activity);
        close = (ImageView) findViewById(R.id.close);

        choose_site = (LinearLayout) findViewById(R.id.choose_location);

        choose_authority = (LinearLayout) findViewById(R.id.choose_authority);

        site = (TextView) findViewById(R.id.site);

        authority = (TextView) findViewById(R.id.authority);
        video_im = (ImageView) findViewById(R.id.video_im);
        video_layout = findViewById(R.id.video_layout);
        delete_video = (ImageView) findViewById(R.id.delete_video);
        gridView = (BaseGridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The adapter gets the very list stored in the field, which keeps the activity and the
        // grid in step without copying.
        PhotoListEntity photoListEntity = new PhotoListEntity();
        list = photoListEntity.getList();
        adapter = new GridAdapter(list);
        gridView.setAdapter(adapter);
        send = (Button) findViewById(R.id.send);
        circleId = getIntent().getStringExtra("CircleId");
    }

    private void setListener()
    {
        // Clears the static Bimp lists and counter, the shared photo list and the temp image
        // directory, so the next compose screen starts empty.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bimp.bmp.clear();
                Bimp.drr.clear();
                list.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                onBackPressed();
            }
        });

        choose_activity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishedActivity.this, CompaignActivity.class);
                intent.putExtra("ClickType", "choose");
                gotoActivity(intent);
            }
        });

        choose_site.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoActivityForResult(new Intent(
                        PublishedActivity.this, ChooseSiteActivity.class),
                        reqCodeChooseSite);
            }
        });

        choose_authority.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishedActivity.this,
                        ChooseAuthorityActivity.class);
                gotoActivityForResult(intent, CHOOSE_AUTH);
            }
        });

        // The grid always has one cell more than the list. With 2 photos, positions 0 and 1 open
        // the viewer and position 2, equal to list.size(), opens the media chooser.
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                if (position == list.size()) {
                    showChooseView();
                } else {

                    // Only the name and thumbnail path are copied into PhotoBeanNoBitmap, so no
                    // Bitmap is put into the Intent.
                    ArrayList<PhotoBeanNoBitmap> noBitmapBeans = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        PhotoBeanNoBitmap bean = new PhotoBeanNoBitmap();
                        bean.setName(list.get(i).getName());
                        bean.setThumPath(list.get(i).getThumPath());
                        noBitmapBeans.add(bean);
                    }
                    PhotoBeans beans = new PhotoBeans();
                    beans.setPhotoBeans(noBitmapBeans);

                    Intent intent = new Intent(PublishedActivity.this,BigPhotoActivity.class);
                    intent.putExtra("beans",beans);
                    intent.putExtra("ID",position);
                    intent.putExtra("type", "publish");
                    gotoActivity(intent);
                }
            }
        });

        // Returns to a text topic and shows the photo grid again; videoPath keeps its value, but
        // the text branch of send never reads it.
        delete_video.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentTopicType = 1;
                gridView.setVisibility(View.VISIBLE);
                video_layout.setVisibility(View.GONE);
                video_im.setImageBitmap(null);
            }
        });
        send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each branch shows progress and disables send; the button is enabled again by the
                // upload callbacks on failure or by the create-topic response.
                switch (currentTopicType) {
                    case 1:
                        // A text topic needs non-empty content; the request then passes null for
                        // the image names.
                        if (DataUtil.isNull(content.getText().toString())) {
                            toastShow("输入内容不为空");
                        } else {
                            newProgress(context);
                            reqCreateTopic(circleId, null, content.getText().toString(), site.getText().toString());
                            send.setEnabled(false);
                        }
                        break;
                    case  2:
                        if (list.size() == 0) {
                            toastShow("请上传图片");
                        }else{

                                newProgress(context);
                                // Resets the chain so every send starts at the first photo with an
                                // empty name list, including a retry after a failed upload.
                                photoI = 0;
                                photoUrl.clear();
                                PhotoBean photoBean = list.get(photoI);
                                // The upload uses the thumbnail file saved when the photo was
                                // added, not the source image.
                                uploadToYunPhoto(photoBean.getThumPath());
                                send.setEnabled(false);
                        }
                break;
                    case 3:
                        // The recorded video is uploaded once, then the topic is created.
                        newProgress(context);
                        photoI = 0;
                        photoUrl.clear();
                        // The video reuses the photo upload routine; list is empty here, so the
                        // currentTopicType check in the callback triggers topic creation.
                        uploadToYunPhoto(videoPath);
                        send.setEnabled(false);
                        break;
                }

            }
        });
    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Shows a bottom sheet with camera, album, video and cancel buttons; each action dismisses the
     * sheet itself.
     */
    public void showChooseView() {

        final BottomView bottomView = new BottomView(this,
                R.style.BottomViewTheme_Defalut, R.layout.item_popupwindows);
        View view = bottomView.getView();

        Button takePhoto = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button album = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button takeVideo = (Button) view.findViewById(R.id.take_video);
        Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);

        takePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastMediaType = TAKE_PICTURE;



                photo();
                bottomView.dismissBottomView();
            }
        });

        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastMediaType = TAKE_PICTURE;
                Intent intent = new Intent(PublishedActivity.this,AlbumActivity.class);
                // getCount() minus the add cell gives the number of photos already in the grid,
                // which is passed to the album screen as "count".
                intent.putExtra("count",adapter.getCount()-1);
                startActivityForResult(intent, 1098);
                bottomView.dismissBottomView();
            }
        });

        takeVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is allowed only when getCount() is 1, meaning the grid holds no
                // photos, so a topic never mixes photos and video.
                if (adapter.getCount() != 1) {
                    toastShow("请清除所有照片");
                }else {
                    lastMediaType = CHOOSE_VIDEO;
                    Intent intent = new Intent(context, TakeVideoActivity.class);
                    startActivityForResult(intent,1099);
                    bottomView.dismissBottomView();
                }

            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

    }

    public void showVideoView() {

        final BottomView videoView = new BottomView(this,
                R.style.BottomViewTheme_Defalut, R.layout.dialog_record_video);

        View view = videoView.getView();

        SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.surface_iv);
        Button startTake = (Button) view.findViewById(R.id.start_take);

        startTake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                videoView.dismissBottomView();
            }
        });
        videoView.setAnimation(R.style.BottomToTopAnim);
        videoView.showBottomView(true);
    }


    /**
     * Creates a timestamp-named JPEG under tempImage on external storage and asks the camera app
     * to write into it through EXTRA_OUTPUT.
     */
    public void photo() {
        try {
            // 执行拍照前，应该先判断SD卡是否存在
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            String sdcardState = Environment.getExternalStorageState();

            String sdcardPathDir = Environment.getExternalStorageDirectory()
                    .getPath() + "/tempImage/";

            // When storage is not mounted, file keeps its earlier value, and the camera starts
            // only if file is non-null.
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File picDir = new File(sdcardPathDir);
                if (!picDir.exists()) {
                    picDir.mkdirs();
                }

                file = new File(sdcardPathDir + System.currentTimeMillis()
                        + ".JPEG");
            }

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

    /**
     * Only RESULT_OK results are handled; any cancelled picker or camera leaves the state
     * unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // Reads the file chosen in photo() or restored in onCreate, since the camera
                    // returns no path of its own here.
                    path = file.getPath();
                    // This local list shadows the field. It holds the single new photo and is
                    // appended to the shared list by setPhotolist.
                    final ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
                    PhotoBean photo = new PhotoBean();
                    list.add(photo);
                    try {
                        String str = path;
                        photo.setSourcePath(str);

                        // Loads a size-reduced bitmap for the grid, then saves it as a thumbnail
                        // under a UUID file name, which is what later gets uploaded.
                        photo.setBitmap(PhotoUtil.revitionImageSize(str));

                        String name = new File(photo.getSourcePath()).getName();
                        photo.setName(name);
                        String thumPath = FileUtils.saveBitmap(photo.getBitmap(), DataUtil.getUUID());
                        photo.setThumPath(thumPath);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a read or save error the photo is dropped, so nothing is appended and
                        // the topic type is not changed.
                        list.remove(photo);
                    }
                    if (!list.isEmpty()) {
                        currentTopicType = 2;
                    }
                    GridAdapter adapter = (GridAdapter) gridView.getAdapter();
                    adapter.setPhotolist(list);
                    break;
                case 1098:

                    PhotoListEntity photoListEntity = (PhotoListEntity) data.getSerializableExtra("photo");
                    ArrayList<PhotoBean> list2 = photoListEntity.getList();
                    // Failed entries are removed and i steps back. With three beans where index 1
                    // fails, the former index 2 moves to 1, and i-- makes the loop check it next.
                    for (int i = 0; i < list2.size(); i++) {
                        PhotoBean bean = list2.get(i);
                        try {
                            String str = bean.getSourcePath();
                            bean.setBitmap(PhotoUtil.revitionImageSize(str));
                            String name = new File(bean.getSourcePath()).getName();
                            bean.setName(name);
                            String thumPath = FileUtils.saveBitmap(bean.getBitmap(), DataUtil.getUUID());
                            bean.setThumPath(thumPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            list2.remove(i);
                            i--;
                        }
                    }
                    if (!list2.isEmpty()) {
                        currentTopicType = 2;
                    }
                    GridAdapter adapter2 = (GridAdapter) gridView.getAdapter();
                    adapter2.setPhotolist(list2);
                    break;
                case 1099:
                    // Hides the photo grid, switches to a video topic and keeps the file path
                    // returned under "path" for the upload.
                    gridView.setVisibility(View.GONE);
                    video_layout.setVisibility(View.VISIBLE);
                    currentTopicType = 3;
                    videoPath = data.getStringExtra("path");
                    Bitmap thumbnail = null;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        File videoFile = new File(videoPath);
                        retriever.setDataSource(videoFile.getPath());
                        // A negative time lets the retriever pick a representative frame; on any
                        // error the preview stays null, and release runs either way.
                        thumbnail = retriever.getFrameAtTime(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    video_im.setImageBitmap(thumbnail);
                    break;
                case CHOOSE_AUTH:
                    // The same returned string is used as the key into IsLooktype for the label
                    // and parsed as the integer IsLook code; a non-numeric value makes parseInt
                    // throw.
                    authority.setText(AppConstants.IsLooktype.get(data.getStringExtra("CHOOSEToAUTH")));
                    islookcode = Integer.parseInt(data.getStringExtra("CHOOSEToAUTH"));
                    break;
                case reqCodeChooseSite:
                    String name = data.getStringExtra("name");
                    // Missing coordinates default to 0, which reqCreateTopic treats as no
                    // position.
                    longitude = data.getDoubleExtra("longitude", 0);
                    latitude = data.getDoubleExtra("latitude", 0);
                    if (!DataUtil.isNull(name)) {
                        // The two placeholder names are turned into an empty address, so no place
                        // text is posted.
                        if ("[位置]".equals(name) || "不显示".equals(name)) {

                            name = "";
                        }
                    }
                    site.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Index of the item being uploaded and the file names collected so far; both are reset by send
     * and advanced by uploadToYunPhoto.
     */
    private int photoI = 0;
    private ArrayList<String> photoUrl = new ArrayList<String>();
    private ArrayList<String> photoName = new ArrayList<String>();


    // Uploads the photos one after another, then creates the topic once all are done
    private void uploadToYunPhoto(String path) {

        // The local file name is what gets recorded for the topic, not a path returned by the
        // server.
        File file = new File(path);
        final String name = file.getName();
        UploadManager.get().uploadToYun(file, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                responseInfo.getAllHeaders();
                String json = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean bean;
                try {
                    // A body that Gson cannot parse ends the chain and re-enables send.
                    bean = gson.fromJson(json, VideoRespBean.class);
                    ;
                } catch (Exception ex) {
                    newprogress.dismiss();
                    send.setEnabled(true);
                    toastShow("图片上传失败");
                    return;
                }
                if (bean != null && bean.getCode() == 200) {
                    String url = "http://photos.example" + bean.getUrl();
                    // Collects the uploaded file's name, and this list is serialized to JSON as
                    // ImageNames when the topic is created.
                    photoUrl.add(name);
                    photoI++;
                    // Starts the next photo's upload from inside this callback, so uploads run
                    // strictly one after another.
                    if (photoI < list.size()) {
                        PhotoBean photoBean = list.get(photoI);
                        uploadToYunPhoto(photoBean.getThumPath());
                    }
                    // This is checked after the next upload has been started. With one photo,
                    // photoI becomes 1, which equals size, so the topic is created at once; with
                    // more, only the callback of the last upload gets here. A video topic is
                    // created after its one upload.
                    if (photoI == list.size() || currentTopicType == 3) {
                        reqCreateTopic(circleId, gson.toJson(photoUrl),
                                content.getText().toString(), site.getText().toString()
                        );
                    }
                } else {
                    // A reply without code 200 stops the chain just like a network failure does.
                    newprogress.dismiss();
                    send.setEnabled(true);
                    toastShow("图片上传失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                newprogress.dismiss();
                send.setEnabled(true);
                toastShow("图片上传失败");
            }
        });
    }

    /**
     * Builds the create-topic parameters from the arguments and the activity state (coordinates,
     * IsLook, currentTopicType, user token), posts them, and handles the outcome.
     */
    private void reqCreateTopic(String CircleId,
                                String ImageUrl, String Content, String Address) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CircleId", CircleId);
        params.put("ImageNames", ImageUrl);
        params.put("Content", Content);
        params.put("Address", Address);
        // Coordinates are sent only when non-zero, and an empty string marks them as absent.
        if (longitude != 0) {
            params.put("Longitude", longitude);
        } else {
            params.put("Longitude", "");
        }
        if (latitude != 0) {
            params.put("Latitude", latitude);
        } else {
            params.put("Latitude", "");
        }
        params.put("IsLook", islookcode);
        params.put("Type", currentTopicType);
        // If the user or token lookup throws, the request is still sent without a Token entry.
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch (Exception e) {
        }

        NFacade.get().createTopicInfo(params,
                new HttpCallBack() {
                    @Override
                    public void execute(
                            ResultResponse response) {
                        // Progress is dismissed and send re-enabled before the result is looked
                        // at, so every reply, even one that fails to parse, unblocks the screen.
                        newprogress.dismiss();
                        send.setEnabled(true);
                        JSONObjectDef jsonstring = null;
                        try {
                            jsonstring = JSONUtil
                                    .createJSONObject(response.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The topic result is expected under the "d" key of the response data, and
                        // an empty value ends the handler silently.
                        JSONObjectDef value = EntityParser.getJSONObject(
                                "d", jsonstring, null);
                        if (!DataUtil.isNull(value)) {
                            Gson gson = new Gson();
                            TopicCreateEntity bean;
                            try {
                                bean = gson.fromJson(DataUtil.cs(value.toString()),
                                        TopicCreateEntity.class);
                            } catch (Exception ex) {
                                return;
                            }
                            // On success a dialog is shown, and the screen is cleaned up and
                            // closed with RESULT_OK only when its confirm button is tapped.
                            if (bean.getIsSuccess()) {
                                final HLBaseDialog hlBaseDialog = new HLBaseDialog(PublishedActivity.this,"话题创建成功");
                                hlBaseDialog.show();
                                hlBaseDialog.setSureClick(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       // Clearing the shared list also empties the adapter, and
                                       // the temp image directory is deleted.
                                       list.clear();
                                        adapter.notifyDataSetChanged();
                                        FileUtils.deleteDir();
                                        hlBaseDialog.dismiss();
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        onBackPressed();
                                    }
                                });

                            } else if (bean.getResponseCode() == 104) {
                                // Response code 104 sends the user to the login flow instead of
                                // showing an error.
                                DataUtil.certiLogin(context);
                            } else {
                                toastShow(bean.getErrorMsg());
                            }
                        }
                    }
                });
    }


    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        public class ViewHolder {
            ImageView image;
            ImageView delImg;
        }

        private ArrayList<PhotoBean> photolist;

        public GridAdapter(ArrayList<PhotoBean> photoBeans) {
            photolist = photoBeans;
        }

        /**
         * Appends to the shared list rather than replacing it, so new camera or album photos add
         * to the ones already chosen.
         */
        public void setPhotolist(ArrayList<PhotoBean> beans) {
            for (int i = 0; i < beans.size(); i++) {
                photolist.add(beans.get(i));
            }
            notifyDataSetChanged();
        }

        // One extra cell for the "add picture" button
        public int getCount() {
            // For example, 3 photos give 4 cells, and the last one is the add button.
            return photolist.size() + 1;
        }

        public Object getItem(int arg0) {
            // Only valid for positions below the list size; getView checks for the add cell before
            // calling it.
            return photolist.get(arg0);
        }

        public long getItemId(int arg0) {
            // Every item reports id 0.
            return 0;
        }

        /**
         * Reuses the ViewHolder stored in the row's tag; visibility is reset on each call because
         * recycled rows may have been hidden.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = LayoutInflater.from(PublishedActivity.this).inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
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
            // The add cell shows the add icon with its delete badge cleared and disabled.
            if (position == photolist.size()) {
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                holder.delImg.setImageDrawable(null);
                holder.delImg.setEnabled(false);
                // With 9 photos the add cell sits at position 9 and is hidden, which caps the grid
                // at nine photos.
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
            // The listener captures this call's position, and deletion happens only after the
            // confirm dialog's sure button.
            holder.delImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final com.dalvivio.view.uploadphoto.HLBaseDialog hlBaseDialog = new com.dalvivio.view.uploadphoto.HLBaseDialog(PublishedActivity.this,
                            "确定要删除该图片吗");
                    hlBaseDialog.show();
                    hlBaseDialog.setSureClick(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the last photo also deletes the temp thumbnail directory.
                            if (photolist.size() == 1) {
                                photolist.clear();
                                FileUtils.deleteDir();
                                notifyDataSetChanged();
                            } else {
                                photolist.remove(position);
                                notifyDataSetChanged();
                            }
                            // An empty grid turns the topic back into a text topic.
                            if (photolist.size() == 0) {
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

        /**
         * Runs on a background thread, turning each path in Bimp.drr from index Bimp.max onward
         * into a scaled bitmap. It saves each one as a file named from the path between the last
         * slash and the last dot, and posts a refresh message after each step and once more at the
         * end.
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
         * Receives the background thread's messages on the thread that created the adapter, and
         * message 1 refreshes the grid.
         */
        Handler handler = new Handler() {
            @Override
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
