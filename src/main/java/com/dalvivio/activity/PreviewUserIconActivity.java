package com.dalvivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看头像: shows the picture whose URL comes in the "icon" extra over the whole screen; a tap
 * closes it. No picture shows the default head.
 */
public class PreviewUserIconActivity extends NfBaseActivity {
    private View view;
    private ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.usericon_photo, null);
        m_contentView.addView(view);
        getNavigationBar().setVisibility(View.GONE);
        icon = (ImageView) view.findViewById(R.id.image);

        String url = getIntent().getStringExtra("icon");
        if (DataUtil.isNull(url)) {
            icon.setImageResource(R.drawable.icon);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.icon)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(url, icon, options);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
