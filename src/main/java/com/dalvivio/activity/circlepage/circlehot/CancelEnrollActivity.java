package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONObjectDef;

/**
 * 取消比赛报名：确认后取消订单 "orderid"（比赛 "MatchId"），成功后通知比赛详情刷新并关闭。
 */
public class CancelEnrollActivity extends NfBaseActivity {

    private String orderId = "";
    private String matchId = "";
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.cancel_enroll, null);
        m_contentView.addView(view);
        orderId = DataUtil.cs(getIntent().getStringExtra("orderid"));
        matchId = DataUtil.cs(getIntent().getStringExtra("MatchId"));

        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        getNavigationBar().setAppWidgeTitle("取消报名");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sureButton = (Button) findViewById(R.id.btn_cancel_enroll);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelEnroll();
            }
        });
    }

    private void cancelEnroll() {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            return;
        }
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Token", DataUtil.cs(DataCenter.getInstance().getToken()));
        params.put("OrderId", orderId);
        params.put("MatchId", matchId);
        sureButton.setEnabled(false);
        newProgress(context);
        NFacade.get().cancelMatchOrder(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                newprogress.dismiss();
                sureButton.setEnabled(true);
                BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
                if (entity == null) {
                    toastShow("网络请求超时，请稍后重试", context);
                } else if (entity.getIsSuccess()) {
                    toastShow("已取消报名", context);
                    Intent b = new Intent();
                    b.setAction("com.dalvivio.activity.coo.match");
                    b.putExtra("name", "SignupNoPay");
                    sendBroadcast(b);
                    finish();
                } else {
                    toastShow(DataUtil.cs(entity.getErrorMsg()), context);
                }
            }
        });
    }
}
