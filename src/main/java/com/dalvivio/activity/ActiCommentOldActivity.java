/*
 * Runs a screen for posting a comment (a "topic") about an activity: it shows the activity's
 * picture and name, takes free text, and lets the user attach photos from the camera or an album,
 * shown in a grid with a trailing add cell. A text-only post calls reqCreateTopic directly with
 * type 1. A post with photos (type 2) first uploads each thumbnail in turn through
 * uploadToYunPhoto, collecting file names, and sends the topic request only after the last upload
 * succeeds. The activity field list and the adapter's photolist are the same ArrayList, so grid
 * edits change what gets uploaded. Leaving the screen clears the shared static Bimp buffers and
 * the FileUtils folder.
 */
package com.dalvivio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
 * Relies on members that NfBaseActivity supplies and that are not declared here: m_inflater,
 * m_contentView, context, newprogress, toastShow, newProgress, gotoActivity, setLeftMenu and
 * hideKeyBoard.
 */
public class ActiCommentOldActivity extends NfBaseActivity {

    // 判断匿名点评
    private Boolean isAnonymity = false;
    /**
     * Set to true once a photo has been added or a topic response has arrived. While it is true,
     * onTextChanged keeps the send button enabled even when the text is empty.
     */
    private Boolean isComment = false;
    // 创建topic类型
    private int currentTopicType = 1;
    /**
     * circleId and activityId are overwritten by getIntentData, so they become null when the extra
     * is missing; they are sent unchanged as "CircleId" and "ActivityID".
     */
    private String circleId = "";
    private String activityId = "";
    /**
     * Sent as "Category" and never reassigned in this class.
     */
    private String category = "2";
    // 判断是哪个页面跳转
    private String type = "";
    // 活动名称
    private String actiName = "";
    // 活动图片
    private String actiPic = "";
    /**
     * Sent as "IsLook"; nothing in this class changes it from 0.
     */
    private int islookcode = 0;
    /**
     * Holds the same instance the adapter shows, so GridAdapter.setPhotolist and the delete dialog
     * change this list directly.
     */
    private ArrayList<PhotoBean> list = null;
    /**
     * Index of the photo currently being uploaded; the send handler resets it to 0 and each
     * successful upload callback advances it.
     */
    private int photoI = 0;
    /**
     * File names of the uploaded photos, in upload order. Gson turns it into a JSON array, for
     * example ["a.jpg","b.jpg"], which is sent as "ImageNames".
     */
    private ArrayList<String> photoUrl = new ArrayList<String>();
    private View view;
    private ImageView picActivity;
    private TextView activityName;
    private LinearLayout addActivityTopic;
    private TextView activityTopic;
    private EditText content;
    private ImageView choosePic;
    private Button btnComment;
    private ImageView checkComment;
    private BaseGridView gridView;
    private GridAdapter adapter;
    private double latitude;
    private double longitude;
    private WidgeButton btnback;

    /**
     * The view is inflated and added to m_contentView before initView, because findViewById can
     * only find the layout's children after that. getIntentData runs before setView because
     * setView displays actiPic and actiName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output file after the process is recreated. Without it, the
        // TAKE_PICTURE branch of onActivityResult would call getPath on a null file.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            file = new File(savedInstanceState.getString("photoPath"));
        }
        view = m_inflater.inflate(R.layout.activity_comment, null);
        m_contentView.addView(view);
        getIntentData();
        initView();
        setView();
        setListener();
    }

    /**
     * Saves the pending camera file path, which onCreate reads back under the same "photoPath"
     * key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("photoPath", file.getPath());
        }
    }

    /**
     * Any extra that is absent returns null and replaces the field's "" default. DataUtil.cs is
     * applied to the name and picture before they are displayed.
     */
    private void getIntentData() {
        type = getIntent().getStringExtra("Publish");
        actiName = getIntent().getStringExtra("ActivityName");
        actiPic = getIntent().getStringExtra("ActivityPic");
        circleId = getIntent().getStringExtra("CircleId");
        activityId = getIntent().getStringExtra("ActivityId");
    }

