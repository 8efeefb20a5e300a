/*
 * Shows an order-confirmation screen for paying for a campaign with Alipay or WeChat. onCreate
 * reads the campaign, order id, order time and user name from the launching Intent, fills the
 * labels, then wires the payment rows, the back button and the confirm button; tapping a row sets
 * payType. requestAlipaySign and requestWechatSign each build a sign request with a fresh
 * outTradeNo and timeStart and post it with their own callback, and queryPayResult later reports a
 * pay status that reuses the same timeStart. A WeChat payment result reaches the screen through
 * the application object and is picked up in onResume, then cleared.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.info.PayExtBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.account.UserManager;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.config.AppInfo;
import com.zensarex.basic.http.ApiClient;
import com.zensarex.basic.json.params.JsonParamsFactory;
import org.json.b.d_2;

public class HomeActivityPayActivity extends NfBaseActivity implements View.OnClickListener {


    public static final String EMPTY_VALUE_A = "";
    public static final String EMPTY_VALUE_B = "";
    public static final String EMPTY_VALUE_C = "";
    public static final String EMPTY_VALUE_D = "";
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAILURE = 2;

    private LinearLayout wechatLayout;
    private LinearLayout zhifubaoLayout;
    /**
     * Alipay is preselected, matching payType's default "zhifubao". bindListeners draws the check
     * icons from these two flags once. onClick changes only payType and the icons afterwards, so
     * the flags keep their initial values.
     */
    private boolean wechatSelected = false;
    private boolean zhifubaoSelected = true;
    private ImageView wechatChoose;
    private ImageView zhifubaoChoose;
    private TextView moneyText;
    private TextView compaignNameText;
    private TextView orderCodeText;
    private TextView nicknameText;
    private TextView orderTimeText;
    Button surePayButton;
    private WidgeButton backButton;

    private View payView;
    private CompaignBean compaign;

    int position;
    /**
     * Holds "zhifubao" or "wechat", as set by onClick.
     */
    String payType = "zhifubao";
    private String orderTime = "";
    private String userName = "";
    private String actOrderId = "";

    /**
     * These defaults stay in use unless fillData finds a non-empty activity name, which then
     * replaces both title and body.
     */
    private String payTitle = "趣玩支付宝支付";
    private String payBody = "趣玩支付宝支付测试";
    private String defaultPrice = "0.01";

    Handler handler = new PayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added to m_contentView before initViews runs, because the
        // findViewById lookups search the attached hierarchy.
        payView = m_inflater.inflate(R.layout.activity_pay_layout, null);
        m_contentView.addView(payView);

        // The order matters. fillData reads the Intent fields that loadIntentData stores, and it
        // writes to views that initViews looks up. bindListeners uses backButton, which exists
        // only after initNavigation has created it.
        loadIntentData();
        initViews();
        initNavigation();
        fillData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfApplication application = (NfApplication) getApplication();
        String payFlag = application.getPayFlag(); //微信支付完成标记。
        String payCode = application.getPayErrorCode(); //错误代码
        // Only a "weChatPay" flag triggers a report. An error code of "0" becomes pay status "0"
        // (success), and any other code, including null, becomes "1".
        if (!CommonUtils.isEmpty((Object) payFlag) && "weChatPay".equals(payFlag)) { //微信支付返回
            if ("0".equals(payCode)) { //微信支付成功
               queryPayResult("0");
            } else { //失败
                queryPayResult("1");
            }
            //清空
            application.setPayFlag(null);
            application.setPayErrorCode(null);
        }
    }

    /**
     * Null until the first sign request. queryPayResult then falls back to the current time.
     */
    private String timeStart = null; //支付开始时间
    /**
     * Regenerated per sign request as a UUID with its dashes removed, so each attempt gets a new
     * 32-character trade number.
     */
    private String outTradeNo = "";

    private void loadIntentData() {
        compaign = (CompaignBean) getIntent().getSerializableExtra("ActivityBean");
        orderTime = getIntent().getStringExtra("time");
        userName = getIntent().getStringExtra("userName");
        actOrderId = getIntent().getStringExtra("actOrder");
        // -1 stands for "no position passed".
        position = getIntent().getIntExtra("Position", -1);
    }

    private void initViews() {
        wechatLayout = (LinearLayout) findViewById(R.id.wechat);
        zhifubaoLayout = (LinearLayout) findViewById(R.id.zhifubao);
        wechatChoose = (ImageView) findViewById(R.id.wechat_choose);
        zhifubaoChoose = (ImageView) findViewById(R.id.zhifubao_wechat);
        moneyText = (TextView) findViewById(R.id.money);
        compaignNameText = (TextView) findViewById(R.id.compaign_name);
        orderCodeText = (TextView) findViewById(R.id.code);
        nicknameText = (TextView) findViewById(R.id.nickname);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        surePayButton = (Button) findViewById(R.id.sure_pay);
    }

    private void initNavigation() {
        getNavigationBar().setAppWidgeTitle("确认付款");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    private void fillData() {
        if (compaign != null) {
            // The money label is set only for a numeric price. The confirm button text below
            // appends the raw price without that check.
            if (CommonUtils.isNumber(compaign.getPrice())) {
                moneyText.setText("￥" + compaign.getPrice());
            }
            orderCodeText.setText(CommonUtils.nullToEmpty(actOrderId));
            compaignNameText.setText(CommonUtils.nullToEmpty(compaign.getActivityName()));
            orderTimeText.setText(CommonUtils.nullToEmpty(orderTime));
            nicknameText.setText(CommonUtils.nullToEmpty(userName));
            surePayButton.setText("确认支付 ￥" + compaign.getPrice());
            if (!CommonUtils.isEmpty((Object) compaign.getActivityName())) {
                payTitle = compaign.getActivityName();
                payBody = compaign.getActivityName();
            }
        }
    }

    private void bindListeners() {

        // Sets the starting icons from the flags, so the Alipay row appears checked on entry.
        if (wechatSelected) {
            wechatChoose.setBackgroundResource(R.drawable.icon_quan_y);
        } else {
            wechatChoose.setBackgroundResource(R.drawable.icon_quan_n);
        }

        if (zhifubaoSelected) {
            zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_y);
        } else {
            zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_n);
        }

        backButton.setOnClickListener(new PayBackClickListener(this));

        surePayButton.setOnClickListener(new SurePayClickListener(this));
        wechatLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);
    }


    final void showPaySuccessDialog() {
        newDialog(context, "付款成功", "操作提示");
        newdialog.setOnConfirmListener(new PaySuccessConfirmListener(this));
        newdialog.setOnCancelListener(new PaySuccessCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        // Both icons are cleared first so that only the tapped row ends up checked. A click from
        // any other view id clears both icons and leaves payType unchanged.
        resetPayChoices();
        switch (v.getId()) {
            case R.id.zhifubao:
                payType = "zhifubao";
                zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_y);
                break;
            case R.id.wechat:
                payType = "wechat";
                wechatChoose.setBackgroundResource(R.drawable.icon_quan_y);
                break;
        }
    }

    private void resetPayChoices() {
        wechatChoose.setBackgroundResource(R.drawable.icon_quan_n);
        zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_n);
    }


    /**
     * 请求支付宝接口，以获取签名后的订单信息字符串
     */
    final void requestAlipaySign() {
        d_2 params = JsonParamsFactory.create();
        // With no campaign, the product, price and description fields are skipped, while the trade
        // number, start time and user fields are still built.
        if (compaign != null) {
            params.a("product_id", compaign.getActivityId());
            if (!CommonUtils.isEmpty((Object) actOrderId)) {
                params.a("ext", new Gson().b(new PayExtBean().setActivityOrderId(actOrderId)));
            }
            params.a("device_info", AppInfo.deviceInfo);
            params.a("total_fee", compaign.getPrice());
            params.a("subject", "趣玩伙伴活动");
            params.a("body", compaign.getActivityName());
        }
        // On Alipay this runs even without a campaign, so every call produces a new trade number.
        outTradeNo = CommonUtils.getUuid().replace("-", "");
        params.a("out_trade_no", outTradeNo);
        // Overwritten on every sign request. A later queryPayResult therefore refers to the most
        // recent attempt.
        timeStart = String.valueOf(CommonUtils.getCurrentTime());
        params.a("time_start", timeStart);

        // Any exception while reading the current user ends the method without posting anything. A
        // null user only leaves out Token and uid.
        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", UserManager.getInstance().getCurrentUser().getToken());
                params.a("uid", UserManager.getInstance().getCurrentUser().getUserId());
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().postAlipaySign("http://wx.quwan.example:9881/qwhb/v1/alisign/sign", params, new AlipaySignCallback(this));
    }

    /**
     * 请求微信支付
     */
    final void requestWechatSign() {

        d_2 params = JsonParamsFactory.create();
        if (compaign != null) {
            params.a("product_id", compaign.getActivityId());
            if (!CommonUtils.isEmpty((Object) actOrderId)) {
                params.a("ext", new Gson().b(new PayExtBean().setActivityOrderId(actOrderId)));
            }
            params.a("device_info", AppInfo.deviceInfo);
            // 金额以分为单位
            params.a("total_fee", !CommonUtils.isEmpty((Object) compaign.getPrice()) ? (int) Math.round(Double.parseDouble(compaign.getPrice()) * 100) : 0);
            params.a("subject", "趣玩伙伴活动");
            params.a("body", compaign.getActivityName());
            params.a("trade_type", "APP");
            params.a("nonce_str", CommonUtils.getNonceStr());
            // Unlike the Alipay path, the trade number is renewed here only when a campaign is
            // present.
            outTradeNo = CommonUtils.getUuid().replace("-", "");
            params.a("out_trade_no", outTradeNo);
        }

        timeStart = String.valueOf(CommonUtils.getCurrentTime());
        params.a("time_start", timeStart);

        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", UserManager.getInstance().getCurrentUser().getToken());
                params.a("uid", UserManager.getInstance().getCurrentUser().getUserId());
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().postWechatSign("http://wx.quwan.example:9881/qwhb/v1/wxsign/sign", params, new WechatSignCallback(this));
    }

    final void queryPayResult(String status) {
        // The progress dialog is shown before the parameters are built, so the early return below
        // leaves it showing.
        newProgress(context);
        d_2 params = JsonParamsFactory.create();
        if (compaign != null) {
            params.a("product_id", compaign.getActivityId());
            if (!CommonUtils.isEmpty((Object) actOrderId)) {
                params.a("ext", new Gson().b(new PayExtBean().setActivityOrderId(actOrderId)));
            }
            // "0" reports success and "1" reports failure, as mapped in onResume.
            params.a("paystatus", status);
            if (!CommonUtils.isEmpty((Object) timeStart)) {
                params.a("time_start", timeStart);
            } else {
                params.a("time_start", String.valueOf(CommonUtils.getCurrentTime()));
            }
        }

        try {
            // Only uid is sent with the result query, with no Token.
            if (!CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                params.a("uid", UserManager.getInstance().getCurrentUser().getUserId());
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().postPayResult("http://wx.quwan.example:9881/qwhb/v1/pay/result", params, new PayResultCallback(this));
    }

    /**
     * Each call starts a separate thread that runs PayTask with this activity and param. Nothing
     * here waits for the thread or limits how many run.
     */
    final void startPayTask(String param) {
        //异步处理
        PayTask payRunnable = new PayTask(this, param);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



}
