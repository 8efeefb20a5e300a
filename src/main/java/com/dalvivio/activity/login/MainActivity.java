/*
 * Main tabbed screen: on creation it seeds DataCenter from the first stored user row, asks the
 * server for a version check and fresh user info, then wires five bottom tabs. Each tab is backed
 * by a fragment created the first time it is chosen and kept in a field, and switching tabs hides
 * every existing fragment and shows or adds the chosen one in a single transaction. A version
 * response can open an optional or a forced update dialog, and a successful user-info response
 * replaces the stored user row. Activity results and touch events are passed on to the fragments
 * and to registered listeners, and two back presses within two seconds send the task to the
 * background.
 */
package com.dalvivio.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.SystemStatusManager;
import com.dalvivio.activity.fragment.CircleFragment;
import com.dalvivio.activity.fragment.FindFragment;
import com.dalvivio.activity.fragment.HomeFragment;
import com.dalvivio.activity.fragment.MsgFragment;
import com.dalvivio.activity.fragment.PersonalFragment;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.VersionEntity;
import com.dalvivio.entity.resp.UserEntity;
import com.dalvivio.io.IOController;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class MainActivity extends NfBaseActivity implements View.OnClickListener {
    /**
     * Request codes. CHAT, pulishedCode and TOPIC are the ones routed in onActivityResult.
     */
    public static final int CIRCLE = 890;
    public static final int HOT = 800;
    public static final int CHAT = 200;
    public static final int TOPIC = 300;
    public static final int pulishedCode = 892;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always counts as being more than two seconds after it.
     */
    private long exitTime = 0;

    private View msgLayout;
    private View quanLayout;
    private View yueLayout;
    private View findLayout;
    private View personalLayout;
    private ImageView msgIV;
    private ImageView quanIV;
    private ImageView yueIV;
    private ImageView findIV;
    private ImageView personalIV;
    private TextView msgTV;
    private TextView quanTV;
    private TextView yueTV;
    private TextView findTV;
    private TextView personalTV;
    private View messagenotify;
    private String username;
    /**
     * Text colour of the selected tab; normal below is the colour of every other tab.
     */
    private String green = "#2ba367";
    private String normal = "#737373";
    /**
     * Filled from the phone extra of a CHAT result, and read by other classes through the getter.
     */
    private String circleToChatUserId = null;
    private String circleToChatNickName = "";

    private SharedPreferences newVersion = null;
    private Context context = null;
    private String appVersion = null;
    private String thisVersion = null;
    /**
     * Starts as an empty entity so the dialog click handlers never see null; a successful version
     * response replaces it.
     */
    private VersionEntity extInfo = new VersionEntity();
    /**
     * True only while the forced-update dialog is on screen, and cleared when its confirm button
     * is pressed.
     */
    private Boolean updata = false;
    /**
     * A field initializer, so the user table is read when the activity object is constructed,
     * before onCreate. Row 0 is taken as the signed-in user in initApp and reqUserInfo.
     */
    ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession().getUserDao().loadAll();
    /**
     * Shared by all three dialog methods. The click listeners read this field when they are
     * clicked, so each one dismisses whichever dialog was created last.
     */
    private HLBaseDialog dialog = null;
    private User user = null;

    /**
     * Each tab's fragment is null until the tab is first chosen or the fragment is attached in
     * onAttachFragment; hideFragments and onActivityResult skip the null ones.
     */
    private HomeFragment compaignFragment;
    private CircleFragment quanFragment;
    private FindFragment findFragment;
    private MsgFragment msgFragment;
    private PersonalFragment personalFragment;

    private FragmentTransaction transaction;
    public boolean isToChatroom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initApp does not touch the views, but setListener and setTabSelection need the views
        // found in initView, so these calls must stay in this order. Tab 0 opens without a login
        // check.
        setContentView(R.layout.activity_tab);
        initApp();
        initView();
        setListener();
        setTabSelection(0);
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setTranslucentStatus() {
        // 适配4.4版本的沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and up, both system bars become translucent. SystemStatusManager then
            // paints the status bar green, and fitsSystemWindows pads the content so it is not
            // drawn under the bars.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.green);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * 初始化版本信息和用户信息
     */
    private void initApp() {
        newVersion = getSharedPreferences("dalvivio_version",
                Context.MODE_PRIVATE);
        // Read here but not used anywhere in this class.
        thisVersion = newVersion.getString("version", "");
        // Must come before reqVersion, which sends appVersion. If the package lookup fails,
        // appVersion stays null and null is sent.
        getAppVersion();
        reqVersion();
        // Seeding DataCenter before reqUserInfo means the stored token is the one sent. With no
        // stored row, reqUserInfo sends whatever token DataCenter already had.
        if (users != null && users.size() > 0) {
            DataCenter.getInstance().setUser(users.get(0));
            DataCenter.getInstance().setToken(users.get(0).getToken());
        }
        reqUserInfo(DataCenter.getInstance().getToken());
    }

    /**
     * 获得应用版本
     */
    private void getAppVersion() {
        // 拿到包管理器
        PackageManager manager = getPackageManager();
        try {
            // 获取包的基本信息
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // versionName is the human-readable version string from the manifest, not the integer
            // versionCode.
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * dialg更新app提示
     */
    public void appUpdateDialog() {
        // Unlike forceUpdateDialog, this dialog is built without the false argument and has no
        // back-key handler, so it keeps the dialog's default behaviour.
        dialog = new HLBaseDialog(this, "发现新版本请及时更新");
        dialog.show();
        // The stored version is written as soon as the dialog is shown, whether or not the user
        // then updates.
        setVersion();
        dialog.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The download address is Constants.AppUrl followed by the extInfo text from the
                // version response. Without that text the process-killing error dialog is shown
                // instead.
                if (!DataUtil.isNull(extInfo.getExtInfo())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Constants.AppUrl
                            + DataUtil.cs(extInfo.getExtInfo())));
                    gotoActivity(intent);
                } else {
                    systemException(context);
                }
            }
        });
        dialog.setCancelClick();
    }

    /**
     * 版本更新接口
     */
    private void reqVersion() {
        final JSONObjectDef params = JSONUtil.createJSONObject();
        // The request carries a fixed CType of "0" and the running app's version name.
        params.put("CType", "0");
        params.put("Version", appVersion);
        NFacade.get().versionUpgrade(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under the "d" key of the response data. If parsing fails, or
                // the key is missing, nothing happens.
                JSONObjectDef value = EntityParser.getJSONObject(
                        "d",
                        jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    try {
                        // A parse failure returns silently and leaves extInfo holding its previous
                        // value.
                        extInfo = gson.fromJson(
                                DataUtil.cs(DataUtil.jsonStringFilter(value.toString())),
                                VersionEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    // Only a successful response acts. Code 201 means a forced update and 202 an
                    // optional one; any other code shows nothing.
                    if (extInfo.getIsSuccess()) {
                        if (extInfo.getResponseCode() == 201) {
                            forceUpdateDialog();
                        } else if (extInfo.getResponseCode() == 202) {
                            appUpdateDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * 强制更新
     */
    public void forceUpdateDialog() {
        // Set before the dialog is shown and cleared only by the confirm button, so it stays true
        // for as long as the forced dialog is up.
        updata = true;
        dialog = new HLBaseDialog(this, "发现新版本请及时更新", false);
        dialog.show();
        setVersion();
        dialog.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata = false;
                dialog.dismiss();
                if (!DataUtil.isNull(extInfo.getExtInfo())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Constants.AppUrl
                            + DataUtil.cs(extInfo.getExtInfo())));
                    gotoActivity(intent);
                    // After handing the download address to a viewer, the activity closes itself,
                    // so the user cannot go on with the outdated build.
                    finish();
                } else {
                    systemException(context);
                }
            }
        });
        dialog.setOnKeyClick(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Consuming BACK here stops the back key from closing the forced dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听按键
                    return true;
                }
                return false;
            }
        });

        dialog.setCancelClick();
    }

    /**
     * 系统异常
     */
    public HLBaseDialog systemException(Context context) {
        // Reassigns the shared dialog field, so any earlier dialog can no longer be reached
        // through it.
        dialog = new HLBaseDialog(context, "系统异常", false);
        dialog.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming ends the app's own process outright rather than just finishing the
                // activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 设置版本号
     */
    private void setVersion() {
        SharedPreferences.Editor editor = newVersion.edit();
        // The version key is filled from the response's ErrorMsg field, and the same key is read
        // into thisVersion in initApp.
        editor.putString("version", extInfo.getErrorMsg());
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }


    /**
     * 获取个人信息
     */
    public void reqUserInfo(final String token) {
        final JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            // Any failure while adding the token is swallowed, and the request then goes out
            // without it.
            params.put("Token", token);
        } catch (Exception e) {

        }
        // The request is started from a Command handed to IOController, and the HttpCallBack below
        // runs when the server answers.
        IOController.get().executeCommandOnThread(new Command() {

            @Override
            public void execute() {
                // The response is unwrapped the same way as in reqVersion: data parsed as JSON,
                // then the object under "d" mapped with Gson.
                NFacade.get().userInfo(params, new HttpCallBack() {

                    @Override
                    public void execute(ResultResponse response) {
                        JSONObjectDef jsonstring = null;
                        try {
                            jsonstring = JSONUtil.createJSONObject(response
                                    .getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObjectDef value = EntityParser.getJSONObject(
                                "d", jsonstring, null);
                        if (!DataUtil.isNull(value)) {
                            Gson gson = new Gson();
                            // A local variable that hides the extInfo field, so the version entity
                            // is left untouched.
                            UserEntity extInfo;
                            try {
                                extInfo = gson.fromJson(value.toString(),
                                        UserEntity.class);
                            } catch (Exception e) {
                                // A response that Gson cannot map leaves DataCenter and the
                                // database exactly as they were.
                                return;
                            }
                            // A rejected token logs the user out of memory by blanking the token
                            // and user. The stored row is left in place.
                            if (!extInfo.getIsSuccess()) {
                                DataCenter.getInstance().setToken("");
                                DataCenter.getInstance().setUser(null);
                            } else {
                                user = extInfo.getExtInfo();
                                // The server's user object does not carry the token, so the one
                                // that was sent is attached before it is stored.
                                user.setToken(token);
                                DataCenter.getInstance().setToken(token);
                                DataCenter.getInstance().setUser(user);
                                // The coordinates are copied from the first row loaded when the
                                // activity was constructed, when there is one; without a stored
                                // row the server's coordinates stay.
                                if (users != null && users.size() > 0) {
                                    DataCenter.getInstance().getUser()
                                            .setLongitude(users.get(0).getLongitude());
                                    DataCenter.getInstance().getUser()
                                            .setLatitude(users.get(0).getLatitude());
                                }
                                // Appending an empty string always yields a non-null String for
                                // the image URL.
                                DataCenter.getInstance().getUser()
                                        .setImageUrl(extInfo.getExtInfo().getImageUrl() + "");
                                // Deleting and then inserting leaves the table holding only this
                                // user, which becomes row 0 on the next launch.
                                DBHandler.getDaoSession().getUserDao().deleteAll();
                                DBHandler.getDaoSession().getUserDao().insert(user);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // context must be set before any dialog or login redirect uses it; systemException and
        // certiLogin both take this field.
        context = this;
        msgLayout = findViewById(R.id.msg);
        quanLayout = findViewById(R.id.quan);
        yueLayout = findViewById(R.id.yue);
        findLayout = findViewById(R.id.find);
        personalLayout = findViewById(R.id.personal);
        msgIV = (ImageView) findViewById(R.id.msg_img);
        quanIV = (ImageView) findViewById(R.id.quan_img);
        yueIV = (ImageView) findViewById(R.id.yue_img);
        findIV = (ImageView) findViewById(R.id.find_img);
        personalIV = (ImageView) findViewById(R.id.personal_img);
        msgTV = (TextView) findViewById(R.id.msg_text);
        quanTV = (TextView) findViewById(R.id.quan_text);
        yueTV = (TextView) findViewById(R.id.yue_text);
        findTV = (TextView) findViewById(R.id.find_text);
        personalTV = (TextView) findViewById(R.id.personal_text);
        messagenotify = findViewById(R.id.message_notify);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Every tab layout shares this activity's onClick, which tells them apart by view id.
        yueLayout.setOnClickListener(this);
        quanLayout.setOnClickListener(this);
        findLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab indexes: yue 0, quan 1, find 2, msg 3, personal 4.
        switch (v.getId()) {
            case R.id.yue:
                setTabSelection(0);
                break;
            case R.id.quan:
                // The circle and personal tabs need a non-empty token. Without one, the login flow
                // is started and the current tab stays selected.
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    setTabSelection(1);
                }
                break;
            case R.id.find:
                setTabSelection(2);
                break;
            case R.id.msg:
                setTabSelection(3);
                break;
            case R.id.personal:
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    setTabSelection(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 主界面底部几个点击按钮操作
     *
     * @param index
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();

        // Hide and show, rather than replace, keeps every created fragment alive with its state
        // between tab switches.
        transaction = getSupportFragmentManager().beginTransaction();
        // 预先先隐藏所有界面
        hideFragments(transaction);
        // For an index outside 0 to 4, every fragment is hidden, no tab is highlighted and an
        // empty screen is committed.
        switch (index) {
            case 0:
                // 当点击了约界面的时候改变标签的文字颜色和图片

                yueTV.setTextColor(Color.parseColor(green));
                yueIV.setImageResource(R.drawable.menu_1_hov);
                // The field is passed by value, so changeFragment stores any new instance back
                // into the field itself.
                changeFragment(compaignFragment, HomeFragment.class, transaction, index);
                break;
            case 1:
                quanTV.setTextColor(Color.parseColor(green));
                quanIV.setImageResource(R.drawable.menu_2_hov);
                changeFragment(quanFragment, CircleFragment.class, transaction, index);
                // When the fragment was just created, changeFragment has already set the field, so
                // only isHaveResumed decides whether onResume is called by hand.
                if (quanFragment != null && quanFragment.isHaveResumed) {
                    quanFragment.onResume();
                }
                break;
            case 2:
                findTV.setTextColor(Color.parseColor(green));
                findIV.setImageResource(R.drawable.menu_3_hov);
                changeFragment(findFragment, FindFragment.class, transaction, index);
                break;
            case 3:
                msgTV.setTextColor(Color.parseColor(green));
                msgIV.setImageResource(R.drawable.menu_5_hov);
                changeFragment(msgFragment, MsgFragment.class, transaction, index);
                if (msgFragment != null && msgFragment.isHaveResumed) {
                    // Coming back to an existing message tab asks it to reload messages.
                    msgFragment.reqNewMsg();
                }
                break;
            case 4:
                personalTV.setTextColor(Color.parseColor(green));
                personalIV.setImageResource(R.drawable.menu_4_hov);
                changeFragment(personalFragment, PersonalFragment.class, transaction, index);
                if (personalFragment != null && personalFragment.isHaveResumed) {
                    // Coming back to an existing personal tab asks it to reload the user's data.
                    personalFragment.reqUserAddInfos();
                }
                break;
            default:
                break;
        }

        // 执行切换
        transaction.commit();
    }

    /**
     * If the field passed in is null, a fragment of the given class is built with its no-argument
     * constructor, saved to the field that matches indexs, and added to the R.id.fragment
     * container. Otherwise the existing fragment is just shown.
     */
    private void changeFragment(Fragment indexfragment ,Class className, FragmentTransaction transactions,int indexs){
        if (indexfragment == null) {
            try {
                // newInstance needs a public no-argument constructor on each fragment class.
                indexfragment = (Fragment)className.newInstance();
                // Java hands over a copy of the reference, so assigning indexfragment alone would
                // leave the field null; this switch writes the new instance back.
                switch (indexs){
                    case 0:
                        compaignFragment = (HomeFragment)indexfragment;
                        break;
                    case 1:
                        quanFragment = (CircleFragment)indexfragment;
                        break;
                    case 2:
                        findFragment = (FindFragment)indexfragment;
                        break;
                    case 3:
                        msgFragment = (MsgFragment)indexfragment;
                        break;
                    case 4:
                        personalFragment = (PersonalFragment)indexfragment;
                        break;

                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            transactions.add(R.id.fragment, indexfragment);
            // 如果界面已经在activity中存在，只是被隐藏了，则直接显示出来
        } else {
            transactions.show(indexfragment);
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each check is needed because fragments are created only when their tab is first chosen.
        if (compaignFragment != null) {
            transaction.hide(compaignFragment);
        }
        if (quanFragment != null) {
            transaction.hide(quanFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    /**
     * 清楚掉所有的选中状态。
     */
    private void clearSelection() {
        // Resets all five labels to the grey colour and all five icons to their plain drawables,
        // so only the tab set afterwards looks selected.
        quanTV.setTextColor(Color.parseColor(normal));
        yueTV.setTextColor(Color.parseColor(normal));
        findTV.setTextColor(Color.parseColor(normal));
        msgTV.setTextColor(Color.parseColor(normal));
        personalTV.setTextColor(Color.parseColor(normal));
        yueIV.setImageResource(R.drawable.menu_1);
        quanIV.setImageResource(R.drawable.menu_2);
        findIV.setImageResource(R.drawable.menu_3);
        msgIV.setImageResource(R.drawable.menu_5);
        personalIV.setImageResource(R.drawable.menu_4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a key press counts; auto-repeat events of a held key skip this
        // block.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // Example: a press at time 10000 shows the toast and stores 10000. A second press at
            // 11500 is 1500 ms later, not over 2000, so the task is sent to the back.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toastShow("再按一次退出呼啦伴伴", context);
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                // The activity is moved to the background rather than finished, and the event is
                // then passed on to the superclass as well.
                moveTaskToBack(false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Besides the framework's own callback, the personal fragment gets an extra onPause from
        // here whenever this activity pauses.
        if (personalFragment != null) {
            personalFragment.onPause();
        }

    }

    /**
     * Spelled differently from the framework method it wraps; it simply returns the support
     * fragment manager.
     */
    public FragmentManager getSupportFragmentManger() {
        return getSupportFragmentManager();
    }

    public String getCircleToChatUserId() {
        return circleToChatUserId;
    }

    public void setCircleToChatUserId(String circleToChatUserId) {
        this.circleToChatUserId = circleToChatUserId;
    }

    public String getCircleToChatNickName() {
        return circleToChatNickName;
    }

    public void setCircleToChatNickName(String circleToChatNickName) {
        this.circleToChatNickName = circleToChatNickName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Every created fragment sees each result first, whatever the request code, before the
        // codes below are handled.
        super.onActivityResult(requestCode, resultCode, data);
        // 把结果分发给已创建的Fragment
        if (personalFragment != null) {
            personalFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (compaignFragment != null) {
            compaignFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (quanFragment != null) {
            quanFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (msgFragment != null) {
            msgFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Only RESULT_OK results are routed further; cancelled ones stop after the fragments
        // above.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 聊天室界面传过来的phone(不能为空)
                case CHAT:
                    // data must be non-null for an OK CHAT result. An empty phone leaves both the
                    // tab and the flag unchanged.
                    String phone = data.getStringExtra("phone");
                    if (!DataUtil.isNull(phone)) {
                        // Set to true here and never reset in this class.
                        isToChatroom = true;
                        setTabSelection(0);
                        setCircleToChatUserId(phone);

                    }
                    break;
                // 发帖返回的结果交给圈子界面处理
                case pulishedCode:
                    if (quanFragment != null) {
                        // The circle fragment was already given this result above, so for publish
                        // and topic codes it receives it twice.
                        quanFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                // 话题界面返回的结果交给圈子界面处理
                case TOPIC:
                    if (quanFragment != null) {
                        quanFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments attached by the fragment manager, such as those it restores when the activity
        // is recreated, are put back into the tab fields. The null checks keep the first instance
        // of each type.
        if(compaignFragment==null&&fragment instanceof HomeFragment){
            compaignFragment = (HomeFragment)fragment;
        }else if(quanFragment==null&&fragment instanceof CircleFragment){
            quanFragment = (CircleFragment)fragment;
        }else if(findFragment==null&&fragment instanceof FindFragment){
            findFragment = (FindFragment)fragment;
        }else if(msgFragment==null&&fragment instanceof MsgFragment){
            msgFragment = (MsgFragment)fragment;
        }else if(personalFragment==null&&fragment instanceof PersonalFragment){
            personalFragment = (PersonalFragment)fragment;
        }
    }

    /**
     * 标签页里的界面 (如 circlepage.HotFriendFragment) 注册的触摸监听：每次触摸先交给它们，再照常分发
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>();

    public interface TouchListener {
        void onTouchEvent(MotionEvent event);
    }

    /**
     * Listeners are appended with no duplicate check and are never removed in this class, so they
     * live as long as the activity.
     */
    public void addTouchListener(TouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners are told of each event in the order they were added. They cannot consume it,
        // because normal dispatch always follows.
        for (TouchListener listener : touchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
