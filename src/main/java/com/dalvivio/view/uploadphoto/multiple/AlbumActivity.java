package com.dalvivio.view.uploadphoto.multiple;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.view.uploadphoto.AlbumHelper;
import com.dalvivio.view.uploadphoto.AlbumImageGridAdapter;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;

import java.util.Iterator;

/**
 * 相册多选: picks up to MAX_PHOTO pictures from the device's media store. The "count" extra is the
 * caller's grid cell count, its add cell included, so count - 1 photos are already held. The
 * result carries a PhotoListEntity under "photo" (one PhotoBean with the source path per picked
 * picture, in picking order); the same beans are also added to DataCenter's photo list. Nothing
 * picked ends as cancelled.
 */
public class AlbumActivity extends NfBaseActivity {
    public static final int MAX_PHOTO = 9;
    private View view;
    private View back;
    private View complete;
    private TextView title;
    private TextView number;
    private GridView gridView;
    private AlbumImageGridAdapter adapter;
    private int held;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.activity_image_grid_more, null);
        m_contentView.addView(view);
        getNavigationBar().setVisibility(View.GONE);
        held = Math.max(0, getIntent().getIntExtra("count", 1) - 1);
        initView();
        setView();
        setListener();
    }

    private void initView() {
        back = view.findViewById(R.id.back);
        complete = view.findViewById(R.id.complete);
        title = (TextView) view.findViewById(R.id.title);
        number = (TextView) view.findViewById(R.id.number);
        gridView = (GridView) view.findViewById(R.id.gridview);
    }

    private void setView() {
        title.setText("所有照片");
        number.setVisibility(View.GONE);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // Read again, so pictures taken since the last pick are there.
        adapter = new AlbumImageGridAdapter(this, helper.getAllImageList(true), mHandler, held,
                MAX_PHOTO);
        gridView.setAdapter(adapter);
        adapter.setTextCallback(new AlbumImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                int picked = adapter.map.size();
                number.setText(picked + "");
                number.setVisibility(picked > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.map.isEmpty()) {
                    onBackPressed();
                    return;
                }
                PhotoListEntity photoListEntity = new PhotoListEntity();
                Iterator<String> it = adapter.map.values().iterator();
                while (it.hasNext()) {
                    PhotoBean bean = new PhotoBean();
                    bean.setSourcePath(it.next());
                    photoListEntity.getList().add(bean);
                    DataCenter.getInstance().getPhotoListEntity().getList().add(bean);
                }
                Intent intent = new Intent();
                intent.putExtra("photo", photoListEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Message 0: the limit is reached.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                toastShow("最多选择" + MAX_PHOTO + "张图片", context);
            }
        }
    };
}
