/*
 * Runs a screen for posting a comment on an activity, either as text alone or as text with photos.
 * Photos come from the camera, from the album picker, or from TakePhotosActivity by way of the
 * PhotoListEntity held by DataCenter. Each photo is scaled, saved as a thumbnail and shown in
 * GridAdapter, whose extra last cell is the add button. On submit, a text post goes straight to
 * reqCreateTopic. A photo post first uploads the thumbnails one at a time through uploadToYunPhoto
 * and sends the topic only after the last upload succeeds. The flags currentTopicType, isComment
 * and isRetry are shared by the listeners, the adapter and the result handlers, and they decide
 * whether the submit button is enabled and which branch runs.
 */
package com.dalvivio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.dalvivio.base.NfBaseActivity;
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

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * Uses inflater, content container, progress dialog, toast and keyboard helpers that it does not
 * declare, and keeps all of its state in the instance fields below.
 */
public class ActivityCommentActivity extends NfBaseActivity {
    private View view;
    private ImageView picActivity, checkComment, choosePic;
    private LinearLayout addActivityTopic;
    private TextView activityName, activityTopic;
    private EditText content;
    private Button btnComment;
    private BaseGridView gridView;
    /**
     * Is both the camera request code used by photo() and onActivityResult and a marker stored in
     * lastMediaType.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSE_AUTH = 41013;
    /**
     * Is only stored into lastMediaType when the video recorder is launched. It is not the request
     * code; that is Constants.VIDEO_REQ_CODE.
     */
    private static final int CHOOSE_VIDEO = 2365523;
    private Boolean isAnonymity = false;//是否是匿名点评
    /**
     * While true, the text watcher keeps the submit button enabled even with an empty text box. It
     * is set once photos are in the grid or a response has arrived, and reset when the last photo
     * is deleted with no text.
     */
    private Boolean isComment = false;//是否点评
    /**
     * Changes to 2 once a photo is added and back to 1 when the grid empties. It picks the submit
     * branch and is sent as "Type".
     */
    private int currentTopicType = 1;//默认文字点评
    private String circleId = "";//活动所属圈子ID
    private String activityId = "";//活动ID
    private String category = "2";//活动点评
    private String type = "";//跳转类型
    private String actiName = "";
    private String actiPic = "";
    private int islookcode = 0;
    private WidgeButton btnback;
    private GridAdapter adapter;
    /**
     * The same ArrayList object as listEntity.getList() and GridAdapter.photolist, so setPhotolist
     * changes this list in place. The click handler, the upload chain and the deletion code all
     * read it.
     */
    private ArrayList<PhotoBean> list = null;
    /**
     * Index into list of the thumbnail being uploaded. It moves forward on each successful upload
     * and is reset to 0 on every submit.
     */
    private int photoI = 0;
    /**
     * File names of the thumbnails uploaded so far, in list order. They are serialized to a JSON
     * array for "ImageNames".
     */
    private ArrayList<String> photoUrl = new ArrayList<String>();
    /**
     * The shared instance from DataCenter. onResume and PHOTO_REQ_CODE results copy whatever it
     * holds into the grid, and back, deletion, success and onDestroy clear it.
     */
    private PhotoListEntity photoListEntity = DataCenter.getInstance().getPhotoListEntity();
    /**
     * Only provides the backing list that becomes list and the adapter's photolist.
     */
    private PhotoListEntity listEntity = new PhotoListEntity();
    /**
     * Set when none of the selected images could be processed. While it is true, the add cell
     * shows a warning instead of opening the picker, until a deletion empties the grid.
     */
    private boolean isRetry = false;
    private int lastMediaType;//记录上一次媒体文件类型
    private double latitude;
    private double longitude;

    //图片文件
    private File file;
    /**
     * Points at file and is passed to the camera as EXTRA_OUTPUT, so the captured image is written
     * to that path.
     */
    private Uri photoUri;
    private String path;

