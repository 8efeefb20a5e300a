/*
 * Runs the sign-in screen: a phone-and-password form plus third-party OAuth through the Umeng
 * social SDK, and then the server calls that turn a successful sign-in into a loaded session.
 * Password login (reqLogin) and the WEIXIN path (login, getLoginInfo, weChatLogin) both yield a
 * token in ExtInfo, which goes to reqUserInfo. reqUserInfo stores the returned user in DataCenter
 * and the local user table, then starts getUserList and reqLocationData. Only a successful
 * location reply sets isSoftLoginPrepare and calls gotoMainactivity, which chooses MainActivity or
 * AttentionActivity using isFirstWeChatLogin. Every reply is handled the same way: response data
 * is parsed to JSON, the "d" object is taken out, Gson maps it to an entity, and getIsSuccess
 * picks the branch.
 */
package com.dalvivio.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.UsersListEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.entity.resp.UserEntity;
import com.dalvivio.io.IOController;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.crypt.RSA;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.RkyLog;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.device.cache.CacheManager;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import main.java.com.rockey.dao.gen.Key;
import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * Implements View.OnClickListener only for the three third-party login views; the other buttons
 * use anonymous listeners.
 */
public class LoginActivity extends NfBaseActivity implements View.OnClickListener {
    /**
     * Starts as a blank User published in initData and is replaced by the server's profile in
     * reqUserInfo.
     */
    private User user = null;
    private EditText input_phone = null;
    private EditText input_password = null;
    private Button login_btn = null;
    private View login_problem;
    private View free_register;
    private String token = null;
    private boolean isLoginOut = false;
    // 记录用户首次点击返回键的时间
    private long exitTime = 0;

    private LinearLayout wechat_login = null;
    private LinearLayout qq_login = null;
    private LinearLayout sina_login = null;
    /**
     * Mobile numbers from the getUserList reply, compared by searchUserLog against the cached
     * user.
     */
    private ArrayList<String> usersList = null;

    /**
     * Umeng service keyed "com.umeng.login". setLoginConfig, login, getLoginInfo and
     * onActivityResult all use this one instance, so it must exist before any of them runs.
     */
    private UMSocialService mController = null;

    /**
     * Read from shared preferences in initData. It is added to the login requests only when
     * DataUtil.isNull says it is present.
     */
    private String registrationId = null;

    /**
     * Navigation gate: isSoftLoginPrepare becomes true only after reqLocationData succeeds, while
     * isImPrepare is already true, so the location reply decides when gotoMainactivity acts.
     */
    boolean isSoftLoginPrepare = false;
    boolean isImPrepare = true;

    /**
     * Set from each weChatLogin success reply. Password login never changes it, so it stays false
     * unless a WEIXIN login ran first.
     */
    boolean isFirstWeChatLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: mController must exist before setLoginConfig registers handlers
        // on it, and initData must find the views before setListener attaches listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        mController = UMServiceFactory
                .getUMSocialService("com.umeng.login");

        setLoginConfig();
        initData();
        setListener();

