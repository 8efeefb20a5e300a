/*
 * Registration screen: the user enters a phone number, requests a verification code, then fills in
 * a username and password and submits. Submitting starts a chain of server calls through NFacade,
 * and each callback starts the next one. createUser returns a token in ExtInfo, which is stored in
 * DataCenter and used to fetch the user profile. The profile is saved to DataCenter and the local
 * user table, then the current location is uploaded. Only after that upload succeeds does the
 * screen open AttentionActivity and leave. The isCode flag, set by the code request callback,
 * gates submission.
 */
package com.dalvivio.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.entity.resp.UserEntity;
import com.dalvivio.io.IOController;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 注册页
 */
public class RegisterActivity extends NfBaseActivity {
    private WidgeButton button = null;
    private View view = null;
    private EditText input_phone, input_code, input_password,
            input_username, input_repassword;
    private TextView register;
    private Button get_code;
    private RelativeLayout close,china, hk, usa, aom;
    private LinearLayout chooseArea;
    private ImageView choose;
    private TextView choose_area;
    private TextView explaint;
    /**
     * Profile received from the user info call; the same object is handed to DataCenter and
     * inserted into the local database.
     */
    private User user = null;
    /**
     * Push registration id read from shared preferences in onCreate; it is added to the
     * registration request only when DataUtil.isNull rejects it as empty.
     */
    private String registrationId = null;
    /**
     * Becomes true only when a code request callback reports success, and register() refuses to
     * submit until then; nothing in this class sets it back to false.
     */
    private Boolean isCode = false;
    private String code;
    private NfApplication nfApplication;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.register, null);
        m_contentView.addView(view);
        // Read before initView so the id is already loaded by the time the user can submit.
        registrationId = DataUtil.getSharePre(context, "RegistrationId");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; the onResume call here is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initView() {
        getNavigationBar().setAppWidgeTitle(R.string.register);
        button = new WidgeButton(this);
        button.setBackgroundResource(R.drawable.icon_arrow_down_white);
        setLeftMenu(button);
        m_rlNavigationBar.setBackgroundResource(R.color.green);
        getNavigationBar().setBgImageView(R.color.green);

        input_phone = (EditText) findViewById(R.id.input_phone);
        get_code = (Button) findViewById(R.id.get_code);
        input_code = (EditText) findViewById(R.id.input_code);
        input_username = (EditText) findViewById(R.id.input_username);
        input_password = (EditText) findViewById(R.id.input_login_password);
        input_repassword = (EditText) findViewById(R.id.input_login_repassword);
        register = (Button) findViewById(R.id.register_btn);

        choose_area = (TextView) findViewById(R.id.choose_area);
        choose = (ImageView) findViewById(R.id.choose);
        chooseArea = (LinearLayout) findViewById(R.id.chooseArea);
        chooseArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        // One countdown of 60 seconds with one-second ticks is shared by every tap of the code
        // button; onTick locks the button and onFinish unlocks it.
        final TimeCount time = new TimeCount(60000, 1000);
        get_code.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phone = input_phone.getText().toString();
                // Only the length is checked: empty shows one message, 1 to 10 characters another,
                // and exactly 11 starts the countdown and requests a code. Input longer than 11
                // matches no branch, so the tap does nothing.
                if (phone.length() == 0) {
                    toastShow("手机号码不能为空", context);
                } else if (phone.length() > 0 && phone.length() < 11) {
                    toastShow("手机号码格式不正确，请重新输入", context);
                } else if (phone.length() == 11) {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for 60 seconds even if the request then fails.
                    time.start();
                    getCode();
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                register();

            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });


    }

    public void register() {
        final String phone = input_phone.getText().toString();
        String password = input_password.getText().toString();
        String repassword = input_repassword.getText().toString();
        String inputCode = input_code.getText().toString();

        String inputName = input_username.getText().toString();

        // Checks run in this order and stop at the first failure: empty password, password shorter
        // than 6, mismatch with the repeat, no successful code request, blank username. The phone
        // and code fields are sent as typed.
        if (password.length() == 0) {
            toastShow("密码不能为空", context);
        } else if (password.length() != 0 && password.length() < 6) {
            Toast.makeText(this, R.string.password_isnot_less6,
                    Toast.LENGTH_LONG).show();
        } else if (!password.equals(repassword)) {
            toastShow("两次密码不一致，重新输入", context);
        } else if (!isCode) {
            toastShow("请获取验证码", context);
        } else if (DataUtil.isNull(inputName.trim())) {
            toastShow("用户名不可为空", context);

        } else {
            // The username is sent trimmed, the password untrimmed; the progress toast is shown
            // right after the asynchronous request is issued.
            reqRegister(phone, inputName.trim(), password, inputCode);
            toastShow("正在注册中", context);

        }

    }

    /**
     * 用户注册
     *
     * @param phone
     * @param password
     */
    private void reqRegister(String phone, String UserName, String password, String inputCode) {

        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("mp", phone);
        params.put("UserName", UserName);
        params.put("pwd", password);
        params.put("SecurityCode", inputCode);

        if (!DataUtil.isNull(registrationId)) {
            // 有极光id才上传
            params.put("RegistrationId", registrationId);
        }

        String uuid = DataUtil.getUUID();

        String imei = DataUtil.getDeviceId(this);

        // The two device identifiers are serialized by Gson into one JSON array string, such as
        // ["<uuid>","<imei>"], and this string is stored as the OnlyNumber value inside the nested
        // View object.
        String[] onlyNumbers = {uuid, imei};
        Gson gson = new Gson();
        String onlyNumber = gson.toJson(onlyNumbers);

        JSONObjectDef viewParams = JSONUtil.createJSONObject();
        viewParams.put("DeviceType", DataUtil.getDeviceInfo());
        viewParams.put("OnlyNumber", onlyNumber);

        viewParams.put("SourceType", DataUtil.getChannelName(context));

        viewParams.put("Version", DataUtil.getVersionName(context));
        params.put("View", viewParams);// 参考后台格式

        NFacade.get().createUser(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    // A parse failure is only printed; jsonstring stays null and is still passed
                    // to the lookup of d below.
                    jsonstring = JSONUtil.createJSONObject(response.getData());

                } catch (JSONException e) {

                    e.printStackTrace();
                }
                JSONObjectDef value = null;
                value = EntityParser.getJSONObject("d", jsonstring, null);
                // When d is absent the callback ends with no message, and the user stays on the
                // form.
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity = null;
                    try {
                        respEntity = gson.fromJson(
                                DataUtil.cs(value.toString()),
                                BaseRespEntity.class);
                    } catch (Exception e) {
                        // A mapping failure ends the callback without any message.
                        return;
                    }
                    if (respEntity.getIsSuccess()) {

                        //友盟统计 注册
                        notificationUMRegiste();
                        // On success ExtInfo carries the session token. DataCenter stores it after
                        // DataUtil.cs, while reqUserInfo receives the unconverted value. Without
                        // ExtInfo the flow stops after the analytics event.
                        if (!DataUtil.isNull(respEntity.getExtInfo())) {
                            DataCenter.getInstance().setToken(DataUtil.cs(respEntity.getExtInfo()));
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
     * Sends a registe analytics event whose platform attribute comes from the manifest meta-data
     * entry GEGISTER_CHANNEL; it stays unknown when the package info cannot be read.
     */
    private void notificationUMRegiste() {

        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String msg = "unknown";
        if (appInfo != null) {
            // Bundle.getString returns null when the key is absent, so platform is then sent as
            // null.
            msg = appInfo.metaData.getString("GEGISTER_CHANNEL");
        }
        Map<String, String> m = new HashMap<String, String>();
        m.put("platform", msg);
        MobclickAgent.onEvent(this, "registe", m);

    }

    /**
     * 获取用户信息
     *
     * @param token
     */
    public void reqUserInfo(final String token) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            params.put("Token", token);
        } catch (Exception e) {

        }
        // The profile request is issued from the command run by IOController, and its callback
        // later uses the token captured here.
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
                        JSONObjectDef value = null;
                        value = EntityParser.getJSONObject("d", jsonstring,
                                null);
                        if (!DataUtil.isNull(value)) {
                            Gson gson = new Gson();
                            UserEntity extInfo = null;
                            try {
                                extInfo = gson.fromJson(value.toString(),
                                        UserEntity.class);
                            } catch (Exception e) {
                                return;
                            }
                            if (extInfo.getIsSuccess()) {
                                // The stored user gets the token used for this request plus the
                                // current DataCenter coordinates as strings; for example a
                                // longitude of 121.5 is stored as "121.5".
                                user = extInfo.getExtInfo();
                                user.setToken(token);
                                DataCenter.getInstance().setUser(user);
                                DataCenter.getInstance().getUser()
                                        .setLongitude(DataCenter.getInstance().getLongitude() + "");
                                DataCenter.getInstance().getUser()
                                        .setLatitude(DataCenter.getInstance().getLatitude() + "");
                                // The table is cleared before the insert, so after this step it
                                // holds just the newly registered user.
                                DBHandler.getDaoSession()
                                        .getUserDao().deleteAll();
                                DBHandler.getDaoSession()
                                        .getUserDao().insert(user);

                                // The location upload runs only after the profile is saved; if the
                                // profile call fails, nothing more happens and the form stays
                                // open.
                                reqLocationData(DataCenter.getInstance().getLongitude(),
                                        DataCenter.getInstance().getLatitude(), token);
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * 将定位地址信息上传到服务器
     */
    private void reqLocationData(final double Longitude, final double Latitude, String Token) {

        // Sends the coordinates and token; on success the same values are written into the
        // DataCenter user before navigating on.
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
                JSONObjectDef value = null;

                value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {

                    BaseRespBean extInfo = gson.fromJson(
                            DataUtil.cs(value.toString()), BaseRespBean.class);
                    // A null mapping or IsSuccess false ends the flow with no message.
                    if (extInfo != null && extInfo.getIsSuccess()) {
                        DataCenter.getInstance().getUser().setLatitude(Latitude + "");
                        DataCenter.getInstance().getUser().setLongitude(Longitude + "");


                        gotoActivity(new Intent(RegisterActivity.this,
                                AttentionActivity.class));

                        // onBackPressed is called after AttentionActivity has been started.
                        onBackPressed();

                    }
                }

            }
        });

    }

    /**
     * 点击当前输入框以外的区域时使其失去焦点，关闭输入法
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean returnValue;
        // Only ACTION_DOWN is checked for hiding the keyboard, and it then goes through the normal
        // Activity dispatch. Other actions go straight to the window and fall back to onTouchEvent
        // when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Focus is cleared first so the field no longer holds input, then the keyboard
                    // is hidden using that field's window token.
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
            returnValue = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                returnValue = true;
            } else {
                returnValue = onTouchEvent(ev);
            }
        }
        return returnValue;
    }

    /**
     * 判断当前点击事件是否可以隐藏软键盘
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its window
        // rectangle. Example: a field at left 40, top 300, size 600x120 gives right 640 and bottom
        // 420; (50, 500) returns true, (50, 350) false. The comparisons are strict, so a touch
        // exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //当前点击为输入框，不隐藏软键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取验证码
     */
    public void getCode() {

        // Requests a code for the current phone text under MP. Success sets isCode, a server
        // failure shows the returned message, and an unparseable body shows a fixed failure toast.
        final String phone = input_phone.getText().toString();

        JSONObjectDef secucodeparams = JSONUtil.createJSONObject();
        secucodeparams.put("MP", phone);
        NFacade.get().getsecucode(secucodeparams, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {

                    e.printStackTrace();
                    toastShow("获取验证码失败", context);
                    return;
                }
                JSONObjectDef value = null;
                value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity = null;
                    try {
                        respEntity = gson.fromJson(
                                DataUtil.cs(value.toString()),
                                BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        isCode = true;
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);

                    }
                }

            }
        });
    }

    /**
     * Countdown that drives the code button's label and clickability; the Activity creates it once
     * and restarts it on each valid tap.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            get_code.setText("重新验证");
            get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setClickable(false);
            // Integer division truncates, so 59000 ms shows 59 and 58999 ms shows 58.
            get_code.setText(millisUntilFinished / 1000 + "秒");

        }
    }
}
