/*
 * Lets the user compose a topic, a post or an event review with text, a location, a visibility
 * level and photos, then uploads the photo thumbnails and creates the entry on the server. Photos
 * are picked in a separate screen that fills DataCenter's shared PhotoListEntity. getImagePic
 * turns each picked photo into a bitmap plus a saved thumbnail and copies the photos into the list
 * that both the grid adapter and the send button read. Sending runs in order: uploadToYunPhoto
 * uploads one thumbnail at a time from its own success callback, and reqCreateTopic runs only
 * after the last upload succeeds. Leaving the screen clears the shared selection and FileUtils'
 * directory.
 */
package com.dalvivio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dalvivio.common.AppConstants;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.req.TopicCreateEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.dalvivio.view.uploadphoto.Bimp;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoBeanNoBitmap;
import com.dalvivio.view.uploadphoto.PhotoBeans;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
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

public class CreateTopicActivity extends NfBaseActivity {
    /**
     * Request code for the visibility chooser.
     */
    private static final int CHOOSE_AUTH = 41013;
    private LinearLayout back;
    private ImageView close;
    private EditText content;
    private GridAdapter adapter;
    private TextView title, site, authority;
    private BaseGridView gridView;
    private Button send;
    private LinearLayout choose_site;
    private LinearLayout choose_authority;
    /**
     * Request code for ChooseSiteActivity, whose result carries a name, a longitude and a
     * latitude.
     */
    private final int reqCodeChooseSite = 43243;
    /**
     * Camera photo path kept across recreation: onSaveInstanceState writes it under ImageFilePath
     * and onCreate reads it back.
     */
    private String path;

    /**
     * 当前用户发布主题类型：1-文字；2-图片
     */
    private int currentTopicType = 1;

