/*
 * Abstract base for the app's screens: onCreate inflates a shared frame of navigation bar, divider
 * line and content area, and the overridden setContentView puts each subclass's view into that
 * content frame. Navigation-bar helpers all go through getNavigationBar, which picks the plain or
 * the text-button bar from bUseTextButton, while dialog and progress helpers keep the latest one
 * shown in fields. A static started-screen counter flags the activity whose stop left the app in
 * the background, and that activity's onRestart then posts the stored user token to the server and
 * saves a changed one. Share helpers open a bottom sheet whose entries post the share fields
 * through the Umeng social controller, and paging fields plus a custom toast are kept for
 * subclasses.
 */
package com.dalvivio.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dao.manager.DBHandler;
import com.dalvivio.R;
import com.dalvivio.broadcast.NFBroadcastManager;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.BaseDialog;
import com.dalvivio.util.BaseProgressBar;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CancellableFuture;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.dalvivio.util.PayDialog;
import com.dalvivio.util.ShareUtil;
import com.dalvivio.util.ViewUtils;
import com.dalvivio.widge.NavigationBar;
import com.dalvivio.widge.NavigationBar_TextButton;
import com.dalvivio.widge.ResizeRelativeLayout;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.device.cache.AvqUtils;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * Subclasses supply their layout through setContentView(View), which has to run after this class's
 * onCreate because it adds into m_contentView, found there.
 */
@SuppressLint("UseSparseArrays")
public abstract class NfBaseActivity extends FragmentActivity {

	protected String currentThemeName = "";// UI主题名称
	/**
	 * Frame with id appContent from activity_base; each setContentView(View) call adds a child
	 * here instead of replacing the window content.
	 */
	protected FrameLayout m_contentView;// 内容层
	private NavigationBar m_navigationBar;// 系统导航条
	private NavigationBar_TextButton m_navigationBar_TextButton;// 系统导航条
	protected LayoutInflater m_inflater;// 系统填充类
	protected float m_density;// 屏幕密度
	protected View m_lineNavigationBar;// 系统导航栏，底下的线条
	protected RelativeLayout m_rlNavigationBar;// 系统导航栏
	// 该Map表用于记录界面发起的异步任务，value中可保存任务关联的数据
	protected Map<Integer, Object> m_javabehindTasks = new HashMap<Integer, Object>();
	protected boolean isDefaultDataListenerMode = true;// 使用默认的数据监听方式，默认为true
	public String token;

	/**
	 * Each newDialog call overwrites this reference, so setDialogSureClick reaches the most
	 * recently created BaseDialog.
	 */
	public BaseDialog newdialog = null;// 提示框
	protected HLBaseDialog hldialog = null;// 提示框
	protected PayDialog paydialog = null;// 提示框
	public BaseProgressBar newprogress = null;// 进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The theme is set before super.onCreate so the window is built with it, and
		// requestWindowFeature above likewise has to come before any content is added.
		setTheme(R.style.Theme_NF_NORMAL);
		super.onCreate(savedInstanceState);
		// The share sheet, share clicks and the share listener read this field, so they need
		// onCreate to have run first.
		context = this;

		// 初始化界面填充类与屏幕密度
		m_inflater = LayoutInflater.from(this);
		m_density = getResources().getDisplayMetrics().density;
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;

		// super.setContentView is called directly because this class's own setContentView(View)
		// adds into m_contentView, which is still null here; the activity_base layout supplies
		// every view looked up below.
		super.setContentView(R.layout.activity_base);
		m_root = (ResizeRelativeLayout) findViewById(R.id.root);
		m_contentView = (FrameLayout) findViewById(R.id.appContent);
		m_navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		m_navigationBar_TextButton = (NavigationBar_TextButton) findViewById(R.id.navigationBar_TextButton);
		m_lineNavigationBar = findViewById(R.id.lineNavigationBar);
		m_rlNavigationBar = (RelativeLayout) findViewById(R.id.rlNavigationBar);
		// bUseTextButton is read here, so a useTextButton call made before onCreate, when both
		// bars are null and only the flag is stored, takes effect now.
		if (bUseTextButton) {
			m_navigationBar.setVisibility(View.GONE);
			m_navigationBar_TextButton.setVisibility(View.VISIBLE);
		} else {
			m_navigationBar_TextButton.setVisibility(View.GONE);
			m_navigationBar.setVisibility(View.VISIBLE);
		}

