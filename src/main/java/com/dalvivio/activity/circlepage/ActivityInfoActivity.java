/*
 * Shows the detail screen for one activity, identified by the "ActivityId" intent extra, and
 * drives its sign-up, payment, comment and share actions. onCreate reads the intent, binds the
 * views, builds the title-bar buttons and sends the detail request; the callback is constructed
 * with this activity, and refreshView copies the activityInfo field into the views. The bottom bar
 * has two states, a sign-up button or the pay layouts, switched by showSignupLayout and
 * updatePayButton and chosen from the activity's status, apply type and price. The sign-up and
 * more buttons stay disabled until refreshView runs with a loaded activityInfo. The listener and
 * callback objects are each given this activity, so the helpers they may call are left
 * package-visible.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ComInfoBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.StringHelper;
import com.zensarex.basic.util.json.JsonParamsFactory;

import org.json.b.d_2;

public class ActivityInfoActivity extends NfBaseActivity {
    /**
     * Request code handled in onActivityResult: a successful comment reloads the details and shows
     * the comment count plus one.
     */
    public static final int REQUEST_COMMENT = 35264;
    /**
     * Request code handled in onActivityResult: a successful payment reloads the details and
     * switches the bottom bar to the paid state.
     */
    public static final int REQUEST_PAY = 35334;
    /**
     * Replaced in readIntent by the "ActivityId" extra, so it is null when that extra is missing.
     */
    String activityId = "";
    /**
     * Null until the detail request is answered; refreshView, showSignupDialog,
     * refreshSignupStatus and finishWithResult check for null first.
     */
    ComInfoBean activityInfo;
    PopupWindow sharePopup;
    Button signupButton;
    private WebView webView;
    private TextView circleNameText;
    private TextView commentNumberText;
    private LinearLayout peopleLayout;
    private LinearLayout notifyLayout;
    private TextView notifyText;
    private ImageView activityIconView;
    private TextView activityNameText;
    private TextView creatorText;
    private ImageView statusIconView;
    private TextView siteText;
    private TextView sportsTagText;
    private TextView contentText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView countTimeText;
    private TextView peopleNumberText;
    private TextView priceText;
    private TextView addressText;
    private ImageView siteLogoView;
    private View addressLayout;
    private FrameLayout bottomLayout;
    private LinearLayout prepayLayout;
    private LinearLayout beforePayLayout;
    private LinearLayout payLayout;
    private TextView signupPayText;
    private Button payButton;
    private View commentLayout;
    /**
     * The caller's list position, returned in finishWithResult; readIntent sets it to -1 when the
     * extra is absent.
     */
    private int position = 0;
    private WidgeButton leftMenuButton;
    private WidgeButton rightMenuButton;
    // Default location, replaced by the user's location and the activity's coordinates
    double latitude = 39.9361752;
    double longitude = 116.400244;
    String address = "浙江省杭州市西湖区黄龙路1号";

    /**
     * ARGB colours with the same orange; the disabled one has alpha d5 instead of ff, so the paid
     * button looks faded.
     */
    private String enabledOrangeColor = "#ffff6600";
    private String disabledOrangeColor = "#d5ff6600";

    String tempNote = "";
    String tempTag = "";
    String tempValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = m_inflater.inflate(R.layout.com_info, null);
        m_contentView.addView(contentView);
        // Order matters: activityId must be read before loadActivityInfo sends it, and
        // bindListeners needs the views and menu buttons created by the two calls before it.
        readIntent();
        bindViews();
        initMenus();
        newProgress(context);
        loadActivityInfo();
        bindListeners();
    }

    private void readIntent() {
        position = getIntent().getIntExtra("position", -1);
        activityId = getIntent().getStringExtra("ActivityId");
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.webview);
        circleNameText = (TextView) findViewById(R.id.circlename);
        commentLayout = findViewById(R.id.comment_layout);
        commentNumberText = (TextView) findViewById(R.id.comment_number);
        peopleLayout = (LinearLayout) findViewById(R.id.people);
        notifyLayout = (LinearLayout) findViewById(R.id.notify_layout);
        notifyText = (TextView) findViewById(R.id.notify_text);
        activityNameText = (TextView) findViewById(R.id.compaign_name);
        creatorText = (TextView) findViewById(R.id.creater);
        statusIconView = (ImageView) findViewById(R.id.compaign_status);
        siteText = (TextView) findViewById(R.id.site);
        sportsTagText = (TextView) findViewById(R.id.sports_tag);
        contentText = (TextView) findViewById(R.id.content);
        startTimeText = (TextView) findViewById(R.id.start_time);
        endTimeText = (TextView) findViewById(R.id.end_time);
        countTimeText = (TextView) findViewById(R.id.count_time);
        peopleNumberText = (TextView) findViewById(R.id.people_number);
        priceText = (TextView) findViewById(R.id.money);
        addressText = (TextView) findViewById(R.id.compaign_site);
        activityIconView = (ImageView) findViewById(R.id.compaign_icon);
        siteLogoView = (ImageView) findViewById(R.id.sitelogo);
        signupButton = (Button) findViewById(R.id.compaign_signup);
        addressLayout = findViewById(R.id.address_layout);
        prepayLayout = (LinearLayout) findViewById(R.id.prepay);
        beforePayLayout = (LinearLayout) findViewById(R.id.beforepay);
        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);
        payButton = (Button) findViewById(R.id.pay_btn);
        signupPayText = (TextView) findViewById(R.id.signuppay);

        // Enabled again by refreshView once details are loaded, so a tap cannot reach the sign-up
        // flow with no data.
        signupButton.setEnabled(false);
        showSignupLayout(false);
    }

    private void initMenus() {
        leftMenuButton = new WidgeButton(context);
        leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(leftMenuButton);
        rightMenuButton = new WidgeButton(context);
        rightMenuButton.setBackgroundResource(R.drawable.btn_more);
        setRightMenu(rightMenuButton);

        // Enabled in refreshView, since showSharePopup reads activityInfo.
        rightMenuButton.setEnabled(false);
    }

    /**
     * true shows the prepay, before-pay and pay layouts and hides the sign-up button; false does
     * the reverse. It always makes bottomLayout visible, so a caller that wants the bar hidden
     * must set it GONE afterwards.
     */
    private void showSignupLayout(boolean show) {
        bottomLayout.setVisibility(View.VISIBLE);
        if (show) {
            prepayLayout.setVisibility(View.VISIBLE);
            beforePayLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            signupButton.setVisibility(View.GONE);
        } else {
            prepayLayout.setVisibility(View.GONE);
            beforePayLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            signupButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paid hides prepay, shows before-pay and disables the button with the faded colour. Unpaid
     * shows prepay, hides before-pay and enables the button with the full colour.
     */
    private void updatePayButton(boolean paid) {
        bottomLayout.setVisibility(View.VISIBLE);
        if (paid) {
            prepayLayout.setVisibility(View.GONE);
            beforePayLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);

            payButton.setText("已经支付");
            payButton.setEnabled(false);
            payButton.setBackgroundColor(Color.parseColor(disabledOrangeColor));
        } else {
            prepayLayout.setVisibility(View.VISIBLE);
            beforePayLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);

            payButton.setText("立即支付");
            payButton.setEnabled(true);
            payButton.setBackgroundColor(Color.parseColor(enabledOrangeColor));
        }
    }

    /**
     * Does nothing while activityInfo is null. Title, name, creator, circle, comment count, web
     * page and status icon are always filled in. Address, remark, times, price, comment state and
     * coordinates are filled in only when a user is signed in.
     */
    final void refreshView() {
        if (activityInfo != null) {
            signupButton.setEnabled(true);

            rightMenuButton.setEnabled(true);

            com.e.a.b.d_2.a().a(CommonUtils.nullToEmpty(activityInfo.getLogoImage()), activityIconView);
            setAppWidgeTitle(CommonUtils.nullToEmpty(activityInfo.getActivityName()));
            activityNameText.setText(CommonUtils.nullToEmpty(activityInfo.getActivityName()));
            creatorText.setText(CommonUtils.nullToEmpty(activityInfo.getUserName()));
            circleNameText.setText(CommonUtils.nullToEmpty(activityInfo.getCircleName()));
            // Appending "" turns the number into text, so setText does not take it as a resource
            // id.
            commentNumberText.setText(activityInfo.getActivityCommentNum() + "");

            // Settings are applied before loadUrl. A null URL becomes the empty string.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new ActivityWebViewClient(this));
            webView.loadUrl(CommonUtils.nullToEmpty(activityInfo.getUrl()));

            // Status "1" gives icon_state_1 and "2" gives icon_state_2. Any other value, including
            // null or empty, gives icon_state_3.
            if (StringHelper.isEquals(CommonUtils.nullToEmpty(activityInfo.getActivityStatus()), "1")) {
                statusIconView.setImageResource(R.drawable.icon_state_1);
            } else if (StringHelper.isEquals(CommonUtils.nullToEmpty(activityInfo.getActivityStatus()), "2")) {
                statusIconView.setImageResource(R.drawable.icon_state_2);
            } else {
                statusIconView.setImageResource(R.drawable.icon_state_3);
            }
            if (UserManager.getInstance().getCurrentUser() != null) {
                // Ownership is decided here by user name; showSharePopup decides it by user id.
                if (!StringHelper.isEquals(UserManager.getInstance().getCurrentUser().getUserName(), activityInfo.getUserName())) {
                    updateSignupState(activityInfo);
                } else {
                    // The creator cannot sign up for their own activity
                    showSignupLayout(false);
                    bottomLayout.setVisibility(View.GONE);
                }
                // An empty or null address hides the logo and makes siteText INVISIBLE, so it
                // keeps its space. Otherwise the address is kept in the address field. addressText
                // is set again further down either way.
                if (CommonUtils.nullToEmpty(activityInfo.getAddress()).length() == 0) {
                    siteLogoView.setVisibility(View.GONE);
                    siteText.setVisibility(View.INVISIBLE);
                } else {
                    address = activityInfo.getAddress();
                    siteText.setText(CommonUtils.nullToEmpty(activityInfo.getAddress()));
                    addressText.setText(CommonUtils.nullToEmpty(activityInfo.getAddress()));
                }

                if (CommonUtils.nullToEmpty(activityInfo.getRemark()).length() > 0) {
                    notifyLayout.setVisibility(View.VISIBLE);
                    notifyText.setText(CommonUtils.nullToEmpty(activityInfo.getRemark()));
                } else {
                    notifyLayout.setVisibility(View.GONE);
                }

                sportsTagText.setText(CommonUtils.nullToEmpty(activityInfo.getActivityCategorys()));
                contentText.setText(CommonUtils.nullToEmpty(activityInfo.getActivityDetails()));
                startTimeText.setText(CommonUtils.nullToEmpty(activityInfo.getStartTime()));
                endTimeText.setText(CommonUtils.nullToEmpty(activityInfo.getEndTime()));
                peopleNumberText.setText(CommonUtils.nullToEmpty(activityInfo.getEnrollPeople()) + "人");

                // Only the exact strings "0", "0.0" and "0.00" count as free, and then
                // signupPayText is left as it was. For example, price "25" shows "25元/人" and
                // "￥25".
                if (StringHelper.isEquals(CommonUtils.nullToEmpty(activityInfo.getPrice()), "0")
                        || StringHelper.isEquals(CommonUtils.nullToEmpty(activityInfo.getPrice()), "0.0")
                        || StringHelper.isEquals(CommonUtils.nullToEmpty(activityInfo.getPrice()), "0.00")) {
                    priceText.setText("免费");
                } else {
                    priceText.setText(CommonUtils.nullToEmpty(activityInfo.getPrice()) + "元/人");
                    signupPayText.setText(CommonUtils.nullToEmpty("￥" + activityInfo.getPrice()));
                }
                countTimeText.setText(CommonUtils.nullToEmpty(activityInfo.getEnrollEndTime()));
                addressText.setText(CommonUtils.nullToEmpty(activityInfo.getAddress()));

                // A count of zero or less disables the comment row, so it cannot be opened with
                // nothing to show.
                if (activityInfo.getActivityCommentNum() <= 0) {
                    commentLayout.setEnabled(false);
                } else {
                    commentLayout.setEnabled(true);
                }


                // Coordinates are replaced only when both strings are non-empty, and each one only
                // if CommonUtils.isNumber accepts it. Otherwise the user's location stored by
                // loadActivityInfo stays.
                if (!"".equals(CommonUtils.nullToEmpty(activityInfo.getLatitude()))
                        && !"".equals(CommonUtils.nullToEmpty(activityInfo.getLongitude())))
                {
                    if (CommonUtils.isNumber(activityInfo.getLatitude())) {
                        latitude = Double.parseDouble(activityInfo.getLatitude());
                    }
                    if (CommonUtils.isNumber(activityInfo.getLongitude())) {
                        longitude = Double.parseDouble(activityInfo.getLongitude());
                    }
                }
            }
        }
    }

    /**
     * Status "3" turns the button into an enabled "活动点评" whatever the apply type. Otherwise apply
     * type "1" and "2" give disabled labels, "4" and "5" go to the unpaid or paid pay state, and
     * any other value gives an enabled "报名". The switch on a String needs getApplyType to be
     * non-null.
     */
    private void updateSignupState(ComInfoBean activityInfo) {
        if (StringHelper.isEquals(activityInfo.getActivityStatus(), "3")) {
            signupButton.setEnabled(true);
            signupButton.setText("活动点评");
        } else {
            switch (activityInfo.getApplyType()) {
                case "1":
                    signupButton.setEnabled(false);
                    signupButton.setText("已报名");
                    break;
                case "2":
                    signupButton.setEnabled(false);
                    signupButton.setText("审核中");
                    break;
                case "4":
                    updatePayState(false);
                    break;
                case "5":
                    updatePayState(true);
                    break;
                default:
                    signupButton.setEnabled(true);
                    signupButton.setText("报名");
                    break;
            }
        }
    }

    /**
     * Does nothing when the price is null. Float.valueOf needs a numeric price. "15" shows the pay
     * layouts with the given paid state; "0.00" parses to 0 and gives a disabled "已报名".
     */
    private void updatePayState(Boolean paid) {
        if (activityInfo.getPrice() != null) {
            if (Float.valueOf(activityInfo.getPrice()) > 0) {
                showSignupLayout(true);
                updatePayButton(paid);
            } else {
                signupButton.setEnabled(false);
                signupButton.setText("已报名");
            }
        }
    }

    /**
     * Needs bindViews and initMenus to have run, since it reads the views and buttons they create.
     */
    private void bindListeners() {
        leftMenuButton.setOnClickListener(new BackClickListener(this));
        rightMenuButton.setOnClickListener(new MoreClickListener(this));
        signupButton.setOnClickListener(new SignupClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        peopleLayout.setOnClickListener(new PeopleClickListener(this));
        beforePayLayout.setOnClickListener(new BeforePayClickListener(this));
        addressLayout.setOnClickListener(new AddressClickListener(this));
        commentLayout.setOnClickListener(new CommentClickListener(this));
    }

    /**
     * Dialog types: name and trial give 4, name only gives 1, trial only gives 2, neither gives 3.
     */
    final void showSignupDialog() {
        if (activityInfo == null)
            return;
        // Dialog type depends on whether a name and a note are required
        if (activityInfo.isName()) {
            if (activityInfo.isTrial()) {
                newDialog(context, "活动报名", 4);
            } else {
                newDialog(context, "活动报名", 1);
            }
        } else {
            if (activityInfo.isTrial()) {
                newDialog(context, "活动报名", 2);
            } else {
                newDialog(context, "活动报名", 3);
            }
        }

        // newDialog is expected to set newdialog; the listener is attached only if it did.
        if (newdialog != null) {
            newdialog.setOnDialogClickListener(new SignupDialogListener(this));
        }
    }

    /**
     * This requires a loaded activityInfo, since it is dereferenced below.
     */
    public void showSharePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.com_info_pop, null);
        LinearLayout share = (LinearLayout) contentView.findViewById(R.id.share);
        LinearLayout delete = (LinearLayout) contentView.findViewById(R.id.stop);
        LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancel);

        int[] location = new int[2];
        rightMenuButton.getLocationOnScreen(location);
        sharePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focus and outside touch lets the popup close when
        // touched outside it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setFocusable(true);
        sharePopup.showAsDropDown(rightMenuButton);
        // Set after showAsDropDown, so the update() call below is needed for it to take effect on
        // the showing popup.
        sharePopup.setOutsideTouchable(true);

        sharePopup.update();

        // Only the creator may stop or cancel the activity
        if (UserManager.getInstance().getCurrentUser() != null
                && StringHelper.isEquals(activityInfo.getUserId(), UserManager.getInstance().getCurrentUser().getUserId())) {
            delete.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }

        share.setOnClickListener(new ShareClickListener(this));
        delete.setOnClickListener(new StopClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        // The popup's content view gets its own touch listener.
        sharePopup.getContentView().setOnTouchListener(new PopupTouchListener(this));
    }

    /**
     * Needs showSharePopup to have run, since sharePopup is null until then.
     */
    public void dismissSharePopup() {
        sharePopup.dismiss();
    }

    /**
     * Sends the activity id, the user's coordinates and, when signed in, the token. It also copies
     * the user's coordinates into the fields, which refreshView may then replace with the
     * activity's. Any exception while reading user data returns without sending the request.
     */
    private void loadActivityInfo() {
        d_2 entity = JsonParamsFactory.create();
        entity.a("ActivityID", activityId);
        try {
            entity.a("Longitude", UserManager.getInstance().getLongitude());
            entity.a("Latitude", UserManager.getInstance().getLatitude());
            longitude = UserManager.getInstance().getLongitude();
            latitude = UserManager.getInstance().getLatitude();
            if (!CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                entity.a("Token", UserManager.getInstance().getCurrentUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getActivityInfo(entity, new ActivityInfoCallback(this));
    }

    /**
     * Sends the activity id, mp, content and user name, plus the token (null mapped to empty) only
     * when a user is signed in. An exception returns without sending.
     */
    final void postComment(String mp, String content, String username) {
        d_2 entity = JsonParamsFactory.create();
        entity.a("ActivityID", activityId);
        entity.a("MP", mp);
        entity.a("Content", content);
        entity.a("UserName", username);
        try {
            if (!CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                entity.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().postActivityComment(entity, new CommentCallback(this));
    }

    /**
     * Trial activities are left unchanged. For others, updatePayState(false) shows the unpaid pay
     * layouts when the price is above zero, or a disabled "已报名" when it is not.
     */
    final void refreshSignupStatus() {
        if (activityInfo == null)
            return;
        if (!activityInfo.isTrial()) {
            updatePayState(false);
        }
    }

    /**
     * Sends only the activity id and, when signed in, the token. An exception returns without
     * sending.
     */
    final void checkSignupStatus() {
        d_2 params = JsonParamsFactory.create();
        params.a("ActivityID", activityId);
        try {
            if (!CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getActivitySignupStatus(params, new SignupStatusCallback(this));
    }

    final void requestDeleteActivity() {
        // The progress dialog is shown before the request is built.
        newprogress.show();
        d_2 params = JsonParamsFactory.create();
        // This request uses the key "ActivityId", while the detail and comment requests use
        // "ActivityID".
        params.a("ActivityId", activityId);
        try {
            if (!CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().deleteActivity(params, new DeleteActivityCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_COMMENT) {
                loadActivityInfo();
                // Shows the old count plus one right away, while the reload sent on the line above
                // is still in flight.
                commentNumberText.setText((activityInfo.getActivityCommentNum() + 1) + "");
                commentLayout.setEnabled(true);
            }
            if (requestCode == REQUEST_PAY) {
                loadActivityInfo();
                // Shows the paid state at once, without waiting for the reload.
                showSignupLayout(true);
                updatePayButton(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event, with repeat count 0, goes through finishWithResult so the
        // caller gets its result. Held-key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("position", position);
        // The caller gets back its list position and the enrolled count, which is empty while
        // activityInfo is not loaded.
        data.putExtra("peopleCount", activityInfo == null ? "" : CommonUtils.nullToEmpty(activityInfo.getEnrollPeople()));
        setResult(RESULT_OK, data);
        // The result must be set before the activity finishes
        onBackPressed();
    }
}
