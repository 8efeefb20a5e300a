package com.dalvivio.view.uploadphoto.single;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.view.uploadphoto.AlbumHelper;
import com.dalvivio.view.uploadphoto.AlbumImageGridAdapter;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;

/**
 * 相册单选: a tap on a picture of the device's media store picks it and closes the screen. The
 * result carries a PhotoListEntity under "photo" holding one PhotoBean with the source path.
 */
public class AlbumSingleActivity extends NfBaseActivity {
    private View view;
    private View back;
    private TextView title;
    private GridView gridView;
    private AlbumImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.activity_image_grid_single, null);
        m_contentView.addView(view);
        getNavigationBar().setVisibility(View.GONE);
        back = view.findViewById(R.id.back);
        title = (TextView) view.findViewById(R.id.title);
        gridView = (GridView) view.findViewById(R.id.gridview);

        title.setText("所有照片");
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // One picture at most: the first check is the pick.
        adapter = new AlbumImageGridAdapter(this, helper.getAllImageList(true), new Handler(), 0, 1);
        gridView.setAdapter(adapter);
        adapter.setTextCallback(new AlbumImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                if (count > 0) {
                    PhotoBean bean = new PhotoBean();
                    bean.setSourcePath(adapter.map.values().iterator().next());
                    PhotoListEntity photoListEntity = new PhotoListEntity();
                    photoListEntity.getList().add(bean);
                    Intent intent = new Intent();
                    intent.putExtra("photo", photoListEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
