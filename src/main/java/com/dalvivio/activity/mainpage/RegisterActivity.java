/*
 * Registration screen: the user types a phone number, requests a verification code, then submits a
 * username, a password typed twice and the code. The code button's countdown is kept in
 * AppConfig.registerCountdown, a static field, so leaving and reopening the screen resumes the
 * remaining wait. After a successful register response, the returned User's token is passed to a
 * background upload task, and the registration is reported to Umeng and TalkingData analytics with
 * the channel taken from manifest meta-data.
 */
package com.dalvivio.activity.mainpage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.crypt.AES;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.task.TaskExecutor;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.api.ApiResponseHandler;
import com.zensarex.basic.config.AppConfig;
import com.zensarex.basic.json.factory.JsonParamsFactory;
import org.json.b.d_2;

import java.util.HashMap;
import java.util.Map;

import main.java.com.rockey.dao.gen.User;

public class RegisterActivity extends NfBaseActivity {

    private WidgeButton backButton = null;
    private View contentView = null;
    User currentUser = null;
    private Button getCodeButton;
    private TextView registerButton, secondaryLabel, areaLabel;
    EditText phoneInput;
    private EditText codeInput, usernameInput, passwordInput,
            rePasswordInput;
    private ImageView areaArrow;
    private LinearLayout areaLayout;
    private String cachedText;
    /**
     * Read from preferences in onCreate. An empty value is sent as an empty RegistrationId.
     */
    private String registrationId = null;
    /**
     * Built in initViews from the static countdown value. Started either there, to resume, or
     * after a successful code request.
     */
    CodeTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = m_inflater.inflate(R.layout.register, null);
        m_contentView.addView(contentView);

        registrationId = CommonUtils.getPreference(context,
                "RegistrationId");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so Umeng sees matching resume and pause
        // events for this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initViews() {
        // 顶部标题
        getNavigationBar().setAppWidgeTitle(R.string.register);

