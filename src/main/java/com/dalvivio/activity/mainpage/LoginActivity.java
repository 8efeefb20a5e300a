/*
 * Runs the login screen, covering phone-and-password login, third-party login through the social
 * SSO service, and several follow-up requests. onCreate has to obtain shareService before initSso
 * and build the views before setListeners, because both later steps read those fields. Each
 * request method builds a d_2 parameter object and passes it to ApiClient or TaskExecutor with a
 * callback object constructed from this activity. Through those callbacks, results come back into
 * the package-private methods and fields. The registrationId loaded in initViews and the User that
 * initViews places in UserManager are shared by the later login and upload calls.
 */
package com.dalvivio.activity.mainpage;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.database.dao.DaoManager;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.account.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.task.TaskExecutor;
import com.dalvivio.util.CommonUtils;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.crypt.RSA;
import com.zensarex.basic.util.AppState;
import com.zensarex.basic.util.StringHelper;
import com.zensarex.basic.util.json.JsonParamsFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import org.json.b.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import main.java.com.rockey.dao.gen.User;

public class LoginActivity extends NfBaseActivity implements View.OnClickListener {
	/**
	 * A new, empty User is created here in initViews and installed in the UserManager singleton,
	 * so opening this screen replaces whatever user that singleton held.
	 */
	User currentUser = null;
	EditText phoneInput = null;
	EditText pwdInput = null;
	private Button loginButton = null;
	private View retrieveView = null;
	private View backView = null;
	private View registerView = null;;
	private String pendingValue = null;
	/**
	 * Comes from the "isLoginOut" intent extra and is false when the extra is absent.
	 */
	private boolean isLoginOut = false;
	private long lastTimestamp = 0;
	private LinearLayout wechatLoginView = null;
	private LinearLayout qqLoginView = null;
	private LinearLayout sinaLoginView = null;
	/**
	 * Its size sets how many times matchLocalAccount loops, so it must be non-null and sized to
	 * the remote list before that method runs.
	 */
	ArrayList<String> pendingAccounts = null;
	private UMSocialService shareService = null;
	private String registrationId = null;
	/**
	 * thirdPartyLogin sends this as Access_Token, and none of this class's own methods assign it.
	 */
	String accessToken = null;

