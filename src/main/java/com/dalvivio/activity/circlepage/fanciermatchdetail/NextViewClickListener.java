package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.circlepage.circlehot.DragonTigerActivity;
import com.dalvivio.util.BottomViewDialog;

/**
 * 两处的“下一步”：赛事详情队伍面板上是选一支已有的队伍 (在赛事所在圈子的团队龙虎榜里选，回来后重新取圈子里的队伍，请求码 101)；
 * 报名支付页上是去付款 (先向服务器要支付签名)
 */
class NextViewClickListener implements View.OnClickListener {

    /** 赛事详情 (它的 FancierCircleId 是赛事所在的圈子) */
    private Activity detailActivity;

    private BottomViewDialog dialog;

    private FancierMatchPayActivity payActivity;

    NextViewClickListener(Activity activity, BottomViewDialog dialog) {
        this.detailActivity = activity;
        this.dialog = dialog;
    }

    NextViewClickListener(FancierMatchPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (payActivity != null) {
            payActivity.requestSign();
            return;
        }
        dialog.dismiss();
        Intent intent = new Intent(detailActivity, DragonTigerActivity.class);
        intent.putExtra("FancierCircleId", detailActivity.getIntent().getStringExtra("FancierCircleId"));
        intent.putExtra("DragonTigerType", 2);
        intent.putExtra("Sign", -1);
        detailActivity.startActivityForResult(intent, 101);
    }
}