    /**
     * Set from the site chooser's result; the request body takes its coordinates from DataCenter.
     */
    private double longitude;
    private double latitude;
    /**
     * Taken from the CircleId intent extra in initView and sent as CircleId.
     */
    private String circleId = "";
    private String activityId = "";
    /**
     * 内容类型 0-新的主题（默认），1-发表动态，2-发表评论
     */
    private String category = "0";
    /**
     * 查看权限，默认0
     */
    private int islookcode = 0;
    /**
     * This is the same ArrayList object that GridAdapter holds as photolist, since both are set in
     * initView. So setPhotolist, grid deletions and the send flow all work on one list. It never
     * contains the add cell.
     */
    private ArrayList<PhotoBean> list = null;
    /**
     * DataCenter's shared selection, captured when the activity is constructed. The picker fills
     * it, getImagePic reads it, and deletions and exits clear it.
     */
    private PhotoListEntity photoListEntity = DataCenter.getInstance().getPhotoListEntity();
    /**
     * Value of the Publish intent extra: topic selects category 1, commend selects category 2, and
     * any other value keeps 0.
     */
    private String type = "";
    /**
     * True while the selection has photos and none of them could be loaded; it blocks both adding
     * photos and sending until the grid is emptied.
     */
    private boolean isRetry = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish);
        type = getIntent().getStringExtra("Publish");
        initView();
        setView();
        setListener();
        // After the activity is recreated, only the saved camera photo is restored, as a one-item
        // list with type 2. If loading fails, nothing is added.
        if (savedInstanceState != null && savedInstanceState.getString("ImageFilePath") != null) {//栈重建
            path = savedInstanceState.getString("ImageFilePath");//保存拍照图片路径
            ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
            PhotoBean photo = new PhotoBean();
            list.add(photo);
            try {
                photo.setSourcePath(path);
                Bitmap bitmap = PhotoUtil.revitionImageSize(path);
                photo.setBitmap(bitmap);
                String name = new File(photo.getSourcePath()).getName();
                photo.setName(name);
                // The thumbnail is written under a fresh UUID name, and this thumbnail path is the
                // file uploaded on send.
                String thumPath = FileUtils.saveBitmap(photo.getBitmap(),
                        DataUtil.getUUID());
                photo.setThumPath(thumPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            currentTopicType = 2;
            // setPhotolist copies the restored photo into the adapter's list, which is also
            // this.list, so send sees it.
            GridAdapter adapter = (GridAdapter) gridView.getAdapter();
            adapter.setPhotolist(list);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // path may be null here; onCreate restores only when the stored string is non-null.
        outState.putString("ImageFilePath", path);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a non-empty shared selection is reloaded here
        // even right after onActivityResult has handled PHOTO_REQ_CODE.
        if (photoListEntity != null && photoListEntity.getList().size() > 0) {
            getImagePic();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        content = (EditText) findViewById(R.id.content);
        title = (TextView) findViewById(R.id.title);
        close = (ImageView) findViewById(R.id.close);
        choose_site = (LinearLayout) findViewById(R.id.choose_location);
        choose_authority = (LinearLayout) findViewById(R.id.choose_authority);
        site = (TextView) findViewById(R.id.site);
        authority = (TextView) findViewById(R.id.authority);
        gridView = (BaseGridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid starts on a fresh, empty list; the shared selection reaches it only through
        // setPhotolist.
        PhotoListEntity photoListEntity = new PhotoListEntity();
        this.list = photoListEntity.getList();
        adapter = new GridAdapter(list);
        gridView.setAdapter(adapter);
        send = (Button) findViewById(R.id.send);
        this.circleId = getIntent().getStringExtra("CircleId");
    }

    public void setView() {

        if (Strings.equals(type, "topic")) {
            title.setText("发表动态");
            category = "1";
        } else if (Strings.equals(type, "commend")) {
            title.setText("活动点评");
            category = "2";
        } else {
            title.setText("发表主题");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First press of the back key only: clears Bimp's static state, the grid list, FileUtils'
        // directory and the shared selection so the next visit starts empty, then returns
        // RESULT_OK with an empty intent.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            Bimp.bmp.clear();
            Bimp.drr.clear();
            this.list.clear();
            Bimp.max = 0;
            FileUtils.deleteDir();
            DataCenter.getInstance().getPhotoListEntity().getList().clear();
            Intent intent = new Intent();
            this.setResult(RESULT_OK, intent);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cleanup as the back key, plus clearing the DataCenter sign that is set to
                // Publish before the picker opens; no result is set on this path.
                Bimp.bmp.clear();
                Bimp.drr.clear();
                list.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                DataCenter.getInstance().setSign("");
                DataCenter.getInstance().getPhotoListEntity().getList().clear();
                onBackPressed();

            }
        });

        choose_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityForResult(new Intent(CreateTopicActivity.this,
                        ChooseSiteActivity.class), reqCodeChooseSite);
            }
        });

        choose_authority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateTopicActivity.this,
                        ChooseCopyRightActivity.class);
                gotoActivityForResult(intent, CHOOSE_AUTH);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Position list.size() is the trailing add cell from getCount; every other
                // position is a photo.
                if (position == list.size()) {
                    if (!isRetry) {
                        Intent intent = new Intent(context,
                                TakePhotosActivity.class);
                        DataCenter.getInstance().setSign("Publish");
                        // PHOTO_REQ_CODE is matched in onActivityResult to reload the shared selection.
                        startActivityForResult(intent, Constants.PHOTO_REQ_CODE);

                    } else {
                        toastShow("请删除无效图片", context);
                    }
                } else {
                    // The preview gets only names and thumbnail paths, not bitmaps, plus the
                    // tapped index as ID; for example, tapping the second of three photos sends ID
                    // 1.
                    ArrayList<PhotoBeanNoBitmap> noBitmapBeans = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        PhotoBeanNoBitmap bean = new PhotoBeanNoBitmap();
                        bean.setName(list.get(i).getName());
                        bean.setThumPath(list.get(i).getThumPath());
                        noBitmapBeans.add(bean);
                    }
                    PhotoBeans beans = new PhotoBeans();
                    beans.setPhotoBeans(noBitmapBeans);
                    Intent intent = new Intent(CreateTopicActivity.this,
                            PreviewPhotoActivity.class);
                    intent.putExtra("beans", beans);
                    intent.putExtra("ID", position);
                    intent.putExtra("type", "publish");
                    gotoActivity(intent);
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A send needs at least one photo, so text alone is refused here.
                if (list.size() == 0) {
                    toastShow("至少选择一张图片", context);
                } else if (isRetry) {
                    toastShow("请删除无效图片", context);
                } else if (list.size() > 0) {
                    newProgress(context);
                    // photoI and photoUrl are reset on each send, so pressing send again after a
                    // failed upload starts over from the first photo.
                    photoI = 0;
                    photoUrl.clear();
                    PhotoBean photoBean = list.get(photoI);
                    uploadToYunPhoto(photoBean.getThumPath());
                    // Send stays disabled for the whole upload chain; onUploadFailed or the create
                    // callback enables it again.
                    send.setEnabled(false);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for every request code, so data is read only when the
        // result is RESULT_OK.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case CHOOSE_AUTH:
                    // CHOOSEToRIGHT holds the level as a string. It is the key for the label in
                    // AppConstants.IsLooktype and is also parsed into the int sent as IsLook, so a
                    // non-numeric value would throw NumberFormatException.
                    authority.setText(AppConstants.IsLooktype.get(data.getStringExtra("CHOOSEToRIGHT")));
                    islookcode = Integer.parseInt(data.getStringExtra("CHOOSEToRIGHT"));
                    break;
                case reqCodeChooseSite:
                    String name = data.getStringExtra("name");
                    longitude = data.getDoubleExtra("longitude", 0);
                    latitude = data.getDoubleExtra("latitude", 0);
                    // The chooser's two placeholder names are blanked, so the site text, which is
                    // later sent as Address, stays empty.
                    if (!DataUtil.isNull(name) && ("[位置]".equals(name) || "不显示".equals(name))) {
                        name = "";
                    }
                    site.setText(name);
                    break;
                case Constants.PHOTO_REQ_CODE:
                    if (photoListEntity != null) {
                        getImagePic();
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * 获取本地图片并加载显示
     */
    private void getImagePic() {
        // isRight turns true once at least one photo loads; photos that fail are then dropped. If
        // none loads, they stay with no bitmap or thumbnail until the user deletes them.
        Boolean isRight = false;
        // This local list is the shared selection; setPhotolist later copies it into the grid's
        // list.
        ArrayList<PhotoBean> list = photoListEntity.getList();
        for (int i = 0; i < list.size(); i++) {
            PhotoBean photoBean = list.get(i);
            try {
                Bitmap bitmap = PhotoUtil.revitionImageSize(photoBean.getSourcePath());
                photoBean.setBitmap(bitmap);
                String name = new File(photoBean.getSourcePath()).getName();
                photoBean.setName(name);
                String thumPath = FileUtils.saveBitmap(photoBean.getBitmap(),
                        DataUtil.getUUID());
                photoBean.setThumPath(thumPath);
                isRight = true;
                // Any photo that loads makes the topic an image topic (type 2).
                currentTopicType = 2;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isRight) {
            // Walks backwards so that removals do not shift indexes still to be checked. A photo
            // without a saved thumbnail is removed from the shared list too, which keeps it
            // aligned with the grid.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getThumPath() == null) {
                    list.remove(i);
                }
            }
        }

        GridAdapter adapter = (GridAdapter) gridView.getAdapter();
        adapter.setPhotolist(list);
        // Retry is blocked only when no photo loaded. An empty selection on return from the picker
        // does not block it.
        if (!isRight && list.size() > 0) {
            toastShow("图片不合法", context);
            isRetry = true;
        }
    }

    private int photoI = 0;
    private ArrayList<String> photoUrl = new ArrayList<>();
    private ArrayList<String> photoName = new ArrayList<>();

    /**
     * Common failure path of the upload chain: hides the progress dialog and enables send again.
     * photoI stays where the chain stopped, but the send button resets it.
     */
    private void onUploadFailed() {
        if (newprogress != null) {
            newprogress.dismiss();
        }
        send.setEnabled(true);
        toastShow("图片上传失败", context);
    }

    /**
     * Uploads one thumbnail and, on success, starts the next upload from its own callback.
     * photoUrl collects the local file name of each uploaded thumbnail, not a server address.
     */
    private void uploadToYunPhoto(String path) {
        final File file = new File(path);
        final String name = file.getName();
        UploadManager.get().uploadToYun(file, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                responseInfo.getAllHeaders();
                // The body is parsed as a VideoRespBean. Unparsable text or any code other than
                // 200 ends the chain as a failure.
                String inputStr = (String) responseInfo.result;
                Gson gson = new Gson();
                VideoRespBean videoRespBean = null;
                try {
                    videoRespBean = gson.fromJson(inputStr, VideoRespBean.class);
                } catch (Exception e) {
                    onUploadFailed();
                    return;
                }
                if (videoRespBean != null && videoRespBean.getCode() == 200) {
                    // Example with three photos: successes move photoI from 0 to 1 to 2 to 3,
                    // uploading list[1] and then list[2] along the way. At 3, which equals the
                    // size, reqCreateTopic receives a JSON array of the three names, such as
                    // ["x.jpg","y.jpg","z.jpg"].
                    photoUrl.add(name);
                    photoI++;
                    if (photoI < list.size()) {
                        PhotoBean photoBean = list.get(photoI);
                        uploadToYunPhoto(photoBean.getThumPath());
                    }
                    if (photoI == list.size()) {
                        // The text and site label are read at this moment, so edits made during
                        // the upload are included.
                        reqCreateTopic(gson.toJson(photoUrl), content.getText().toString(), site.getText().toString());
                    }
                } else {
                    onUploadFailed();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onUploadFailed();
            }
        });
    }

    /**
     * 创建主题(动态、活动点评)
     */
    private void reqCreateTopic(String ImageUrl, String Content, String Address) {
        send.setEnabled(false);
        // Without a network the create request is skipped; pressing send again uploads every
        // thumbnail anew before retrying.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            if (newprogress != null) {
                newprogress.dismiss();
            }
            send.setEnabled(true);
            return;
        }
        JSONObjectDef data = JSONUtil.createJSONObject();
        data.put("CircleId", circleId);
        data.put("ActivityID", activityId);
        // ImageNames is the JSON array encoded as a single string, not a nested array.
        data.put("ImageNames", ImageUrl);
        data.put("Content", Content);
        data.put("Address", Address);
        data.put("IsLook", islookcode);
        data.put("Type", currentTopicType);
        data.put("Category", category);
        // The token and DataCenter's coordinates are read in a guarded block. Any exception here,
        // for example when there is no logged-in user, ends the attempt quietly after hiding the
        // progress dialog.
        try {
            data.put("Token", DataCenter.getInstance().getUser().getToken());
            data.put("Latitude", DataCenter.getInstance().getLatitude());
            data.put("Longitude", DataCenter.getInstance().getLongitude());
        } catch (Exception e1) {
            if (newprogress != null) {
                newprogress.dismiss();
            }
            send.setEnabled(true);
            return;
        }

        NFacade.get().createTopicInfo(data, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // Progress and send are restored before parsing, so every early return below
                // leaves the screen usable.
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                send.setEnabled(true);
                JSONObjectDef json = null;
                try {
                    json = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server payload sits under d; when d is missing, the method ends with no
                // message.
                JSONObjectDef d = EntityParser.getJSONObject("d", json, null);
                if (DataUtil.isNull(d)) {

                    return;
                }

                Gson gson = new Gson();
                final TopicCreateEntity entity;
                try {
                    // DataUtil.cs is applied to the text before Gson parses it; a parse failure
                    // also returns without a message.
                    entity = gson.fromJson(DataUtil.cs(d.toString()), TopicCreateEntity.class);
                } catch (Exception e) {
                    return;
                }

                if (entity.getIsSuccess()) {
                    final HLBaseDialog hlBaseDialog = new HLBaseDialog(CreateTopicActivity.this, "话题创建成功", false);
                    hlBaseDialog.show();
                    hlBaseDialog.setSureClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming the success dialog clears the grid, FileUtils' directory
                            // and the shared selection, then leaves with result code 892 for the
                            // caller.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            FileUtils.deleteDir();
                            hlBaseDialog.dismiss();
                            Intent intent = new Intent();
                            DataCenter.getInstance().getPhotoListEntity().getList().clear();
                            setResult(892, intent);
                            onBackPressed();
                        }
                    });
                } else {
                    // Code 104 sends the user through DataUtil.certiLogin instead of showing the
                    // error message.
                    if (entity.getResponseCode() == 104) {//认证失败
                        DataUtil.certiLogin(context);
                    } else {

                        toastShow(entity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * Shows the photos followed by one add cell. photolist is the activity's list object, not a
     * copy, so every change made here is also visible to send.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private ArrayList<PhotoBean> photolist;

        public GridAdapter(ArrayList<PhotoBean> photoBeans) {
            photolist = photoBeans;
        }

        /**
         * Copies into the existing list rather than replacing the reference, which keeps photolist
         * and CreateTopicActivity.list the same object.
         */
        public void setPhotolist(ArrayList<PhotoBean> photoBeans) {
            photolist.clear();
            for (int i = 0; i < photoBeans.size(); i++) {
                photolist.add(photoBeans.get(i));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra cell for adding photos; for example, 3 photos give 4 cells, and position 3
            // is the add cell.
            return photolist.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            // Valid only below photolist.size(); the add cell's position has no item.
            return photolist.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CreateTopicActivity.this)
                        .inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.delImg = (ImageView) convertView
                        .findViewById(R.id.delete_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is reset on each call because a recycled view may come from a hidden add
            // cell.
            holder.image.setVisibility(View.VISIBLE);
            holder.delImg.setVisibility(View.VISIBLE);

            if (position == photolist.size()) {
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                holder.delImg.setImageDrawable(null);
                holder.delImg.setEnabled(false);
                // The add cell is hidden once nine photos fill positions 0 to 8.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    holder.delImg.setVisibility(View.GONE);
                }
            } else {
                PhotoBean bean = (PhotoBean) getItem(position);
                holder.image.setImageBitmap(bean.getBitmap());
                holder.delImg
                        .setImageResource(R.drawable.icon_arrow_delete);
                holder.delImg.setEnabled(true);
            }
            // The delete listener is also attached to the add cell, but there its icon is cleared
            // and the view is disabled.
            holder.delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final com.dalvivio.view.uploadphoto.HLBaseDialog hlBaseDialog = new com.dalvivio.view.uploadphoto.HLBaseDialog(CreateTopicActivity.this, "确定要删除该图片吗");
                    hlBaseDialog.show();
                    hlBaseDialog.setSureClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The same index is removed from photolist and from the shared
                            // selection, which relies on the two lists being in the same order.
                            // Removing the only photo also deletes FileUtils' directory.
                            if (photolist.size() == 1) {
                                photolist.clear();
                                photoListEntity.getList().clear();
                                FileUtils.deleteDir();
                                GridAdapter.this.notifyDataSetChanged();

                            } else {

                                photolist.remove(position);
                                photoListEntity.getList().remove(position);
                                GridAdapter.this.notifyDataSetChanged();
                            }

                            // The type goes back to text (1) and the retry block is lifted once
                            // no photo is left.
                            if (photolist.size() == 0) {
                                isRetry = false;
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
         * Background loop over Bimp.drr starting at index Bimp.max. Each path is loaded through
         * Bimp.revitionImageSize, added to Bimp.bmp and saved under its base name (for example,
         * /x/y/img.jpg is saved as img), and then max advances. Message 1 is posted after each
         * photo and once more when max reaches the size.
         */
        public void loading() {
            new Thread(new Runnable() {
                @Override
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
                                Bitmap bm = Bimp
                                        .revitionImageSize(path);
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
         * Bound to the thread that creates the adapter; message 1 refreshes the activity's
         * adapter.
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

        public class ViewHolder {
            ImageView image;
            ImageView delImg;
        }
    }

    /**
     * Touch dispatch is handed entirely to the base class's hideKeyBoard, and its result is
     * returned as the consumed flag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
