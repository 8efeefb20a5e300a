/*
 * Shows the details of one activity, whose id arrives in the launching intent, and lets the user
 * sign up, pay, comment, share, or, as its creator, stop sign-ups or cancel it. onCreate binds the
 * views, shows a progress dialog and calls reqComInfo. reqComInfo's callback parses the response's
 * "d" object with Gson and stores the result in beans, then setData fills the screen and picks the
 * bottom-bar state through setBottomBtn, showPrice, isShowPay and isPay. Almost every click
 * handler and later request reads the shared beans field. Results from the comment and payment
 * screens trigger a fresh reqComInfo, and back() hands the list position and enrolment count to
 * the caller.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.activity.circlepage.ActivityLocationMapActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.ComInfoBean;
import com.dalvivio.entity.req.ComInfoEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * beans stays null until a detail response parses with success. setData, signUp, showPopWindow and
 * back test it before use. The other click handlers read it directly.
 */
public class ActivityInfoActivity extends NfBaseActivity {

    /**
     * Read from the "position" extra, with -1 when the extra is absent. back() returns it
     * unchanged next to the enrolment count.
     */
    private int position = 0;// 点击第几个item
    private LinearLayout people, back, setting;
    private Button compaignSignup, payBtn;
    private TextView title, startTime, endTime, countTime, peopleNumber, money, tag, content, compaignName, compaignSite, creater, site, signuppay, circelName, commentNumber;
    private ImageView compaignIcon, compaignStatus, sitelogo;
    private String activityId = "";
    private LinearLayout notifyLayout, notify, beforepay, prepay, paylayout;
    private TextView notifyText;
    private FrameLayout bottomlayout;
    private View address_layout, commentLayout;

    private PopupWindow pupup;

    /**
     * Fallback coordinates passed to the map screen. setData replaces them only when the bean
     * supplies both latitude and longitude.
     */
    private double latitude = 39.9361752, longitude = 116.400244;

    /**
     * Parsed by Color.parseColor as #AARRGGBB, so the two colours differ only in alpha: 0xff
     * (opaque) for the active pay button and 0xd5 (213 of 255) for the paid state.
     */
    private String paynow = "#ffff6600";
    private String payed = "#d5ff6600";

    private WebView webView;

    /**
     * Request codes that onActivityResult uses to tell the comment screen's result from the
     * payment screen's.
     */
    public static final int COMMENT = 35264;
    public static final int PAYFOR = 35334;

