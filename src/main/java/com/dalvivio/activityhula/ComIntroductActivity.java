/*
 * Shows a campaign introduction screen from the compaign_introduce layout. onCreate inflates it,
 * looks up its icon, background, text fields and quit button, and wires only the back control,
 * which returns the same way as the system back key.
 */
package com.dalvivio.activityhula;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;

public class ComIntroductActivity extends NfBaseActivity {

    private LinearLayout back;
    private ImageView createNameIcon;
    private ImageView compaignBg;
    private TextView compaignTitle;
    private TextView compaignName;
    private TextView peopleCounts;
    private TextView themeCounts;
    private TextView createTime;
    private TextView createName;
    private Button quit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compaign_introduce);
        initView();
        setListener();
    }

    /**
     * Each lookup expects its id in compaign_introduce; only back receives a listener, so the
     * other views keep whatever the layout gives them.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        createNameIcon = (ImageView) findViewById(R.id.create_name_icon);
        compaignBg = (ImageView) findViewById(R.id.compaign_bg);
        compaignTitle = (TextView) findViewById(R.id.compaign_title);
        compaignName = (TextView) findViewById(R.id.compaign_name);
        peopleCounts = (TextView) findViewById(R.id.people_counts);
        themeCounts = (TextView) findViewById(R.id.theme_counts);
        createTime = (TextView) findViewById(R.id.create_time);
        createName = (TextView) findViewById(R.id.create_name);
        quit = (Button) findViewById(R.id.quit);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComIntroductActivity.this.onBackPressed();
            }
        });
    }
}