		// Pushed here and popped in onDestroy, so ActivityStack holds the screens created and not
		// yet destroyed, which exit() finishes together.
		ActivityStack.push(this);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	// Number of NfBaseActivity screens that are currently started (others are not counted).
	private static int sStartedCount = 0;

	@Override
	protected void onStart() {
		super.onStart();
		// The count is static and shared by all instances. A new screen's onStart runs before the
		// old screen's onStop, so moving between screens keeps it above zero: A at 1, B starts
		// (2), A stops (1).
		sStartedCount++;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从后台返回时刷新token
		if (isBackStack) {

			// isBackStack is set only by this instance's onStop when the started count fell to
			// zero, so only the screen that went to the background refreshes, and just once per
			// return; the flag is cleared right after.
			refreshToken();
			System.out.println("onRestart: refreshInterface 我刷新了一次token");
			isBackStack = false;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Lifecycle check for going to the background: after this activity stops, no NfBaseActivity being
	 * left started counts as leaving the app. The next onRestart then refreshes the
	 * token once.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		sStartedCount--;
		if (sStartedCount <= 0) {
			// Clamping keeps the count from going below zero, so the next onStart brings it back
			// to 1.
			sStartedCount = 0;
			isBackStack = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.pop(this);
	}

	public void exit() {
		ActivityStack.finishAll();
	}

	@Override
	public void onBackPressed() {

		// The keyboard is hidden for the content view before the activity finishes; the animations
		// below are the reverse of gotoActivity(Intent), so going back slides the other way.
		AvqUtils.context.hideSoftKeyBoard(getContentView());

		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	protected void setThemeStyle() {
	}

	/**
	 * 设置内容区是否全屏（全屏时覆盖在导航栏下层）
	 * 
	 * @param enable
	 */
	public void setContentViewFullScreenMode(boolean enable) {
		// With no BELOW rule the content fills the root from the top, so the bar is brought to
		// front to stay drawn over it and the divider is hidden.
		if (enable) {
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			m_contentView.setLayoutParams(layout);
			m_lineNavigationBar.setVisibility(View.GONE);
			m_rlNavigationBar.bringToFront();
		} else {
			m_lineNavigationBar.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Outside fullscreen mode the content is laid out under the bar again, found by the
			// bar's id.
			layout.addRule(RelativeLayout.BELOW, m_rlNavigationBar.getId());
			m_contentView.setLayoutParams(layout);
		}
	}

	/**
	 * 将系统导航条放置在下部
	 */
	public void putNavigationBarBottom() {
		// The bar's existing layout params are edited so its other rules stay; ALIGN_PARENT_BOTTOM
		// is only added here, and nothing in this class removes it.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_rlNavigationBar
				.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		m_rlNavigationBar.setLayoutParams(lp);
	}

	/**
	 * 跳转Activity入口
	 * 
	 * @param cls
	 *            class
	 * @param bundle
	 *            传递参数
	 */
	public void gotoActivity(Class<?> cls, Bundle bundle) {
		// The bundle travels as one extra under BUNDLEKEY, so the target reads it with
		// getBundleExtra(BUNDLEKEY); this overload sets no slide transition, unlike the Intent
		// overloads.
		Intent intent = new Intent(this, cls);
		if (bundle != null)
			intent.putExtra(BUNDLEKEY, bundle);
		startActivity(intent);
	}

	public void gotoActivity(Intent intent) {
		startActivity(intent);
		// overridePendingTransition follows startActivity so the slide applies to this switch;
		// right-to-left entry pairs with the left-to-right slide in onBackPressed.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void gotoActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * 获得系统导航条
	 * 
	 * @return 系统导航条
	 */
	public NavigationBar getNavigationBar() {
		// NavigationBar_TextButton is returned as a NavigationBar, so each menu and title helper
		// below acts on whichever bar bUseTextButton selects at the time of the call.
		return bUseTextButton ? getNavigationBar_TextButton()
				: m_navigationBar;
	}

	/**
	 * Dialog 效果
	 * 
	 */
	public HLBaseDialog hlDialog(Context con, String msg, Boolean isCancle) {
		// Each dialog helper builds a new dialog, shows it at once and stores it in its field, so
		// the field only refers to the latest one.
		hldialog = new HLBaseDialog(con, msg, isCancle.booleanValue());
		hldialog.show();
		return hldialog;
	}

	public HLBaseDialog hlDialog(Context con, String msg) {
		hldialog = new HLBaseDialog(con, msg);
		hldialog.show();
		return hldialog;
	}

	/**
	 * 付款码的dialog
	 */
	public PayDialog payDialog(Context con, String code, String picture) {
		// The two payDialog overloads differ only in passing the picture to PayDialog as a String
		// or as a Bitmap.
		paydialog = new PayDialog(con, code, picture);
		paydialog.show();
		return paydialog;
	}

	public PayDialog payDialog(Context con, String code, Bitmap picture) {
		paydialog = new PayDialog(con, code, picture);
		paydialog.show();
		return paydialog;
	}

	/**
	 * Dialog 效果
	 */
	public BaseDialog newDialog(Context con, String title, int type) {
		newdialog = new BaseDialog(con, title, type);
		newdialog.show();
		return newdialog;
	}

	public BaseDialog newDialog(Context con, String msg, String title) {
		newdialog = new BaseDialog(con, msg, title);
		newdialog.show();
		return newdialog;
	}

	/**
	 * BaseDialog Sure Click
	 * 
	 * @param onClickListener
	 *            点击事件
	 */
	public void setDialogSureClick(OnClickListener onClickListener) {
		// Precondition: newDialog must have been called first, since newdialog starts null; the
		// listener is set on the latest BaseDialog.
		newdialog.setSureClick(onClickListener);
	}

	/**
	 * 新的等待对话框
	 * 
	 * @param con
	 *            上下文
	 * @return
	 */
	public BaseProgressBar newProgress(Context con) {
		newprogress = new BaseProgressBar(con);
		newprogress.show();
		return newprogress;
	}

	/**
	 * 新的等待对话框
	 * 
	 * @param con
	 *            上下文
	 * @param isdismiss
	 *            true点击取消
	 * @return
	 */
	public BaseProgressBar newProgress(Context con, boolean isdismiss) {
		newprogress = new BaseProgressBar(con, isdismiss);
		newprogress.show();
		return newprogress;
	}

	/**
	 * Defaults to false, so onCreate shows the plain NavigationBar unless useTextButton(true) ran
	 * before it.
	 */
	private boolean bUseTextButton = false;

	/**
	 * 获得文字按钮系统导航条
	 * 
	 * @return
	 */
	public NavigationBar getNavigationBar_TextButton() {
		return m_navigationBar_TextButton;
	}

	/**
	 * 获得界面的基本布局
	 * 
	 * @return 布局根节点
	 */
	public ResizeRelativeLayout getRoot() {
		return m_root;
	}

	/* ************************************************************
	 * 重载方法
	 */

	@Override
	public void setContentView(View view) {
		// Each call appends another child to the content frame, so views from repeated calls stack
		// in FrameLayout order.
		m_contentView.addView(view);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		// Routed to the one-argument form so this view also lands inside the content frame.
		setContentView(view);
	}

	private boolean isNavigationBarVisible = true;
	private boolean isBackStack = false; // 是否在后台

	/**
	 * 设置导航栏是否显示
	 * 
	 * @param hidden
	 */
	public void setNavigationBarHidden(boolean hidden) {// True隐藏，false显示
		// Boolean.valueOf(hidden) unboxes back to hidden, so the flag is just its negation;
		// changeNavigationBarVisible reads it to toggle.
		isNavigationBarVisible = !Boolean.valueOf(hidden);

		if (hidden) {
			// Only the bar that getNavigationBar picks now is changed; a later useTextButton call
			// sets its chosen bar VISIBLE whatever this flag says.
			getNavigationBar().setVisibility(View.GONE);
		} else {
			getNavigationBar().setVisibility(View.VISIBLE);
		}
	}

	public void changeNavigationBarVisible() {
		// Toggle: a visible bar (flag true) gets hidden and the flag turns false, and the next
		// call shows it again.
		if (isNavigationBarVisible) {
			setNavigationBarHidden(true);
		} else {
			setNavigationBarHidden(false);
		}
	}

	/**
	 * 设置是否使用默认的数据监听器
	 * 
	 * @param isDefaultDataListenerMode
	 *            是否使用默认监听器监听
	 */
	public void setDefaultDataListenerMode(boolean isDefaultDataListenerMode) {
		this.isDefaultDataListenerMode = isDefaultDataListenerMode;
	}

	/**
	 * 使用文字菜单
	 * 
	 * @param bUseTextButton
	 */
	public void useTextButton(boolean bUseTextButton) {
		this.bUseTextButton = bUseTextButton;
		// The null check lets this run before onCreate, when only the flag is stored and onCreate
		// applies it.
		if (m_navigationBar != null && m_navigationBar_TextButton != null) {
			if (bUseTextButton) {
				m_navigationBar.setVisibility(View.GONE);
				m_navigationBar_TextButton.setVisibility(View.VISIBLE);
			} else {
				m_navigationBar_TextButton.setVisibility(View.GONE);
				m_navigationBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public final void setCenterMenu(WidgeButton button) {
		getNavigationBar().setCenterMenu(button);
	}

	@SuppressWarnings("deprecation")
	public final void setCenterMenu(View view,
			RelativeLayout.LayoutParams menuLayoutParams) {
		getNavigationBar().setCenterMenu(view, menuLayoutParams);
	}

	@SuppressWarnings("deprecation")
	public final void setLeftContent(String content) {
		getNavigationBar().setLeftContent(content);
	}

	@SuppressWarnings("deprecation")
	public final void setLeftMenu(WidgeButton button) {
		getNavigationBar().setLeftMenu(button);
	}

	@SuppressWarnings("deprecation")
	public final void setLeftMenus(WidgeButton[] buttons) {
		getNavigationBar().setLeftMenus(buttons);
	}

	@SuppressWarnings("deprecation")
	public final void setRightContent(int content) {
		getNavigationBar().setRightContent(content);
	}

	@SuppressWarnings("deprecation")
	public final void setRightMenu(WidgeButton button) {
		getNavigationBar().setRightMenu(button);
	}

	@SuppressWarnings("deprecation")
	public final void setRightMenus(WidgeButton[] buttons) {
		getNavigationBar().setRightMenus(buttons);
	}

	/**
	 * 直接给右边Layout设置点击事件
	 * 
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	public final void setRightClick(final View view) {
		// Clicks anywhere on the right menu bar are passed to view.performClick, which runs that
		// view's own click listener, so the whole bar acts as the button.
		getNavigationBar().getRightMenuBar().setOnClickListener(
				new OnClickListener() {
					public void onClick(View arg0) {
						view.performClick();
					}
				});
	}

	@SuppressWarnings("deprecation")
	public final void setAppWidgeTitle(String title) {
		getNavigationBar().setAppWidgeTitle(title);
	}

	@SuppressWarnings("deprecation")
	public final void setMenuTitle(String title) {
		// Sets the same title text as setAppWidgeTitle(String).
		getNavigationBar().setAppWidgeTitle(title);
	}

	@SuppressWarnings("deprecation")
	public final void setAppWidgeTitle(SpannableStringBuilder title) {
		getNavigationBar().setAppWidgeTitle(title);
	}

	@SuppressWarnings("deprecation")
	public final void setAppWidgeTitle(Spanned title) {
		getNavigationBar().setAppWidgeTitle(title);
	}

	@SuppressWarnings("deprecation")
	public final void setAppWidgeTitle(int title) {
		getNavigationBar().setAppWidgeTitle(title);
	}

	@SuppressWarnings("deprecation")
	public final void setAppWidgeTitle(String title, int resId,
			android.view.View.OnClickListener listener) {
		getNavigationBar().setAppWidgeTitle(title, resId, listener);
	}

	@SuppressWarnings("deprecation")
	public final void setAppWidgeTitle(String title, android.view.View.OnClickListener listener) {
		getNavigationBar().setAppWidgeTitle(title, -1, listener);
	}

	@SuppressWarnings("deprecation")
	public final void setAppTitle(WidgeButton button) {
		// Puts the button in the center menu, the same as setCenterMenu(WidgeButton).
		getNavigationBar().setCenterMenu(button);
	}

	/**
	 * 记录后台异步任务。
	 * 
	 * @param cancellableFuture
	 *            可取消的后台任务
	 */
	public void addJavabehindTask(CancellableFuture cancellableFuture) {
		if (cancellableFuture != null) {
			// Keyed by the task's hashCode with true as the value; two tasks with equal hash codes
			// share one entry, and the later put wins.
			m_javabehindTasks.put(cancellableFuture.hashCode(), true);
		}
	}

	/**
	 * 记录后台异步任务及其关联参数。
	 * 
	 * @param cancellableFuture
	 *            可取消的后台任务
	 * @param obj
	 *            任务关联的主参数
	 */
	public void addJavabehindTaskWithObject(
			CancellableFuture cancellableFuture, Object obj) {
		if (cancellableFuture != null) {
			// Same key scheme as addJavabehindTask, but the stored value is the caller's object,
			// which may be null.
			m_javabehindTasks.put(cancellableFuture.hashCode(), obj);
		}
	}

	/**
	 * 获取当前界面的上下文
	 * 
	 */
	protected Context getContext() {
		return this;
	}

	/* ************************************************************
	 * 消息接收器
	 */

	private final BroadcastReceiver changeThemeBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	public static final String BUNDLEKEY = "MAINBUNDLEKEY";

	/* ************************************************************ */
	/*
	 * 右侧按钮显示/隐藏监听接口
	 */
	public interface HideRightButtonListener {
		public void hideRightButton();

		public void showRightButton();
	}

	protected View getContentView() {
		// The first child of android.R.id.content is the root inflated from activity_base in
		// onCreate, not a view a subclass added through setContentView.
		return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	private BroadcastReceiver nfMessageReceived = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

		}

	};

	protected void refreshReqData() {

	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		// The receiver is registered with the NFBroadcastManager singleton rather than through
		// Context.registerReceiver, with the filter's priority set to -50 and the default category
		// added.
		IntentFilter inf = new IntentFilter(
				"com.zensarex.app.activity.LOCATION_RECEIVE_MESSAGE");
		inf.setPriority(-50);
		inf.addCategory(Intent.CATEGORY_DEFAULT);
		NFBroadcastManager.getInstance()
				.registerReceiver(nfMessageReceived, inf);

	}

	/**
	 * 点击空白处关闭软键盘
	 * 
	 * @param ev
	 * @return dispatchTouchEvent
	 */
	public boolean hideKeyBoard(MotionEvent ev) {

		View view = null;
		// Only ACTION_DOWN checks focus: when the focused view is an EditText and the touch lands
		// outside it, focus is cleared and the keyboard is hidden before the event is dispatched.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			view = getCurrentFocus();
			if (isShouldHideInput(view, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// view is non-null here because isShouldHideInput returns false for null;
					// clearing focus first stops the EditText from keeping focus once the keyboard
					// closes.
					view.clearFocus();
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			// super here is FragmentActivity's dispatchTouchEvent, so a subclass whose
			// dispatchTouchEvent returns hideKeyBoard(ev) does not call back into its own
			// override.
			return super.dispatchTouchEvent(ev);
		}
		// 其他事件交给窗口分发，未处理时再交给onTouchEvent
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * 收起 view 弹出的软键盘
	 */
	public void hideSoftKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Precondition: view is non-null and attached, since its window token names the window
			// whose keyboard is closed.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {

		if (v != null && (v instanceof EditText)) {
			// getLocationInWindow gives the view's top-left in window coordinates, which the
			// event's x and y are compared against.
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Strict bounds: for an EditText at left 40, top 200, 300 wide and 60 high, a tap at
			// (100, 230) keeps the keyboard, while one at (40, 230) on the edge or at (100, 300)
			// below hides it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * Token sent by the latest refreshToken request; the response callback compares the returned
	 * token with this field when the response arrives.
	 */
	String lastToken = null;

	private void refreshToken() {

		JSONObjectDef params = JSONUtil.createJSONObject();
		User user = DataCenter.getInstance().getUser();
		// No request is made when there is no stored user or the user has no token.
		if (!DataUtil.isNull(user)) {
			lastToken = user.getToken();

			if (!DataUtil.isNull(lastToken)) {
				try {
					// A failure while adding the token is swallowed, and the request is still
					// sent.
					params.put("Token", lastToken);
				} catch (Exception e) {
				}
				NFacade.get().refreshToken(params, new HttpCallBack() {

					@Override
					public void execute(ResultResponse response) {
						JSONObjectDef jsonstring = null;
						try {
							jsonstring = JSONUtil.createJSONObject(response
									.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The payload sits under key d: IsSuccess has to be the string "true" and
						// ExtInfo carries the token, with empty strings as defaults when either is
						// absent.
						JSONObjectDef value = EntityParser.getJSONObject("d",
								jsonstring, null);
						if (!DataUtil.isNull(value)) {
							String success = EntityParser.getString(
									"IsSuccess", value, "");
							String token = EntityParser.getString("ExtInfo",
									value, "");
							if ("true".equals(success)) {

								boolean isTokenChange = false;
								// An empty ExtInfo leaves isTokenChange false, so only a non-empty
								// token that differs from lastToken is saved; sending "a" and
								// getting "a" back leaves the stored user as it was.
								if (!DataUtil.isNull(token)) {
									if (token.equals(lastToken)) {
										isTokenChange = false;
									} else {
										isTokenChange = true;
									}
								}
								if (isTokenChange) {
									user.setToken(token);
									// deleteAll then insert leaves the user table holding only
									// this user with the new token; refreshReqData, empty here, is
									// the hook subclasses override to reload their data with it.
									DBHandler.getDaoSession().getUserDao()
											.deleteAll();
									DBHandler.getDaoSession().getUserDao()
											.insert(user);
									refreshReqData();
								}
							}
						}
					}
				});
			}
		}
	}

	/*************************************************************************************
	 * 分享代码部分
	 * 
	 */
	BottomView shareView = null;
	/**
	 * The share fields are read when an entry in the share sheet is tapped, so subclasses can set
	 * them any time before that tap.
	 */
	protected String shareUrl = "http://www.share-site.example";
	protected String shareContent = "";
	/**
	 * A String becomes a UMImage built from that string and an Integer a UMImage built from that
	 * id; any other type leaves the share image null.
	 */
	protected Object logoIcon = "";
	protected String shareTitle = "";
	protected String logoIconType = "";

	public void sharePopwindow() {

		// Each call builds a fresh BottomView and replaces shareView; context has to be set, which
		// onCreate does.
		shareView = new BottomView(context, R.style.BottomViewTheme_Defalut,
				R.layout.activity_share_popwindow);
		shareView.setAnimation(R.style.BottomToTopAnim);
		shareView.showBottomView(true);
		View view = shareView.getView();
		View activity_share_friend = view
				.findViewById(R.id.activity_share_friend);
		View activity_share_weichart = view
				.findViewById(R.id.activity_share_weichart);
		View activity_share_sina = view.findViewById(R.id.activity_share_sina);
		View activity_share_qq = view.findViewById(R.id.activity_share_qq);
		View share_cancle = view.findViewById(R.id.share_cancle);

		activity_share_friend.setOnClickListener(shareClick);
		activity_share_weichart.setOnClickListener(shareClick);
		activity_share_sina.setOnClickListener(shareClick);
		activity_share_qq.setOnClickListener(shareClick);
		share_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareView.dismissBottomView();
			}
		});

	}

	public void dismissPopwindow() {
		// Precondition: sharePopwindow must have run first, since shareView starts null.
		shareView.dismissBottomView();
	}

	private OnClickListener shareClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The controller comes from the ShareUtil singleton, so every share from any screen
			// goes through the same UMSocialService.
			UMSocialService mController = ShareUtil.getInstance(context)
					.getmController();

			// All four cases follow the same steps: build the image from logoIcon, fill the
			// platform's content object with shareContent, shareTitle and shareUrl, set it on the
			// controller, post it with mShareListener, then close the sheet.
			switch (v.getId()) {
			case R.id.activity_share_weichart: // 微信好友

				UMImage weixinImage = null;
				if (logoIcon instanceof String) {
					weixinImage = new UMImage(context, (String) logoIcon);
				}
				if (logoIcon instanceof Integer) {
					weixinImage = new UMImage(context, (Integer) logoIcon);
				}

				WeiXinShareContent weixinContent = new WeiXinShareContent();
				weixinContent.setShareContent(shareContent);
				weixinContent.setTitle(shareTitle);
				weixinContent.setTargetUrl(shareUrl);
				weixinContent.setShareMedia(weixinImage);
				// The content is set on the shared controller right before postShare so this post
				// carries the values just filled in.
				mController.setShareMedia(weixinContent);
				mController.postShare(context, SHARE_MEDIA.WEIXIN,
						mShareListener);
				shareView.dismissBottomView();
				break;
			case R.id.activity_share_qq: // qq好友

				UMImage qqImage = null;
				if (logoIcon instanceof String) {
					qqImage = new UMImage(context, (String) logoIcon);
				}
				if (logoIcon instanceof Integer) {
					qqImage = new UMImage(context, (Integer) logoIcon);
				}

				QQShareContent qqShareContent = new QQShareContent();
				qqShareContent.setShareContent(shareContent);
				qqShareContent.setTitle(shareTitle);
				qqShareContent.setTargetUrl(shareUrl);
				qqShareContent.setShareMedia(qqImage);
				mController.setShareMedia(qqShareContent);
				mController
						.postShare(context, SHARE_MEDIA.QQ, mShareListener);
				shareView.dismissBottomView();
				break;
			case R.id.activity_share_sina: // sina

				UMImage sinaImage = null;
				if (logoIcon instanceof String) {
					sinaImage = new UMImage(context, (String) logoIcon);
				}
				if (logoIcon instanceof Integer) {
					sinaImage = new UMImage(context, (Integer) logoIcon);
				}

				SinaShareContent sinaShareContent = new SinaShareContent();
				sinaShareContent.setShareContent(shareContent);
				sinaShareContent.setTitle(shareTitle);
				sinaShareContent.setTargetUrl(shareUrl);
				sinaShareContent.setShareMedia(sinaImage);
				mController.setShareMedia(sinaShareContent);
				mController
						.postShare(context, SHARE_MEDIA.SINA, mShareListener);
				shareView.dismissBottomView();
				break;
			case R.id.activity_share_friend: // 朋友圈

				UMImage circleImage = null;
				if (logoIcon instanceof String) {
					circleImage = new UMImage(context, (String) logoIcon);
				}
				if (logoIcon instanceof Integer) {
					circleImage = new UMImage(context, (Integer) logoIcon);
				}

				CircleShareContent circleMedia = new CircleShareContent();
				circleMedia.setShareContent(shareContent);
				circleMedia.setTitle(shareTitle);
				circleMedia.setShareMedia(circleImage);
				circleMedia.setTargetUrl(shareUrl);
				mController.setShareMedia(circleMedia);
				// This entry posts to SHARE_MEDIA.WEIXIN_CIRCLE, unlike the WEIXIN entry above
				// that uses WeiXinShareContent.
				mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,
						mShareListener);
				shareView.dismissBottomView();
				break;
			}
		}
	};

	private SnsPostListener mShareListener = new SnsPostListener() {
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Status code 200 counts as success and triggers a guarded dismiss of the sheet; any
			// other code only shows the failure toast.
			if (stCode == 200) {
				if (shareView != null) {
					shareView.dismissBottomView();
				}
				toastShow("分享成功", context);
			} else {
				toastShow("分享失败", context);
			}
		}
	};

	protected FrameLayout fl_navigationBar;
	protected View lineNavigationBar;
	protected ResizeRelativeLayout m_root;
	protected Context context = null;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler registered for this request code receives the result, so authorisation
		// started by the social SDK can complete.
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/*************************************************************************************
	 * 自定义样式的toast
	 */
	public void toastShow(String msg, Context context){
		
		// The y offset comes from ViewUtils.dip2px with 70, so it scales with the context's
		// screen.
		int y = ViewUtils.dip2px(context, 70);
		
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.basetoast, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        
        message.setText(msg);
        Toast toastStart = new Toast(context);
        // With BOTTOM gravity the y offset raises the toast that many pixels above the bottom
        // edge, horizontally centred.
        toastStart.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, y);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();	
	}

	/**
	 * Starts at 0, which equals neither UP nor DOWN.
	 */
	public int lastPullUpOrDown = 0;
	// 向上刷新
	public int UP = 3211;
	// 向下刷新
	public int DOWN = 3223;
	/**
	 * 下拉刷新页码
	 */
	protected int page = 1;
	/**
	 * 下拉刷新每页多少条记录
	 */
	protected int count = 12;
	protected boolean hasNextPage = true;
	/**
	 * 按 PageIndex/PageSize 翻页的列表：当前页码（从1开始）和每页条数。
	 * public：新一代界面的刷新监听、应答回调是同包的独立类，要读写它们
	 */
	public int PageIndex = 1;
	/**
	 * Pairs with PageIndex; both start at 1 and 12, the same values as page and count.
	 */
	public int PageSize = 12;
	/**
	 * 按服务器给的总数算出的总页数
	 */
	protected int TOTAL_PAGE = 0;
	/**
	 * 屏幕宽度（像素）
	 */
	protected int mScreenWidth;
	
	/**
	 * 图片加载器
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 按字符串资源显示toast
	 */
	public void toastShow(int msgId, Context context) {
		// Resolves the string resource with the given context and shows it through the String
		// overload, so both share the same layout and position.
		toastShow(context.getString(msgId), context);
	}

	/**
	 * 把一页数据追加到列表末尾（page 为空时不变）
	 */
	protected <T> void listAddAll(List<T> list, List<T> page, int pageSize) {
		// A null page leaves list unchanged; list itself must not be null.
		if (page != null) {
			list.addAll(page);
		}
	}
}
