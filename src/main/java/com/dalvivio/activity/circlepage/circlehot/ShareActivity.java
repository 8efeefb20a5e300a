package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.View;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;

/**
 * 分享网页 "url"（"type" 3 为约战）：打开即弹出分享面板，也可点"分享"再次弹出。
 */
public class ShareActivity extends NfBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.share_page, null);
        m_contentView.addView(view);

        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        getNavigationBar().setAppWidgeTitle("分享");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareUrl = DataUtil.cs(getIntent().getStringExtra("url"));
        if (getIntent().getIntExtra("type", 0) == 3) {
            shareTitle = "约战";
            shareContent = "快来看看这场约战";
        } else {
            shareTitle = "分享";
            shareContent = shareUrl;
        }
        logoIcon = R.drawable.ic_launcher;
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopwindow();
            }
        });
        sharePopwindow();
    }
}
