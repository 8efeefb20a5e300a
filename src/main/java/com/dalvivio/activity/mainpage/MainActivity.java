/*
 * Runs the app's main screen: a bottom bar of tabs, each showing one page fragment, plus a centre
 * button that opens an add menu. onCreate reads settings and the stored user, starts the version
 * check, token upload, start-info request, remote tab styling and location report, then binds the
 * views and shows the home tab. switchTab passes every page fragment already created to the
 * transaction, then creates the selected page or passes the existing one to it, so each page is
 * built at most once. A broadcast receiver toggles the unread-message badges, and touch events are
 * fanned out to registered listeners.
 */
package com.dalvivio.activity.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.data.db.DaoManager;
import com.dalvivio.R;
import com.dalvivio.account.UserManager;
import com.dalvivio.activity.MainFragment;
import com.dalvivio.activity.baselistmvp.api.MatchRequestApi;
import com.dalvivio.activity.circlepage.CircleFragment;
import com.dalvivio.activity.circlepage.HotFriendFragment;
import com.dalvivio.activity.personpage.PersonalFragment;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.GlobalStateListBean;
import com.dalvivio.entity.req.VersionEntity;
import com.dalvivio.task.TaskExecutor;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.MessageDialog;
import com.dalvivio.util.location.StartupLoader;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.params.JsonParamsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.b.d_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import main.java.com.rockey.dao.gen.User;

/**
 * Tab indexes used by currentTab, lastTab, switchTab and showFragment are 0 home, 1 circle, 3
 * message and 4 personal; no index 2 exists because the centre search button opens the add menu
 * instead of a page.
 */
public class MainActivity extends NfBaseActivity implements OnClickListener {

	// 主框架fragment
	private MainFragment homeFragment;
	private CircleFragment circleFragment;
	private HotFriendFragment hotFriendFragment;
	private PersonalFragment personalFragment;
	// 页面跳转的固定标记参数,不要修改
	public static final int REQUEST_LOGIN = 800;
	public static final int REQUEST_POST = 300;
	/**
	 * Time of the last back press that showed the exit hint; starting at zero means the first
	 * press always shows the hint.
	 */
	private long lastBackPressTime = 0;

	private TextView homeText;
	private TextView circleText;
	private TextView findText;
	private TextView msgText;
	private TextView personalText;
	private View circleTab, homeTab, findTab, searchTab, msgTab, personalTab;
	private ImageView homeImg;
	private ImageView circleImg;
	private ImageView findImg;
	private ImageView searchImg;
	private ImageView msgImg;
	private ImageView personalImg;
	private String selectedColor = "#06C838";// 选中状态的文本颜色
	private String normalColor = "#8E9094";// 普通状态的文本颜色
	/**
	 * Assigned in initData; saveVersionToPrefs and the start-info callback read it, so they depend
	 * on initData having run first.
	 */
	private SharedPreferences prefs = null;
	/**
	 * Null until bindViews runs; startLocating, onClick and the add menu use it, which is why
	 * onCreate binds the views before starting location.
	 */
	Context context = null;
	int currentTab = 0;
	/**
	 * Starts at -1 so the first switchTab call always runs; only onClick updates it, so the
	 * switchTab(0) in onCreate still leaves it at -1.
	 */
	public int lastTab = -1;
	/**
	 * Loaded when the activity object is constructed, before onCreate; initData uses only the
	 * first entry.
	 */
	ArrayList<User> users = (ArrayList<User>) DaoManager.getSession().getUserDao()
			.loadAll();
	private MessageReceiver messageReceiver;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Each icon string holds either a remote URL or a drawable resource id written in decimal, and
	 * loadIcon picks the loading path from that.
	 */
	private String homeIcon, homeIconSelected;
	private String circleIcon, circleIconSelected;
	private String searchIcon;
	private String msgIcon, msgIconSelected;
	private String personalIcon, personalIconSelected;
	private String homeLabel;
	private String circleLabel;
	private String findLabel;
	private String msgLabel;
	private String personalLabel;
	BottomViewDialog bottomDialog;
	View messageNotify;
	/**
	 * Filled only on the first showAddMenu call, so later calls keep the views of the first dialog
	 * here.
	 */
	View[] addMoreViews;
	Intent intent;
	public static final int REQUEST_EDIT = 850;
	public static final int REQUEST_SCAN = 13142;
	public static final int REQUEST_PROFILE = 78421;
	public static final int REQUEST_PICK_IMAGE = 890;
	public static final int REQUEST_SHARE = 892;
	public static final int REQUEST_CIRCLE_PHOTO = 15202;

