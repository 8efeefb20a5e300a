/*
 * Builds and submits a new circle activity from a form screen. `onCreate` inflates the layout,
 * then `initViews`, `initUi`, `bindListeners` and `initData` run in that fixed order. The click
 * handlers, text watchers, time-picker dialogs, gallery callback and `onActivityResult` each write
 * their choice into the string and boolean fields on the activity. When the create button is
 * tapped, `validateAndSubmit` reads the remaining edit texts and checks the name and both times.
 * It then hands the collected fields to `postActivity`, which sends them through `ApiClient` and
 * closes the screen when the server reports success.
 */
package com.dalvivio.activity.circlepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.city.LocationListActivity;
import com.dalvivio.app.MatchDisplayHelper;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.Address;
import com.dalvivio.galleryfinal.common.CoreConfig;
import com.dalvivio.galleryfinal.common.FunctionConfig;
import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.controller.GalleryImageLoader;
import com.dalvivio.galleryfinal.controller.GalleryPauseOnScrollListener;
import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.UploadManager;
import com.dalvivio.util.location.LocationHelper;
import com.dalvivio.view.wheel.ChooseTimeLongDialog;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.json.JsonParamsFactory;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiniu.android.http.ResponseInfo;
import org.json.JSONObject;
import org.json.b.d_2;
import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import main.java.com.rockey.dao.gen.User;

/**
 * Every form value lives in a field rather than being read from the views at submit time, so the
 * order in which pickers and watchers fire decides what gets sent. Clicks go to two handlers:
 * `onClick` handles layout toggles and pickers, and `toolClickListener` handles the cover,
 * character, submit and visibility views.
 */
public class CreateActivityActivity extends NfBaseActivity implements View.OnClickListener {

    /**
     * These five fields hold the last start time picked in `showStartTimePicker`. The end and stop
     * pickers use them as their initial position once `startTime` is non-empty.
     */
    int startYear;
    int startMonth;
    int startDay;
    int startHour;
    int startMinute;
    private LinearLayout chooseSiteLayout = null;

    TextView startTimeText;     //开始时间
    TextView endTimeText;       //结束时间
    TextView stopTimeText;      //报名截止时间
    TextView siteText;          //活动地点
    TextView moneyTypeText;     //支付方式
    private TextView activityTypeText;//活动类型
    private Button nameButton;      //实名报名
    private Button remarkButton;    //开启评星

    private EditText titleEdit;         //活动标题
    private EditText introductionEdit;  //活动介绍
    private EditText peopleNumberEdit;  //报名人数
    EditText moneyEdit;                 //收费金额

    ImageView cleanImage;   //清空标题
    private WidgeButton backButton = null;
    private LinearLayout startLayout;     //开始时间
    private LinearLayout endLayout;       //结束时间
    private LinearLayout stopLayout;      //报名截止时间
    private LinearLayout chooseTypeLayout; //点击跳转选择活动类型
    private LinearLayout moreInstallLayout; //更多设置
    private LinearLayout typeLayout = null;
    private LinearLayout imageLayout;
    ImageView coverImage = null; //封面图片
    private TextView typeText = null;  //所选活动类型
    ImageView checkPicImage = null; //隐私
    private ImageView moreMarkImage = null; //更多parameter标记箭头
    private EditText describeEdit = null; //活动描述
    Button createButton = null;         //发起活动按钮
    private View moreView = null;       //更多设置界面
    /**
     * These fields are not read anywhere in this class.
     */
    String defaultText = "";
    FunctionConfig galleryConfig = null;
    /**
     * The request codes for the gallery, the character picker, the type picker and the address
     * list are all distinct. `onActivityResult` depends on that to tell which result arrived.
     */
    private final int galleryRequestCode = 1001;
    /**
     * This is the character value last chosen. It is passed to the character picker as its
     * preselected item and replaced when that picker returns.
     */
    private int characterType = 10;
    private static final int CHARACTER_REQUEST_CODE = 40190;//选择用户特征
    private final int signRequestCode = 100;                //选择活动类型
    private final int addressRequestCode = 443;             //地址列表

    //more设置选项
    private Boolean nameChecked = false;  //实名报名
    /**
     * This flag starts true and nothing here changes it, so `IsPhone` is submitted as true unless
     * the default is edited.
     */
    private Boolean phoneChecked = true; //用户隐私信息是否对所有人可见
    private Boolean remarkChecked = false;//评星开关
    Boolean extraFlagOne = false;
    Boolean extraFlagTwo = false;
    private Boolean moreExpanded = false; //更多parameter是否展开