        DataUtil.getChannelName(this);
        DataUtil.getVersionName(this);

    }

    /**
     * 设置第三方登录平台
     */
    public void setLoginConfig() {
        // Registers the Sina SSO handler on the controller config; onActivityResult later looks
        // SSO handlers up from this same config.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        addWXLogin();
        addQQLogin();
    }

    private void addWXLogin() {

        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        // Registers the WEIXIN handler with the social SDK so doOauthVerify can use
        // SHARE_MEDIA.WEIXIN.
        wxHandler.addToSocialSDK();
    }

    private void addQQLogin() {
        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        final UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId,
                appKey);
        // Registers the QQ handler with the social SDK, the same way as addWXLogin, for
        // SHARE_MEDIA.QQ.
        qqSsoHandler.addToSocialSDK();

    }

    public void initData() {
        // Read from the launching Intent; it is false when the extra is absent.
        isLoginOut = getIntent().getBooleanExtra("isLoginOut", false);
        input_phone = (EditText) findViewById(R.id.user_input_phone);
        input_password = (EditText) findViewById(R.id.user_input_pwd);
        login_btn = (Button) findViewById(R.id.user_login_btn);
        login_problem = findViewById(R.id.user_2retrieve);
        free_register = findViewById(R.id.user_2register);
        wechat_login = (LinearLayout) findViewById(R.id.wechat_login);
        qq_login = (LinearLayout) findViewById(R.id.qq_login);
        sina_login = (LinearLayout) findViewById(R.id.sina_login);
        // Loads every cached user row; reqUserInfo rewrites this table on each successful sign-in.
        ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession()
                .getUserDao().loadAll();
        // Guards against both a null and an empty result before indexing; the phone field is
        // filled from the last row loaded.
        if (!DataUtil.isNull(users) && users.size() > 0) {
            input_phone.setText(users.get(users.size() - 1).getMb());
        }
        // Replaces whatever user DataCenter held with a blank one until reqUserInfo stores the
        // server's user.
        user = new User();
        DataCenter.getInstance().setUser(user);
        // context comes from NfBaseActivity. The value read here is reused by both reqLogin and
        // weChatLogin.
        registrationId = DataUtil.getSharePre(context, "RegistrationId");
    }

    public void setListener() {
        // Captures the text present when the listeners are set up; the login click handler reads
        // the fields again on each tap.
        final String phone = input_phone.getText().toString();
        input_password.getText().toString();
        input_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Validation runs in order: empty phone, then a length of exactly 11 characters,
                // then empty password; only the first failure is shown. For example, a
                // 10-character phone gets the length toast even if the password is empty.
                String phone = input_phone.getText().toString();
                String password = input_password.getText().toString();

                if (DataUtil.isNull(phone)) {
                    toastShow("手机号码不为空!", context);
                } else if (phone.length() != 11) {
                    toastShow("手机号位数不正确!", context);
                } else if (DataUtil.isNull(password)) {
                    toastShow("密码不为空!", context);
                } else {
                    // Sends version "1.0", CType "0" and an empty token together with the typed
                    // credentials.
                    reqLogin(phone, password, "1.0", "0", "");
                }

            }
        });
        login_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(new Intent(LoginActivity.this,
                        RetrieveActivity.class));
            }

        });
        free_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoActivity(new Intent(LoginActivity.this,
                        RegisterActivity.class));
            }
        });

        // All three share onClick below, which picks the SHARE_MEDIA from the view id.
        wechat_login.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        sina_login.setOnClickListener(this);
    }

    public void login(String name, String pwd) {
    }

    public void gotoMainactivity() {
        // Does nothing until both flags are true. It is called only from the reqLocationData
        // success branch, after isSoftLoginPrepare is set.
        if (isImPrepare && isSoftLoginPrepare) {
            // A first-time WEIXIN registration goes to AttentionActivity, and every other sign-in
            // goes to MainActivity.
            if (!isFirstWeChatLogin) {
                gotoActivity(new Intent(LoginActivity.this, MainActivity.class));
            } else {
                gotoActivity(new Intent(LoginActivity.this,
                        AttentionActivity.class));
            }
        }
    }

    // 获取AES解密密钥；
    private void getAESTemporaryToken() {
        final JSONObjectDef params = JSONUtil.createJSONObject();
        // The same RSA instance is captured by the callback, because decrypt must use the key pair
        // whose public half was sent.
        final RSA rsa = new RSA();
        try {
            // If the put fails the error is swallowed and the request is still sent without a
            // PublicKey.
            params.put("PublicKey", rsa.getPulbicKey());

        } catch (Exception e1) {

        }
        NFacade.get().userInfo(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // Server replies wrap their payload in a "d" object; a missing one skips all
                // handling.
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(value.toString(),
                                BaseRespEntity.class);
                    } catch (Exception e) {
                        // A reply that Gson cannot map is dropped with no message.
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        try {
                            String aesKey = respEntity.getExtInfo();
                            Key key = new Key();
                            // The Key row keeps the value as received, still encrypted; only
                            // DataCenter gets the decrypted form.
                            key.setAesKey(aesKey);
                            // 解密aeskey;
                            String decryptedAESKey = rsa.decrypt(aesKey);
                            DataCenter.getInstance().setAesKey(decryptedAESKey);
                            // Clearing the table before the insert leaves this single key as the
                            // only row.
                            DBHandler.getDaoSession().getKeyDao().deleteAll();
                            DBHandler.getDaoSession().getKeyDao().insert(key);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    private void weChatLogin(String OpenID, String NickName, String Sex,
                             String Province, String City, String Country, String HeadimgUrl,
                             String UnionID) {
        // Maps each profile field to the request key the server expects; sex arrives here already
        // converted to a string.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("OpenID", OpenID);
        params.put("NickName", NickName);
        params.put("Sex", Sex);
        params.put("Province", Province);
        params.put("City", City);
        params.put("Country", Country);
        params.put("HeadimgUrl", HeadimgUrl);
        params.put("UnionID", UnionID);
        if (!DataUtil.isNull(registrationId)) {
            params.put("RegistrationId", registrationId);
        }
        NFacade.get().weChatLogin(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    // Unlike the info and upload callbacks, an unparseable reply here shows a
                    // failure toast and stops.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastShow("登录失败", context);
                    return;
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity;
                    try {
                        // The "d" text goes through DataUtil.cs before Gson maps it, the same as
                        // in reqLogin.
                        respEntity = gson.fromJson(
                                DataUtil.cs(value.toString()),
                                BaseRespEntity.class);
                    } catch (Exception e) {
                        toastShow("登录失败", context);
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        // Even on success, ErrorMsg carries a marker; when it equals the fixed
                        // string compared here, the account was just created and
                        // isFirstWeChatLogin routes to AttentionActivity.
                        if (Strings.equals(respEntity.getErrorMsg(), "第一次注册")) {
                            isFirstWeChatLogin = true;
                        } else {
                            isFirstWeChatLogin = false;
                        }

                        // DataCenter gets the cs-processed token at once, while reqUserInfo
                        // receives the raw ExtInfo and stores that raw value in DataCenter if the
                        // profile request succeeds.
                        if (!DataUtil.isNull(respEntity.getExtInfo())) {
                            DataCenter.getInstance().setToken(
                                    DataUtil.cs(respEntity.getExtInfo()));
                            // An empty ExtInfo on success ends the flow with no toast and no
                            // navigation.
                            reqUserInfo(respEntity.getExtInfo());
                        }
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }

            }
        });
    }

    /**
     * Same reply handling as weChatLogin, except that isFirstWeChatLogin is left unchanged.
     */
    private void reqLogin(String UserName, String Pwd, String Version,
                          String CType, String Token) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("UserName", UserName);
        params.put("Pwd", Pwd);
        params.put("Version", Version);
        params.put("CType", CType);
        params.put("Token", Token);
        // Only added when present, so the server may receive requests with or without
        // RegistrationId.
        if (!DataUtil.isNull(registrationId)) {
            params.put("RegistrationId", registrationId);
        }
        NFacade.get().login(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastShow("登录失败", context);
                    return;
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(
                                DataUtil.cs(value.toString()),
                                BaseRespEntity.class);
                    } catch (Exception e) {
                        toastShow("登录失败", context);
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        if (!DataUtil.isNull(respEntity.getExtInfo())) {
                            DataCenter.getInstance().setToken(
                                    DataUtil.cs(respEntity.getExtInfo()));
                            reqUserInfo(respEntity.getExtInfo());
                        }
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }

            }
        });
    }

    /**
     * Hands the request to IOController's worker through a Command, so the profile fetch is not
     * started on the calling thread.
     */
    public void reqUserInfo(final String token) {
        // 保存token
        final JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            // A failure to add the token is swallowed; the request is still sent.
            params.put("Token", token);
        } catch (Exception e1) {

        }
        IOController.get().executeCommandOnThread(new Command() {
            public void execute() {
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
                        JSONObjectDef value = EntityParser.getJSONObject("d",
                                jsonstring, null);
                        if (!DataUtil.isNull(value)) {
                            Gson gson = new Gson();
                            UserEntity extInfo;
                            if (!DataUtil.isNull(value)) {
                                try {
                                    extInfo = gson.fromJson(value.toString(),
                                            UserEntity.class);
                                } catch (Exception e) {
                                    return;
                                }
                                // Only a successful reply updates state; a failed one is dropped
                                // with no toast, so navigation never happens.
                                if (extInfo.getIsSuccess()) {

                                    // The token passed in is written into the user and into
                                    // DataCenter, because the profile from ExtInfo does not supply
                                    // one here.
                                    user = extInfo.getExtInfo();
                                    user.setToken(token);
                                    DataCenter.getInstance().setToken(token);
                                    DataCenter.getInstance().setUser(user);
                                    // Coordinates are copied from DataCenter as strings through ""
                                    // + double, for example 116.4 becomes "116.4".
                                    DataCenter
                                            .getInstance()
                                            .getUser()
                                            .setLongitude(
                                                    ""
                                                            + DataCenter
                                                            .getInstance()
                                                            .getLongitude());
                                    DataCenter
                                            .getInstance()
                                            .getUser()
                                            .setLatitude(
                                                    ""
                                                            + DataCenter
                                                            .getInstance()
                                                            .getLatitude());
                                    // "" + value turns a null image URL into the text "null"
                                    // rather than null.
                                    DataCenter
                                            .getInstance()
                                            .getUser()
                                            .setImageUrl(
                                                    ""
                                                            + extInfo
                                                            .getExtInfo()
                                                            .getImageUrl());
                                    // Clearing the table before the insert keeps one cached user;
                                    // initData uses it to prefill the phone, and searchUserLog
                                    // reads it at index 0.
                                    DBHandler.getDaoSession().getUserDao()
                                            .deleteAll();
                                    DBHandler.getDaoSession().getUserDao()
                                            .insert(user);
                                    // Both requests start here without waiting for each other;
                                    // only the location reply drives navigation.
                                    getUserList();
                                    reqLocationData(DataCenter.getInstance()
                                                    .getLongitude(), DataCenter
                                                    .getInstance().getLatitude(),
                                            token);

                                }
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Posts the current coordinates with the token. On success it mirrors them into the DataCenter
     * user and finishes the sign-in.
     */
    private void reqLocationData(final double Longitude, final double Latitude,
                                 String Token) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Longitude", Longitude);
        params.put("Latitude", Latitude);
        params.put("Token", Token);
        NFacade.get().resetLongituLatitude(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespBean extInfo;
                    // Unlike the other callbacks, the Gson call here has no try block, and a null
                    // result is checked afterwards.
                    extInfo = gson.fromJson(DataUtil.cs(value.toString()),
                            BaseRespBean.class);
                    if (extInfo != null) {
                        if (extInfo.getIsSuccess()) {
                            // Latitude and Longitude are the values that were sent, not values
                            // read from the reply.
                            DataCenter.getInstance().getUser()
                                    .setLatitude("" + Latitude);
                            DataCenter.getInstance().getUser()
                                    .setLongitude("" + Longitude);
                            // Must be set before gotoMainactivity, which checks this flag.
                            isSoftLoginPrepare = true;

                            gotoMainactivity();
                            // Leaves the login screen through onBackPressed after navigation has
                            // started.
                            onBackPressed();
                        } else {
                            toastShow(extInfo.getErrorMsg(), context);
                        }
                    }
                }

            }
        });
    }

    /**
     * 获取日志上传用户
     */
    private void getUserList() {
        // Sent with an empty body; the reply's ExtInfo is a list of mobile numbers.
        JSONObjectDef params = JSONUtil.createJSONObject();
        NFacade.get().getUploadUsers(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    UsersListEntity extInfo;
                    try {
                        extInfo = gson.fromJson(
                                DataUtil.cs(DataUtil.jsonStringFilter(value
                                        .toString())), UsersListEntity.class);
                    } catch (Exception e) {

                        return;
                    }
                    if (extInfo.getIsSuccess()) {
                        // Kept in the field; searchUserLog's loop is bounded by this field's size.
                        usersList = extInfo.getExtInfo();
                        searchUserLog(usersList);
                    }
                }
            }

        });
    }

    private void searchUserLog(ArrayList<String> userslist) {
        // users.get(0) relies on the row that reqUserInfo inserted just before it started
        // getUserList.
        ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession()
                .getUserDao().loadAll();
        for (int i = 0; i < usersList.size(); i++) {
            // Each entry equal to the cached user's mobile turns on RkyLog printing and starts one
            // log upload, so a number listed twice uploads twice.
            if (Strings.equals(users.get(0).getMb(), userslist.get(i))) {
                RkyLog.m_bPrintLog = true;
                findFile();
            }
        }
    }

    private void findFile() {
        // Runs on IOController's worker thread, so reading and encoding the log file stay off the
        // calling thread.
        IOController.get().executeCommandOnThread(new Command() {
            public void execute() {
                String logFilePath = CacheManager.get().getZipLog();

                File logFile = new File(CacheManager.get().getZipLog());
                String logFileName = logFile.getName();
                try {
                    // The zipped log file is Base64-encoded by DataUtil and sent under its own
                    // file name. Any failure is printed and the upload is skipped.
                    uploadFileLog(DataUtil.encodeBase64File(logFilePath),
                            logFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传日志文件
     */
    private void uploadFileLog(final String basestring, String filename) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Base64String", basestring);
        params.put("FileName", filename);
        try {
            // The token comes from the DataCenter user; if reading it throws, nothing is uploaded.
            params.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch (Exception e1) {
            return;
        }

        NFacade.get().uploadFileLog(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);

                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    BaseRespEntity extInfo;
                    try {
                        extInfo = gson.fromJson(
                                DataUtil.cs(DataUtil.jsonStringFilter(value
                                        .toString())), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (extInfo.getIsSuccess()) {
                        // The local log is removed only after the server reports success, so a
                        // failed upload keeps it for a later try.
                        CacheManager.get().removeLog();
                    } else {
                        // Response code 104 sends the user through DataUtil.certiLogin; other
                        // failure codes are ignored.
                        if (extInfo.getResponseCode().longValue() == 104L) {
                            DataUtil.certiLogin(LoginActivity.this);
                        }
                    }
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every finger-down, a focused EditText loses focus and the keyboard hides if the touch
        // lands outside that field.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The down event is still dispatched normally, so the touched view gets its click
            // after the keyboard hides.
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events take the same path as Activity's default: the window first, then
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds. Bounds come from getLocationInWindow, which uses the same window coordinates that
     * the activity receives touches in.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The checks are strict, so a touch exactly on an edge counts as outside. Example: a
            // field at left 40, top 200, width 600 and height 100 keeps taps with x between 40 and
            // 640 and y between 200 and 300; a tap at (700, 250) returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focus, or focus on a view that is not an EditText, never hides the keyboard.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three login views fall through with no action.
        switch (v.getId()) {
            case R.id.wechat_login:
                login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_login:
                login(SHARE_MEDIA.QQ);
                break;
            case R.id.sina_login:
                login(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 登录
     */
    private void login(SHARE_MEDIA platform) {
        // Starts platform authorization. The listener shows a toast at each stage, and only a
        // completion with a non-empty "uid" continues to getLoginInfo.
        mController.doOauthVerify(LoginActivity.this,
                platform, new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        toastShow("授权开始", context);
                    }

                    @Override
                    public void onError(SocializeException e,
                                        SHARE_MEDIA platform) {
                        toastShow("授权错误", context);
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        String uid = value.getString("uid");
                        toastShow("授权完成", context);
                        // An empty or missing uid counts as failure even though onComplete fired.
                        if (!TextUtils.isEmpty(uid)) {
                            toastShow("授权成功", context);
                            getLoginInfo(platform);
                        } else {
                            toastShow("授权失败", context);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        toastShow("授权取消", context);
                    }
                });
    }

    /**
     * 获取登录信息
     */
    private void getLoginInfo(final SHARE_MEDIA platform) {
        // Fetches the authorized user's profile. The map must come back with status 200 and be
        // non-null before any field is read.
        mController.getPlatformInfo(LoginActivity.this,
                platform, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                        toastShow("获取平台数据开始...", context);
                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        if (status == 200 && info != null) {
                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = info.keySet();
                            for (String key : keys) {
                                sb.append(key + "=" + info.get(key).toString()
                                        + "\r\n");
                            }
                            //性别 sex
                            //昵称 nickname
                            //id  unionid
                            //省份 province
                            //openid
                            //语言 language
                            //头像的路径 headimgurl
                            //国家 country
                            String sex = "" + (Integer) info.get("sex");
                            String nickname = (String) info.get("nickname");
                            String unionid = (String) info.get("unionid");
                            String province = (String) info.get("province");
                            String openid = (String) info.get("openid");
                            String language = (String) info.get("language");
                            String headimgurl = (String) info.get("headimgurl");
                            String country = (String) info.get("country");
                            String city = (String) info.get("city");

                            // Only the WEIXIN branch passes the fields on to weChatLogin; that
                            // call starts the server side of the sign-in.
                            if (platform == SHARE_MEDIA.WEIXIN) {

                                weChatLogin(openid, nickname, sex, province, city, country, headimgurl, unionid);


                            } else if (platform == SHARE_MEDIA.QQ) {

                            } else if (platform == SHARE_MEDIA.SINA) {


                            }

                        } else {
                            // Any non-200 status, or a null map, is only logged, with no toast
                            // shown.
                            Log.d("TestData", "发生错误：" + status);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the SSO handler registered in setLoginConfig by resultCode and hands it the
        // result of the authorization screen.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                resultCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);

        }
    }

}
