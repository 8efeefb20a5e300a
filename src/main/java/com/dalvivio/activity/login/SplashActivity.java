/*
 * Launch screen that starts a location lookup, restores the saved user and token into DataCenter,
 * and after a delay routes onward. It opens the guide pages on first run, the main screen when a
 * token is present, and ShowAttentionActivity otherwise. The first-run flag is read from
 * SharedPreferences inside the delayed task and saved as false in onStop. The location listener
 * copies the first non-null fix into DataCenter and shared preferences and then stops the client;
 * onDestroy also stops it when no fix has come.
 */
package com.dalvivio.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dao.manager.DBHandler;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

public class SplashActivity extends NfBaseActivity {
    /**
     * Set only by the delayed task; if onStop runs before that task, the field is still false and
     * the first-run flag is left unchanged.
     */
    private boolean first;
    private LocationClient mLocationClient;
    /**
     * Name of the private preferences file and the key of the first-run flag inside it.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    public static final String FIRST_RUN = "first";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        iniLocation();
        // Only the first stored user is restored; its token later decides between the main screen
        // and the attention screen.
        ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession().getUserDao().loadAll();
        if (users != null && users.size() > 0) {
            DataCenter.getInstance().setUser(users.get(0));
            DataCenter.getInstance().setToken(users.get(0).getToken());
        }
        // The route is chosen inside the delayed task, after the user and token above have been
        // put into DataCenter.
        UiHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // The default of true means that a missing key counts as a first run.
                first = settings.getBoolean(FIRST_RUN, true);
                if (first) {
                    Intent firstrun = new Intent(SplashActivity.this, ViewPagerActivity.class);
                    gotoActivity(firstrun);
                } else {
                    //本地有token(登录过)去主界面，没有token去关注界面
                    if (DataCenter.getInstance().getToken() != null) {
                        Intent nextrun = new Intent(SplashActivity.this, MainActivity.class);
                        gotoActivity(nextrun);
                    } else {
                        Intent nextrun = new Intent(SplashActivity.this, ShowAttentionActivity.class);
                        gotoActivity(nextrun);
                    }
                }
                // Called after starting the next screen so that the splash closes and back from
                // that screen does not return to it.
                SplashActivity.this.onBackPressed();
            }
        }, 1500);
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

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void iniLocation() {
        mLocationClient = new LocationClient(context);
        MyLocationListenner myListener = new MyLocationListenner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        // With a scan span set, requests repeat until the listener stops the client after its
        // first non-null fix.
        option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (first) {
            editor.putBoolean(FIRST_RUN, false);
        }
        // commit writes synchronously and is called even when nothing was put.
        editor.commit();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored and the client keeps running until a real fix arrives or
            // the activity is destroyed.
            if (location != null) {
                Address address = new Address();
                address.setCity(location.getCity());
                address.setAddress(location.getAddrStr());
                address.setProvince(location.getProvince());
                address.setStreet(location.getStreet());
                address.setStreetNumber(location.getStreetNumber());
                DataCenter.getInstance().setAddress(address);
                DataCenter.getInstance().setLatitude(location.getLatitude());
                DataCenter.getInstance().setLongitude(location.getLongitude());
                // Coordinates are stored as strings by concatenating them with an empty string.
                DataUtil.setSharePre(context, "latitude", "" + location.getLatitude());
                DataUtil.setSharePre(context, "longitude", "" + location.getLongitude());
                // Stopping here means only one fix is recorded per launch.
                mLocationClient.stop();
            }
        }

    }

}