    //活动必备参数
    private String circleId = "";                                               //圈子id
    String activityName = "";                                                   //活动名称
    /**
     * This is the cover URL sent as `LogoImage`. The default is kept unless the user has a
     * thumbnail path in `initData` or a cover upload succeeds.
     */
    String logoImageUrl = "http://images.example/User/aa7c91ef585e47d4ba0418c952e5aaaa.jpg";  //logo 可自定义
    /**
     * This default type code is submitted when the user never picks a type. A result from the type
     * picker overwrites it.
     */
    private String activityTypeCode = "AcCa100000011";                          //活动类型
    private String activityDetails = "";                                        //活动介绍
    String startTime = "";                                                      //开始时间
    String endTime = "";                                                        //结束时间
    String enrollEndTime = "";                                                  //报名截止时间
    private String unusedText = "";
    /**
     * `enrollPeople` and `price` start as "0" so the request carries a numeric string even when
     * their edit texts are left empty.
     */
    private String enrollPeople = "0";                                          //报名人数

    //选填参数
    private String price = "0";//收费
    /**
     * This is the string form of `characterType`, sent as `Character`. It stays "0" until the
     * character picker returns a value.
     */
    private String characterCode = "0";//特征选择
    String remark = "";//活动备注
    String address = "";
    String latitude = "";
    String longitude = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be added to `m_contentView` before `initViews`, because `findViewById`
        // can only find views already attached to the content.
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.create_activity, null);
        m_contentView.addView(view);
        // This may be null if the caller did not supply the `CircleId` extra. It is sent unchanged
        // as `CircleId`.
        circleId = getIntent().getStringExtra("CircleId");
        // `initUi` creates `backButton`, and `bindListeners` attaches a listener to it. Calling
        // `bindListeners` before `initUi` would therefore dereference a null button.
        initViews();//获取控件
        initUi();//初始化界面
        bindListeners();//绑定事件
        initData();//装载用户信息
    }

    /**
     * Looks up every view once and caches it in fields. All later methods use these references
     * instead of searching the hierarchy again.
     */
    private void initViews() {
        introductionEdit = (EditText) findViewById(R.id.introduct);
        titleEdit = (EditText) findViewById(R.id.input_title);
        peopleNumberEdit = (EditText) findViewById(R.id.people_number);
        moneyEdit = (EditText) findViewById(R.id.money);
        cleanImage = (ImageView) findViewById(R.id.clean);
        moreMarkImage = (ImageView) findViewById(R.id.more_mark);
        chooseTypeLayout = (LinearLayout) findViewById(R.id.choose_type);
        moreInstallLayout = (LinearLayout) findViewById(R.id.more_install);
        startLayout = (LinearLayout) findViewById(R.id.start);
        endLayout = (LinearLayout) findViewById(R.id.end);
        stopLayout = (LinearLayout) findViewById(R.id.stop);
        chooseSiteLayout = (LinearLayout) findViewById(R.id.choose_site);
        startTimeText = (TextView) findViewById(R.id.start_time);
        endTimeText = (TextView) findViewById(R.id.end_time);
        stopTimeText = (TextView) findViewById(R.id.stop_time);
        siteText = (TextView) findViewById(R.id.site);
        moneyTypeText = (TextView) findViewById(R.id.money_type);
        activityTypeText = (TextView) findViewById(R.id.activity_type);
        nameButton = (Button) findViewById(R.id.name);
        remarkButton = (Button) findViewById(R.id.remark);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        coverImage = (ImageView) findViewById(R.id.image);
        typeText = (TextView) findViewById(R.id.type);
        checkPicImage = (ImageView) findViewById(R.id.ischeck_pic);
        describeEdit = (EditText) findViewById(R.id.describe);
        createButton = (Button) findViewById(R.id.btn_create);
        moreView = findViewById(R.id.moreview);
    }

    /**
     * Sets the title and back button, then styles the toggle buttons from their flags. Because
     * `nameChecked` and `remarkChecked` start false, both buttons open in the unselected
     * green-text style. The "more settings" panel starts hidden with the up arrow, which matches
     * `moreExpanded` being false.
     */
    private void initUi() {
        getNavigationBar().setAppWidgeTitle("发起活动");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        // The selected style is a filled background with white text. The unselected style is an
        // outline with green text. `onClick` switches between the same two pairs, so a toggle
        // always looks like its flag.
        if (nameChecked) {
            nameButton.setBackgroundResource(R.drawable.sports_btn_shape_choose);
            nameButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nameButton.setBackgroundResource(R.drawable.sports_btn_shape);
            nameButton.setTextColor(getResources().getColor(R.color.green));
        }
        if (remarkChecked) {
            remarkButton.setBackgroundResource(R.drawable.sports_btn_shape_choose);
            remarkButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            remarkButton.setBackgroundResource(R.drawable.sports_btn_shape);
            remarkButton.setTextColor(getResources().getColor(R.color.green));
        }
        cleanImage.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        moreMarkImage.setImageResource(R.drawable.icon_arrow_trag_up);
    }

    /**
     * The image loader has to be initialised before the `displayImage` call at the end of this
     * method, and the gallery before `image_layout` can open it. After that, the address and
     * coordinates are filled in, and the cover is replaced by the user's thumbnail when there is
     * one.
     */
    private void initData() {
        initImageLoader(this);
        x.Ext.init(getApplication());
        initGallery();

        //装载用户信息
        if (UserManager.getInstance().getCurrentCity() != null) {
            // A known current city is used right away. Otherwise `loadLocation` fills the address
            // in later, asynchronously, and until then `address`, `latitude` and `longitude` stay
            // empty strings.
            address = CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentCity().getAddress());
            latitude = UserManager.getInstance().getLatitude() + "";
            longitude = UserManager.getInstance().getLongitude() + "";
            siteText.setText(address);
        }else {
            loadLocation();
        }

        // Only a non-null thumbnail path replaces the default logo. With no user or no thumbnail,
        // the default URL is kept.
        if (UserManager.getInstance().getUser() != null){
            User user = UserManager.getInstance().getUser();
            if (user.getBreviaryImagePath() != null){
                logoImageUrl = CommonUtils.nullToEmpty(user.getBreviaryImagePath());
            }
        }

        //默认图片
        ImageLoader.getInstance().displayImage(logoImageUrl,coverImage);
    }

    /**
     * Starts a location lookup and waits for its callback. The address and coordinates are copied
     * only when the lookup succeeds and `UserManager` then holds a city.
     */
    private void loadLocation() {
        LocationHelper locationHelper = new LocationHelper(context);
        locationHelper.startLocation(new LocationHelper.OnLocationListener() {
            @Override
            public void IssuccessLocation(boolean IsSuccess) {
                if (IsSuccess) {
                    if (UserManager.getInstance().getCurrentCity() != null) {
                        // An empty address leaves the fields and `siteText` unchanged, so an
                        // earlier value is not cleared. The coordinates are not copied either in
                        // that case.
                        if (CommonUtils.isEmpty((Object) UserManager.getInstance().getCurrentCity().getAddress())) {
                            return;
                        }
                        latitude = UserManager.getInstance().getLatitude() + "";
                        longitude = UserManager.getInstance().getLongitude() + "";
                        address = CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentCity().getAddress());
                        siteText.setText(address);
                    }
                }
            }
        });
    }


    /**
     * Most views share `this` as their click listener. The cover, type, create and visibility
     * views go to `toolClickListener` instead. The watchers and touch listeners set up here keep
     * `price`, `activityName` and `remark` in step with their edit texts as the user types.
     */
    private void bindListeners() {
        cleanImage.setOnClickListener(this);//标题清空
        chooseTypeLayout.setOnClickListener(this);//选择活动类型
        chooseSiteLayout.setOnClickListener(this);//选择活动地点
        startLayout.setOnClickListener(this);//选择开始时间
        endLayout.setOnClickListener(this);//选择结束时间
        stopLayout.setOnClickListener(this);//选择报名截止时间
        siteText.setOnClickListener(this);//活动地点
        nameButton.setOnClickListener(this);//实名报名
        remarkButton.setOnClickListener(this);//开启评星
        moreInstallLayout.setOnClickListener(this);//展开更多设置
        // Back just finishes the activity, so any values already entered are discarded.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateActivityActivity.this.finish();
            }
        });
        // The create button is routed through `toolClickListener`, which calls
        // `validateAndSubmit`.
        imageLayout.setOnClickListener(toolClickListener);
        createButton.setOnClickListener(toolClickListener);
        typeLayout.setOnClickListener(toolClickListener);
        checkPicImage.setOnClickListener(toolClickListener);
        // This watcher keeps the fee label and `price` tied to the amount field. For example,
        // typing "25" shows "收费" and sets `price` to "25". Deleting everything shows "免费" and
        // resets `price` to "0".
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the untrimmed text, so input made only of spaces still counts as a
                // charge here. `readInputs` trims it again before submitting.
                if (moneyEdit.getText().toString().length() > 0) {
                    moneyTypeText.setText("收费");
                    price = moneyEdit.getText().toString();
                } else {
                    moneyTypeText.setText("免费");
                    price = "0";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The title is mirrored into `activityName` after every edit, so validation sees the
        // current title without reading the view.
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the title through `clean` sets this field directly as well. Both paths
                // end with an empty name.
                activityName = s.toString();
            }
        });
        // The description is mirrored into `remark` on every edit. `readInputs` later overwrites
        // it with the trimmed text when that text is non-empty.
        describeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                remark = s.toString();
            }
        });
        // While the finger moves inside the description box, the grandparent view is told not to
        // intercept, so the box scrolls its own text instead of the outer page. On finger up the
        // outer view may intercept again.
        describeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //屏蔽SV的触摸
                        describeEdit.getParent().getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        //放行
                        describeEdit.getParent().getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;

                }
                // Returning false leaves the event unconsumed, so the edit text still handles
                // focus, cursor placement and scrolling itself.
                return false;
            }
        });
        // Same idea as the description box, but the request goes to the direct parent of the
        // introduction field.
        introductionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 禁止父容器拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 内外层均可滑动
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Copies trimmed edit texts into the submit fields. Empty inputs leave the earlier values,
     * such as the "0" defaults for people and price, in place instead of sending an empty string.
     */
    private void readInputs(){
        String txt;
        txt = introductionEdit.getText().toString().trim();
        String peopleNumberText = peopleNumberEdit.getText().toString().trim();
        String moneyText = moneyEdit.getText().toString().trim();
        String reMarkText = describeEdit.getText().toString().trim();
        // `activityDetails` is filled only here. Without this call the introduction would be
        // submitted as an empty string.
        if (txt.length() > 0) {
            activityDetails = txt;
        }
        if (peopleNumberText.length() > 0) {
            enrollPeople = peopleNumberText;
        }
        // This duplicates what the money watcher stores, but with the text trimmed. For example, "
        // 30 " becomes "30".
        if (moneyText.length() > 0) {
            price = moneyText;
        }
        if (reMarkText.length() > 0 ){
            remark = reMarkText;
        }
    }

    /**
     * Validation runs in order: name, start time, end time, then login. The first missing item
     * shows a toast and stops. The enrollment deadline, address and cover are not checked, so they
     * go out with their defaults.
     */
    final void validateAndSubmit(){
        readInputs();
        if (activityName == null || activityName.trim().length() == 0){
            toastShow("请设置活动名称",context);
            return;
        }
        if (startTime == null || startTime.trim().length() == 0){
            toastShow("请设置活动开始时间",context);
            return;
        }
        if (endTime == null || endTime.trim().length() == 0){
            toastShow("请设置活动结束时间",context);
            return;
        }
        // When no user id is present, the user is sent to login. No request is made and the button
        // stays enabled.
        if (CommonUtils.isEmpty((Object) UserManager.getInstance().getUserId())) {
            CommonUtils.gotoLogin(context);
        }else{
            // The button is disabled and the progress shown before the network check, so a second
            // tap cannot start another submit. Each failure path below and in `postActivity`'s
            // callbacks turns the button back on.
            createButton.setEnabled(false);
            newProgress(context);
            // With no network, the submit is abandoned at once and the form is left as it was for
            // another try.
            if (!CommonUtils.isNetworkAvailable(context)){
                toastShow("无网络连接",context);
                createButton.setEnabled(true);
                disMissProgress();
            }else{
                postActivity();
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. Picker entries only open a dialog or screen, and their
     * results arrive later in dialog callbacks or `onActivityResult`. The toggles flip their flag
     * and restyle the button in the same step, keeping both in sync.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.end://结束时间
                showEndTimePicker();
                break;
            case R.id.start://开始时间
                showStartTimePicker();
                break;
            case R.id.name://实名报名开关
                if (nameChecked) {
                    nameChecked = false;
                    nameButton.setBackgroundResource(R.drawable.sports_btn_shape);
                    nameButton.setTextColor(getResources().getColor(R.color.green));
                } else {
                    nameChecked = true;
                    nameButton.setBackgroundResource(R.drawable.sports_btn_shape_choose);
                    nameButton.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            // The title view and `activityName` are both reset. The watcher would also do this,
            // but the field is set directly as well.
            case R.id.clean://标题栏清空标题
                titleEdit.setText("");
                activityName = "";
                break;
            case R.id.site://活动地点
                // The flag tells the location list that it is choosing an activity address. The
                // chosen `Address` comes back under `addressRequestCode`.
                intent = new Intent(context, LocationListActivity.class);
                intent.putExtra("isActivityAddress", true);
                gotoActivityForResult(intent, addressRequestCode);
                break;
            case R.id.stop://报名截止时间
                showStopTimePicker();
                break;
            case R.id.choose_type://选择活动类型
                // The `ComeFrom` extra identifies this screen to the type picker. The result lists
                // come back under `signRequestCode`.
                intent = new Intent(context, ChooseSignInfoActivity.class);
                intent.putExtra("ComeFrom", "ArctiCreate");
                gotoActivityForResult(intent, signRequestCode);
                break;
            case R.id.remark://开启评星
                if (remarkChecked) {
                    remarkChecked = false;
                    remarkButton.setBackgroundResource(R.drawable.sports_btn_shape);
                    remarkButton.setTextColor(getResources().getColor(R.color.green));
                } else {
                    remarkChecked = true;
                    remarkButton.setBackgroundResource(R.drawable.sports_btn_shape_choose);
                    remarkButton.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            // Each tap flips `moreExpanded` and swaps both the arrow icon and the panel visibility
            // together. The down arrow means the panel is shown.
            case R.id.more_install://更多设置
                if (moreExpanded) {
                    moreMarkImage.setImageResource(R.drawable.icon_arrow_trag_up);
                    moreView.setVisibility(View.GONE);
                    moreExpanded = false;
                } else {
                    moreMarkImage.setImageResource(R.drawable.icon_arrow_trag_down);
                    moreView.setVisibility(View.VISIBLE);
                    moreExpanded = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the views whose actions need login, another screen or submission.
     */
    private View.OnClickListener toolClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_layout://上传活动封面
                    if (CommonUtils.isEmpty((Object) UserManager.getInstance().getUserId())) {
                        CommonUtils.gotoLogin(context);
                        return;
                    }
                    // Login is required before picking a cover, because the picked image is
                    // uploaded straight away in `setCoverPath`. The result comes back through
                    // `galleryCallback`.
                    GalleryFinal.openGallerySingle(galleryRequestCode, galleryConfig, galleryCallback);
                    break;
                case R.id.type_layout://选择用户特征
                    // Passes the current `characterType` so the picker can show it as already
                    // chosen. The result returns under `CHARACTER_REQUEST_CODE`.
                    Intent intent = new Intent(context, MatchTitleRightTwoTextActiviy.class);
                    intent.putExtra(MatchTitleRightTwoTextActiviy.HASCHOOSE, characterType);
                    startActivityForResult(intent, CHARACTER_REQUEST_CODE);
                    break;
                case R.id.btn_create://发起活动按钮
                    validateAndSubmit();
                    break;
                case R.id.ischeck_pic://是否可见
                    break;
            }
        }
    };

    /**
     * These are scratch date fields. Each picker resets them to the current time before opening,
     * and `parseDateTime` overwrites them from a parsed string.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int hour = 0;
    private int minute = 0;

    /**
     * Parses a "yyyy-MM-dd HH:mm" string into the scratch fields. If parsing fails, the stack
     * trace is printed and the fields keep their previous values.
     */
    public void parseDateTime(String dt) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // `Date.getYear` counts from 1900 and `getMonth` starts at zero, so both are shifted.
            // For example, a zero-based month of 2 is stored as 3.
            year = date.getYear() + 1900;
            month = date.getMonth() + 1;
            day = date.getDate();
            hour = date.getHours();
            minute = date.getMinutes();
        }
    }

    /**
     * The arguments are passed to `getTimeDiff` in reverse order: `s` first, then `e`.
     */
    final long computeDuration(String e, String s) {
        return CommonUtils.getTimeDiff(s,e);
    }

    //选择开始时间
    private void showStartTimePicker() {
        // The dialog opens at the current time. The chosen parts are kept as ints for the other
        // pickers, and as a zero-padded string in `startTime`.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        ChooseTimeLongDialog twin = new ChooseTimeLongDialog(CreateActivityActivity.this, R.style.BottomToTopAnim);
        twin.setDate(year, month, day, hour, minute);
        twin.show();
        twin.setOnTimeListener(new ChooseTimeLongDialog.IgetTime() {
            @Override
            public void getTime(String time1, String time2, String time3, String time4, String time5) {
                // These ints let the end and stop pickers open at the chosen start instead of at
                // the current time.
                startYear = Integer.valueOf(time1);
                startMonth = Integer.valueOf(time2);
                startDay = Integer.valueOf(time3);
                startHour = Integer.valueOf(time4);
                startMinute = Integer.valueOf(time5);
                // Each part below 10 gets a leading zero to match the "yyyy-MM-dd HH:mm" layout
                // that `parseDateTime` expects. For example, an hour of "9" and a minute of "5"
                // become "09:05".
                if (startMonth < 10) {
                    time2 = "0" + time2;
                }
                if (startDay < 10) {
                    time3 = "0" + time3;
                }
                if (startHour < 10) {
                    time4 = "0" + time4;
                }
                if (startMinute < 10) {
                    time5 = "0" + time5;
                }
                // The string is built from the padded parts, while the ints above keep the
                // unpadded numbers.
                startTime = time1 + "-" + time2 + "-" + time3 + " " + time4 + ":" + time5;
                startTimeText.setText(startTime);
            }

        });
    }

    //选择结束时间
    private void showEndTimePicker() {
        // The picker opens at the chosen start when there is one, otherwise at now. The result is
        // padded the same way as the start time and stored in `endTime`.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        ChooseTimeLongDialog twin = new ChooseTimeLongDialog(CreateActivityActivity.this, R.style.BottomToTopAnim);
        // A non-empty `startTime` means the start ints were set by the start picker's callback, so
        // they are valid to reuse.
        if (startTime.length() > 0) {
            twin.setDate(startYear, startMonth, startDay, startHour, startMinute);
        } else {
            twin.setDate(year, month, day, hour, minute);
        }
        twin.show();
        twin.setOnTimeListener(new ChooseTimeLongDialog.IgetTime() {
            @Override
            public void getTime(String time1, String time2, String time3, String time4, String time5) {
                if (Integer.valueOf(time2) < 10) {
                    time2 = "0" + time2;
                }
                if (Integer.valueOf(time3) < 10) {
                    time3 = "0" + time3;
                }
                if (Integer.valueOf(time4) < 10) {
                    time4 = "0" + time4;
                }
                if (Integer.valueOf(time5) < 10) {
                    time5 = "0" + time5;
                }
                endTime = time1 + "-" + time2 + "-" + time3 + " " + time4 + ":" + time5;
                endTimeText.setText(endTime);
                // Every end pick also resets the enrollment deadline to the end time. A deadline
                // picked earlier is overwritten, so the deadline has to be set after the end time
                // to differ from it.
                enrollEndTime = endTime;
            }

        });
    }

    //选择报名截止时间
    private void showStopTimePicker() {
        // Works like the end picker, but writes only `enrollEndTime` and its label. It also opens
        // at the start time when one has been chosen.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        ChooseTimeLongDialog twin = new ChooseTimeLongDialog(CreateActivityActivity.this, R.style.BottomToTopAnim);
        // A non-empty `startTime` again means the start ints hold the chosen start.
        if (startTime.length() > 0) {
            twin.setDate(startYear, startMonth, startDay, startHour, startMinute);
        } else {
            twin.setDate(year, month, day, hour, minute);
        }
        twin.show();
        twin.setOnTimeListener(new ChooseTimeLongDialog.IgetTime() {
            @Override
            public void getTime(String time1, String time2, String time3, String time4, String time5) {
                if (Integer.valueOf(time2) < 10) {
                    time2 = "0" + time2;
                }
                if (Integer.valueOf(time3) < 10) {
                    time3 = "0" + time3;
                }
                if (Integer.valueOf(time4) < 10) {
                    time4 = "0" + time4;
                }
                if (Integer.valueOf(time5) < 10) {
                    time5 = "0" + time5;
                }
                // This deadline is sent as `EnrollEndTime` unless a later end pick replaces it.
                enrollEndTime = time1 + "-" + time2 + "-" + time3 + " " + time4 + ":" + time5;
                stopTimeText.setText(enrollEndTime);
            }
        });
    }

    /**
     * Uses `endTime` as the second argument of `getTimeDiff` and loads its parts into the scratch
     * fields. When `endTime` is empty, a toast is shown and `e` stays null when passed on.
     */
    final long computeTimeSpan(String s) {
        String e = null;
        if (endTime != null && endTime.length() > 0) {
            parseDateTime(endTime);
            e = endTime;
        } else {
            toastShow("暂未设置活动开始时间", context);
        }
        return CommonUtils.getTimeDiff(s,e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so every earlier choice stays in place.
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case addressRequestCode://活动地址
                    // The address list returns a serialized `Address`. Its street, not its address
                    // line, is what gets displayed and submitted.
                    Address address = (Address) data.getSerializableExtra("Address");
                    String addressString = address.getAddress();
                    String streetString = address.getStreet();
                    double mLongitude = address.getLongitude();
                    double mLatitude = address.getLatitude();
                    if (!CommonUtils.isEmpty((Object) addressString)) {
                        // A result named "当前位置" is skipped, as is one with an empty address or a
                        // null street. In those cases the earlier address and coordinates stay.
                        if (!"当前位置".equals(addressString)) {
                            if(null != streetString){
                                siteText.setText(streetString);
                                this.address = streetString;
                                latitude = "" + mLatitude;
                                longitude = "" + mLongitude;
                            }
                        }
                    }
                    break;
                case signRequestCode://选择活动类型
                    // The type picker returns parallel lists of codes and names. Only the first
                    // entry of each is used, and the two are read by the same index.
                    ArrayList<String> titleStr = data.getStringArrayListExtra("sign");
                    ArrayList<String> signName = data.getStringArrayListExtra("signname");
                    activityTypeText.setText(signName.get(0));
                    activityTypeCode = titleStr.get(0);
                    break;
                case CHARACTER_REQUEST_CODE://选择用户特征
                    // The returned string is used twice: as the key into
                    // `MatchDisplayHelper.characterNames` for the label, and parsed as an int for
                    // the next picker launch and for the submitted code.
                    typeText.setText(MatchDisplayHelper.characterNames.get(data.getStringExtra("CHOOSEToRIGHT")));
                    characterType = Integer.parseInt(data.getStringExtra("CHOOSEToRIGHT"));
                    characterCode = "" + characterType;
                    break;
            }
        }
    }

    /**
     * Configures and initialises the global `ImageLoader`. This must happen before any
     * `displayImage` call on this screen.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.b(3);
        config.a();
        config.b(new Md5FileNameGenerator());
        config.f(50 * 1024 * 1024);
        // LIFO order runs the most recently queued image task first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.b();
        ImageLoader.getInstance().init(config.build());

    }

    public void setCoverPath(String logoImagePath) {
        toastShow("正在上传封面...", context);
        if ("".equals(logoImagePath)) {
            coverImage.setImageResource(R.drawable.bg_square_error);
        } else {
            ImageLoader.getInstance().displayImage("file://" + logoImagePath, coverImage);
            uploadCoverFile(logoImagePath);
        }
    }

    /**
     * Uploads under the file's own name and points `logoImageUrl` at the access address plus that
     * name only when the upload reports no error. Until then, and after a failed upload, the
     * previous logo URL is the one that would be submitted.
     */
    private void uploadCoverFile(String filePath) {
        File file = new File(filePath);
        final String fileName = file.getName();
        UploadManager.getInstance().upload(filePath, fileName,
                new UploadOptionsParams.IUploadResult() {
                    public void onState(ResponseInfo info, JSONObject response) {
                        if (info.error == null) {
                            // For example, a file "a.jpg" makes the cover URL
                            // `QINIU_FILE_ACCESS_ADDRESS_URL` followed by "a.jpg".
                            logoImageUrl = Constants.QINIU_FILE_ACCESS_ADDRESS_URL + fileName;
                        }
                    }
                });
    }

    /**
     * Builds the request from the current field values and sends it through
     * `ApiClient.createActivity`. The callbacks re-enable the button, close the progress and
     * either finish the screen or show why the request failed.
     */
    private void postActivity(){
        d_2 jsonP = JsonParamsFactory.create();
        d_2 viewModel = JsonParamsFactory.create();
        try {
            // The token is added only when a user object exists. Otherwise the request is sent
            // without one.
            if (UserManager.getInstance().getUser() != null){
                jsonP.a("Token", UserManager.getInstance().getUser().getToken());
            }

            viewModel.a("CircleId",circleId);
            viewModel.a("ActivityName",activityName);
            viewModel.a("StartTime",startTime);
            viewModel.a("EndTime",endTime);
            viewModel.a("Address",address);
            viewModel.a("ActivityType",activityTypeCode);
            viewModel.a("ActivityDetails",activityDetails);
            viewModel.a("LogoImage",logoImageUrl);
            viewModel.a("Price",price);
            viewModel.a("EnrollEndTime",enrollEndTime);
            viewModel.a("EnrollPeople",enrollPeople);
            viewModel.a("IsTrial",remarkChecked);                     //开启评星
            viewModel.a("IsPhone",phoneChecked);                      //公开用户手机
            viewModel.a("Longitude",longitude);
            viewModel.a("Latitude",latitude);
            viewModel.a("IsName",nameChecked);//实名报名
            viewModel.a("Character",characterCode);
            viewModel.a("Remark",remark);
        }catch(Exception e){
            return;
        }
        jsonP.a("viewModel",viewModel);
        // The outcome is handled only in `onSuccess` and `onError`. `onFinished` and `onCancelled`
        // do nothing.
        ApiClient.getInstance().createActivity(jsonP, new Callback.CommonCallback<JsonResultVo<Object>>() {
            @Override
            public void onSuccess(JsonResultVo<Object> result) {
                createButton.setEnabled(true);
                if (result != null) {
                    // Only a status equal to `Constants.RES_CODE_SUCCESS` finishes the screen. Any
                    // other status shows the server's `ErrorMsg` and keeps the form open for
                    // another submit.
                    if (result.Status == Constants.RES_CODE_SUCCESS) {
                        disMissProgress();
                        toastShow("发布成功", context);
                        finish();
                    }else{
                        disMissProgress();
                        toastShow("发布失败" + result.ErrorMsg, context);
                    }
                }else {
                    disMissProgress();
                    toastShow("发布失败", context);
                }
            }

            @Override
            public void onFinished() {

            }

            // Transport or parse errors re-enable the button and show the exception message,
            // leaving the form as it was.
            @Override
            public void onError(Throwable ex, boolean b) {
                createButton.setEnabled(true);
                toastShow("发布失败" + ex.getMessage(), context);
                disMissProgress();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }

    /**
     * 初始化GalleryFinal配置
     */
    private void initGallery()
    {
        //配置功能
        FunctionConfig.Builder galleryConfigBuilder = new FunctionConfig.Builder();
        // Prepares the gallery and image-loader objects, sets up the single-pick gallery options
        // and initialises `GalleryFinal`. `galleryConfig` is only assigned at the end, after
        // `GalleryFinal.init`.
        GalleryImageLoader imageLoader = new GalleryImageLoader();
        GalleryPauseOnScrollListener pauseOnScrollListener = new GalleryPauseOnScrollListener(false, true);
        galleryConfigBuilder.a(1);
        galleryConfigBuilder.c(true);
        galleryConfigBuilder.b(true);
        galleryConfigBuilder.f(true);
        galleryConfigBuilder.e(true);
        galleryConfigBuilder.k(true);

        //设置功能
        CoreConfig frameworkConfig = new CoreConfig.Builder(context, imageLoader, null)
                .a(false)
                .setFunctionConfig(galleryConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .b(true).build();
        GalleryFinal.init(frameworkConfig);
        galleryConfig = galleryConfigBuilder.build();
    }

    /**
     * Receives the gallery's pick result for the cover image.
     */
    GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback()
    {

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList)
        {

            //设置 显示图片
            if (resultList != null && resultList.size() > 0)
            {
                // Single-pick mode is used, so only the first photo is taken. An empty or null
                // list leaves the cover unchanged.
                setCoverPath(resultList.get(0).getPhotoPath());
            }


        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg)
        {
            toastShow(errorMsg,context);
        }
    };

    /**
     * Every touch on the screen goes through `hideKeyBoard`, and its result decides whether the
     * event counts as handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return hideKeyBoard(event);
    }

    /**
     * Runs the inherited teardown, then calls two `ImageLoader` methods on the global instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().d();
        ImageLoader.getInstance().h();
    }
}
