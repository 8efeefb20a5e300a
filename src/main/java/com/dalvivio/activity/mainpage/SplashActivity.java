/*
 * Launch screen: it starts a location fix and hands the result to a background upload task,
 * restores the first stored user into UserManager, and opens MainActivity after 1500 ms, closing
 * itself. It also queues an address-code download while the isAddressCode preference is empty.
 */
package com.dalvivio.activity.mainpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.data.dao.DaoManager;
import com.dalvivio.user.UserManager;
import com.dalvivio.task.TaskExecutor;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.HandlerUtil;
import com.dalvivio.util.location.LocationHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

public class SplashActivity extends NfBaseActivity{

	public static final String PREFS_NAME = "MyPrefsFile";
	public static final String FIRST_LAUNCH_KEY = "first";
	boolean isFirstLaunch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		startLocation();
		// Only the first stored user is restored. If none are stored, UserManager is left
		// unchanged.
		ArrayList<User> userList = (ArrayList<User>) DaoManager.getDaoSession().getUserDao().loadAll();
		if(userList!=null&&userList.size()>0){
			UserManager.getInstance().setUser(userList.get(0));
			UserManager.getInstance().setToken((userList.get(0)).getToken());
		}
		// The delayed switch to MainActivity runs whether or not the location upload or the
		// address-code load has finished.
		HandlerUtil.postDelayed(new Runnable() {

			@Override
			public void run() {

				Intent intent = new Intent(context,
						MainActivity.class);
				startActivity(intent);
				finish();

			}
		}, 1500);
		checkAddressCode(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 开始获取位置
	 */
	private void startLocation() {
		LocationHelper locationHelper = new LocationHelper(
				context);

		locationHelper.startLocation(new LocationHelper.OnLocationListener() {

			@Override
			public void onLocated(AMapLocation amapLocation) {
				// 上传位置
				uploadLocation(amapLocation);
			}
		});
	}

	/**
	 * 上传位置
	 */
	private void uploadLocation(final AMapLocation amapLocation) {
		TaskExecutor.getInstance().execute(new UploadLocationTask(this, amapLocation));
	}

	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// The first-launch flag is written as false only when isFirstLaunch is set. commit()
		// writes synchronously.
		if (isFirstLaunch)
			editor.putBoolean(FIRST_LAUNCH_KEY, false);
		editor.commit();
	}

	public void checkAddressCode(Context context) {
		// The address-code task is queued only while this preference is empty.
		if (CommonUtils.isEmpty(CommonUtils.getPreference(context,
				"isAddressCode"))) {
			fetchAddressCodes(context);
		}
	}

	public void fetchAddressCodes(final Context context) {
		TaskExecutor.getInstance().execute(new LoadAddressCodeTask(this, context));
	}
}
