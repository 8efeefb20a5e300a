/*
 * Lets the user pay for an activity signup. onCreate reads the activity bean from the intent and
 * shows its logo, price and name, together with an order code and time generated on the device.
 * Two rows let the user switch between the Alipay and WeChat flows. Each flow posts a sign request
 * carrying the shared order code and start time. Outcomes are reported through paySuccessNotify,
 * both from the listener and callback classes that receive this activity and from onResume, which
 * reads a WeChat result stored on the application object.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.account.AccountManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ComInfoBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.QrCodeUtils;
import com.dalvivio.util.pay.alipay.H5PayDemoActivity;
import com.dalvivio.util.pay.alipay.SignUtils;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.config.Constants;
import com.zensarex.basic.http.ApiClient;
import com.zensarex.basic.net.json.JsonParamsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.b.d_2;

/**
 * @function 选择支付方式与确认支付
 */
public class SignUpCertifyPayActivity  extends NfBaseActivity  implements View.OnClickListener{

    private View view;
    private WidgeButton backbtn;
    private ImageView zhifubaoChoose,wechatChoose,compaignIcon;
    private LinearLayout wechat,zhifubao;
    private TextView money,compaignName,nickname,code,orderTime;
    Button surePay;
    private ComInfoBean bean;
    /**
     * These two flags only set the starting icons in initListener; onClick never updates them, so
     * payType holds the user's current choice.
     */
    private boolean isChooseWechat = false;
    private boolean isChooseZhifubao = true;
    /**
     * Starts on "zhifubao" to match isChooseZhifubao being true, and changes only in onClick.
     */
    String payType = "zhifubao";
    private String ordertime = "";
    private String subject = "云朵支付宝支付";
    private String body = "云朵支付宝支付测试";
    private String aliPayPrice = "0.01";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    int position;

    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "";
    // 支付宝公钥
    public static final String RSA_PUBLIC = "";
    Handler mHandler =new PayHandler(this);
    /**
     * Stays null until a sign request runs. Both sign methods overwrite it, and paySuccessNotify
     * sends it back so the result report carries the same start time as the request.
     */
    private String timeStart = null;
    /**
     * Generated once per screen in setView, so every sign request from this screen sends the same
     * out_trade_no.
     */
    private String paycode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.signup_certify_pay,null);
        m_contentView.addView(view);
        // Must run before setData, which reads bean. initView must run before setView and
        // initListener, because both use the looked-up views.
        getIntentData();
        initView();
        setView();
        setData();
        initListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        NfApplication app=(NfApplication)getApplication();
        String extraCallback=app.getPayCallbackType();
        String payResult = app.getPayResultCode();
        // Acts only when a payment callback type is recorded; any other type is left on the
        // application object untouched.
        if(!CommonUtils.isEmpty(extraCallback)){
            //判断支付的类型
            if ("weChatPay".equals(extraCallback)) {
                //表示是微信的支付，然后根据支付的状态来进行判断，成功还是失败
                if ("0".equals(payResult)) {
                    paySuccessNotify("0");
                } else {
                    paySuccessNotify("1");
                }
                // Clearing both values stops a later resume from reporting the same payment again.
                app.setPayCallbackType(null);
                app.setPayResultCode(null);
            }
        }
    }

    private void getIntentData(){
        // Bean is null if the extra is absent; setData and the request builders check for that.
        // Position falls back to -1.
        bean = (ComInfoBean)getIntent().getSerializableExtra("ActivityBean");
        position = getIntent().getIntExtra("Position",-1);
    }

    private void initView() {
        wechat = (LinearLayout)findViewById(R.id.wechat);
        zhifubao = (LinearLayout)findViewById(R.id.zhifubao);
        compaignIcon = (ImageView)findViewById(R.id.compaign_icon);
        wechatChoose = (ImageView)findViewById(R.id.wechat_choose);
        zhifubaoChoose = (ImageView)findViewById(R.id.zhifubao_wechat);
        money = (TextView)findViewById(R.id.money);
        compaignName = (TextView)findViewById(R.id.compaign_name);
        code = (TextView)findViewById(R.id.code);
        nickname = (TextView)findViewById(R.id.nickname);
        orderTime = (TextView)findViewById(R.id.order_time);
        surePay = (Button)findViewById(R.id.sure_pay);
    }

    private void setView(){
        getNavigationBar().setAppWidgeTitle("选择支付方式");
        backbtn= new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backbtn);
        ordertime = CommonUtils.getDateString(0);
        orderTime.setText(CommonUtils.safeString(ordertime));
        // Dashes are removed from the generated id so the order number is a single unbroken token.
        paycode = CommonUtils.generateId().replace("-","");
        code.setText(CommonUtils.safeString(paycode));
        compaignIcon.getHeight();
    }

    private void setData(){
        // With no bean, the views keep their layout text, and subject and body keep their field
        // defaults.
        if (bean!=null){
            if (CommonUtils.isNotEmpty(bean.getLogoImage()))
                ImageLoader.getInstance().displayImage(CommonUtils.safeString(bean.getLogoImage()), compaignIcon);
            if (CommonUtils.isNotEmpty(bean.getPrice()))
                money.setText("￥"+bean.getPrice());
            compaignName.setText(CommonUtils.safeString(bean.getActivityName()));
            if (AccountManager.getInstance().getCurrentUser()!=null) {
                nickname.setText(CommonUtils.safeString(AccountManager.getInstance().getCurrentUser().getUserName()));
            }
            surePay.setText("确认支付 ￥"+bean.getPrice());
            // The activity name replaces both the default subject and body, for use in the order
            // info.
            if (!CommonUtils.isEmpty((Object) bean.getActivityName())) {
                subject = bean.getActivityName();
                body = bean.getActivityName();
            }
        }
    }

    private void initListener() {
        // Sets the starting icons from the two flags, so Alipay shows as chosen when the screen
        // opens.
        if (isChooseWechat)
            wechatChoose.setBackgroundResource(R.drawable.icon_quan_y);
        else
            wechatChoose.setBackgroundResource(R.drawable.icon_quan_n);

        if (isChooseZhifubao)
            zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_y);
        else
            zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_n);

        backbtn.setOnClickListener(new BackClickListener2(this));
        surePay.setOnClickListener(new SurePayClickListener(this));
        wechat.setOnClickListener(this);
        zhifubao.setOnClickListener(this);
    }

    final void showPayResult(String code) {                                        //显示二维码的弹窗
        // No dialog appears when bitmap creation returns null.
        Bitmap bitmap = QrCodeUtils.createBitmap(context, code, 168, 92);
        if (bitmap != null) {
            payDialog(context, code, bitmap);

            // Listeners are attached only when paydialog is non-null after payDialog returns.
            if (paydialog != null) {
                paydialog.setOnDismissListener(new PayDialogDismissListener(this));                 //设置dialog关闭的事件
                paydialog.setOnConfirmListener(new PayDialogConfirmListener(this));                 //设置confirm提交的事件
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing both icons first, then marking the clicked row, leaves exactly one option
        // marked.
        initChoose();
        switch(v.getId()){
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

    private void initChoose(){
        wechatChoose.setBackgroundResource(R.drawable.icon_quan_n);
        zhifubaoChoose.setBackgroundResource(R.drawable.icon_quan_n);
    }

    /**
     * 第一步 向服务器请求支付宝签名信息
     */
    final void aliPayOrderInfoSign(){
        // The price is sent unchanged as the bean's string, unlike the WeChat request, which
        // converts it to an integer.
        d_2 jp = JsonParamsFactory.create();
        if (bean!=null) {
            jp.a("product_id",bean.getActivityId());
            jp.a("device_info",Constants.deviceInfo);
            jp.a("total_fee",bean.getPrice());
            jp.a("subject","云朵伙伴活动");
            jp.a("body", bean.getActivityName());
        }
        jp.a("out_trade_no",paycode);
        // Refreshed on each attempt, so the reported start time is that of the latest request.
        timeStart = String.valueOf(CommonUtils.currentTime());
        jp.a("time_start",timeStart);
        try {
            // Any exception while reading the user abandons the request silently, and nothing is
            // posted.
            if (!CommonUtils.isEmpty(AccountManager.getInstance().getCurrentUser())) {
                jp.a("Token", AccountManager.getInstance().getCurrentUser().getToken());
                jp.a("uid", AccountManager.getInstance().getCurrentUser().getUserId());
            }
        } catch (Exception e) {
            return ;
        }
        ApiClient.getInstance().postAliPaySign("http://api.example:9881/app/v1/alisign/sign",jp,new AliPaySignCallback(this));
    }

    /**
     * 第一步 向服务器请求微信签名信息
     */
    final void weChatPayOrderInfoSign(){
        d_2 jp = JsonParamsFactory.create();
        if (bean!=null) {
            jp.a("product_id",bean.getActivityId());
            jp.a("device_info",Constants.deviceInfo);
            // Converts the price to whole cents, e.g. "12.50" gives 1250.0 and then 1250. An empty
            // price sends 0, and a non-numeric price throws NumberFormatException out of this
            // method.
            jp.a("total_fee", !CommonUtils.isEmpty((Object)bean.getPrice())? (int)(Double.parseDouble(bean.getPrice())*100):0);
            jp.a("subject","云朵伙伴活动");
            jp.a("body", bean.getActivityName());
            jp.a("trade_type", "APP");
            jp.a("nonce_str", CommonUtils.generateNonce());
            jp.a("out_trade_no", paycode);
        }
        timeStart = String.valueOf(CommonUtils.currentTime());
        jp.a("time_start",timeStart);
        try {
            if (!CommonUtils.isEmpty(AccountManager.getInstance().getCurrentUser())) {
                jp.a("Token", AccountManager.getInstance().getCurrentUser().getToken());
                jp.a("uid", AccountManager.getInstance().getCurrentUser().getUserId());
            }
        } catch (Exception e) {
            return ;
        }
        ApiClient.getInstance().postWeChatPaySign("http://api.example:9881/app/v1/wxsign/sign",jp,new WeChatPaySignCallback(this));
    }

    /**
     * 进行支付成功的通知
     */
    final void paySuccessNotify(String payStatue){
        // The progress indicator is shown before the request is built.
        newProgress(context);
        d_2 jp = JsonParamsFactory.create();
        if (bean!=null) {
            jp.a("product_id",bean.getActivityId());
            jp.a("paystatus",payStatue);
            // Falls back to the current time when no sign request on this screen has set
            // timeStart.
            if (!CommonUtils.isEmpty((Object) timeStart)) {
                jp.a("time_start", timeStart);
            } else {
                jp.a("time_start",String.valueOf(CommonUtils.currentTime()));
            }
        }
        try {
            if (!CommonUtils.isEmpty(AccountManager.getInstance().getCurrentUser())) {
                jp.a("uid", AccountManager.getInstance().getCurrentUser().getUserId());
            }
        } catch (Exception e) {
            return ;
        }

        ApiClient.getInstance().postPayResult("http://api.example:9881/app/v1/pay/result",jp,new PaySuccessNotifyCallback(this));
    }


    /**
     * 生成微信签名
     */
    private String genSign(List<NameValuePair> params) {
        // Joins the pairs as name=value with '&', then appends the literal "&key=" and uppercases
        // the MD5. For example, [a=1, b=2] is hashed as "a=1&b=2&key=". The list must hold at
        // least one pair: with an empty list the loop is skipped and get(-1) throws.
        StringBuilder sb = new StringBuilder();
        int i;
        for (i = 0; i < params.size() - 1; i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append(params.get(i).getName());
        sb.append('=');
        sb.append(params.get(i).getValue());
        sb.append("&key=");
        String appSign = CommonUtils.md5(sb.toString()).toUpperCase();
        return appSign;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    final void aliPay(String aliPaySign) {
        // Each call starts a new thread running AliPayTask, so the SDK call does not block the
        // caller's thread.
        Runnable payRunnable =  new AliPayTask(this,aliPaySign);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取支付宝SDK版本号并提示
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        // Reads the version from the Alipay SDK's PayTask and shows it as a toast.
        String version = payTask.getVersion();
        toastShow(version,context);
    }

    /**
     *
     * 和外部浏览器进行支付
     */
    public void h5Pay(View v) {
        // The View parameter gives this method the public void m(View) signature that layout
        // onClick bindings require.
        Intent intent = new Intent(this,H5PayDemoActivity.class);
        Bundle extras = new Bundle();
        extras.putString("url", "http://m.taobao.com");
        intent.putExtras(extras);
        this.startActivity(intent);
    }



    /**
     * 创建订单信息
     */
    private String getOrderInfo(String subject, String body, String price) {

        // Builds key="value" pairs joined by '&'. Each call draws a fresh out_trade_no, so two
        // calls never share an order number.
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间，30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * get the out_trade_no for an order.
     *
     * 获取外部订单号
     *
     * */
    private String getOutTradeNo() {
        // Ten characters of month, day and time, then the random int's decimal text, cut to 15
        // characters. For example, "0314153045" plus "-123456789" gives "0314153045-1234".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info.
     *
     * 对订单信息进行签名
     *
     * @param content 待签名订单信息
     * */
    private String sign(String content) {
        // RSA-signs the content with RSA_PRIVATE through SignUtils.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use.
     *
     * 获取签名方式
     *
     * */
    private String getSignType() {
        // Returned in the same key="value" form that getOrderInfo uses.
        return "sign_type=\"RSA\"";
    }
}
