package com.dalvivio.util.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位一次 (百度定位)，有结果时在主线程交给 Callback：纬度、经度、详细地址和城市名
 * (第四个参数给城市名，创建圈子把它当作圈子所在地显示)。定位不到时不回调。
 */
public class LocationUtils {

    private LocationClient mLocationClient;
    private Callback mLocationCallBack;

    public LocationUtils(Context context) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(0);// 只定位一次
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mLocationClient.stop();
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation
                        && location.getLocType() != BDLocation.TypeCacheLocation)) {
                    return;
                }
                if (mLocationCallBack != null) {
                    mLocationCallBack.getLocation(location.getLatitude(), location.getLongitude(),
                            location.getAddrStr(), location.getCity());
                }
            }
        });
        mLocationClient.start();
    }

    public void setmLocationCallBack(Callback callBack) {
        this.mLocationCallBack = callBack;
    }
}