        backButton = new WidgeButton(this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        phoneInput = (EditText) findViewById(R.id.input_phone);
        getCodeButton = (Button) findViewById(R.id.get_code);
        codeInput = (EditText) findViewById(R.id.input_code);

        usernameInput = (EditText) findViewById(R.id.input_username);
        passwordInput = (EditText) findViewById(R.id.input_login_password);
        rePasswordInput = (EditText) findViewById(R.id.input_login_repassword);
        registerButton = (Button) findViewById(R.id.register_btn);

        areaLabel = (TextView) findViewById(R.id.choose_area);
        areaArrow = (ImageView) findViewById(R.id.choose);
        areaLayout = (LinearLayout) findViewById(R.id.chooseArea);

        areaLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // A remaining time of 1000 ms or less counts as expired and is reset to a full 60 s.
        if (AppConfig.registerCountdown <= 1000) {
            AppConfig.registerCountdown = 60 * 1000;
        }

        codeTimer = new CodeTimer(AppConfig.registerCountdown, 1000);
        // Any value other than 60 s is a countdown left over from an earlier visit. For example,
        // at 42000 the timer starts at once and the button shows about 42 seconds without a new
        // code being requested.
        if (AppConfig.registerCountdown != 60 * 1000) {
            codeTimer.start();
        }

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendVerifyCode();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAndRegister();
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 检测内容并且进行注册操作
     */
    public void checkAndRegister() {
        String phoneToUse = phoneInput.getText().toString();
        String passwordToUse = passwordInput.getText().toString();
        String rePasswordToUse = rePasswordInput.getText().toString();
        String verifysecycode = codeInput.getText().toString();

        String usernameToUse = usernameInput.getText().toString();

        // The checks run in order and stop at the first failure: empty password, password shorter
        // than 6 characters, confirmation that does not match, blank username. Only the username
        // is trimmed; the passwords are compared and sent exactly as typed.
        if (passwordToUse.length() == 0) {
            toastShow("密码不能为空", context);
        } else if (passwordToUse.length() != 0 && passwordToUse.length() < 6) {
            toastShow("密码不能为空", context);
            Toast.makeText(this, R.string.password_isnot_less6,
                    Toast.LENGTH_LONG).show();
        } else if (!passwordToUse.equals(rePasswordToUse)) {
            toastShow("两次密码不一致，重新输入", context);
        } else if (CommonUtils.isEmpty(usernameToUse.trim())) {
            toastShow("用户名不可为空", context);
        } else {
            sendRegister(phoneToUse, usernameToUse.trim(), passwordToUse,
                    verifysecycode);
            // Shown as soon as the request is handed to ApiClient; the outcome is reported later
            // by the handler callbacks.
            toastShow("正在注册中", context);
        }
    }

    /**
     * Sends the phone, username, password and code, plus a nested View object that describes the
     * device: type, channel, app version, and OnlyNumber, which is a Gson JSON array holding the
     * device serial and then the device id.
     */
    private void sendRegister(String phone, String username, String password,
                              String mp) {

        d_2 jsonParams = JsonParamsFactory.create();
        jsonParams.a("mp", phone);
        jsonParams.a("UserName", username);
        jsonParams.a("pwd", password);
        jsonParams.a("SecurityCode", mp);
        // registrationId is null when the preference was never read into it, so both null and
        // empty values take the empty-string branch.
        if ( !CommonUtils.isEmpty( registrationId)){
            jsonParams.a("RegistrationId", registrationId);
        }else{
            jsonParams.a("RegistrationId", "");
        }

        // View
        Gson json = new Gson();
        String ss[] = {CommonUtils.getDeviceSerial(), CommonUtils.getDeviceId(this)};

        String number = json.toJson(ss);

        d_2 view = JsonParamsFactory.create();
        view.a("DeviceType", CommonUtils.getDeviceType());
        view.a("OnlyNumber", number);
        view.a("SourceType", CommonUtils.getChannel(context));
        view.a("Version", CommonUtils.getAppVersion(context));
        jsonParams.a("View", view);
        ApiClient.getInstance().register(jsonParams, new ApiResponseHandler() {
            protected void onSuccess(String resultCode,
                                     String resultDescription, Object responseEntity) {

                // On "000000", the response is parsed as a User. A parse failure shows the generic
                // error string and skips the token upload and both reports.
                if ("000000".equals(resultCode)) {
                    try {
                        JSONObject jsObject = (JSONObject) responseEntity;
                        User user = com.alibaba.fastjson.JSONObject
                                .parseObject(jsObject.toJSONString(),
                                        User.class);
                        // These three run in this order. The upload is handed to TaskExecutor as
                        // an UploadTokenTask, with the token and this activity.
                        uploadToken(user.getToken());
                        reportChannel();
                        reportRegistEvent("注册");
                    } catch (Exception e) {
                        Toast.makeText(context,
                                getResources().getString(R.string.ntes) ,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A rejected registration shows two toasts: the generic failure string, then
                    // the response's description.
                    Toast.makeText(context,
                            getResources().getString(R.string.regist_fili),
                            Toast.LENGTH_LONG).show();
                    toastShow(resultDescription,context);
                }
            }

            @Override
            protected void onUnSuccess(String resultCode, String resultDesc) {
                Toast.makeText(context, resultDesc, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Reads the GEGISTER_CHANNEL meta-data value from the manifest and sends it as platform in a
     * Umeng "registe" event. If the package lookup fails, platform is "unknown".
     */
    final void reportChannel() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = appInfo == null ? "unknown" : appInfo.metaData
                .getString("GEGISTER_CHANNEL");
        Map<String, String> data = new HashMap<String, String>();
        data.put("platform", channel);

        MobclickAgent.onEvent(this, "registe", data);
    }

    /**
     * 上传注册信息
     */
    final void reportRegistEvent(String event) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = appInfo == null ? "unknown" : appInfo.metaData
                .getString("GEGISTER_CHANNEL");
        Map<String, String> data = new HashMap<String, String>();
        data.put("platform", channel);
        if (!CommonUtils.isEmpty(CommonUtils.getVersionName(context))) {
            data.put("version", CommonUtils.getVersionName(context));
        }

        TCAgent.onEvent(context, "regist", event, data);
    }

    /**
     * 上传用户设备的Token
     */
    public void uploadToken(final String token) {
        d_2 jsonParams = JsonParamsFactory.create();
        try {
            jsonParams.a("Token", token);
        } catch (Exception e) {

        }
        TaskExecutor.getInstance().execute(new UploadTokenTask(this, jsonParams, token));
    }

    /**
     * 上传位置
     */
    final void updateLocation(final double longitude, final double latitude,
                              String token) {
        d_2 jsonParams = JsonParamsFactory.create();
        jsonParams.a("Longitude", longitude);
        jsonParams.a("Latitude", latitude);
        jsonParams.a("Token", token);

        ApiClient.getInstance().uploadLocation(jsonParams, new ApiResponseHandler(false) {
            public void onSuccess(String resultCode,
                                  String resultDescription, Object responseEntity) {
                if (resultCode.equals("000000")) {
                    try {
                        RegisterActivity.this
                                .saveLocationInfo(latitude, longitude);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            protected void onUnSuccess(String resultCode, String resultDesc) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through hideKeyBoard, and its return value becomes the dispatch result.
        return hideKeyBoard(ev);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        String encryptedString = "";
        try {
            AES aes = new AES();
            encryptedString = aes.encrypt(phoneInput.getText().toString(),
                    AppConfig.aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        d_2 jsonParams = JsonParamsFactory.create();
        jsonParams.a("MP", encryptedString);
        ApiClient.getInstance().sendSecurityCode(jsonParams, new ApiResponseHandler(false) {
            protected void onSuccess(String resultCode,
                                     String resultDescription, Object responseEntity) {
                if ("000000".equals(resultCode)) {
                    Toast.makeText(context, resultDescription, Toast.LENGTH_LONG)
                            .show();
                    if (codeTimer != null) {
                        codeTimer.start();
                    }
                } else {
                    if (!CommonUtils.isEmpty(resultDescription)) {
                        Toast.makeText(context, resultDescription,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            protected void onUnSuccess(String resultCode, String resultDesc) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the callbacks for this destroyed screen. registerCountdown keeps its last value,
        // and initViews uses it to resume.
        codeTimer.cancel();
    }

    /**
     * Fires once per second, disabling the code button and showing the whole seconds left; for
     * example, 42000 ms remaining shows 42秒.
     */
    class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button so another code can be requested.
            getCodeButton.setText("重新验证");
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Mirrors the countdown into the static field, decrementing only while it is positive,
            // so that a later instance of this screen can resume it.
            if (AppConfig.registerCountdown > 0) {
                AppConfig.registerCountdown -= 1000;
            }
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