    /**
     * Keeps the camera's target path across recreation of the activity, so onActivityResult can
     * still find the image if the system destroyed this screen while the camera was open.
     */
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
        // Restores the path saved above before any result is delivered.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            file = new File(savedInstanceState.getString("photoPath"));
        }
        // The order matters: intent data must be read before setView shows the name and picture,
        // and setView creates btnback before setListener attaches to it.
        view = m_inflater.inflate(R.layout.activity_comment, null);
        m_contentView.addView(view);
        getIntentData();
        initView();
        setView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so after a PHOTO_REQ_CODE result both
        // paths call getImagePic on the same shared list.
        if (photoListEntity != null && photoListEntity.getList().size() > 0) {
            getImagePic();
        }
    }

    /**
     * 接收从上个界面传过来的数据
     */
    private void getIntentData() {
        // A missing extra gives null. setView wraps the display values in DataUtil.cs, but
        // circleId and activityId are sent to the server exactly as received.
        type = getIntent().getStringExtra("Publish");
        actiName = getIntent().getStringExtra("ActivityName");
        actiPic = getIntent().getStringExtra("ActivityPic");
        circleId = getIntent().getStringExtra("CircleId");
        activityId = getIntent().getStringExtra("ActivityId");
    }

    public void initView() {
        picActivity = (ImageView) findViewById(R.id.activity_pic);
        activityName = (TextView) findViewById(R.id.activity_name);
        addActivityTopic = (LinearLayout) findViewById(R.id.activity_addtopic);
        activityTopic = (TextView) findViewById(R.id.activity_topic);
        content = (EditText) findViewById(R.id.activity_content);
        choosePic = (ImageView) findViewById(R.id.choose_pic);

        btnComment = (Button) findViewById(R.id.activity_comment);
        checkComment = (ImageView) findViewById(R.id.activity_check);
        //圖片列表
        gridView = (BaseGridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        list = listEntity.getList();
        adapter = new GridAdapter(list);
        gridView.setAdapter(adapter);

    }

    public void setView() {
        getNavigationBar().setAppWidgeTitle("点评");
        btnback = new WidgeButton(context);
        btnback.setBackgroundResource(R.drawable.icon_arrow_down_white);
        setLeftMenu(btnback);
        ImageLoader.getInstance().displayImage(DataUtil.cs(actiPic), picActivity);
        activityName.setText(DataUtil.cs(actiName));
        activityTopic.setText(DataUtil.cs(actiName));
        // Starts disabled. Typed text or added photos enable it.
        btnComment.setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first event of a press, so holding the key does
        // not run the cleanup more than once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Resets the Bimp statics, empties the grid, deletes the saved thumbnails and clears
            // the shared list, so the next visit starts without stale picks. btnback runs the same
            // steps.
            Bimp.bmp.clear();
            Bimp.drr.clear();
            list.clear();
            Bimp.max = 0;
            FileUtils.deleteDir();
            DataCenter.getInstance().getPhotoListEntity().getList().clear();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {

        content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button is disabled only when the text is empty and isComment is false. For
                // example, with one photo in the grid, deleting all the text keeps it enabled.
                if (s.length() <= 0 && !isComment) {
                    btnComment.setBackgroundResource(R.color.dark_grey);
                    btnComment.setEnabled(false);
                } else {
                    btnComment.setBackgroundResource(R.color.green);
                    btnComment.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.bmp.clear();
                Bimp.drr.clear();
                list.clear();

                Bimp.max = 0;
                DataCenter.getInstance().getPhotoListEntity().getList().clear();
                FileUtils.deleteDir();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        choosePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseView();
            }
        });

        checkComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the check icon and the flag that is sent as "Cryptonym".
                if (isAnonymity) {

                    checkComment.setImageResource(R.drawable.icon_check_no);
                    isAnonymity = false;
                } else {

                    checkComment.setImageResource(R.drawable.icon_check);
                    isAnonymity = true;
                }
            }
        });
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position just past the photos is the add cell that getCount adds. With 3
                // photos, positions 0 to 2 open the preview and position 3 opens
                // TakePhotosActivity.
                if (position == list.size()) {
                    if (!isRetry) {
                        Intent intent = new Intent(context, TakePhotosActivity.class);
                        startActivityForResult(intent, Constants.PHOTO_REQ_CODE);
                    } else {
                        toastShow("请删除无效图片", context);
                    }

                } else {
                    // Copies only names and thumbnail paths into bitmap-free beans, so the preview
                    // intent carries paths and not bitmaps.
                    ArrayList<PhotoBeanNoBitmap> noBitmapBeans = new ArrayList<PhotoBeanNoBitmap>();
                    for (int i = 0; i < list.size(); i++) {
                        PhotoBeanNoBitmap bean = new PhotoBeanNoBitmap();
                        bean.setName(list.get(i).getName());
                        bean.setThumPath(list.get(i).getThumPath());
                        noBitmapBeans.add(bean);
                    }

                    PhotoBeans beans = new PhotoBeans();
                    beans.setPhotoBeans(noBitmapBeans);
                    Intent intent = new Intent(ActivityCommentActivity.this, PreviewPhotoActivity.class);
                    intent.putExtra("beans", beans);
                    intent.putExtra("ID", position);
                    intent.putExtra("type", "publish");
                    gotoActivity(intent);
                }

            }
        });
        btnComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 sends the text directly. Type 2 first uploads the photos.
                switch (currentTopicType) {
                    case 1:
                        // A text-only post needs non-empty text. Otherwise the button is greyed
                        // until the watcher enables it again.
                        if (DataUtil.isNull(content.getText().toString())) {
                            toastShow("输入内容不为空", context);
                            btnComment.setBackgroundResource(R.color.dark_grey);
                            btnComment.setEnabled(false);
                            break;
                        }
                        newProgress(context);
                        reqCreateTopic(null, content.getText().toString());
                        break;
                    case 2:
                        // A photo post is blocked only when the grid is empty and the trimmed text
                        // is empty.
                        if (list.size() == 0 && content.getText().toString().trim() != null && content.getText().toString().trim().length() == 0) {
                            toastShow("请上传图片", context);
                            btnComment.setEnabled(false);
                            btnComment.setBackgroundResource(R.color.dark_grey);
                            break;
                        }
                        newProgress(context);
                        // Both are reset, so a retry after a failed upload starts again from the
                        // first photo without carrying earlier names.
                        photoI = 0;
                        photoUrl.clear();
                        PhotoBean photoBean = list.get(photoI);
                        // Starts the upload chain. Each success in uploadToYunPhoto sends the next
                        // thumbnail, and the last one triggers reqCreateTopic.
                        uploadToYunPhoto(photoBean.getThumPath());
                        break;
                }
            }
        });

    }


    public String getString(String s) {
        String path = null;
        if (s == null) {
            return "";
        }
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /*
     * 选择提示
     */
    public void showChooseView() {
        // Shows a bottom sheet with camera, album, video and cancel buttons. Each action closes
        // the sheet after it runs, and the video action closes it only when it goes ahead.
        final BottomView bottomView = new BottomView(ActivityCommentActivity.this, R.style.BottomViewTheme_Defalut, R.layout.item_popupwindows);
        View view = bottomView.getView();
        Button takePhoto = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button album = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button takeVideo = (Button) view.findViewById(R.id.take_video);
        Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        takePhoto.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                lastMediaType = TAKE_PICTURE;
                photo();
                bottomView.dismissBottomView();
            }
        });
        album.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                lastMediaType = TAKE_PICTURE;
                Intent intent = new Intent(ActivityCommentActivity.this, AlbumActivity.class);
                // Passes the adapter count, which is the number of photos plus the add cell. For
                // example, 2 photos pass 3.
                intent.putExtra("count", adapter.getCount());
                startActivityForResult(intent, Constants.PHOTO_REQ_CODE);
                bottomView.dismissBottomView();
            }
        });
        takeVideo.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        // A count of 1 means only the add cell is present, so video recording is
                        // offered only when the grid has no photos.
                        if (adapter.getCount() != 1) {
                            toastShow("请清除所有照片", context);
                        } else {
                            lastMediaType = CHOOSE_VIDEO;
                            startActivityForResult(new Intent(context, TakeVideoActivity.class), Constants.VIDEO_REQ_CODE);
                            bottomView.dismissBottomView();
                        }
                    }
                });

        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Builds a timestamped JPEG path under tempImage on external storage and launches the camera
     * to write to it.
     */
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            // If storage is not mounted, file keeps whatever value it had before, and the camera
            // is launched only when that value is non-null.
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Cancelled pickers leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // Depends on file having been set by photo() before the camera was launched
                    // with request code TAKE_PICTURE, or restored in onCreate after recreation.
                    if (file == null) {
                        break;
                    }
                    path = file.getPath();
                    // This local list hides the field. The grid receives this single photo, and
                    // setPhotolist clears first, so a camera shot replaces any photos already in
                    // the grid.
                    ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
                    PhotoBean photo = new PhotoBean();
                    list.add(photo);
                    try {
                        photo.setSourcePath(path);
                        // Scales the captured image and saves it under a UUID name. The thumbnail
                        // path, not the source, is what gets uploaded.
                        photo.setBitmap(PhotoUtil.revitionImageSize(path));
                        String name = new File(photo.getSourcePath()).getName();
                        photo.setName(name);
                        String thumPath = FileUtils.saveBitmap(photo.getBitmap(), DataUtil.getUUID());
                        photo.setThumPath(thumPath);
                    } catch (IOException E) {
                        E.printStackTrace();
                        break;
                    }
                    currentTopicType = 2;
                    GridAdapter adapter = (GridAdapter) gridView.getAdapter();
                    adapter.setPhotolist(list);
                    // Clears the shared list so the onResume that follows does not reload an
                    // earlier album selection over the camera photo.
                    if (photoListEntity != null) {
                        photoListEntity.getList().clear();
                    }
                    if (list.size() > 0 && list != null) {
                        btnComment.setEnabled(true);
                    }
                    btnComment.setBackgroundResource(R.color.green);
                    isComment = true;
                    break;
                // Used by both the album picker and TakePhotosActivity. The picked photos arrive
                // in the shared list, not in the result intent.
                case Constants.PHOTO_REQ_CODE:
                    //多图上传
                    if (photoListEntity != null) {
                        getImagePic();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills in the bitmap, name and thumbnail of each bean in the shared list. isRight becomes
     * true once at least one bean succeeds.
     */
    private void getImagePic() {
        Boolean isRight = false;
        ArrayList<PhotoBean> photos = photoListEntity.getList();
        for (int i = 0; i < photos.size(); i++) {
            PhotoBean bean = photos.get(i);
            try {
                bean.setBitmap(PhotoUtil.revitionImageSize(bean.getSourcePath()));
                String name = new File(bean.getSourcePath()).getName();
                bean.setName(name);
                String thumPath = FileUtils.saveBitmap(bean.getBitmap(), DataUtil.getUUID());
                bean.setThumPath(thumPath);
                isRight = true;
                currentTopicType = 2;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Beans whose thumbnail failed are dropped only when some other bean succeeded. For
        // example, if 3 are picked and the second fails, the grid shows 2. If all fail, they stay
        // and isRetry blocks the add cell.
        if (isRight) {
            // Walks backwards so each removal does not shift indexes that have not been checked
            // yet.
            for (int i = photos.size() - 1; i >= 0; i--) {
                if (photos.get(i).getThumPath() == null) {
                    photos.remove(i);
                }
            }
        }
        GridAdapter gridAdapter = (GridAdapter) gridView.getAdapter();
        // The grid list gets the same bean objects in the same order as the shared list, which the
        // deletion handler depends on when it removes by position from both lists.
        gridAdapter.setPhotolist(photos);
        if (!isRight) {
            toastShow("图片不合法", context);
            isRetry = true;
        } else {
            if (photos.size() > 0 && photos != null) {
                btnComment.setEnabled(true);
                btnComment.setBackgroundResource(R.color.green);
                isComment = true;
            }
        }
    }

    /**
     * Dismisses the progress dialog and reports the failure. photoI and photoUrl stay as they are
     * until the next submit resets them.
     */
    private void onUploadFailed() {
        if (newprogress != null) {
            newprogress.dismiss();
        }
        toastShow("图片上传失败", context);
    }

    /*上传图片到又拍云*/
    private void uploadToYunPhoto(String path) {
        File file = new File(path);
        // Only the thumbnail's file name is kept for the topic request.
        final String name = file.getName();
        UploadManager.get().uploadToYun(file, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                responseInfo.getAllHeaders();
                String result = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean extInfo;
                try {
                    // A response that cannot be parsed counts as a failed upload.
                    extInfo = gson.fromJson(result, VideoRespBean.class);
                } catch (Exception e) {
                    onUploadFailed();
                    return;
                }
                // Only code 200 moves the chain forward. Any other code stops it.
                if (extInfo != null && extInfo.getCode() == 200) {
                    // The file name is collected, not a full URL. The topic request
                    // receives these names as a JSON array.
                    photoUrl.add(name);
                    photoI++;
                    // After the increment, the chain either uploads the next thumbnail or, once
                    // photoI equals the size, sends the topic. With 3 photos, indexes 0, 1 and 2
                    // upload, and the third success sends ["n0","n1","n2"].
                    if (photoI < list.size()) {
                        PhotoBean photoBean = list.get(photoI);
                        uploadToYunPhoto(photoBean.getThumPath());
                    }
                    if (photoI == list.size()) {
                        reqCreateTopic(gson.toJson(photoUrl), content.getText().toString());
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

    /*调用接口去点评*/
    private void reqCreateTopic(final String ImageUrl, final String Content) {
        // Disabled first so a second tap cannot send the topic twice. It is enabled again when
        // the request is not sent and after the response arrives.
        btnComment.setEnabled(false);
        // Without a network the request is not sent: the progress dialog closes and the button
        // becomes usable again.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            btnComment.setBackgroundResource(R.color.green);
            btnComment.setEnabled(true);
            if (newprogress != null) {
                newprogress.dismiss();
            }
        } else {
            // For a text-only post ImageNames is null. IsLook is islookcode, Category is the
            // literal "2", and Cryptonym reflects the anonymity toggle.
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("CircleId", circleId);
            params.put("ActivityID", activityId);
            params.put("ImageNames", ImageUrl);
            params.put("Content", Content);
            params.put("Address", "");
            params.put("IsLook", islookcode);
            params.put("Type", currentTopicType);
            params.put("Category", "2");
            params.put("Cryptonym", isAnonymity);
            // Reading the token or the location can throw, for example when no user is stored. Any
            // exception stops the request before it is sent and re-enables the button.
            try {
                params.put("Token", DataCenter.getInstance().getUser().getToken());
                params.put("Latitude", DataCenter.getInstance().getLatitude());
                params.put("Longitude", DataCenter.getInstance().getLongitude());
            } catch (Exception e) {
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                btnComment.setBackgroundResource(R.color.green);
                btnComment.setEnabled(true);
                return;
            }
            NFacade.get().createTopicInfo(params, new HttpCallBack() {
                @Override
                public void execute(ResultResponse response) {
                    // The progress dialog closes and the button re-enables on every response,
                    // before the body is examined.
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    btnComment.setEnabled(true);
                    btnComment.setBackgroundResource(R.color.green);
                    isComment = true;
                    JSONObjectDef jsonstring = null;
                    try {
                        jsonstring = JSONUtil.createJSONObject(response.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The topic result is read from the "d" object of the response data.
                    JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                    if (!DataUtil.isNull(value)) {
                        Gson gson = new Gson();
                        TopicCreateEntity extInfo;
                        try {
                            // If the "d" object cannot be mapped, the method returns silently with
                            // the button already enabled.
                            extInfo = gson.fromJson(DataUtil.cs(value.toString()), TopicCreateEntity.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (extInfo.getIsSuccess()) {
                            // Only the dialog's confirm button clears the grid, the shared list
                            // and the thumbnail directory and then leaves with RESULT_OK.
                            final HLBaseDialog hlBaseDialog = new HLBaseDialog(ActivityCommentActivity.this, "点评成功", false);
                            hlBaseDialog.show();
                            hlBaseDialog.setSureClick(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    FileUtils.deleteDir();
                                    hlBaseDialog.dismiss();
                                    photoListEntity.getList().clear();
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    onBackPressed();
                                }
                            });
                        } else {
                            // Response code 104 sends the user through DataUtil.certiLogin. Any
                            // other failure code shows the server's error message.
                            if (extInfo.getResponseCode() != 104) {
                                toastShow(extInfo.getErrorMsg(), context);
                            } else {
                                DataUtil.certiLogin(context);
                            }
                        }
                    }
                }
            });
        }

    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through hideKeyBoard, and its return value decides whether the event
        // counts as handled.
        return hideKeyBoard(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared list so the next screen that reads it starts empty.
        photoListEntity.getList().clear();
    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private ArrayList<PhotoBean> photolist;

        public GridAdapter(ArrayList<PhotoBean> photoBeans) {
            photolist = photoBeans;

        }

        public void setPhotolist(ArrayList<PhotoBean> beans) {
            // Clears and then copies, so beans must be a different list from photolist. If they
            // were the same, the clear would empty both before the copy.
            photolist.clear();

            for (int i = 0; i < beans.size(); i++) {
                photolist.add(beans.get(i));
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            // The extra 1 is the add cell at index photolist.size().
            return photolist.size() + 1;
        }

        public Object getItem(int arg0) {
            // Valid only for photo positions. getView never calls it for the add cell.
            return photolist.get(arg0);
        }

        public long getItemId(int arg0) {
            return 0;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ActivityCommentActivity.this).inflate(R.layout.item_comment_gridpic, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.delImg = (ImageView) convertView.findViewById(R.id.delete_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.image.setVisibility(View.VISIBLE);
            holder.delImg.setVisibility(View.VISIBLE);
            // The add cell shows the camera icon with an empty, disabled delete icon. At position
            // 9, which means 9 photos are present, it is hidden.
            if (position == photolist.size()) {
                holder.image.setImageResource(R.drawable.btn_photo);
                holder.delImg.setImageDrawable(null);
                holder.delImg.setEnabled(false);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    holder.delImg.setVisibility(View.GONE);
                }
            } else {
                PhotoBean photoBean = (PhotoBean) getItem(position);
                holder.image.setImageBitmap(photoBean.getBitmap());
                holder.delImg.setImageResource(R.drawable.icon_close);
                holder.delImg.setEnabled(true);

            }

            // The listener is attached to every cell, but only photo cells keep the delete icon
            // enabled.
            holder.delImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final com.dalvivio.view.uploadphoto.HLBaseDialog hlBaseDialog = new com.dalvivio.view.uploadphoto.HLBaseDialog(ActivityCommentActivity.this, "确定要删除该图片吗");
                    hlBaseDialog.show();
                    hlBaseDialog.setSureClick(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting the only photo also clears the shared list and removes the
                            // thumbnail directory. Otherwise the same position is removed from
                            // both lists.
                            if (photolist.size() == 1) {
                                photolist.clear();
                                photoListEntity.getList().clear();
                                FileUtils.deleteDir();
                                notifyDataSetChanged();
                            } else {
                                photolist.remove(position);
                                photoListEntity.getList().remove(position);
                                notifyDataSetChanged();
                            }
                            // Once the grid is empty, the post falls back to text type. The button
                            // is greyed and the flags reset only if the text box is also empty.
                            if (photolist.size() == 0) {
                                if (content.getText().toString().trim() != null && content.getText().toString().trim().length() == 0) {
                                    btnComment.setBackgroundResource(R.color.dark_grey);
                                    isComment = false;
                                    isRetry = false;
                                    btnComment.setEnabled(false);
                                }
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
         * Starts a background thread that walks Bimp.drr from index Bimp.max. For each path it
         * scales the image, appends it to Bimp.bmp, saves it under its base name and advances max,
         * posting a refresh message each time. A path such as "/a/IMG_1.jpg" is saved as "IMG_1".
         * The loop ends when max equals the size of drr.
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
                                String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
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
         * Created with the adapter, which initView builds on the UI thread, so the refreshes
         * posted by loading() run notifyDataSetChanged on that thread.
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