    /**
     * The grid starts from the list of a fresh PhotoListEntity, and the adapter keeps that same
     * list object as its photolist.
     */
    public void initView() {
        picActivity = (ImageView) findViewById(R.id.activity_pic);
        activityName = (TextView) findViewById(R.id.activity_name);
        addActivityTopic = (LinearLayout) findViewById(R.id.activity_addtopic);
        activityTopic = (TextView) findViewById(R.id.activity_topic);
        content = (EditText) findViewById(R.id.activity_content);
        choosePic = (ImageView) findViewById(R.id.choose_pic);
        btnComment = (Button) findViewById(R.id.activity_comment);
        checkComment = (ImageView) findViewById(R.id.activity_check);
        gridView = (BaseGridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(0));  //是gridview按压点击效果消失
        PhotoListEntity photoListEntity = new PhotoListEntity();
        list = photoListEntity.getList();
        adapter = new GridAdapter(list);
        gridView.setAdapter(adapter);
    }

    /**
     * The send button starts disabled; it is enabled later by typing or by attaching a photo.
     */
    public void setView() {
        getNavigationBar().setAppWidgeTitle("点评");
        btnback = new WidgeButton(context);
        btnback.setBackgroundResource(R.drawable.icon_arrow_down_white);
        setLeftMenu(btnback);
        ImageLoader.getInstance().displayImage(DataUtil.cs(actiPic), picActivity);
        activityName.setText(DataUtil.cs(actiName));
        activityTopic.setText(DataUtil.cs(actiName));
        btnComment.setEnabled(false);
    }