    private ComInfoBean beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_info);
        position = getIntent().getIntExtra("position", -1);
        activityId = getIntent().getStringExtra("ActivityId");
        // context must be set before initView, newProgress and the listeners, because they and the
        // request callbacks use it.
        context = this;
        initView();
        // The progress dialog is created before reqComInfo because that request's callback
        // dismisses newprogress.
        newProgress(context);
        reqComInfo();
        // Listeners are installed while the request is still in flight, so a tap can arrive before
        // beans is filled.
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up every view once. It leaves the sign-up button disabled and the payment area hidden
     * until setData has data to show.
     */
    private void initView() {

        webView = (WebView) findViewById(R.id.webview);

        circelName = (TextView) findViewById(R.id.circlename);
        commentLayout = findViewById(R.id.comment_layout);
        commentNumber = (TextView) findViewById(R.id.comment_number);
        people = (LinearLayout) findViewById(R.id.people);
        back = (LinearLayout) findViewById(R.id.back);
        setting = (LinearLayout) findViewById(R.id.setting);
        title = (TextView) findViewById(R.id.title);

        notifyLayout = (LinearLayout) findViewById(R.id.notify_layout);
        notify = (LinearLayout) findViewById(R.id.notify);
        notifyText = (TextView) findViewById(R.id.notify_text);

        compaignName = (TextView) findViewById(R.id.compaign_name);
        creater = (TextView) findViewById(R.id.creater);
        compaignStatus = (ImageView) findViewById(R.id.compaign_status);

        site = (TextView) findViewById(R.id.site);
        tag = (TextView) findViewById(R.id.sports_tag);
        content = (TextView) findViewById(R.id.content);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        countTime = (TextView) findViewById(R.id.count_time);
        peopleNumber = (TextView) findViewById(R.id.people_number);
        money = (TextView) findViewById(R.id.money);
        compaignSite = (TextView) findViewById(R.id.compaign_site);
        compaignIcon = (ImageView) findViewById(R.id.compaign_icon);

        sitelogo = (ImageView) findViewById(R.id.sitelogo);

        compaignSignup = (Button) findViewById(R.id.compaign_signup);

        address_layout = findViewById(R.id.address_layout);

        prepay = (LinearLayout) findViewById(R.id.prepay);
        beforepay = (LinearLayout) findViewById(R.id.beforepay);
        paylayout = (LinearLayout) findViewById(R.id.pay_layout);

        bottomlayout = (FrameLayout) findViewById(R.id.bottom_layout);

        payBtn = (Button) findViewById(R.id.pay_btn);
        signuppay = (TextView) findViewById(R.id.signuppay);

        compaignSignup.setEnabled(false);
        // Starts in the plain sign-up layout: the sign-up button is visible and all three payment
        // views are gone.
        isShowPay(false);
    }

    /**
     * Switches the bottom bar between the single sign-up button (false) and the payment area
     * (true). It always makes bottomlayout visible, so a caller that wants the bar hidden must set
     * it GONE afterwards.
     */
    private void isShowPay(boolean isshowpay) {
        bottomlayout.setVisibility(View.VISIBLE);
        if (isshowpay) {
            prepay.setVisibility(View.VISIBLE);
            beforepay.setVisibility(View.VISIBLE);
            paylayout.setVisibility(View.VISIBLE);
            compaignSignup.setVisibility(View.GONE);
        } else {
            prepay.setVisibility(View.GONE);
            beforepay.setVisibility(View.GONE);
            paylayout.setVisibility(View.GONE);
            compaignSignup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the state inside the payment area. Paid shows beforepay and a disabled pay button in
     * the faded colour. Unpaid shows prepay and an enabled button in the opaque colour. It does
     * not hide the sign-up button, so callers pair it with isShowPay(true).
     */
    private void isPay(boolean ispay) {
        bottomlayout.setVisibility(View.VISIBLE);
        if (ispay) {
            prepay.setVisibility(View.GONE);
            beforepay.setVisibility(View.VISIBLE);
            paylayout.setVisibility(View.VISIBLE);
            payBtn.setText("已经支付");
            payBtn.setEnabled(false);
            payBtn.setBackgroundColor(Color.parseColor(payed));
        } else {
            prepay.setVisibility(View.VISIBLE);
            beforepay.setVisibility(View.GONE);
            paylayout.setVisibility(View.VISIBLE);
            payBtn.setText("立即支付");
            payBtn.setEnabled(true);
            payBtn.setBackgroundColor(Color.parseColor(paynow));
        }
    }

    /**
     * Does nothing while beans is null. Logo, titles, creator, circle, comment count, web page and
     * status icon are always filled. Everything from the bottom bar down is filled only when
     * DataCenter holds a logged-in user.
     */
    private void setData() {
        if (beans != null) {
            // Re-enables the sign-up button that initView disabled. setBottomBtn may disable it
            // again.
            compaignSignup.setEnabled(true);
            ImageLoader.getInstance().displayImage(DataUtil.cs(beans.getLogoImage()), compaignIcon);
            title.setText(DataUtil.cs(beans.getActivityName()));
            compaignName.setText(DataUtil.cs(beans.getActivityName()));
            creater.setText(DataUtil.cs(beans.getUserName()));
            circelName.setText(DataUtil.cs(beans.getCircleName()));
            // Concatenating with an empty string makes a text value. A bare int passed to setText
            // would be looked up as a resource id instead.
            commentNumber.setText(beans.getActivityCommentNum() + "");

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            // Every link followed inside the page is loaded back into this same WebView, and
            // returning true tells the WebView the load has been handled here.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.loadUrl(DataUtil.cs(beans.getUrl()));

            // Status "1" and "2" get their own icons. Any other value falls through to icon 3.
            if (Strings.equals(DataUtil.cs(beans.getActivityStatus()), "1")) {
                compaignStatus.setImageResource(R.drawable.icon_state_1);
            } else if (Strings.equals(DataUtil.cs(beans.getActivityStatus()), "2")) {
                compaignStatus.setImageResource(R.drawable.icon_state_2);
            } else {
                compaignStatus.setImageResource(R.drawable.icon_state_3);
            }

            if (DataCenter.getInstance().getUser() != null) {
                // The bottom bar is chosen only for viewers who are not the creator, matched by
                // user name. For the creator, isShowPay resets the layout and the bar is then
                // hidden, since isShowPay always makes it visible.
                if (!Strings.equals(DataCenter.getInstance().getUser().getUserName(), beans.getUserName())) {
                    setBottomBtn(beans);
                } else {
                    isShowPay(false);

                    bottomlayout.setVisibility(View.GONE);

                }
                // An empty address hides the pin icon. The address text is made INVISIBLE rather
                // than GONE, so its space in the layout is kept.
                if (DataUtil.cs(beans.getAddress()).length() == 0) {
                    sitelogo.setVisibility(View.GONE);
                    site.setVisibility(View.INVISIBLE);
                } else {
                    site.setText(DataUtil.cs(beans.getAddress()));
                }

                if (DataUtil.cs(beans.getRemark()).length() > 0) {
                    notifyLayout.setVisibility(View.VISIBLE);
                    notifyText.setText(DataUtil.cs(beans.getRemark()));
                } else {
                    notifyLayout.setVisibility(View.GONE);
                }

                tag.setText(DataUtil.cs(beans.getActivityCategorys()));
                content.setText(DataUtil.cs(beans.getActivityDetails()));
                startTime.setText(DataUtil.cs(beans.getStartTime()));
                endTime.setText(DataUtil.cs(beans.getEndTime()));
                peopleNumber.setText(DataUtil.cs(beans.getEnrollPeople()) + "人");

                // Only the exact strings "0", "0.0" and "0.00" count as free. For example "25"
                // shows "25元/人" and puts "￥25" in signuppay, while "0.0" shows the free label and
                // leaves signuppay untouched.
                if (Strings.equals(DataUtil.cs(beans.getPrice()), "0") || Strings.equals(DataUtil.cs(beans.getPrice()), "0.0") || Strings.equals(DataUtil.cs(beans.getPrice()), "0.00")) {
                    money.setText("免费");

                } else {
                    money.setText(DataUtil.cs(beans.getPrice()) + "元/人");
                    signuppay.setText(DataUtil.cs("￥" + beans.getPrice()));

                }
                countTime.setText(DataUtil.cs(beans.getEnrollEndTime()));
                compaignSite.setText(DataUtil.cs(beans.getAddress()));

                // The comment row accepts clicks only when the count is at least 1.
                // onActivityResult enables it again after a new comment.
                if (beans.getActivityCommentNum() <= 0) {
                    commentLayout.setEnabled(false);
                } else {
                    commentLayout.setEnabled(true);
                }

                // Both coordinates are replaced together or not at all, so the map never receives
                // one real value mixed with one fallback.
                if (beans.getLatitude() != null && beans.getLongitude() != null) {
                    latitude = beans.getLatitude();
                    longitude = beans.getLongitude();
                }
            }
        }
    }

    /**
     * Picks the button for a non-creator. Status "3" gives an enabled review button, and status
     * "2" a disabled "sign-up closed" label. Any other status branches on applyType: "1" gives
     * signed up, "2" gives under review, "4" gives the unpaid payment bar, "5" the paid bar, and
     * anything else the enabled sign-up button. Example: status "1" with applyType "5" reaches
     * showPrice(true).
     */
    private void setBottomBtn(ComInfoBean bean) {
        if (Strings.equals(bean.getActivityStatus(), "3")) {
            compaignSignup.setEnabled(true);
            compaignSignup.setText("活动点评");
        } else {
            if (Strings.equals(bean.getActivityStatus(), "2")) {
                compaignSignup.setEnabled(false);
                compaignSignup.setText("报名已截止");
            } else {
                switch (bean.getApplyType()) {
                    case "1":

                        compaignSignup.setEnabled(false);
                        compaignSignup.setText("已报名");

                        break;
                    case "2":

                        compaignSignup.setEnabled(false);
                        compaignSignup.setText("审核中");
                        break;
                    case "4":
                        showPrice(false);
                        break;
                    case "5":
                        showPrice(true);
                        break;
                    default:

                        compaignSignup.setEnabled(true);
                        compaignSignup.setText("报名");
                        break;
                }
            }
        }
    }

    /**
     * Parses the price string as a float. A price above zero swaps in the payment area in the
     * requested paid or unpaid state, and zero or below shows a disabled "signed up" label.
     * Example: "18.5" becomes 18.5 > 0, so isShowPay(true) then isPay(isPay). A null price leaves
     * the bar unchanged.
     */
    private void showPrice(Boolean isPay) {
        if (beans.getPrice() != null) {
            if (Float.valueOf(beans.getPrice()) > 0) {

                isShowPay(true);
                isPay(isPay);
            } else {
                compaignSignup.setEnabled(false);
                compaignSignup.setText("已报名");

            }
        }
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        compaignSignup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status "3" is the state that setBottomBtn labels as a review button, so here the
                // click opens the comment screen for a COMMENT result instead of signing up.
                if (Strings.equals(beans.getActivityStatus(), "3")) {

                    Intent intent = new Intent(context, ActiCommentOldActivity.class);
                    intent.putExtra("Publish", "commend");
                    intent.putExtra("ActivityId", activityId);
                    intent.putExtra("ActivityPic", beans.getLogoImage());
                    intent.putExtra("ActivityName", beans.getActivityName());
                    intent.putExtra("CircleId", beans.getCircleId());
                    gotoActivityForResult(intent, COMMENT);
                } else {
                    signUp();
                }
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole bean goes to the payment screen. A PAYFOR result later switches this
                // screen to the paid state.
                Intent intent = new Intent(context, SignUpCertifyPayActivity.class);
                intent.putExtra("ActivityBean", beans);
                gotoActivityForResult(intent, PAYFOR);
            }
        });

        people.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMembersActivity.class);
                intent.putExtra("ActivityId", activityId);
                gotoActivity(intent);
            }
        });

        beforepay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // beforepay is visible only in the paid state set by isPay(true). It opens the
                // certification screen without waiting for a result.
                Intent intent = new Intent(context, SignUpCertifyActivity.class);
                intent.putExtra("ActivityBean", beans);
                gotoActivity(intent);
            }
        });

        address_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends the current coordinates, which are still the fallback pair if the detail
                // has not loaded or lacks coordinates.
                Intent intent = new Intent(context, ActivityLocationMapActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                gotoActivity(intent);
            }
        });

        commentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityCommentListActivity.class);
                intent.putExtra("ActivityId", activityId);
                intent.putExtra("CircleId", beans.getCircleId());
                gotoActivity(intent);
            }
        });

    }

    /**
     * The dialog mode depends on the bean's two flags: isName and isTrial give 4, isName alone
     * gives 1, isTrial alone gives 2, and neither gives 3. Confirming copies the dialog's phone,
     * content and name into the fields below and sends reqComSignUp.
     */
    private void signUp() {
        if (beans != null) {

            if (beans.isName()) {
                if (beans.isTrial()) {
                    newDialog(context, "活动报名", 4);
                } else {
                    newDialog(context, "活动报名", 1);
                }
            } else {
                if (beans.isTrial()) {
                    newDialog(context, "活动报名", 2);
                } else {
                    newDialog(context, "活动报名", 3);
                }
            }
            // newdialog is filled by the base class's newDialog, so it is checked before the
            // confirm handler is attached.
            if (newdialog != null) {
                newdialog.setSureClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        newdialog.dismiss();
                        phone = newdialog.getPhonetext();
                        apply = newdialog.getContenttext();
                        name = newdialog.getNameText();
                        reqComSignUp(phone, apply, name);
                    }
                });
            }
        }
    }

    /**
     * Last values entered in the sign-up dialog. They are sent as MP, Content and UserName.
     */
    String phone = "", apply = "", name = "";

    /**
     * Builds a new popup under the settings button on each call and overwrites pupup, so
     * dismissPop always closes the latest one. It returns at once while beans is null.
     */
    public void showPopWindow() {
        if (beans == null) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.com_info_pop, null);
        LinearLayout share = (LinearLayout) popView.findViewById(R.id.share);
        LinearLayout stop = (LinearLayout) popView.findViewById(R.id.stop);
        LinearLayout cancel = (LinearLayout) popView.findViewById(R.id.cancel);

        int[] location = new int[2];
        setting.getLocationOnScreen(location);
        pupup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for the PopupWindow to react to outside touches and the
        // back key.
        pupup.setBackgroundDrawable(new BitmapDrawable());
        pupup.setFocusable(true);
        pupup.showAsDropDown(findViewById(R.id.setting));
        pupup.setOutsideTouchable(true);
        // update() applies the outside-touch setting made after the popup was already shown.
        pupup.update();

        // Only the activity's creator sees stop and cancel. Without a logged-in user they stay
        // hidden.
        if (DataCenter.getInstance().getUser() != null && Strings.equals(beans.getUserId(), DataCenter.getInstance().getUser().getUserId())) {
            stop.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        } else {
            stop.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTitle = beans.getActivityName();
                // shareUrl is replaced only when the bean has one; otherwise it keeps whatever
                // value it already held.
                if (!DataUtil.isNull(beans.getShareUrl())) {
                    shareUrl = beans.getShareUrl();
                }
                // With no activity details the share text is a fixed sentence. Otherwise it is
                // "address start~end", for example "Park 09:00~11:00".
                if (DataUtil.isNull(beans.getActivityDetails())) {
                    shareContent = "来自呼啦伴伴的活动";
                } else {
                    shareContent = beans.getAddress() + " " + beans.getStartTime() + "~" + beans.getEndTime();
                }
                String breviaryImages = beans.getLogoImage();
                // logoIcon receives either the logo image string or, when that is null, the
                // launcher drawable's resource id.
                if (breviaryImages != null) {
                    logoIcon = breviaryImages;
                } else {
                    logoIcon = R.drawable.ic_launcher;
                }
                sharePopwindow();
                dismissPop();

            }
        });

        stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reqStopSignUp();
                dismissPop();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reqCancelActivity();
                dismissPop();
            }
        });

        // A touch that reaches the popup's content view itself, rather than one of the three rows,
        // closes the popup and is consumed.
        pupup.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pupup.setFocusable(false);
                dismissPop();
                return true;
            }
        });

    }

    /**
     * Relies on showPopWindow having created pupup first. Every caller is a handler inside that
     * popup.
     */
    public void dismissPop() {
        pupup.dismiss();
    }

    /**
     * Sends ActivityID, the device location from DataCenter and, when logged in, the user's token.
     * An exception while building the parameters returns without sending anything. Also called
     * again after a comment or payment result to refresh the screen.
     */
    private void reqComInfo() {

        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("ActivityID", activityId);

        try {
            params.put("Longitude", DataCenter.getInstance().getLongitude());
            params.put("Latitude", DataCenter.getInstance().getLatitude());
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataCenter.getInstance().getUser().getToken());
            }
        } catch (Exception e1) {
            return;
        }
        NFacade.get().comInfo(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // Dismissed before the response is checked, so the dialog closes whether or not
                // the reply holds usable data.
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    ComInfoEntity respEntity;
                    // 使用GSON解析请求成功数据
                    try {
                        // A reply that Gson cannot map to ComInfoEntity is dropped without a
                        // message. beans and the screen keep their previous state.
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), ComInfoEntity.class);

                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {

                        // beans is replaced only on success; a failed reply shows the server's
                        // error text and keeps the old bean.
                        beans = respEntity.getExtInfo();
                        setData();
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * MP carries the phone number from the dialog. On success the button is disabled at once.
     * Confirming the success dialog shows the under-review label and runs completePay, which may
     * bring up the payment bar.
     */
    private void reqComSignUp(String MP, String Content, String Name) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("ActivityID", activityId);
        params.put("MP", MP);
        params.put("Content", Content);
        params.put("UserName", Name);
        try {

            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }
        NFacade.get().comSignUp(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {

                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        compaignSignup.setEnabled(false);
                        newDialog(context, "提交成功", 0);
                        newdialog.setSureClick(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                compaignSignup.setText("审核中");
                                newdialog.dismiss();
                                completePay();
                            }
                        });

                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * Trial or phone-flagged activities keep the under-review label. Otherwise showPrice(false)
     * runs: a price of "30" brings up the unpaid payment bar, and "0" changes the label to signed
     * up.
     */
    private void completePay() {
        if (beans != null) {
            if (beans.isTrial() || beans.isPhone()) {

            } else {
                showPrice(false);
            }
        }
    }

    /**
     * Shows no progress dialog. On success the sign-up button is hidden, and setData is not run
     * again.
     */
    private void reqStopSignUp() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("ActivityID", activityId);
        try {

            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }
        NFacade.get().stopApplyActivity(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {

                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        compaignSignup.setVisibility(View.GONE);
                        toastShow("设置成功", context);
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * Unlike reqStopSignUp, this shows a progress dialog, dismissed in the callback. On success it
     * sets the DataCenter flag, and confirming the dialog leaves through onBackPressed directly.
     * That bypasses back(), so no result intent is set.
     */
    private void reqCancelActivity() {

        newProgress(context);
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("ActivityId", activityId);
        try {

            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }
        NFacade.get().cancelApplyActivity(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                // The progress dialog is dismissed before any parsing, so a bad or empty response
                // still clears it.
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                if (!DataUtil.isNull(value)) {

                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {

                        newDialog(context, "活动已取消", "操作提示");
                        DataCenter.getInstance().setIsActiNumberDelete(true);

                        newdialog.setSureClick(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                newdialog.dismiss();
                                onBackPressed();
                            }
                        });
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == COMMENT) {
                reqComInfo();
                // Shows the count plus one right away, for example 4 becomes 5. The refresh
                // started above later calls setData, which writes the server's count.
                commentNumber.setText((beans.getActivityCommentNum() + 1) + "");
                commentLayout.setEnabled(true);
            }
            if (requestCode == PAYFOR) {
                reqComInfo();
                // Forces the paid layout immediately. The refreshed detail then reapplies whatever
                // state the server reports.
                isShowPay(true);
                isPay(true);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled here. Repeats from a held key, and all other
        // keys, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // When NfApplication reports no activity left, the app is reopened instead of returning
        // position and peopleCount. Before the detail has loaded nothing is returned.
        if (NfApplication.activityIsNull()) {
            ViewUtils.openApp(getContext());
        } else if (beans != null) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("peopleCount", beans.getEnrollPeople());
            setResult(RESULT_OK, intent);
        }
        // Runs in every branch, so the screen always closes after back(), with a result set only
        // when the detail was loaded and another activity remains.
        onBackPressed();
    }
}
