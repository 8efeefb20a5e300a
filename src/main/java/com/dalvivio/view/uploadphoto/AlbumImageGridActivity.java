/*
 * Shows the device's photo albums in a grid and lets the user pick up to a limit of images, then
 * returns the picks to the caller. onCreate reads how many photos DataCenter already holds and
 * inflates the layout. It then runs initView, setView and setListener in that order, because each
 * step uses views or objects made by the one before. The adapter keeps the current selection in
 * its map; the counter callback, preview and complete handlers all read from it. Complete appends
 * the picks to DataCenter's shared list and returns them under "photo". Preview opens
 * PreviewPhotoActivity with request code 0, and an OK result from it is passed back to this
 * activity's caller.
 */
package com.dalvivio.view.uploadphoto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.PreviewPhotoActivity;
import com.dalvivio.activity.adapter.AlbumListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.ViewUtils;
import com.dalvivio.widge.WidgeButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class AlbumImageGridActivity extends NfBaseActivity {
    private AlbumHelper helper;
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private List<ImageBucket> AlbumList;
    private AlbumListAdapter albumListAdapter;
    private ArrayList<ImageItem> list = new ArrayList<ImageItem>();
    /**
     * Besides the images from the Intent, this list holds the grid's current album; showAlbumView
     * clears and refills it in place.
     */
    private ArrayList<ImageItem> dataList;// 用来装从Intent中获取到的图片数据
    public AlbumImageGridAdapter adapter;// 自定义的适配器
    private View view;
    private GridView gridView;
    private LinearLayout preview;
    private LinearLayout complete;
    private LinearLayout back;
    private LinearLayout setting;
    private TextView previewText;
    private TextView completeText;
    private TextView title;
    private TextView number;
    /**
     * Selection limit passed to the adapter and shown in the limit toast.
     */
    public int photoMaxNum;
    public int max;
    private ImageView albumarrow;
    /**
     * Extra "all photos" bucket that setAlbumList fills from every other bucket and adds at the
     * end of AlbumList.
     */
    private ImageBucket AllAlbumList = new ImageBucket();
    private BottomView bottomView;
    private WidgeButton btnback;
    /**
     * Number of photos DataCenter already holds; the counter starts from this value and the
     * adapter receives it.
     */
    private int adapterCount = 0;
    /**
     * Hex colours for the bottom labels: red and dark when something is selected, gray when
     * nothing is.
     */
    private String red = "#e4403d";
    private String gray = "#c4c4c4";
    private String dark = "#656565";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built, so the counter starts from the existing total; with 2
        // photos already stored, it first shows "2".
        adapterCount = DataCenter.getInstance().getPhotoListEntity().getList().size();
        // The limit is 3 when max equals 3; any other value of max gives 9.
        if (max == 3) {
            photoMaxNum = 3;
        } else {
            photoMaxNum = 9;
        }
        // Inflated into the base activity's content container; later lookups use this view.
        view = m_inflater.inflate(R.layout.activity_album_image_grid, null);
        m_contentView.addView(view);

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        dataList = (ArrayList<ImageItem>) getIntent().getSerializableExtra(
                EXTRA_IMAGE_LIST);
        // The order matters: setView uses the views found here, and setListener attaches to
        // btnback and adapter, which setView creates.
        initView();
        setView();
        setListener();
    }

    private void initView() {
        preview = (LinearLayout) view.findViewById(R.id.preview);
        complete = (LinearLayout) view.findViewById(R.id.complete);
        back = (LinearLayout) view.findViewById(R.id.back);
        setting = (LinearLayout) view.findViewById(R.id.setting);
        previewText = (TextView) view.findViewById(R.id.preview_text);
        completeText = (TextView) view.findViewById(R.id.complete_text);
        number = (TextView) view.findViewById(R.id.number);
        title = (TextView) view.findViewById(R.id.title);
        albumarrow = (ImageView) view.findViewById(R.id.album_arrow);
        // Looked up on the activity rather than on view, so it only resolves because view was
        // added to m_contentView before this call.
        gridView = (GridView) findViewById(R.id.gridview);
    }

    private void setView() {
        // The shared navigation bar is hidden because this layout has its own back, title and
        // album controls.
        getNavigationBar().setVisibility(View.GONE);
        getNavigationBar().setAppWidgeTitle("相机胶卷");
        btnback = new WidgeButton(context);
        btnback.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(btnback);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // mHandler is handed to the adapter; a message with what 0 shows the limit toast.
        adapter = new AlbumImageGridAdapter(this, list, mHandler, adapterCount,
                photoMaxNum);
        adapter.setPhotolist(dataList);
        gridView.setAdapter(adapter);
        number.setText(adapterCount + "");
        // At a count above 0 the number is shown, preview turns dark and complete turns red; at 0
        // the number hides and both labels turn gray.
        adapter.setTextCallback(new AlbumImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                number.setText(count + "");
                if (count > 0) {
                    number.setVisibility(View.VISIBLE);
                    previewText.setTextColor(Color.parseColor(dark));
                    completeText.setTextColor(Color.parseColor(red));
                } else {
                    number.setVisibility(View.GONE);
                    previewText.setTextColor(Color.parseColor(gray));
                    completeText.setTextColor(Color.parseColor(gray));
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A cell click only redraws the grid.
                adapter.notifyDataSetChanged();
            }
        });

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        AlbumList = helper.getImagesBucketList(false);
        // Adds the synthetic all-photos bucket to the list the album picker shows.
        setAlbumList();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 显示返回数据


        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the preview launch; an OK result with data hands its "photo" entity
        // unchanged to this activity's caller and closes.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (resultCode == RESULT_OK) {

                if (null != data) {
                    PhotoListEntity list = (PhotoListEntity) data
                            .getSerializableExtra("photo");
                    Intent intent = new Intent();
                    intent.putExtra("photo", list);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        }
    }

    /**
     * 整理相册列表，并添加"所有照片"相册
     */
    private void setAlbumList() {
        // When no bucket list came back, nothing is changed and no all-photos bucket is added.
        if (AlbumList != null) {
            for (int i = 0; i < AlbumList.size(); i++) {
                if ("formats".equals(AlbumList.get(i).getBucketName()))// 去除formats目录
                    AlbumList.remove(i);
            }
            for (int i = 0; i < AlbumList.size(); i++) {
                List<ImageItem> list = AlbumList.get(i).imageList;
                for (int j = 0; j < list.size(); j++) {
                    // Only items whose path is non-null and non-empty go into the combined list.
                    boolean f = list.get(j).getImagePath() != null
                            && !"".equals(list.get(j).getImagePath());
                    if (f)
                        images.add(list.get(j));
                }
            }
            // Because this bucket is added last, it is the final element of AlbumList.
            AllAlbumList.setBucketName("所有照片");
            AllAlbumList.setImageList(images);
            AllAlbumList.setCount(images.size());
            AlbumList.add(AllAlbumList);
        }
    }

    private void setListener() {

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PhotoBeans are built, but only the list of path strings is put in the
                // intent.
                PhotoListEntity photoListEntity = new PhotoListEntity();
                List<PhotoBean> list = photoListEntity.getList();

                ArrayList<String> preDatals = new ArrayList<String>();
                Collection<String> c = adapter.map.values();
                Iterator<String> it = c.iterator();
                for (; it.hasNext(); ) {
                    PhotoBean bean = new PhotoBean();
                    bean.setSourcePath(it.next());
                    list.add(bean);
                    preDatals.add(bean.getSourcePath());
                }

                Intent intent = new Intent(AlbumImageGridActivity.this.context, PreviewPhotoActivity.class);
                intent.putExtra("datas", preDatals);
                // Request code 0 here is what onActivityResult checks for.
                intent.putExtra("ID", 0);
                intent.putExtra("type", "comment");
                intent.putExtra("TYPE", "Preview");
                AlbumImageGridActivity.this.gotoActivityForResult(intent, 0);

            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each selected path becomes a PhotoBean that goes both into the returned entity
                // and into DataCenter's shared list. With 2 photos already stored and 3 picked,
                // DataCenter then holds 5, and that is the next adapterCount.
                PhotoListEntity photoListEntity = new PhotoListEntity();
                List<PhotoBean> list = photoListEntity.getList();
                Collection<String> c = adapter.map.values();
                Iterator<String> it = c.iterator();
                for (; it.hasNext(); ) {
                    PhotoBean bean = new PhotoBean();
                    bean.setSourcePath(it.next());
                    list.add(bean);
                    DataCenter.getInstance().getPhotoListEntity().getList().add(bean);
                }

                Intent intent = new Intent();
                intent.putExtra("photo", photoListEntity);
                // The result is returned under "photo", the same key that onActivityResult
                // forwards.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumView();
            }
        });
    }

    /**
     * 相簿二級菜单
     */
    public void showAlbumView() {
        // A new bottom sheet and adapter are built on every call, so the sheet always lists the
        // current AlbumList.
        bottomView = new BottomView(this, R.style.BottomViewTheme_com,
                R.layout.album_list);
        View view = bottomView.getView();
        ListView listView = (ListView) view.findViewById(R.id.listview);
        View close = view.findViewById(R.id.close);
        albumListAdapter = new AlbumListAdapter(AlbumList, context);
        listView.setAdapter(albumListAdapter);
        ViewUtils.setListViewHeightBasedOnChildren(listView, 4);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                int count = AlbumList.size();
                // Positions are read from the end of the list: with 4 buckets, position 0 gives
                // index 3, the all-photos bucket added last.
                List<ImageItem> list = AlbumList.get(count - position - 1).imageList;
                // dataList is refilled in place and handed to the adapter again, so the grid
                // switches to the chosen album's images.
                dataList.clear();

                for (int i = 0; i < list.size(); i++) {
                    dataList.add(list.get(i));
                }
                adapter.setPhotolist(dataList);
                title.setText(AlbumList.get(count - position - 1).bucketName);
                // The arrow points down once the sheet closes and up while it is open.
                albumarrow.setImageResource(R.drawable.icon_album_arrow_down);
                bottomView.dismissBottomView();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumarrow.setImageResource(R.drawable.icon_album_arrow_down);
                bottomView.dismissBottomView();
            }
        });
        albumarrow.setImageResource(R.drawable.icon_album_arrow_up);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity. Message 0 shows the limit, for example "最多选择9张图片" when photoMaxNum
     * is 9.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    toastShow("最多选择" + photoMaxNum + "张图片", context);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Declared last but set up at construction, before onCreate. setAlbumList fills it with images
     * from every bucket, and it becomes the all-photos bucket's image list.
     */
    private List<ImageItem> images = new ArrayList<ImageItem>();
}