	/**
	 * 跳转进入activity
	 * 
	 * @param savedInstanceState
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initData sets prefs, the user and the receiver; bindViews must come
		// before setClickListeners and switchTab because both touch the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		initData();
		bindViews();
		setClickListeners();
		loadUserProfile();
		loadStartupData();
		startLocating();
		switchTab(currentTab);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Runs before checkVersion because that request sends versionName; the version value it
		// sets is overwritten just below.
		loadVersionName();

		prefs = getSharedPreferences("dalvivio_version",
				Context.MODE_WORLD_READABLE);
		// From here version holds the last server version string the user was prompted about, or
		// an empty string if none was ever saved.
		version = prefs.getString("version", "");
		checkVersion();
		// Local defaults are set first so that a later successful loadGlobalStates response
		// overrides them, and a failed one leaves them in place.
		initDefaultIcons();
		loadGlobalStates();

		// Restores the first stored user and its token into UserManager; with no stored user the
		// token stays as UserManager already had it.
		if (users != null && users.size() > 0) {
			UserManager.getInstance().setUser(users.get(0));
			UserManager.getInstance().setToken(users.get(0).getToken());
		}
		// Runs whether or not a user was restored.
		uploadToken(UserManager.getInstance().getToken());


		// Registered here and unregistered in onDestroy; the maximum priority puts this receiver
		// ahead of others for ordered broadcasts of this action.
		messageReceiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dalvivio.mi.push.message");
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(messageReceiver, intentFilter);
	}

	/**
	 * 获取版本名
	 */
	private void loadVersionName() {
		// On NameNotFoundException the stack trace is printed and versionName and version keep
		// their previous values.
		PackageManager manager;
		PackageInfo info = null;
		manager = getPackageManager();
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			version = versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载提示
	 * 
	 */
	public void showUpdateDialog() {
		// Optional update prompt. The server version is saved when the dialog is shown, so even a
		// user who closes it without updating is not prompted by checkVersion again for the same
		// version; only the confirm button starts the update.
		updateDialog = new MessageDialog(MainActivity.this, "发现新版本请及时更新");
		updateDialog.create();
		saveVersionToPrefs();
		updateDialog.setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
			@Override
			public void rightBtnClickLietener() {
				updateDialog.dismiss();
				startUpdate();
			}
		});
		updateDialog.show();
	}

	private String versionName = null;// 版本名字
	String version = null;
	/**
	 * saveVersionToPrefs writes the version string of whatever this holds, which is the entity
	 * from the latest checkVersion response or this initial empty instance.
	 */
	VersionEntity versionEntity = new VersionEntity();
	Boolean updateForced = false;
	MessageDialog updateDialog = null;
	User currentUser = null;

	/**
	 * 启动后的一系列任务，如更新信息等
	 */
	private void loadStartupData() {
		// On a response with error code 0 it uploads the token saved under Token in the version
		// prefs, falling back to the literal Pending. It then compares the formatted server
		// version with versionName and, unlike checkVersion, shows a dialog without checking the
		// stored prompted version. Flux info is stored only when the list is non-empty.
		d_2 jsonParams = JsonParamsFactory.create();
		ApiClient.getInstance().requestStartInfo(jsonParams, new NfHttpResponseHandler<StartReqEntity>(StartReqEntity.class) {

				@Override
				public void onHttpSuccess(int statusCode, Header[] headers, ManiResult<StartReqEntity> maniResult) {


					StartReqEntity resStartEntity = maniResult.getData();
					if (resStartEntity != null && resStartEntity.getErrorCode() == 0) {

						uploadToken(prefs.getString("Token", "Pending"));

						String latesVersion = resStartEntity.getAppVersions();
						if (!versionName
								.equals(CommonUtils.formatVersion(latesVersion)
										)) {
							if (resStartEntity.getForceUpdate() == 0) {
								updateForced = false;
								showUpdateDialog();
							} else {
								updateForced = true;
								showForceUpdateDialog();
							}// end if 强制更新
						}// end if 检测更新
						if (resStartEntity.getFluxInfos() != null
								&& resStartEntity.getFluxInfos().size() > 0)
							UserManager.getInstance().setFluxInfos(
									(ArrayList<FluxInfo>) resStartEntity
											.getFluxInfos());

					}
				}// end method
			}
		);
	}

	/**
	 * 启动时的地址反向下载解析
	 */

	private void startLocating() {

		// A null location is ignored; a non-null one is handed on for upload.
		new StartupLoader(context)
				.start(new OnStartupLoaderLoadedListener() {
					@Override
					public void onLocationLoaded(AMapLocation location) {
						if (location == null) {

						} else {

							reportLocation(location);
						}

					}
				});
	}

	/**
	 * 上传地址数据
	 * 
	 */
	private void reportLocation(AMapLocation location) {
		// The upload is run by TaskExecutor rather than inline.
		TaskExecutor.getInstance().execute(new LocationTask(MainActivity.this,location));
	}

	/**
	 * 检测版本
	 */
	private void checkVersion() {
		// Sends client type 0, versionName and the channel, using a fixed channel name when
		// CommonUtils returns none. If the formatted server version differs from versionName, a
		// zero forceUpdate shows the optional dialog only when the raw server string differs from
		// the stored prompted version; any other forceUpdate value shows the forced dialog. A
		// missing result or data shows the error dialog.
		d_2 jsonParams = JsonParamsFactory.create();
		jsonParams.a("CType", "0");
		jsonParams.a("Version", versionName);
		if (CommonUtils.getChannel(this) != null) {
			jsonParams.a("Channel", CommonUtils.getChannel(this));
		} else {
			jsonParams.a("Channel","星光驿站");
		}
		ApiClient.getInstance().requestVersion(jsonParams, new NfHttpResponseHandler<VersionEntity>(VersionEntity.class) {

				// 服务器获得信息
				@Override
				public void onHttpSuccess(int statusCode, Header[] headers, ManiResult<VersionEntity> maniResult) {

					if (maniResult != null &&maniResult.getData() != null) {
						String currentVersion;
						versionEntity = maniResult.getData();
						String latesVersion = versionEntity.getVersionString();
						currentVersion = versionName;
						if (!currentVersion.equals(CommonUtils
								.formatVersion(latesVersion))) {
							if (versionEntity.getForceUpdate() == 0) {
								updateForced = false;
								if (!version.equals(versionEntity
										.getVersionString()))
									showUpdateDialog();
							} else {
								updateForced = true;
								showForceUpdateDialog();
							}// end if 强制更新
						}// end if 检测更新
					} else {
						showErrorDialog(MainActivity.this).show();
					}
				}
			}
		);
	}

	/**
	 * 强制下载提示
	 * 
	 */
	public void showForceUpdateDialog() {
		// Forced update prompt: confirming starts the update, while cancelling finishes this
		// activity, so the user cannot stay on the main screen without updating. The server
		// version is saved the same way as in the optional prompt.
		updateForced = true;
		updateDialog = new MessageDialog(MainActivity.this, "发现新版本请及时更新",
				false);
		updateDialog.create();
		saveVersionToPrefs();
		updateDialog.setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
			@Override
			public void rightBtnClickLietener() {
				updateDialog.dismiss();
				startUpdate();
			}
		});
		updateDialog.setOnDialogCancelListener(new MessageDialog.OnDialogCancelListener() {
			@Override
			public void onCancel() {
				finish();
			}
		});
		updateDialog.show();
	}

	/**
	 * 接口异常弹出框
	 * 
	 * @param context
	 */
	public MessageDialog showErrorDialog(Context context) {
		// Returns the dialog created but not shown, so the caller must call show; its button calls
		// CommonUtils.exit.
		updateDialog = new MessageDialog(context, "系统异常", false);
		updateDialog.setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
			@Override
			public void rightBtnClickLietener() {
				CommonUtils.exit();
			}
		});
		updateDialog.create();
		return updateDialog;
	}

	/**
	 * 保存版本信息数据
	 * 
	 */
	private void saveVersionToPrefs() {
		// commit writes synchronously, so the stored version is on disk before the dialog appears.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("version", versionEntity.getVersionString());
		editor.commit();
	}

	/**
	 * 上传机器码
	 */
	public void uploadToken(String xn_token) {
		// An exception while adding the token is swallowed, and the task is still queued with both
		// the parameters and the raw token.
		d_2 jsonParams = JsonParamsFactory.create();
		try {
			jsonParams.a("Token", xn_token);
		} catch (Exception e) {

		}
		TaskExecutor.getInstance().execute(new TokenCallback(MainActivity.this,jsonParams,xn_token));
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		context = this;
		msgTab = findViewById(R.id.msg);
		circleTab = findViewById(R.id.circle);
		homeTab = findViewById(R.id.home);
		findTab = findViewById(R.id.find);
		searchTab = findViewById(R.id.search);
		personalTab = findViewById(R.id.personal);
		msgImg = (ImageView) findViewById(R.id.msg_img);
		circleImg = (ImageView) findViewById(R.id.circle_img);
		homeImg = (ImageView) findViewById(R.id.home_img);
		findImg = (ImageView) findViewById(R.id.find_img);
		searchImg = (ImageView) findViewById(R.id.search_img);
		personalImg = (ImageView) findViewById(R.id.personal_img);
		homeText = (TextView) findViewById(R.id.home_text);
		circleText = (TextView) findViewById(R.id.circle_text);
		findText = (TextView) findViewById(R.id.find_text);
		msgText = (TextView) findViewById(R.id.msg_text);
		personalText = (TextView) findViewById(R.id.personal_text);
		messageNotify = findViewById(R.id.message_notify);
	}

	/**
	 * 设置监听事件
	 */
	private void setClickListeners() {
		// The find tab gets a listener, but onClick has no case for its id, so clicks on it fall
		// to the default branch and only reset lastTab.
		homeTab.setOnClickListener(this);
		circleTab.setOnClickListener(this);
		findTab.setOnClickListener(this);
		searchTab.setOnClickListener(this);
		msgTab.setOnClickListener(this);
		personalTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The home tab needs no login. Circle, message and personal start the login screen when
		// the token is empty and leave currentTab unchanged; otherwise they switch to tab 1, 3 or
		// 4.
		switch (v.getId()) {
		case R.id.home:
			currentTab = 0;
			switchTab(currentTab);
			break;
		case R.id.circle:
			if (CommonUtils

			.isEmpty((Object) UserManager.getInstance().getToken())) {
				CommonUtils.startLogin(context);
			} else {
				currentTab = 1;
				switchTab(currentTab);
			}
			break;
		case R.id.msg:
			if (CommonUtils

			.isEmpty((Object) UserManager.getInstance().getToken())) {
				CommonUtils.startLogin(context);
			} else {
				currentTab = 3;
				switchTab(currentTab);
			}
			break;
		case R.id.personal:
			if (CommonUtils

			.isEmpty((Object) UserManager.getInstance().getToken())) {
				CommonUtils.startLogin(context);
			} else {
				currentTab = 4;
				switchTab(currentTab);
			}
			break;
		case R.id.search:
			showAddMenu();
			break;

		default:
			break;
		}

		// Runs after switchTab, so switchTab always compares against the tab shown before this
		// click.
		lastTab = currentTab;
	}

	/**
	 * 显示增量选择页面
	 */
	private void showAddMenu() {
		// Builds a new bottom dialog on each call. Each of the three entries starts login when
		// there is no token and otherwise only closes the menu.
		bottomDialog = new BottomViewDialog(context,
				R.style.BottomViewTheme_Defalut,
				R.layout.home_addmore_bottom_view);
		bottomDialog.setCancelable(true);

		View bottomView = bottomDialog.getView();

		LinearLayout addDatawar = (LinearLayout) bottomView
				.findViewById(R.id.add_datawar);
		LinearLayout addTrends = (LinearLayout) bottomView
				.findViewById(R.id.add_trends);
		LinearLayout addCircle = (LinearLayout) bottomView
				.findViewById(R.id.add_circle);
		LinearLayout close = (LinearLayout) bottomView.findViewById(R.id.close);

		if (addMoreViews == null)
			addMoreViews = new View[] { addDatawar, addTrends,
					addCircle };
		// Staggers the entries by index: 0 appears at once, 1 after 80 ms and 2 after 160 ms.
		showViewDelayed(addDatawar, 0);
		showViewDelayed(addTrends, 1);
		showViewDelayed(addCircle, 2);

		// These listeners are set after showViewDelayed, so they replace the activity listener
		// that showViewDelayed puts on each entry.
		addDatawar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isEmpty((Object) (UserManager.getInstance()
						.getToken()))) {
					dismissAddMenu();
					CommonUtils.startLogin(MainActivity.this);
				} else {
					dismissAddMenu();
				}

			}
		});
		addTrends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isEmpty((Object) (UserManager.getInstance()
						.getToken()))) {
					dismissAddMenu();
					CommonUtils.startLogin(MainActivity.this);
				} else {
					dismissAddMenu();
				}

			}
		});
		addCircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isEmpty((Object) (UserManager.getInstance()
						.getToken()))) {
					dismissAddMenu();
					CommonUtils.startLogin(MainActivity.this);
				} else {
					dismissAddMenu();
				}

			}
		});

		// Tapping the dialog's root view outside the entries closes the menu.
		bottomView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dismissAddMenu();

			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dismissAddMenu();
			}
		});
	}

	/**
	 * Does nothing if the menu was never created.
	 */
	final void dismissAddMenu() {
		if (bottomDialog != null)
			bottomDialog.dismiss();
	}

	/**
	 * The view is made invisible at once and shown after num times 80 milliseconds with a
	 * slide-in; the Handler posts to the looper of the calling thread.
	 */
	private void showViewDelayed(final View view, int num) {
		Handler handler = new Handler();
		view.setOnClickListener(this);
		view.setVisibility(View.INVISIBLE);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				view.setVisibility(View.VISIBLE);
				new SlideInTopAnimator().animateAdd1(view);
			}
		}, num * 80);

	}

	/**
	 * Tab切換
	 * 
	 * @param currentTab
	 */
	public void switchTab(int currentTab) {
		// Does nothing when asked for the tab already recorded in lastTab. resetTabColors sets
		// every label to the normal colour and reloads the normal icons, then the chosen tab gets
		// the selected colour and selected icon. An index with no case, such as 2, only resets the
		// colours.
		if (currentTab != lastTab) {
			resetTabColors();
			fragmentTransaction = getSupportFragmentManager().a();
			hideFragments(fragmentTransaction);
			switch (currentTab) {
			case 0:
				homeText.setTextColor(Color.parseColor(selectedColor));
				loadIcon(homeIconSelected, homeImg);

				showFragment(homeFragment, MainFragment.class,
						fragmentTransaction, currentTab);

				break;
			case 1:
				circleText.setTextColor(Color.parseColor(selectedColor));
				loadIcon(circleIconSelected, circleImg);

				showFragment(circleFragment, CircleFragment.class,
						fragmentTransaction, currentTab);
				// A circle page that has already been resumed gets onResume called again, so its
				// resume work reruns each time the tab is selected.
				if (circleFragment != null && circleFragment.resumed) {
					circleFragment.onResume();
				}

				break;

			case 3:
				msgText.setTextColor(Color.parseColor(selectedColor));
				loadIcon(msgIconSelected, msgImg);
				showFragment(hotFriendFragment,
						HotFriendFragment.class, fragmentTransaction, currentTab);
				break;
			case 4:
				personalText.setTextColor(Color.parseColor(selectedColor));
				loadIcon(personalIconSelected, personalImg);
				showFragment(personalFragment, PersonalFragment.class,
						fragmentTransaction, currentTab);
				// A personal page that has already been resumed reloads its user info, data and
				// messages on every reselection.
				if (personalFragment != null && personalFragment.resumed) {
					personalFragment.refreshUserInfo();
					personalFragment.refreshData();
					personalFragment.refreshMessages();
				}

				break;
			}

			fragmentTransaction.h();
		}
	}

	/**
	 * 加载全局数据
	 */
	public void loadGlobalStates() {
		// On success the server icons and labels replace the defaults and the tabs are redrawn;
		// errors are ignored, leaving the local defaults.
		MatchRequestApi
				.getInstance().requestGlobalStates(new IResultListener<ArrayList<GlobalStateListBean>>() {

					@Override
					public void onResultSucceed(
							ArrayList<GlobalStateListBean> resultEntity) {
						applyGlobalStates(resultEntity);
						refreshTabs();
					}

					@Override
					public void onResultError(String msg) {

					}
				});

	}

	/**
	 * 加载图标
	 * 
	 * @param url
	 * @param imageView
	 */
	private void loadIcon(String url, ImageView imageView) {
		// URLs go to ImageLoader; any other non-empty value is parsed as a resource id, so text
		// that is neither a URL nor a number throws NumberFormatException. A null or empty value
		// leaves the current image.
		if (CommonUtils.isUrl(url)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(url, imageView, PhotoConfig.getNoPicOptions());
		} else if (!CommonUtils.isEmpty((Object) url)) {

			imageView.setImageResource(Integer.valueOf(url));

		}
	}

	/**
	 * 將數據和icon進行正式綁定
	 * 
	 * @param globalStates
	 */
	private void applyGlobalStates(ArrayList<GlobalStateListBean> globalStates) {
		// State codes 1 to 5 map to home, circle, search, message and personal, which differ from
		// tab indexes: state 4 is tab 3. Search keeps only an icon, unknown codes are ignored, and
		// when a code repeats the last entry wins.
		for (GlobalStateListBean state : globalStates) {
			switch (state.getState()) {
			case 1:
				homeIcon = state.getImage();
				homeIconSelected = state.getImagePic();
				homeLabel = state.getText();
				break;
			case 2:
				circleIcon = state.getImage();
				circleIconSelected = state.getImagePic();
				circleLabel = state.getText();
				break;
			case 3:
				searchIcon = state.getImage();

				break;
			case 4:
				msgIcon = state.getImage();
				msgIconSelected = state.getImagePic();
				msgLabel = state.getText();
				break;
			case 5:
				personalIcon = state.getImage();
				personalIconSelected = state.getImagePic();
				personalLabel = state.getText();
				break;
			}
		}
	}

	/**
	 * 给底层的icon赋值，本地 ,
	 */
	private void initDefaultIcons() {

		// Resource ids are stored as strings so loadIcon can treat local and remote icons alike;
		// no find label is set.
		homeIcon = String.valueOf(R.drawable.menu_1);

		homeIconSelected = String.valueOf(R.drawable.menu_1_hov);

		circleIcon = String.valueOf(R.drawable.menu_2);

		circleIconSelected = String.valueOf(R.drawable.menu_2_hov);

		searchIcon = String.valueOf(R.drawable.menu_3);

		msgIcon = String.valueOf(R.drawable.menu_5);

		msgIconSelected = String.valueOf(R.drawable.menu_5_hov);

		personalIcon = String.valueOf(R.drawable.menu_4);

		personalIconSelected = String.valueOf(R.drawable.menu_4_hov);

		homeLabel = "首页";
		circleLabel = "圈子";
		msgLabel = "发烧友";
		personalLabel = "我的";

	}

	/**
	 * 刷新頁面
	 */
	final void refreshTabs() {
		// Loads the normal icons for every tab, including the selected one, and sets four labels;
		// the find label is never set here.
		loadIcon(homeIcon, homeImg);
		loadIcon(circleIcon, circleImg);
		loadIcon(searchIcon, searchImg);
		loadIcon(msgIcon, msgImg);
		loadIcon(personalIcon, personalImg);
		homeText.setText(homeLabel);
		circleText.setText(circleLabel);
		msgText.setText(msgLabel);
		personalText.setText(personalLabel);
	}

	/**
	 * 显示fragment
	 * 
	 * @param fragment
	 * @param fragmentClass
	 * @param fragmentTransaction
	 * @param index
	 */
	private void showFragment(Fragment fragment, Class fragmentClass,
			FragmentTransaction fragmentTransaction, int index) {
		// A missing page is created through its no-argument constructor and stored in the field
		// matching index, so index must match fragmentClass or the cast fails. A newly created
		// page is added to the fragment container; an existing one is passed to the transaction's
		// c.
		if (fragment == null) {
			try {
				fragment = (Fragment) fragmentClass.newInstance();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}

			switch (index) {
			case 0:
				homeFragment = (MainFragment) fragment;
				break;
			case 1:
				circleFragment = (CircleFragment) fragment;
				break;
			case 3:
				hotFriendFragment = (HotFriendFragment) fragment;
				break;
			case 4:
				personalFragment = (PersonalFragment) fragment;
				break;
			}
			fragmentTransaction.a(R.id.fragment, fragment);
		} else {

			fragmentTransaction.c(fragment);
		}
	}

	/**
	 * 隐藏fragment
	 * 
	 * @param fragmentTransaction
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// Passes each page that already exists to the transaction's b; pages never created are
		// skipped.
		if (homeFragment != null) {
			fragmentTransaction.b(homeFragment);
		}
		if (circleFragment != null) {
			fragmentTransaction.b(circleFragment);
		}

		if (hotFriendFragment != null) {
			fragmentTransaction.b(hotFriendFragment);
		}

		if (personalFragment != null) {
			fragmentTransaction.b(personalFragment);
		}
	}

	/**
	 * Calls refreshTabs after resetting the colours so every icon is back in its normal state
	 * before switchTab applies the selected one.
	 */
	private void resetTabColors() {
		circleText.setTextColor(Color.parseColor(normalColor));
		homeText.setTextColor(Color.parseColor(normalColor));
		findText.setTextColor(Color.parseColor(normalColor));
		msgText.setTextColor(Color.parseColor(normalColor));
		personalText.setTextColor(Color.parseColor(normalColor));
		refreshTabs();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Key repeats are ignored. With lastBackPressTime 0, a press at 10000 ms shows the hint,
		// records 10000 and consumes the event; a second press at 10800 ms is within 2000 ms, so
		// the task moves to the back and the event still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 判断时间间隔
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				toastShow("再按一次退出星光驿站", context);
				lastBackPressTime = System.currentTimeMillis();
				return true;
			} else {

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
		// Forwards the pause only to the personal page; the other pages receive nothing here.
		super.onPause();
		if (personalFragment != null) {
			personalFragment.onPause();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each existing page receives every result. For RESULT_OK with REQUEST_POST,
		// REQUEST_CIRCLE_PHOTO or REQUEST_EDIT, the circle page receives the same result a second
		// time below.
		super.onActivityResult(requestCode, resultCode, data);
		if (homeFragment != null)
			homeFragment.onActivityResult(requestCode, resultCode, data);
		if (personalFragment != null)
			personalFragment.onActivityResult(requestCode, resultCode, data);
		if (circleFragment != null)
			circleFragment.onActivityResult(requestCode, resultCode, data);
		if (hotFriendFragment != null)
			hotFriendFragment.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case MainActivity.REQUEST_POST:
				if (circleFragment != null)
					circleFragment
							.onActivityResult(requestCode, resultCode, data);
				break;
			case MainActivity.REQUEST_CIRCLE_PHOTO:
				if (circleFragment != null)
					circleFragment
							.onActivityResult(requestCode, resultCode, data);
				break;
			case MainActivity.REQUEST_EDIT:
				if (circleFragment != null)
					circleFragment
							.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}

	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		// Fills only fields that are still null, so a page the framework attaches itself, for
		// example after recreation, is reused by switchTab instead of being created again.
		super.onAttachFragment(fragment);
		if (homeFragment == null && fragment instanceof MainFragment) {
			homeFragment = (MainFragment) fragment;
		} else if (circleFragment == null
				&& fragment instanceof CircleFragment) {
			circleFragment = (CircleFragment) fragment;
		} else if (hotFriendFragment == null
				&& fragment instanceof HotFriendFragment) {
			hotFriendFragment = (HotFriendFragment) fragment;
		} else if (personalFragment == null
				&& fragment instanceof PersonalFragment) {
			personalFragment = (PersonalFragment) fragment;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData.
		unregisterReceiver(messageReceiver);

	}

	/**
	 * 请求用户信息
	 */
	public void loadUserProfile() {
		// The encoded token is added only when a user is set; an exception ends the method without
		// sending the request. The response handler is empty, so the reply is not used.
		d_2 jsonParams = JsonParamsFactory.create();
		try {
			if (!CommonUtils.isEmpty(UserManager.getInstance().getUser()))
				jsonParams.a("Token", CommonUtils.encodeToken(UserManager
						.getInstance().getUser().getToken()));
		} catch (Exception e1) {
			return;
		}
		ApiClient.getInstance().requestUserInfo(jsonParams, new NfHttpResponseHandler<UserEntity>(UserEntity.class) {

			@Override
			public void onHttpSuccess(int statusCode, Header[] headers, ManiResult<UserEntity> maniResult) {
			}
		});

	}

	/**
	 * A type of MiMessageReceiver makes the personal page reload its messages. The isVisible
	 * extra, false when missing, shows or hides the tab badge and the personal page's badge
	 * together.
	 */
	class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			boolean hasMessage = intent.getBooleanExtra("isVisible",

			false);
			String type = intent.getStringExtra("type");
			if (!CommonUtils.isEmpty((Object) type)) {
				if ("MiMessageReceiver".equals(type)) {
					if (personalFragment != null) {
						personalFragment.refreshMessages();
					}
				}
			}
			if (hasMessage) {

				messageNotify.setVisibility(View.VISIBLE);
			} else {
				messageNotify.setVisibility(View.GONE);
			}

			if (personalFragment != null) {
				if (hasMessage)
					personalFragment.showMessageNotify();

				else
					personalFragment.hideMessageNotify();

			}

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every registered listener sees each touch before normal dispatch, and their return
		// values are ignored.
		for (TouchListener mTouchListener : touchListeners) {
			mTouchListener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The initial capacity of 10 is not a limit; add accepts duplicates and remove takes out only
	 * the first matching entry.
	 */
	private List<TouchListener> touchListeners = new ArrayList(10);

	public void addTouchListener(TouchListener listener) {

		touchListeners.add(listener);
	}

	public void removeTouchListener(TouchListener listener) {
		touchListeners.remove(listener);
	}

	public interface TouchListener {
		public boolean onTouch(MotionEvent event);
	}

	Handler handler = new MainHandler(MainActivity.this);

	private class MainHandler extends Handler {
		private final WeakReference<MainActivity> mActivity;

		public MainHandler(MainActivity activity) {
			mActivity = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The activity is read through a weak reference, and each case does nothing once it
			// has been collected.
			MainActivity activity = mActivity.get();
			switch (msg.what) {
			case MessageConstant.MESSAGE_TOAST_SHOW:
				if (activity != null)
					activity.toastShow();
				break;
			// Sends msg.obj to every touch listener or, when it is null, a fresh event from
			// MotionEvent.obtain with action 0, which is ACTION_DOWN at coordinates 0,0.
			case MessageConstant.MESSAGE_MISSCROLLVIEW_DISMISS:
				if (activity != null) {
					for (TouchListener touchListener : activity.touchListeners) {
						touchListener
								.onTouch((MotionEvent) (msg.obj == null ? MotionEvent
										.obtain(0, 0, 0, 0, 0, 0) : msg.obj));
					}
				}
				break;
			}
		}
	};

}