    /**
     * Only the first press of the back key (repeat count 0) is handled here. It clears Bimp's
     * static bitmap and path lists, resets Bimp.max, empties the grid list, deletes the FileUtils
     * folder, returns RESULT_OK and then goes back. It returns true so the key is consumed;
     * repeated or other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean b = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Bimp.bmp.clear();
            Bimp.drr.clear();
            list.clear();
            Bimp.max = 0;
            FileUtils.deleteDir();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            onBackPressed();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private void setListener() {

        // 判断评论edittext输入是否为空
        content.addTextChangedListener(new TextWatcher() {

            @Override
            // 输入之前
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            // 输入过程中
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button turns green if there is text or a photo is attached. For example, if
                // the user attaches one photo and then deletes all the text, the button stays
                // enabled because isComment is true.
                if (s.length() > 0 || isComment) {
                    btnComment.setBackgroundResource(R.color.green);
                    btnComment.setEnabled(true);
                } else {
                    btnComment.setBackgroundResource(R.color.dark_grey);
                    btnComment.setEnabled(false);
                }

            }

            @Override
            // 输入结束
            public void afterTextChanged(Editable s) {
            }
        });
        // The navigation bar's back button does the same cleanup and returns RESULT_OK, exactly as
        // the back key does.
        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bimp.bmp.clear();
                Bimp.drr.clear();
                list.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        // 选择图片控件
        choosePic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showChooseView();
            }
        });

        // 匿名
        checkComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAnonymity) {
                    checkComment.setImageResource(R.drawable.icon_check_no);
                    isAnonymity = false;
                } else {
                    checkComment.setImageResource(R.drawable.icon_check);
                    isAnonymity = true;
                }

            }
        });

        // The grid reports list.size() + 1 items, so a position equal to list.size() is the
        // trailing add cell and opens the chooser. Any other position opens the preview screen at
        // that index.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // 判断点击的是添加按钮还是图片
                if (position == list.size()) {
                    showChooseView();
                } else {
                    // 将图片的路径跟名字传递到预览页中
                    ArrayList<PhotoBeanNoBitmap> noBitmapBeans = new ArrayList<PhotoBeanNoBitmap>();
                    // Only the name and thumbnail path of each photo are copied into
                    // PhotoBeanNoBitmap objects, which go into the Intent extras inside
                    // PhotoBeans.
                    for (int i = 0; i < list.size(); i++) {
                        PhotoBeanNoBitmap bean = new PhotoBeanNoBitmap();
                        bean.setName(list.get(i).getName());
                        bean.setThumPath(list.get(i).getThumPath());
                        noBitmapBeans.add(bean);
                    }
                    PhotoBeans beans = new PhotoBeans();
                    beans.setPhotoBeans(noBitmapBeans);
                    Intent intent = new Intent(context, PreviewPhotoActivity.class);
                    intent.putExtra("beans", beans);
                    intent.putExtra("ID", position);
                    intent.putExtra("type", "publish");
                    gotoActivity(intent);
                }
            }
        });

        btnComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (currentTopicType) {
                    case 1:
                        // Type 1 refuses text that DataUtil.isNull rejects and greys the button.
                        // Otherwise it shows progress and posts with no image names.
                        if (DataUtil.isNull(content.getText().toString())) {
                            toastShow("输入内容不为空", context);
                            btnComment.setBackgroundResource(R.color.dark_grey);
                            btnComment.setEnabled(false);
                        } else {
                            newProgress(context);
                            reqCreateTopic(null, content.getText().toString());
                        }
                        break;
                    case 2:

                        // Type 2 is refused only when there are no photos and the trimmed text is
                        // empty; in every other case the upload chain starts.
                        if (list.size() == 0 && content.getText().toString().trim() != null
                                && content.getText().toString().trim().length() == 0) {
                            toastShow("请上传图片", context);
                            btnComment.setEnabled(false);
                            btnComment.setBackgroundResource(R.color.dark_grey);
                        } else {
                            newProgress(context);
                            // Resets the upload chain and starts with the first photo's thumbnail.
                            // The remaining uploads and the final topic request are driven from
                            // the upload callback, not from here.
                            photoI = 0;
                            photoUrl.clear();
                            PhotoBean photoBean = list.get(photoI);
                            uploadToYunPhoto(photoBean.getThumPath());
                        }
                        break;
                }
            }
        });

    }

    public String getString(String string) {
        String strig = null;

        if (string == null) {
            strig = "";
        } else {
            for (int i = string.length() - 1; i > 0; i--) {
                string.charAt(i);
            }

        }

        return strig;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Shows a bottom sheet with camera, album, video and cancel buttons. Every path except the
     * video warning dismisses the sheet.
     */
    public void showChooseView() {

        final BottomView bottomView = new BottomView(ActiCommentOldActivity.this, R.style.BottomViewTheme_Defalut, R.layout.item_popupwindows);
        View view = bottomView.getView();
        Button takePhoto = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button album = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button takeVideo = (Button) view.findViewById(R.id.take_video);
        Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Records the media type before the camera starts; photo() then creates the output
                // file and launches capture.
                lastMediaType = TAKE_PICTURE;
                photo();
                bottomView.dismissBottomView();

            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lastMediaType = TAKE_PICTURE;
                Intent intent = new Intent(context, AlbumActivity.class);
                // Passes adapter.getCount() as "count", which is the photo count plus one for the
                // add cell; for example, 3 photos pass 4.
                intent.putExtra("count", adapter.getCount());
                startActivityForResult(intent, Constants.PHOTO_REQ_CODE);
                bottomView.dismissBottomView();
            }
        });

        takeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 means the grid holds only the add cell. Video capture is allowed
                // only when no photos are attached; otherwise a toast asks the user to clear them.
                if (adapter.getCount() != 1) {
                    toastShow("请清除所有照片", context);
                } else {
                    lastMediaType = CHOOSE_VIDEO;
                    startActivityForResult(new Intent(context, TakeVideoActivity.class), Constants.VIDEO_REQ_CODE);
                    bottomView.dismissBottomView();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * TAKE_PICTURE doubles as the camera request code that onActivityResult switches on;
     * CHOOSE_VIDEO is only stored in lastMediaType.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private static final int CHOOSE_AUTH = 41013;
    private static final int CHOOSE_VIDEO = 2365523;
    private String path;
    private Uri photoUri;
    /**
     * The camera output file. It is written in photo(), saved and restored across recreation, and
     * read when the camera result comes back.
     */
    private File file;
    private int lastMediaType;

    /**
     * Creates a directory named tempImage on external storage and, when storage is mounted, names
     * the output file from System.currentTimeMillis() plus ".JPEG". If storage is not mounted,
     * file keeps its previous value; if that value is null, the camera is not launched. Any
     * exception is only printed.
     */
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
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
                // EXTRA_OUTPUT makes the camera write the full image to this Uri, so the result is
                // read from file rather than from the returned Intent.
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

        // Cancelled or failed results are ignored, so the grid and button state stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // 获取图片的路径
                    path = file.getPath();
                    // This local list hides the field of the same name and holds just the new
                    // photo; it is appended to the shared list through the adapter.
                    ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
                    PhotoBean photo = new PhotoBean();
                    list.add(photo);
                    // 将SD卡中的图片解析成bitmap,并保存
                    try {
                        photo.setSourcePath(path);
                        // Decodes a size-reduced bitmap from the captured file and saves a copy
                        // under a random UUID name through FileUtils. The saved copy's path
                        // becomes thumPath, which is the file that gets uploaded.
                        photo.setBitmap(PhotoUtil.revitionImageSize(path));
                        String name = new File(photo.getSourcePath()).getName();
                        photo.setName(name);
                        String thumPath = FileUtils.saveBitmap(photo.getBitmap(), DataUtil.getUUID());
                        photo.setThumPath(thumPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If decoding or saving fails, the photo is dropped and the topic type and
                        // button stay unchanged.
                        break;
                    }
                    // The switch to type 2 happens only when decoding above succeeded.
                    currentTopicType = 2;
                    // setPhotolist appends to the shared list and refreshes the grid, so the field
                    // list grows by one.
                    GridAdapter adapter = (GridAdapter) gridView.getAdapter();
                    adapter.setPhotolist(list);
                    if (list.size() > 0 && list != null) {
                        btnComment.setEnabled(true);
                    }
                    btnComment.setBackgroundResource(R.color.green);
                    isComment = true;
                    break;
                case Constants.PHOTO_REQ_CODE:
                    // 将相册页返回的数据显示到gridView中
                    Boolean isRight = false;
                    // For PHOTO_REQ_CODE the result Intent must carry a PhotoListEntity under
                    // "photo".
                    PhotoListEntity photoListEntity = (PhotoListEntity) data.getSerializableExtra("photo");
                    // Each album photo is decoded and given a thumbnail in the same way as a
                    // camera photo.
                    ArrayList<PhotoBean> albumList = photoListEntity.getList();
                    for (int i = 0; i < albumList.size(); i++) {
                        PhotoBean bean = albumList.get(i);
                        // 将SD卡中的图片解析成bitmap,并保存
                        try {
                            bean.setBitmap(PhotoUtil.revitionImageSize(bean.getSourcePath()));
                            String name = new File(bean.getSourcePath()).getName();
                            bean.setName(name);
                            String thumPath = FileUtils.saveBitmap(bean.getBitmap(), DataUtil.getUUID());
                            bean.setThumPath(thumPath);
                            // isRight becomes true once at least one image decodes. Beans that
                            // failed to decode are removed and not appended below.
                            isRight = true;
                            currentTopicType = 2;
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Removing the failed bean and stepping i back keeps the loop on the
                            // next element. For example, with [a, b, c] and b failing, b is
                            // removed at index 1, i drops to 0 and then rises to 1, which is now
                            // c.
                            albumList.remove(i);
                            i--;
                        }
                    }
                    GridAdapter gridAdapter = (GridAdapter) gridView.getAdapter();
                    // The surviving beans are appended even when none decoded, in which case
                    // nothing is added and a toast is shown.
                    gridAdapter.setPhotolist(albumList);
                    if (!isRight) {
                        toastShow("图片不合法", context);
                    } else {
                        if (albumList.size() > 0 && albumList != null) {
                            btnComment.setEnabled(true);
                            btnComment.setBackgroundResource(R.color.green);
                            isComment = true;

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows each photo's bitmap with a delete icon, followed by one add cell. Deleting a photo can
     * also switch the topic back to text-only and grey the send button.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private ArrayList<PhotoBean> photolist;

        public GridAdapter(ArrayList<PhotoBean> photoBeans) {
            this.photolist = photoBeans;
        }

        /**
         * Appends rather than replaces, so repeated camera or album picks add to the photos
         * already shown.
         */
        public void setPhotolist(ArrayList<PhotoBean> beans) {
            for (int i = 0; i < beans.size(); i++) {
                photolist.add(beans.get(i));
            }
            notifyDataSetChanged();
        }

        /**
         * The extra item is the add cell at index photolist.size().
         */
        public int getCount() {
            return photolist.size() + 1;
        }

        /**
         * getView calls this only for positions below photolist.size(); the add cell never goes
         * through it.
         */
        public Object getItem(int arg0) {
            return photolist.get(arg0);
        }

        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses the ViewHolder kept in the view's tag. Visibility is reset on every bind because
         * a recycled view may be the add cell hidden earlier.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_gridpic, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.delImg = (ImageView) convertView.findViewById(R.id.delete_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            holder.delImg.setVisibility(View.VISIBLE);
            // The add cell gets the camera icon and a disabled delete image with no drawable, so
            // the delete listener attached below does not fire for it.
            if (position == photolist.size()) {
                holder.image.setImageResource(R.drawable.btn_photo);
                holder.delImg.setImageDrawable(null);
                holder.delImg.setEnabled(false);
                // Position 9 here means nine photos are already shown, so the add cell is hidden,
                // which stops further additions from the grid.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    holder.delImg.setVisibility(View.GONE);
                }
            } else {
                // 显示每个缩略图
                PhotoBean photoBean = (PhotoBean) getItem(position);
                holder.image.setImageBitmap(photoBean.getBitmap());
                holder.delImg.setImageResource(R.drawable.icon_close);
                holder.delImg.setEnabled(true);
            }
            // 删除单个图片
            holder.delImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    @SuppressWarnings("deprecation")
                    final com.dalvivio.view.uploadphoto.HLBaseDialog hlBaseDialog = new com.dalvivio.view.uploadphoto.HLBaseDialog(context, "确定要删除该图片吗");
                    hlBaseDialog.show();
                    hlBaseDialog.setSureClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Deleting the last photo also removes the FileUtils folder where the
                            // thumbnails were saved. Otherwise only the entry at the position
                            // bound to this view is removed, and the files stay on disk.
                            if (photolist.size() == 1) {
                                photolist.clear();
                                FileUtils.deleteDir();
                                notifyDataSetChanged();
                            } else {
                                photolist.remove(position);
                                notifyDataSetChanged();
                            }
                            // With no photos left, the topic returns to type 1. The button is
                            // greyed and isComment cleared only if the text is also empty, so a
                            // typed message stays sendable.
                            if (photolist.size() == 0) {

                                if (content.getText().toString().trim() != null && content.getText().toString().trim().length() == 0) {
                                    btnComment.setBackgroundResource(R.color.dark_grey);
                                    isComment = false;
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
         * Refreshes the activity's adapter when it receives message 1. It runs on the thread that
         * created it, so the background loader can trigger UI updates through it.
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
         * A background thread walks the paths in Bimp.drr starting at Bimp.max. For each path it
         * decodes a bitmap, adds it to Bimp.bmp, saves it under the file's base name (for
         * "/x/img_01.jpg" that is "img_01"), advances Bimp.max and posts a refresh. It stops after
         * posting once Bimp.max equals the size of drr.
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
    }

    // 上传图片
    private void uploadToYunPhoto(String path) {
        File file = new File(path);
        final String name = file.getName();
        // Each success records the file's name and starts the next upload from inside the
        // callback. With 3 photos, photoI goes 1, 2, 3, and only at 3 does it equal list.size()
        // and trigger reqCreateTopic. A parse failure, a non-200 code or a transport failure ends
        // the chain.
        UploadManager.get().uploadToYun(file, new RequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                responseInfo.getAllHeaders();
                String s = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean extInfo;
                try {
                    // The upload response is read as a VideoRespBean; a body Gson cannot parse is
                    // handled as a failed upload.
                    extInfo = gson.fromJson(s, VideoRespBean.class);
                } catch (Exception e) {
                    onUploadFailed();
                    return;
                }
                if (extInfo != null && extInfo.getCode() == 200) {
                    // The name recorded is the local thumbnail's file name captured before the
                    // upload, not a value taken from the response.
                    photoUrl.add(name);

                    photoI++;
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

    /**
     * Only hides the progress dialog and shows a toast. The names already collected stay in
     * photoUrl until the next send clears them.
     */
    private void onUploadFailed() {
        if (newprogress != null) {
            newprogress.dismiss();
        }
        toastShow("图片上传失败", context);
    }

    // 创建topic
    private void reqCreateTopic(String ImageUrl, String Content) {
        // The button is disabled so the post cannot be sent twice while a request is pending. It
        // is re-enabled when the request is not sent or in the response callback.
        btnComment.setEnabled(false);
        // Without a network connection, no request is sent; the button goes back to green and
        // enabled, and any progress dialog shown by the send handler is dismissed.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            btnComment.setBackgroundResource(R.color.green);
            btnComment.setEnabled(true);
            if (newprogress != null) {
                newprogress.dismiss();
            }
            return;
        }
        // ImageNames is null for a text-only post and the Gson JSON array of uploaded names for a
        // photo post; Cryptonym carries the anonymity toggle.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CircleId", circleId);
        params.put("ActivityID", activityId);
        params.put("ImageNames", ImageUrl);
        params.put("Content", Content);
        params.put("Address", "");
        params.put("IsLook", islookcode);
        params.put("Type", currentTopicType);
        params.put("Category", category);
        params.put("Cryptonym", isAnonymity);
        // Reading the token and location goes through DataCenter and can throw, for example when
        // no user is stored. In that case the request is dropped and the button restored.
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
                // The button is re-enabled for every response before it is parsed, so a response
                // that cannot be parsed still leaves the screen usable.
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                btnComment.setEnabled(true);
                btnComment.setBackgroundResource(R.color.green);
                isComment = true;
                JSONObjectDef jsonstring = null;
                try {
                    // If the data is not valid JSON, jsonstring stays null and is passed on to
                    // EntityParser, which is asked for the "d" object.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    TopicCreateEntity extInfo;
                    try {
                        // If "d" cannot be mapped to TopicCreateEntity, the method returns with no
                        // message to the user.
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), TopicCreateEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    // On success, confirming the dialog clears the photos, deletes the thumbnail
                    // folder and returns RESULT_OK. Response code 104 hands off to
                    // DataUtil.certiLogin; any other failure shows the server's error message.
                    if (extInfo.getIsSuccess()) {

                        @SuppressWarnings("deprecation")
                        final HLBaseDialog hlBaseDialog = new HLBaseDialog(context, "点评成功", false);
                        hlBaseDialog.show();
                        hlBaseDialog.setSureClick(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                FileUtils.deleteDir();
                                hlBaseDialog.dismiss();
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                            }
                        });

                    } else if (extInfo.getResponseCode() == 104) {
                        DataUtil.certiLogin(context);
                    } else {
                        toastShow(extInfo.getErrorMsg(), context);
                    }
                }
            }
        });

    }

    /**
     * Every touch goes through the inherited hideKeyBoard, and its return value decides whether
     * the event counts as handled; super.dispatchTouchEvent is not called here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
