/*
 * Shows the splash layout, starts a location request and restores the stored user from the local
 * database into DataCenter. After 1500 ms it opens the intro pager on first run, MainActivity when
 * DataCenter holds a non-null token, or ShowAttentionActivity otherwise, and then leaves the
 * splash. The first location fix is stored in DataCenter and shared preferences, and then the
 * client stops. onStop clears the first-run flag once the delayed task has seen it set.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dao.manager.DBHandler;
import com.dalvivio.R;
import com.dalvivio.activity.login.ShowAttentionActivity;
import com.dalvivio.activity.login.ViewPagerActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

public class SplashActivity extends NfBaseActivity {
    /**
     * Stays false until the delayed task reads the preference. onStop writes false to the
     * preference only when this is true.
     */
    private boolean first;

    private LocationClient mLocationClient;
    /**
     * Preference file and key for the first-run flag. A missing key reads as true, meaning first
     * run.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    public static final String FIRST_RUN = "first";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        iniLocation();
        // Only the first stored user is restored, the same as in MainActivity.initApp.
        ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession().getUserDao().loadAll();
        if (users != null) {
            if (users.size() > 0) {
                DataCenter.getInstance().setUser(users.get(0));
                DataCenter.getInstance().setToken(users.get(0).getToken());

            }
        }


        UiHandlers.postDelayed(new Runnable() {

            @Override
            public void run() {

                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                first = settings.getBoolean(FIRST_RUN, true);

                if (first) {
                    Intent firstrun = new Intent(SplashActivity.this, ViewPagerActivity.class);
                    gotoActivity(firstrun);

                } else {
                    // Only a null token counts as logged out. An empty string still leads to
                    // MainActivity.
                    if (DataCenter.getInstance().getToken() != null) {
                        Intent nextrun = new Intent(SplashActivity.this, MainActivity.class);
                        gotoActivity(nextrun);
                    }
                    else {
                        Intent nextrun = new Intent(SplashActivity.this, ShowAttentionActivity.class);
                        gotoActivity(nextrun);
                    }

                }
                onBackPressed();
            }

        }, 1500);
    }


    private void iniLocation() {
        mLocationClient = new LocationClient(context);

        MyLocationListenner myListener = new MyLocationListenner();
        LocationClientOption option = new LocationClientOption();
        // GPS is enabled, a full address is requested with bd09ll coordinates, and the scan span
        // is 5000 ms, so fixes keep arriving until the listener stops the client.
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        if (first) {
            editor.putBoolean(FIRST_RUN, false);
        }
        // commit runs on every stop, even when nothing was put into the editor.
        editor.commit();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null locations are ignored. The first non-null fix is saved and then stops the
            // client, so later 5000 ms updates are not delivered.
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

                // Coordinates are stored as decimal strings made by appending "" to the double
                // values.
                DataUtil.setSharePre(context, "latitude", location.getLatitude() + "");
                DataUtil.setSharePre(context, "longitude", location.getLongitude() + "");
                mLocationClient.stop();
            }
        }
    }


}
