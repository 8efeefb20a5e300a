/*
 * Full-screen photo viewer that pages through a set of images sent in the launching Intent. The
 * "type" extra selects the source: "publish" decodes local thumbnail files from a PhotoBeans
 * extra, and "topic" loads URLs from a string list through ImageLoader. The loading runs as a
 * Command passed to IOController, which fills listViews and then posts a message. The Handler,
 * tied to the main thread, attaches the pager adapter, jumps to the requested index and fills the
 * "current / total" labels. A page-change listener keeps the current-position label in step while
 * the user swipes.
 */
package com.dalvivio.view.bigphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dalvivio.io.IOController;
import com.dalvivio.view.uploadphoto.PhotoBeans;
import com.zensarex.util.observer.Command;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览大图
 */
public class BigPhotoActivity extends NfBaseActivity {
    private ViewPager viewPager;
    private LinearLayout back;
    private TextView location;
    private TextView count;
    private PhotoAdapter adapter;
    private List<View> listViews = new ArrayList<View>();
    private TextView split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_photo);
        initView();
    }

    private void initView() {
        split = (TextView) findViewById(R.id.split);
        back = (LinearLayout) findViewById(R.id.back);
        location = (TextView) findViewById(R.id.location);
        count = (TextView) findViewById(R.id.count);
        newProgress(context);
        Intent intent = getIntent();
        // Zero-based index of the photo to show first; with no extra, it starts at the first
        // photo.
        final int id = intent.getIntExtra("ID", 0);
        final PhotoBeans beans = (PhotoBeans) intent.getSerializableExtra("beans");

        //---------主题
        final String type = getIntent().getStringExtra("type");
        // Only read for the "topic" type; it holds image paths or URLs in pager order.
        final ArrayList<String> datas = (ArrayList<String>) intent.getSerializableExtra("datas");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setBackgroundColor(getResources().getColor(R.color.transparent));

        viewPager.setOnPageChangeListener(pageChangeListener);
        // When the type is neither value or its data is null, no message is posted: the pager gets
        // no adapter and the progress dialog stays up.
        Command command = new Command() {
            @Override
            public void execute() {
                if ("publish".equals(type)) {
                    if (null != beans && null != beans.getPhotoBeans()) {
                        List<Bitmap> pbimp = new ArrayList<Bitmap>();
                        for (int i = 0; i < beans.getPhotoBeans().size(); i++) {
                            String path = beans.getPhotoBeans().get(i).getThumPath();
                            // decodeFile returns null for a missing or unreadable file;
                            // initListViews then shows the error drawable for that page.
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            pbimp.add(bitmap);
                        }
                        initListViews(pbimp);

                        // 把照片总数和当前位置展示
                        Message msg = new Message();
                        // what carries the start index and obj the total; for ID 2 and five photos
                        // the pager opens on the third page with labels 3 and 5.
                        msg.what = id;
                        msg.obj = beans.getPhotoBeans().size();
                        handle.sendMessage(msg);
                    }
                } else if ("topic".equals(type)) {
                    if (null != datas) {
                        List<Bitmap> bmap = new ArrayList<Bitmap>();
                        for (int i = 0; i < datas.size(); i++) {
                            String path = datas.get(i);
                            // Loads synchronously, which only works because this command is handed
                            // to IOController and not run inline.
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("" + path);
                            bmap.add(bitmap);
                        }
                        initListViews(bmap);

                        // 把照片总数和当前位置展示
                        Message msg = new Message();
                        msg.what = id;
                        msg.obj = datas.size();
                        handle.sendMessage(msg);
                    }
                }
            }
        };
        // Hands the loading to IOController so decoding and synchronous image loads run apart from
        // onCreate's path.
        IOController.get().executeCommandOnThread(command);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigPhotoActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 初始化viewPager
     */
    private void initListViews(List<Bitmap> bm) {
        // Builds one full-size ImageView per bitmap in list order, so page positions match the
        // source indices.
        for (Bitmap bitmap : bm) {
            ImageView img = new ImageView(this);// 构造ImageView对象
            img.setBackgroundColor(0x00000000);
            img.setImageBitmap(bitmap);
            if (bitmap == null) {
                img.setImageResource(R.drawable.ic_error);
            }
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT));
            listViews.add(img);// 添加view
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * safely attach the adapter and update labels.
     */
    Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 初始化 并设置adapter
            adapter = new PhotoAdapter();
            adapter.setList(listViews);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // 把当前展示位置设定
            viewPager.setCurrentItem(msg.what);
            // The label shows the 1-based position, so index 0 displays as 1.
            count.setText("" + msg.obj);
            location.setText("" + (msg.what + 1));
            // Dismissed only here, after the pages are attached, so the dialog covers the whole
            // load.
            newprogress.dismiss();
            split.setVisibility(View.VISIBLE);
        }

    };

    // 页面改变

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the position label 1-based as the user swipes; the total stays as set by the
            // handler.
            location.setText("" + (position + 1));

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves prebuilt views: each page is one stored ImageView, added on instantiate and removed
     * on destroy, never recreated.
     */
    class PhotoAdapter extends PagerAdapter {
        private List<View> mViews;

        public void setList(List<View> list) {
            mViews = list;

        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages never move or disappear, so notifyDataSetChanged keeps the pages already
            // attached instead of rebuilding them.
            return POSITION_UNCHANGED;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so matching is by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView is re-added when its page comes back into range; destroyItem must
            // have removed it first, since a view can have only one parent.
            container.addView(mViews.get(position), 0);
            return mViews.get(position);
        }
    }

}
