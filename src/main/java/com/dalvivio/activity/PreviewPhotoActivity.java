/*
 * Shows a list of images full screen in a ViewPager, in one of two modes: saving the current image
 * to the gallery, or previewing photos so the user can mark some and remove them. onCreate runs
 * initView, initData, setView and setListener in that order. initData starts a Command on
 * IOController that decodes the bitmaps into images, then posts a Message whose what field is the
 * start page. The Handler then calls updataView on the main thread, which builds a fresh
 * PhotoAdapter. photoListEntity holds each photo's check state, which the check dot, page
 * listener, delete button and complete button share; complete copies it into the DataCenter list
 * and opens the next screen.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.io.IOController;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.view.bigphoto.ImageBeans;
import com.dalvivio.view.bigphoto.MyPhotoView;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoBeans;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.Strings;
import com.zensarex.util.observer.Command;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewPhotoActivity extends NfBaseActivity {

    /**
     * Inflated scan_photo layout, added to the base activity's content view; the findViewById
     * calls below resolve against it.
     */
    private View view = null;

    private ImageView checkDot;
    private LinearLayout chooseview;
    private LinearLayout numberview;
    private LinearLayout complete;
    private LinearLayout back;
    private TextView completeText;

    private LinearLayout save;
    /**
     * Filled only by the initData branch that loads paths as given (neither "publish" nor
     * "comment"), so save does nothing for the other two sources; it is indexed by currentpage
     * when saving.
     */
    private ArrayList<Bitmap> downBmp = new ArrayList<Bitmap>();
    /**
     * Backing list of the pager; initListViews refills this same object in place, and updataView
     * hands it to each new PhotoAdapter.
     */
    private ArrayList<ImageBeans> images = new ArrayList<ImageBeans>();
    private LinearLayout topBar;
    private TextView split, number;
    private TextView location;
    private TextView count;
    private ViewPager viewPager;
    private PhotoAdapter adapter;
    private WidgeButton btnBack;
    private WidgeButton btnDelete;
    /**
     * Created with the activity on the main thread, so messages posted from the loader Command are
     * handled there; msg.what is the page to show and msg.obj is never read.
     */
    Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            updataView(msg.what);
        }
    };

    /**
     * Index of the page on screen, kept by pageChangeListener and reset to 0 after a delete; the
     * check dot and save act on this entry.
     */
    private int currentpage = 0;
    /**
     * Holds the "TYPE" extra, which decides the layout in setView; initData also reads a separate
     * "type" extra that picks the loading branch.
     */
    private String type = "";
    /**
     * Per-photo check state, built by setData from the "datas" paths; it stays empty in the
     * "publish" case because setData is skipped there.
     */
    private PhotoListEntity photoListEntity = new PhotoListEntity();
    /**
     * Shared list read from DataCenter when the activity is constructed; the complete button
     * appends to it.
     */
    private PhotoListEntity photoList = DataCenter.getInstance().getPhotoListEntity();
    /**
     * Default state for new beans in setData, so every photo starts checked; later it mirrors the
     * last toggle of the check dot.
     */
    private Boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.scan_photo,null);
        m_contentView.addView(view);
        // Order matters: initData reads topBar found in initView, and setListener attaches
        // listeners to btnBack and btnDelete, which exist only after setView creates them.
        initView();
        initData();
        setView();
        setListener();

    }

    private void initView() {
        // Creates the progress dialog that updataView dismisses once the images are shown.
        newProgress(context);
        topBar = (LinearLayout) findViewById(R.id.top_bar);
        save = (LinearLayout) findViewById(R.id.save);
        split = (TextView) findViewById(R.id.split);
        location = (TextView) findViewById(R.id.location);
        count = (TextView) findViewById(R.id.count);
        numberview = (LinearLayout) findViewById(R.id.number_view);
        chooseview = (LinearLayout) findViewById(R.id.choose_view);
        checkDot = (ImageView) findViewById(R.id.activity_check);
        complete = (LinearLayout) findViewById(R.id.complete);
        back = (LinearLayout) findViewById(R.id.btnback);
        completeText = (TextView) findViewById(R.id.complete_text);
        number = (TextView) findViewById(R.id.number);
    }

    private void initData() {
        Intent intent = getIntent();
        final int id = intent.getIntExtra("ID", 0);
        type = intent.getStringExtra("TYPE");
        final PhotoBeans beans = (PhotoBeans) intent.getSerializableExtra("beans");
        // This local shadows the field: "publish" takes thumbnails from beans, "comment" takes
        // local file paths, and any other value passes each path to ImageLoader unchanged.
        final String type = getIntent().getStringExtra("type");
        final ArrayList<String> datas = (ArrayList<String>) intent.getSerializableExtra("datas");

        // Outside "publish", datas is dereferenced here and must be non-null; in "publish", beans
        // must be.
        if (!"publish".equals(type)) {
            setData(datas);
            number.setText("" + datas.size());
        } else {
            number.setText("" + beans.getPhotoBeans().size());
        }

        // setView has not run yet, so this reads topBar's visibility as set in the layout; save
        // shows only if that is visible and the source is not "publish".
        if ("publish".equals(type)) {
            save.setVisibility(View.GONE);
        } else if (topBar.getVisibility() == View.VISIBLE) {
            save.setVisibility(View.VISIBLE);
        } else {
            save.setVisibility(View.GONE);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setBackgroundColor(getResources().getColor(R.color.transparent));
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Runs off the main thread via IOController; each branch decodes every image
        // synchronously, refills images, then posts the start page to handle. If the source is
        // null, nothing is posted and the progress dialog stays up.
        Command command = new Command() {
            @Override
            public void execute() {
                if ("publish".equals(type)) {
                    if (beans != null && beans.getPhotoBeans() != null) {
                        List<Bitmap> pbimp = new ArrayList<Bitmap>();
                        for (int i = 0; i < beans.getPhotoBeans().size(); i++) {
                            // Every element of getPhotoBeans must be a PhotoBeanNoBitmap, or this
                            // line throws.
                            String path = beans.getPhotoBeans().get(i).getThumPath();
                            // BitmapFactory returns null for an unreadable file; the null is still
                            // added and becomes a page.
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            pbimp.add(bitmap);
                        }
                        initListViews(pbimp);
                        Message msg = new Message();
                        msg.what = id;
                        msg.obj = beans.getPhotoBeans().size();
                        handle.sendMessage(msg);

                    }
                } else if ("comment".equals(type)) { // 评论评价
                    if (datas != null) {
                        List<Bitmap> bmap = new ArrayList<Bitmap>();
                        for (int i = 0; i < datas.size(); i++) {
                            String path = datas.get(i);
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path);
                            bmap.add(bitmap);
                        }
                        initListViews(bmap);
                        Message msg = new Message();
                        msg.what = id;
                        msg.obj = datas.size();
                        handle.sendMessage(msg);
                    }
                } else {
                    if (datas != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            String path = datas.get(i);
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("" + path);
                            downBmp.add(bitmap);
                        }
                        initListViews(downBmp);
                        Message msg = new Message();
                        msg.what = id;
                        msg.obj = datas.size();
                        handle.sendMessage(msg);
                    }
                }
            }
        };
        IOController.get().executeCommandOnThread(command);
    }

    /**
     * Wraps each path in a PhotoBean marked with the current isCheck and replaces the entity's
     * list; with the default true, all start checked.
     */
    private void setData(ArrayList<String> pictures){
        ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>();
        for(int i = 0; i<pictures.size(); i++){
            PhotoBean photoBean = new PhotoBean();
            photoBean.setSourcePath(pictures.get(i));
            photoBean.setIsCheck(isCheck);
            photoList.add(photoBean);
        }
        this.photoListEntity.setList(photoList);
    }

    /******
     * 根据type判断是从点击查看大图进来还是点击图片查看预览
     */
    private void setView(){
        getNavigationBar().setVisibility(View.GONE);
        getNavigationBar().setAppWidgeTitle("预览");
        btnBack = new WidgeButton(this.context);
        btnBack.setBackgroundResource(R.drawable.btn_arrow_back);

        btnDelete = new WidgeButton(context);
        btnDelete.setBackgroundResource(R.drawable.icon_delete_pic);
        // Only a "Preview" TYPE gets the navigation bar with back and delete buttons plus the
        // check dot; any other value shows the custom top bar instead, and the number view is
        // hidden either way.
        if (Strings.equals(type, "Preview")) {
            back.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            getNavigationBar().setVisibility(View.VISIBLE);
            setLeftMenu(btnBack);
            setRightMenu(btnDelete);
            numberview.setVisibility(View.GONE);
            chooseview.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            getNavigationBar().setVisibility(View.GONE);
            numberview.setVisibility(View.GONE);

            chooseview.setVisibility(View.GONE);
        }
    }

    private void initListViews(List<Bitmap> bm) { // 根据Bitmap的具体信息填充到ImageBeans中，然后将bean存入images

        // Clearing in place keeps the list object the adapter already holds, so it sees the new
        // content after notifyDataSetChanged.
        if (this.images != null) {
            images.clear();
        }

        for (Bitmap m : bm) {
            ImageBeans beans = new ImageBeans();
            beans.setBitmap(m);
            images.add(beans);
        }
    }

    private void setListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // currentpage can index downBmp because pages and downBmp are filled in the same
                // order by the same loop.
                if (downBmp.size() != 0) {
                    Bitmap bmp = downBmp.get(currentpage);
                    try {
                        saveFile(bmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                        toastShow("保存失败", context);
                    }
                }

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewPhotoActivity.this.onBackPressed();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() { // 删除图片
            @Override
            public void onClick(View v) {
                // count ends as the number of checked photos, so precount - count is the number to
                // remove; e.g. 4 photos with one unchecked gives count 3 and total 1, leaving 3.
                int precount = photoListEntity.getList().size();
                int count = precount;
                for(int i = 0; i<photoListEntity.getList().size(); i++){
                    if(!photoListEntity.getList().get(i).getIsCheck()){
                        count--;
                    }
                }
                // With fewer than two photos nothing is removed; with none unchecked the user is
                // asked to pick one first.
                if(precount<2){
                    toastShow("至少保留"+precount+"张图片", context);
                }else{
                    if(precount==count){
                        toastShow("请先选定图片",context);
                    }else{
                        int total = precount-count;
                        for(int i = 0; i<photoListEntity.getList().size(); i++){
                            if (!photoListEntity.getList().get(i).getIsCheck()) {
                                // Blanking the path marks the bean; removeEmptyList then drops
                                // blank or unchecked beans, which here are the same ones.
                                photoListEntity.getList().get(i).setSourcePath("");
                            }
                        }
                        removeEmptyList(photoListEntity.getList());
                        toastShow("您已去掉"+total+"张图片",context);
                        List<Bitmap> bmap = new ArrayList<Bitmap>();
                        for (int i = 0; i < photoListEntity.getList().size(); i++) {
                            String path = photoListEntity.getList().get(i).getSourcePath();
                            if(!"".equals(path)) {
                                // Reloads each remaining file synchronously on the main thread.
                                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path);
                                bmap.add(bitmap);
                            }
                        }
                        // Old pages are cleared and the adapter notified before refilling, so
                        // stale bitmaps are dropped even when nothing remains.
                        if (PreviewPhotoActivity.this.images != null) {
                            PreviewPhotoActivity.this.images.clear();
                        }
                        if (PreviewPhotoActivity.this.adapter != null) {
                            PreviewPhotoActivity.this.adapter.notifyDataSetChanged();
                        }

                        // If no photo remains, the pager stays empty and the counter keeps its old
                        // value; otherwise updataView(0) rebuilds the adapter at the first page.
                        if(bmap!=null && bmap.size()>0) {
                            PreviewPhotoActivity.this.initListViews(bmap);
                            PreviewPhotoActivity.this.adapter.notifyDataSetChanged();

                            Message msg = new Message();
                            msg.what = 0;
                            currentpage = 0;
                            msg.obj = photoListEntity.getList().size();
                            handle.sendMessage(msg);
                            number.setText(""+bmap.size());
                        }
                    }
                }
            }
        });

        checkDot.setOnClickListener(new View.OnClickListener() { // 设置图片是否选中

            @Override
            public void onClick(View arg0) {
                // Flips the current bean's state and the dot icon together; unchecked means the
                // photo goes on the next delete, and the isCheck field follows the last toggle.
                isCheck = photoListEntity.getList().get(currentpage).getIsCheck();
                if (isCheck) {
                    checkDot.setImageResource(R.drawable.icon_check_no);
                    photoListEntity.getList().get(currentpage).setIsCheck(false);
                    isCheck = false;
                } else {
                    checkDot.setImageResource(R.drawable.icon_check);
                    photoListEntity.getList().get(currentpage).setIsCheck(true);
                    isCheck = true;
                }
            }
        });

        complete.setOnClickListener(new View.OnClickListener() { // 完成设置，将活动返回到评论或者创建话题

            @Override
            public void onClick(View arg0) {
                // Every bean is appended, checked or not, to the shared DataCenter list.
                for(int i = 0; i<photoListEntity.getList().size(); i++){
                    photoList.getList().add(photoListEntity.getList().get(i));
                }
                // The DataCenter sign picks the next screen: "Publish" leads to topic creation and
                // anything else to the comment screen; this activity then closes itself.
                if ("Publish".equals(DataCenter.getInstance().getSign())) {
                    Intent intent = new Intent(context, CreateTopicOldActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    gotoActivity(intent);
                } else {
                    Intent intent = new Intent(context, ActiCommentOldActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    gotoActivity(intent);
                }
                PreviewPhotoActivity.this.onBackPressed();
            }
        });

    }


    /**
     * 保存图片
     *
     * @param bm
     * @throws IOException
     */
    public void saveFile(Bitmap bm) throws IOException {
        String subForder = CacheSetting.AndroidCameraPath;

        File foder = new File(subForder);
        if (!foder.exists()) {
            // mkdirs also creates missing parent folders; its result is not checked, so a failure
            // surfaces as an IOException from createNewFile or the stream.
            foder.mkdirs();

        }

        // 获取系统当前时间设置为图片名称
        String fileName = getPhotoFileName();

        // Names have one-second precision, so two saves in the same second map to one file, and
        // the stream truncates and overwrites it.
        File myCaptureFile = new File(subForder, fileName);

        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                myCaptureFile));

        // Writes JPEG at quality 100, the highest setting.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        bos.flush();

        bos.close();
        toastShow("保存成功", context);

        // 显示图片
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        Uri uri = Uri.fromFile(myCaptureFile);

        intent.setData(uri);

        sendBroadcast(intent);
    }

    private String getPhotoFileName() {

        Date date = new Date(System.currentTimeMillis());

        // The quoted 'IMG' is literal text, giving names of the form IMG_yyyy_MM_dd_HH_mm_ss.jpg
        // in local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy_MM_dd_HH_mm_ss");

        return dateFormat.format(date) + ".jpg";
    }

    private void updataView(int position) {
        // Reached only through handle; a new adapter each time makes the pager recreate all pages.
        // position is the "ID" extra, or 0 after a delete, and location shows it 1-based: position
        // 2 shows "3".
        adapter = new PhotoAdapter();
        adapter.setList(images);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        location.setText("" + (position + 1));
        if(photoListEntity!=null && photoListEntity.getList()!=null&& photoListEntity.getList().size()>0){
            // The dot reflects the first photo, not position; pageChangeListener updates it on
            // later page changes in Preview mode.
            if (photoListEntity.getList().get(0).getIsCheck()) {
                checkDot.setImageResource(R.drawable.icon_check);
            } else {
                checkDot.setImageResource(R.drawable.icon_check_no);
            }
        }
        if (newprogress != null) {
            newprogress.dismiss();
        }
        split.setVisibility(View.VISIBLE);
    }

    public void removeEmptyList(ArrayList<PhotoBean> beans){
        // Keeps beans whose path is non-empty and still checked. The new list is built before
        // clearing, because the caller passes photoListEntity's own list and clearing first would
        // empty the source; null or empty input leaves the entity unchanged.
        ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
        if(beans!=null && beans.size()>0){
            for(int i = 0; i<beans.size(); i++){
                PhotoBean bean = beans.get(i);
                if(!"".equals(bean.getSourcePath())){
                    if(bean.getIsCheck())
                    list.add(bean);
                }
            }
            if(photoListEntity!=null){
                photoListEntity.getList().clear();
                photoListEntity.setList(list);
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            location.setText("" + (position + 1));
            currentpage = position;
            // Only Preview shows the dot, so only then is the page's check state read; in the
            // "publish" case the entity has no entries.
            if(Strings.equals(type, "Preview")){
                if(photoListEntity.getList().get(position).getIsCheck()){
                    checkDot.setImageResource(R.drawable.icon_check);
                }else{
                    checkDot.setImageResource(R.drawable.icon_check_no);
                }
            }
        }
    };

    class PhotoAdapter extends PagerAdapter {// 照片适配器

        private ArrayList<ImageBeans> lists;

        public PhotoAdapter() {

        }

        public void setList(ArrayList<ImageBeans> list) {

            this.lists = list;
            // Notifies through the outer adapter field, which updataView sets to this instance
            // before calling setList.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lists != null ? lists.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so deletions and refills show at once.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new MyPhotoView fit-centred on the bean's bitmap; it is added to the
            // container and returned as the key that destroyItem later removes.
            ImageBeans beans = lists.get(position);
            MyPhotoView photoView = null;
            if (beans != null) {
                photoView = new MyPhotoView(container.getContext());
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setImage(beans.getBitmap());
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }
}
