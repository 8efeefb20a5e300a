/*
 * Runs the main tabbed screen. On creation it restores the stored user from the local database and
 * asks the server for version information and the user's profile. It then binds the tab bar and
 * shows tab 1. setTabSelection resets every tab's look and hides every fragment created so far;
 * through changeFragment it then adds or shows one fragment, all in a single transaction. The
 * version reply can open an optional or a forced update dialog. Activity results go to the
 * personal and circle fragments, and a CHAT result can switch to tab 0.
 */
package com.dalvivio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.homefragment.ChatFragment;
import com.dalvivio.activity.homefragment.CompaignFragment;
import com.dalvivio.activity.homefragment.FindFragment;
import com.dalvivio.activity.homefragment.PersonalFragment;
import com.dalvivio.activityhula.fragment.CircleFragment;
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
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class MainActivity extends NfBaseActivity implements View.OnClickListener {


    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always fall outside the 2000 ms window in onKeyDown.
     */
    private long exitTime = 0;

    //Views
    private View quanLayout, yueLayout, findLayout, personalLayout, chatLayout;
    /**
     * Bound in initView and restyled by clearSelection and setTabSelection.
     */
    private ImageView quanIV, yueIV, findIV, personalIV, chatIV;
    private TextView quanTV, yueTV, findTV, personalTV, chatTV;

    /**
     * Hex colour strings parsed with Color.parseColor: green marks the selected tab's label, and
     * normal is applied to every label in clearSelection.
     */
    private String green = "#2ba367";
    private String normal = "#4d4d4d";

    private String username;

    //Fragmnets
    private CompaignFragment compaignFragment;
    /**
     * Each fragment field stays null until its tab is first selected. changeFragment then creates
     * and stores the fragment, and hideFragments skips the fields that are still null.
     */
    private CircleFragment quanFragment;
    private PersonalFragment personalFragment;
    private FindFragment findFragment;
    private ChatFragment chatFragment;
    /**
     * Replaced on every setTabSelection call and committed at the end of that call.
     */
    private FragmentTransaction transaction;

    /**
     * Request codes checked in onActivityResult: TOPIC and pulishedCode results go to the circle
     * fragment, and CHAT can switch to tab 0.
     */
    public static final int TOPIC = 300;
    public static final int CHAT = 200;

    public static final int pulishedCode = 892;

    /**
     * Set from the "phone" extra of a CHAT result, and exposed through the public getter and
     * setter below.
     */
    private String circleToChatUserId = null;
    private String circleToChatNickName = "";


    // 版本信息存储

    private SharedPreferences newVersion = null;
    // 独立上下文对象
    private Context context = null;

    // 程序版本号
    private String appVersion = null;
    /**
     * Version string stored under "version" by setVersion, or an empty string if none has been
     * stored yet.
     */
    private String thisVersion = null;

    // 接口信息
    private VersionEntity extInfo = new VersionEntity();

    /**
     * True while the forced update dialog is waiting for its confirm button, and false again once
     * that button is pressed.
     */
    private Boolean updata = false;
    /**
     * Loaded when the activity instance is constructed, before onCreate runs. initApp restores the
     * first entry as the logged-in user, and reqUserInfo copies that entry's coordinates.
     */
    ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession().getUserDao().loadAll();


    /**
     * Shared by both update dialogs and the system-exception dialog. The click listeners read this
     * field at click time, so they act on whichever dialog was assigned last.
     */
    private HLBaseDialog dialog = null;
    private User user = null;


    /**
     * 应用初始化
     */
    private void initApp() {
        // getAppVersion must run before reqVersion, because the request sends appVersion. The
        // token is restored from the database before reqUserInfo reads it from DataCenter.
        newVersion = getSharedPreferences("dalvivio_version",
                Context.MODE_PRIVATE);

        thisVersion = newVersion.getString("version", "");

        // 取版本信息
        this.getAppVersion();

        // 开始更新检查
        this.reqVersion();

        // 从数据库恢复已登录用户
        if (users != null) {
            // Only the first stored user is used. With no rows, DataCenter keeps whatever token it
            // already held.
            if (users.size() > 0) {
                DataCenter.getInstance().setUser(users.get(0));
                DataCenter.getInstance().setToken(users.get(0).getToken());
            }
        }

        // The profile request is sent whether or not a user was restored above.
        this.reqUserInfo(DataCenter.getInstance().getToken());


    }

    // 取当前程序版本号
    private void getAppVersion() {
        PackageManager manager = getPackageManager();
        try {
            // Reads the versionName of this package. On NameNotFoundException, appVersion keeps
            // its previous value, which is null on the first call.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            appVersion = info.versionName; // 版本名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 这是可取消的应用更新Dialog
    public void appUpdateDialog() {

        dialog = new HLBaseDialog(this, "发现新版本请及时更新");
        dialog.show();
        // The server's version string is stored as soon as the dialog appears. On later launches
        // reqVersion then finds it equal to thisVersion, so the same version does not prompt
        // again.
        this.setVersion();
        dialog.setSureClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The download address is Constants.AppUrl followed by the server's extInfo text.
                // If that text is empty, the system-exception dialog is shown instead.
                if (!DataUtil.isNull(extInfo.getExtInfo())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Constants.AppUrl + DataUtil.cs(extInfo.getExtInfo())));
                    gotoActivity(intent);
                } else {
                    systemException(context);
                }
            }
        });
        dialog.setCancelClick();
    }


    /**
     * 请求版本
     */
    private void reqVersion() {
        // The request carries CType "0" and the installed version name.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CType", "0");
        params.put("Version", appVersion);
        NFacade.get().versionUpgrade(params,
                new HttpCallBack() {

                    @Override
                    public void execute(ResultResponse response) {

                        JSONObjectDef jsonstring = null;
                        try {
                            // If the data cannot be parsed, the stack trace is printed and
                            // jsonstring stays null.
                            jsonstring = JSONUtil.createJSONObject(response.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObjectDef value = EntityParser.getJSONObject(
                                "d", jsonstring, null);

                        // The version check ends silently when the reply has no "d" object.
                        if (!DataUtil.isNull(value)) {

                            Gson gson = new Gson();
                            try {
                                // The filtered "d" object is mapped to VersionEntity. Any mapping
                                // failure ends the check, and extInfo keeps its previous value.
                                extInfo = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), VersionEntity.class);
                            } catch (Exception e) {
                                return;
                            }

                            // 判断是否有新版本
                            if (extInfo.getIsSuccess()) {

                                // 201l is the long literal 201, compared with the response code.
                                if (extInfo.getResponseCode() == 201l) {
                                    MainActivity.this.forceUpdateDialog();
                                } else {

                                    // 判断sharedPreferences是否等于空
                                    if (DataUtil.isNull(thisVersion)) {
                                        if (!Strings.equals(extInfo.getErrorMsg(), appVersion)) {
                                            appUpdateDialog();
                                        }
                                    } else {
                                        if (!Strings.equals(extInfo.getErrorMsg(), thisVersion)) {
                                            appUpdateDialog();
                                        }
                                    }

                                }

                            }
                        }

                    }

                });
    }

    // 这是强制更新的应用更新Dialog
    public void forceUpdateDialog() {
        // Marks the forced dialog as pending until its confirm button is pressed.
        updata = true;

        dialog = new HLBaseDialog(this, "发现新版本请及时更新", false);
        dialog.show();
        this.setVersion();
        dialog.setSureClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updata = false;
                dialog.dismiss();

                if (!DataUtil.isNull(extInfo.getExtInfo())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Constants.AppUrl + DataUtil.cs(extInfo.getExtInfo())));
                    gotoActivity(intent);
                    // This activity finishes after the download address is opened, so the app
                    // cannot continue without updating.
                    finish();
                } else {
                    systemException(context);
                }
            }
        });

        // Consuming KEYCODE_BACK stops the back key from closing the forced dialog. Every other
        // key is passed on.
        dialog.setOnKeyClick(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.setCancelClick();

    }

    // 这是系统异常处理
    public HLBaseDialog systemException(Context context) {
        // Built on the Context passed in; both callers pass the context field set in initView.
        // Confirming kills this app's own process, which ends the app.
        dialog = new HLBaseDialog(context, "系统异常", false);
        dialog.setSureClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 杀死应用程序
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.show();
        return dialog;

    }


    // 设置sharedpreferences信息
    private void setVersion() {
        // Stores the server's errorMsg under "version". commit writes synchronously before
        // returning.
        SharedPreferences.Editor editor = newVersion.edit();
        editor.putString("version", extInfo.getErrorMsg());
        editor.commit();
    }


    /**
     * 获得用户信息
     *
     * @param token
     */
    public void reqUserInfo(final String token) {
        final JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            params.put("Token", token);
        } catch (Exception e1) {

        }

        // The userInfo request is started from a Command handed to
        // IOController.executeCommandOnThread.
        IOController.get().executeCommandOnThread(new Command() {

            @Override
            public void execute() {

                NFacade.get().userInfo(params,
                        new HttpCallBack() {

                            @Override
                            public void execute(ResultResponse response) {

                                JSONObjectDef jsonstring = null;
                                try {
                                    // If parsing fails, the stack trace is printed and jsonstring
                                    // stays null.
                                    jsonstring = JSONUtil.createJSONObject(response.getData());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);

                                // If the reply has no "d" object, DataCenter is left unchanged.
                                if (!DataUtil.isNull(value)) {
                                    UserEntity extInfo = null;
                                    Gson gson = new Gson();

                                    try {
                                        extInfo = gson.fromJson(value.toString(), UserEntity.class);
                                    } catch (Exception e) {
                                        return;
                                    }

                                    // An unsuccessful reply clears the token and user held in
                                    // DataCenter. The stored database row is left in place.
                                    if (!extInfo.getIsSuccess()) {

                                        DataCenter.getInstance().setToken("");

                                        DataCenter.getInstance().setUser(null);


                                    } else {

                                        // On success, the returned profile becomes the in-memory
                                        // user with the sent token, and its longitude and latitude
                                        // are copied from the first stored database user.
                                        user = extInfo.getExtInfo();
                                        user.setToken(token);
                                        DataCenter.getInstance().setToken(token);
                                        DataCenter.getInstance().setUser(user);
                                        DataCenter.getInstance().getUser().setLongitude(users.get(0).getLongitude());
                                        DataCenter.getInstance().getUser().setLatitude(users.get(0).getLatitude());

                                        // Appending "" turns a null image URL into the text
                                        // "null".
                                        DataCenter.getInstance().getUser().setImageUrl(extInfo.getExtInfo().getImageUrl() + "");
                                        // Clearing the table before inserting leaves exactly this
                                        // one user row, which initApp restores on the next launch.
                                        DBHandler.getDaoSession().getUserDao().deleteAll();
                                        DBHandler.getDaoSession().getUserDao().insert(user);

                                    }
                                }
                            }
                        });
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initApp sends its requests before the views are bound. initView must run before
        // setListener and setTabSelection, which use the bound views.
        setContentView(R.layout.activity_tab);
        this.initApp();
        initView();
        Fragment[] fragments = {compaignFragment, quanFragment, findFragment, personalFragment};

        setListener();
        // The screen opens on tab 1, the circle fragment.
        setTabSelection(1);

    }


    private void initView() {
        // The context field is set here. The update dialogs pass it to systemException when no
        // download address is present.
        context = this;
        quanLayout = findViewById(R.id.quan);
        yueLayout = findViewById(R.id.yue);
        findLayout = findViewById(R.id.find);
        personalLayout = findViewById(R.id.personal);

        quanIV = (ImageView) findViewById(R.id.quan_img);
        yueIV = (ImageView) findViewById(R.id.yue_img);
        findIV = (ImageView) findViewById(R.id.find_img);
        personalIV = (ImageView) findViewById(R.id.personal_img);

        quanTV = (TextView) findViewById(R.id.quan_text);
        yueTV = (TextView) findViewById(R.id.yue_text);
        findTV = (TextView) findViewById(R.id.find_text);
        personalTV = (TextView) findViewById(R.id.personal_text);


    }

    private void setListener() {

        // All four tab containers are handled by onClick.
        yueLayout.setOnClickListener(this);
        quanLayout.setOnClickListener(this);
        findLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.yue:
                setTabSelection(0);
                break;

            case R.id.quan:
                setTabSelection(1);
                break;

            case R.id.find:
                setTabSelection(2);
                break;

            case R.id.personal:

                // The personal tab needs a token. Without one, DataUtil.certiLogin is called and
                // the current tab stays selected.
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    setTabSelection(3);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Steps run in a fixed order: reset all tab looks, begin a transaction, hide every created
     * fragment, add or show the chosen one, then commit. Indexes 0 to 3 select a tab. Any other
     * value only resets the tabs and hides the fragments, so none is shown.
     */
    public void setTabSelection(int index) {
        clearSelection();

        transaction = getSupportFragmentManager()
                .beginTransaction();
        hideFragments(transaction);

        switch (index) {

            case 0:

                yueTV.setTextColor(Color.parseColor(green));
                yueIV.setImageResource(R.drawable.icon_yue_b_g);
                changeFragment(compaignFragment, CompaignFragment.class, transaction, index);

                break;

            case 1:

                quanTV.setTextColor(Color.parseColor(green));
                quanIV.setImageResource(R.drawable.icon_quan_b_g);
                changeFragment(quanFragment, CircleFragment.class, transaction, index);

                break;

            case 2:
                findTV.setTextColor(Color.parseColor(green));
                findIV.setImageResource(R.drawable.icon_zhao_b_g);
                changeFragment(findFragment, FindFragment.class, transaction, index);

                break;

            case 3:
                personalTV.setTextColor(Color.parseColor(green));
                personalIV.setImageResource(R.drawable.icon_wo_b_g);
                changeFragment(personalFragment, PersonalFragment.class, transaction, index);
                // show() after hide() does not resume a fragment again. Once the personal fragment
                // has resumed before, its data is therefore requested explicitly here.
                if (personalFragment != null && personalFragment.isHaveResumed) {
                    personalFragment.reqUserAddInfos();
                }

                break;
            default:
                break;
        }
        transaction.commit();

    }


    /**
     * indexfragment is a local copy, so a newly created instance is written to the matching field
     * by indexs, and indexs must match className. For example, (null, CircleFragment.class, t, 1)
     * creates a CircleFragment through its no-argument constructor and stores it in quanFragment.
     */
    private void changeFragment(Fragment indexfragment, Class className, FragmentTransaction transactions, int indexs) {
        if (indexfragment == null) {

            try {
                indexfragment = (Fragment) className.newInstance();
                switch (indexs) {

                    case 0:
                        compaignFragment = (CompaignFragment) indexfragment;
                        break;
                    case 1:
                        quanFragment = (CircleFragment) indexfragment;
                        break;
                    case 2:
                        findFragment = (FindFragment) indexfragment;
                        break;
                    case 3:
                        personalFragment = (PersonalFragment) indexfragment;
                        break;
                    default:
                        break;
                }

            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // A new fragment is added into the R.id.fragment container. A fragment that already
            // exists is only shown again.
            transactions.add(R.id.fragment, indexfragment);
        } else {
            transactions.show(indexfragment);
        }
    }


    /**
     * 隐藏所有已创建的Fragment。
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that have already been created can be hidden; the null fields are
        // skipped.
        if (compaignFragment != null) {
            transaction.hide(compaignFragment);
        }
        if (quanFragment != null) {
            transaction.hide(quanFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Puts every tab back to the normal colour and unselected icon, so that setTabSelection
        // can highlight just one tab.
        quanTV.setTextColor(Color.parseColor(normal));
        yueTV.setTextColor(Color.parseColor(normal));
        findTV.setTextColor(Color.parseColor(normal));
        personalTV.setTextColor(Color.parseColor(normal));

        quanIV.setImageResource(R.drawable.icon_quan_b);
        yueIV.setImageResource(R.drawable.icon_yue_b);
        findIV.setImageResource(R.drawable.icon_zhao_b);
        personalIV.setImageResource(R.drawable.icon_wo_b);
    }


    // 按两次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats from a held key. For example, a press at t=0
        // shows the toast and is consumed; a press at t=1500 falls within 2000 ms, so the task
        // moves to the background and super.onKeyDown still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return true;
            } else {// 退出程序
                moveTaskToBack(false);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity's resume and pause to the push SDK.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // onPause is also passed to the personal fragment directly.
        if (personalFragment != null) {
            personalFragment.onPause();
        }
    }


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

    /**
     * Set to true when a CHAT result carries a phone value. Nothing in this class sets it back to
     * false.
     */
    public boolean isToChatroom = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The personal fragment receives every result, whatever the request or result code.
        if (personalFragment != null) {
            personalFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHAT:
                    String phone = data.getStringExtra("phone");

                    // A non-empty phone switches to tab 0 and is then stored as
                    // circleToChatUserId.
                    if (!DataUtil.isNull(phone)) {
                        isToChatroom = true;
                        setTabSelection(0);
                        setCircleToChatUserId(phone);

                    }
                    break;

                case TOPIC:

                    // TOPIC and pulishedCode results reach the circle fragment only if it has
                    // already been created.
                    if (quanFragment != null) {
                        quanFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case pulishedCode:
                    if (quanFragment != null) {
                        quanFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;
            }
        }


    }
}
