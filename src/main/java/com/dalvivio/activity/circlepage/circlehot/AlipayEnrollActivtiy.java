package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.pay.alipay.PayResult;
import com.dalvivio.widge.WidgeButton;

/**
 * 比赛报名的支付宝支付：显示订单号和金额，用订单的支付宝签名串 "AliPay" 付款；付款成功通知比赛详情并关闭。
 */
public class AlipayEnrollActivtiy extends NfBaseActivity {

    private static final int SDK_PAY_FLAG = 1;

    private String aliPay = "";

    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为“9000”表示支付成功，“8000”表示支付结果确认中
            if (TextUtils.equals(resultStatus, "9000")) {
                toastShow("支付成功", context);
                Intent b = new Intent();
                b.setAction("com.dalvivio.activity.coo.match");
                b.putExtra("name", "GoPaySuccess");
                sendBroadcast(b);
                finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                toastShow("支付结果确认中", context);
            } else {
                toastShow("支付未完成", context);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.alipay_enroll, null);
        m_contentView.addView(view);
        aliPay = DataUtil.cs(getIntent().getStringExtra("AliPay"));

        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        getNavigationBar().setAppWidgeTitle("支付报名费");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView numberText = (TextView) findViewById(R.id.tv_order_number);
        TextView amountText = (TextView) findViewById(R.id.tv_order_amount);
        numberText.setText(DataUtil.cs(getIntent().getStringExtra("Number")));
        amountText.setText("¥" + getIntent().getFloatExtra("Amount", 0));

        Button payButton = (Button) findViewById(R.id.btn_alipay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * 在子线程中调用支付接口，结果交给 payHandler
     */
    private void pay() {
        if (DataUtil.isNull(aliPay)) {
            toastShow("订单信息有误，无法支付", context);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(AlipayEnrollActivtiy.this).pay(aliPay, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        }).start();
    }
}
