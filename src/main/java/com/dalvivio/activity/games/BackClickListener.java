package com.dalvivio.activity.games;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 返回：关闭页面；报名页已提交过报名时带 RESULT_OK 返回
 */
public class BackClickListener implements View.OnClickListener {

    private final Activity activity;
    private final GameSignActivity signActivity;

    public BackClickListener(GamePreviewActivity activity) {
        this.activity = activity;
        this.signActivity = null;
    }

    public BackClickListener(GameSignActivity activity) {
        this.activity = activity;
        this.signActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (signActivity != null && signActivity.resultOnBack) {
            activity.setResult(Activity.RESULT_OK, new Intent());
        }
        activity.finish();
    }
}
