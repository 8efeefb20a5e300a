/*
 * Shows a training course's web page for the TrainListEntity passed under the "TrainBean" extra,
 * with a bottom button that opens HomeTrainSignUpActivity for that course. initData reads the
 * extra, and bindViews fills the inherited url and title fields, hiding the button when no entity
 * arrived. The back key walks back through the web view's history before it leaves the screen.
 */
package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalvivio.R;
import com.dalvivio.activity.BaseUrlActivity;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.util.CommonUtils;

import java.io.Serializable;

/**
 * 训练大厅详情
 */
public class TrainUrlActivity extends BaseUrlActivity {


    TrainListEntity trainEntity;

    @Override
    public void initData() {
        // A missing extra leaves trainEntity null, and bindViews then shows the fallback title
        // without the button.
        trainEntity = (TrainListEntity) getIntent().getSerializableExtra("TrainBean");

        bindViews();
    }

    private void bindViews() {
        if (!CommonUtils.isEmpty(trainEntity)) {
            url = CommonUtils.nullToEmpty(trainEntity.getUrl());
            title = CommonUtils.nullToEmpty(trainEntity.getName());
            setBottomText("我要报名");
            setBottomVisibility(View.VISIBLE);
        } else {
            title = CommonUtils.nullToEmpty("详情");
            getNavigationBar().setAppWidgeTitle("详情");
            setBottomVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        setBottomClickListener(navClickListener);
    }

    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nb_bottom_bt:
                    Intent intent = new Intent(TrainUrlActivity.this, HomeTrainSignUpActivity.class);
                    // Passes the entity on under the same "TrainBean" key that the registration
                    // fragment reads from its arguments.
                    intent.putExtra("TrainBean", (Serializable) trainEntity);
                    startActivity(intent);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 改写物理按键——返回的逻辑
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first event of a held key is handled here; repeat events fall through to
            // the default handling.
            if (event.getRepeatCount() == 0) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