	/**
	 * gotoMainIfReady navigates only when both flags are true; autoNavigate starts true and
	 * readyToNavigate starts false, so readyToNavigate must be set first.
	 */
	boolean readyToNavigate = false;
	boolean autoNavigate = true;
	boolean debugFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		newProgress(context, true);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
		initSso();
		initViews();
		setListeners();
		CommonUtils.getSourceType(this);
		CommonUtils.getAppVersion(this);
	}

	public void initSso() {
		// The service configuration gets a general SSO handler before the WeChat and QQ handlers
		// are set up.
		shareService.c().a(new com.umeng.socialize.sso.j());
		initWechat();
		initQq();
	}

	private void initWechat() {
		com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(this,
				"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.i();
	}

	private void initQq() {
		com.umeng.socialize.sso.l qqSsoHandler = new com.umeng.socialize.sso.l(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.i();
	}

	public void initViews() {
		isLoginOut = getIntent().getBooleanExtra("isLoginOut", false);
		phoneInput = (EditText) findViewById(R.id.user_input_phone);
		pwdInput = (EditText) findViewById(R.id.user_input_pwd);
		loginButton = (Button) findViewById(R.id.user_login_btn);
		backView = findViewById(R.id.back_btn);
		retrieveView = findViewById(R.id.user_2retrieve);
		registerView = findViewById(R.id.user_2register);
		wechatLoginView = (LinearLayout) findViewById(R.id.wechat_login);
		qqLoginView = (LinearLayout) findViewById(R.id.qq_login);
		sinaLoginView = (LinearLayout) findViewById(R.id.sina_login);
		// Fills the phone box with the mb of the last stored user, so with three stored users it
		// reads index 2; an empty list leaves the box blank.
		ArrayList<User> users = (ArrayList<User>) DaoManager.getDaoSession()
				.getUserDao().loadAll();
		if (!CommonUtils.isEmpty((Object) users) && users.size() > 0)
			phoneInput.setText(users.get(users.size() - 1).getMb());
		currentUser = new User();
		UserManager.getInstance().setUser(currentUser);
		// Read once here; the login requests that follow reuse this value rather than reading the
		// preference again.
		registrationId = CommonUtils.getStringPref(context, "RegistrationId");
	}

	public void setListeners() {
		// The phone text at the moment listeners are attached becomes PhoneTextWatcher's starting
		// value; the password read has no effect.
		String text = phoneInput.getText().toString();
		pwdInput.getText().toString();

		phoneInput.addTextChangedListener(new PhoneTextWatcher(this, text));
		loginButton.setOnClickListener(new LoginClickListener(this));
		retrieveView.setOnClickListener(new RetrievePasswordClickListener(this));
		registerView.setOnClickListener(new RegisterClickListener(this));
		// The social and back views go through onClick below, while the login, retrieve and
		// register views have their own listener objects.
		wechatLoginView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		sinaLoginView.setOnClickListener(this);
		backView.setOnClickListener(this);

	}

	public void gotoMainIfReady() {
		if (autoNavigate && readyToNavigate) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			gotoActivity(intent);
		}
	}

	private void requestPublicKey() {
		d_2 params = JsonParamsFactory.create();
		com.zensarex.basic.crypt.RSA rsa = new com.zensarex.basic.crypt.RSA();
		// Any failure to add the key is swallowed, so the request still goes out, only without
		// PublicKey; the callback gets the same RSA instance that produced the key.
		try {
			params.a("PublicKey", rsa.getPublicKey(""));
		} catch (Exception e) {
		}
		ApiClient.getInstance().requestPublicKey(params, new PublicKeyCallback(this, rsa));
	}

	final void thirdPartyLogin(String openId, String name, String sex,
			String province, String city, String country, String headIcon,
			String wechatId) {
		// The progress dialog is shown before the request, and neither login method hides it.
		newprogress.show();
		d_2 params = JsonParamsFactory.create();
		params.a("OpenID", openId);
		params.a("NickName", name);
		params.a("Sex", sex);
		params.a("Province", province);
		params.a("City", city);
		params.a("Country", country);
		params.a("HeadimgUrl", headIcon);
		params.a("UnionID", wechatId);
		params.a("Access_Token", accessToken);
		params.a("Version", CommonUtils.getVersionName(context));
		// Device identifiers sent together as the unique device number
		String values[] = { CommonUtils.getHardwareId(), CommonUtils.getDeviceId(this) };
		Gson gson = new Gson();
		String OnlyNumber = gson.toJson(values);
		d_2 view = JsonParamsFactory.create();
		view.a("DeviceType", CommonUtils.getDeviceType());
		view.a("SourceType", CommonUtils.getSourceType(context));
		view.a("Version", CommonUtils.getVersionName(context));
		view.a("OnlyNumber", OnlyNumber);
		params.a("View", view);
		// Third-party login always sends RegistrationId, using an empty string when none is
		// stored, whereas accountLogin leaves the key out entirely.
		if (!CommonUtils.isEmpty((Object) registrationId)) {
			params.a("RegistrationId", registrationId);
		} else {
			params.a("RegistrationId", "");
		}
		ApiClient.getInstance().thirdPartyLogin(params, new ThirdPartyLoginCallback(this));
	}

	final void accountLogin(String phone, String pwd, String version,
			String deviceType, String token) {
		newprogress.show();
		d_2 params = JsonParamsFactory.create();
		params.a("UserName", phone);
		params.a("Pwd", pwd);
		params.a("Version", version);
		params.a("CType", deviceType);
		params.a("Token", token);
		if (!CommonUtils.isEmpty((Object) registrationId)) {
			params.a("RegistrationId", registrationId);
		}
		ApiClient.getInstance().login(params, new AccountLoginCallback(this));
	}

	/**
	 * Unlike the other requests, token validation runs as a TaskExecutor task; if adding Token
	 * throws, the task still runs with params that may lack it.
	 */
	public void validateToken(final String token) {
		final d_2 params = JsonParamsFactory.create();
		try {
			params.a("Token", token);
		} catch (Exception e) {
		}

		TaskExecutor.getInstance().execute(new ValidateTokenTask(this, params, token));
	}

	final void uploadLocation(double longitude, double latitude, String token) {
		d_2 params = JsonParamsFactory.create();
		params.a("Longitude", longitude);
		params.a("Latitude", latitude);
		params.a("Token", token);

		// Longitude is placed in the params before latitude, while the callback is constructed
		// with latitude first.
		ApiClient.getInstance().uploadLocation(params, new LocationCallback(this, latitude, longitude));
	}

	final void loadSettings() {
		d_2 params = JsonParamsFactory.create();
		ApiClient.getInstance().loadSettings(params, new SettingsCallback(this));
	}

	/**
	 * Compares the first stored user's mb with each remote entry, so the stored user list must not
	 * be empty. The loop count comes from pendingAccounts, but the values are read from
	 * remoteAccounts. Each match sets AppState.accountMatched and starts its own session reload,
	 * so two equal remote entries start two reloads.
	 */
	private void matchLocalAccount(ArrayList<String> remoteAccounts) {
		ArrayList<User> accounts = (ArrayList<User>) DaoManager.getDaoSession()
				.getUserDao().loadAll();
		for (int i = 0; i < pendingAccounts.size(); i++) {
			if (StringHelper.isEqual(accounts.get(0).getMb(), remoteAccounts.get(i))) {
				AppState.accountMatched = true;
				reloadSession();
			}
		}
	}

	private void reloadSession() {
		TaskExecutor.getInstance().execute(new ReloadSessionTask(this));
	}

	final void uploadAvatar(String base64String, String fileName) {
		d_2 params = JsonParamsFactory.create();
		params.a("Base64String", base64String);
		params.a("FileName", fileName);
		// If the current user or its token cannot be read, the method returns without sending the
		// upload.
		try {
			params.a("Token", UserManager.getInstance().getUser().getToken());
		} catch (Exception e) {
			return;
		}
		ApiClient.getInstance().uploadAvatar(params, new AvatarUploadCallback(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is handed to hideKeyBoard, and its return value decides whether the event
		// counts as consumed.
		return this.hideKeyBoard(ev);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			this.onBackPressed();
			break;
		case R.id.wechat_login:
			// Each social button starts SSO authorization for its platform, and AuthListener
			// handles the outcome.
			authorize(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.qq_login:
			authorize(SHARE_MEDIA.QQ);
			break;
		case R.id.sina_login:
			authorize(SHARE_MEDIA.SINA);
			break;
		default:
			break;
		}
	}

	private void authorize(SHARE_MEDIA platform) {

		shareService.a(this, platform, new AuthListener(this));
	}

	/**
	 * The channel comes from the GEGISTER_CHANNEL meta-data, or is "unknown" when the package info
	 * lookup fails; version is added only when non-empty. sex is the event label.
	 */
	private void trackRegister(String sex) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String platform = appInfo == null ? "unknown" : appInfo.metaData
				.getString("GEGISTER_CHANNEL");
		Map<String, String> params = new HashMap<>();
		params.put("platform", platform);
		if (!CommonUtils.isEmpty((Object) CommonUtils.getAppVersion(context))) {
			params.put("version", CommonUtils.getAppVersion(context));
		}
		TCAgent.onEvent(context, "regist", sex, params);
	}

	/**
	 * Works the same way as trackRegister but reports the event under "login".
	 */
	final void trackLogin(String sex) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String platform = appInfo == null ? "unknown" : appInfo.metaData
				.getString("GEGISTER_CHANNEL");
		Map<String, String> params = new HashMap<>();
		params.put("platform", platform);
		if (!CommonUtils.isEmpty((Object) CommonUtils.getAppVersion(context))) {
			params.put("version", CommonUtils.getAppVersion(context));
		}
		TCAgent.onEvent(context, "login", sex, params);
	}

	/**
	 * Sends only the platform, through the social SDK's analytics call rather than TCAgent.
	 */
	final void trackRegisterPage() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String platform = appInfo == null ? "unknown" : appInfo.metaData
				.getString("GEGISTER_CHANNEL");
		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", platform);
		com.umeng.a.g.a(this, "registe", params);
	}

	private void authorizeWithInfo(SHARE_MEDIA platform) {
		// Works like authorize but uses PlatformInfoListener, which is also told which platform
		// was chosen.
		shareService.a(this, platform, new PlatformInfoListener(this, platform));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SSO handlers started in authorize return their results through this callback, so it
		// must keep forwarding them for third-party login to finish.
		super.onActivityResult(requestCode, resultCode, data);
		com.umeng.socialize.sso.u ssoHandler = shareService.c().a(
				requestCode);
		// The result is forwarded only when the lookup keyed by requestCode returns a handler.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}
}
