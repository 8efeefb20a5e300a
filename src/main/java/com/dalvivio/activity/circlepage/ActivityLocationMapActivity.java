/*
 * Shows one point on a map. onCreate reads latitude and longitude from the Intent, sets up the
 * title bar and map, then centres the map on the point at zoom 18 and places a red marker there.
 * The back button only finishes the activity, and each lifecycle callback is passed on to the
 * MapView.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.widge.WidgeButton;

public class ActivityLocationMapActivity extends NfBaseActivity {

    protected WidgeButton backButton = null;
    private MapView mapView;
    private BaiduMap baiduMap;
    private View mapLayout = null;
    private Double latitude;
    private Double longitude;

    @Override
    protected void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        // inflate with a non-null root attaches the layout to m_contentView and returns that root.
        // mapLayout is therefore m_contentView, and findViewById on it searches the whole content.
        mapLayout = m_inflater.inflate(R.layout.location_map_activity, m_contentView);

        // Missing extras default to 0.0, and the map is still centred and marked at that point.
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);

        // initViews must run first, because bindListeners needs backButton and showLocation needs
        // baiduMap.
        initViews();
        bindListeners();

        showLocation(latitude, longitude);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed after the activity, and paused and destroyed after it below, so the map follows
        // the activity's lifecycle.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initViews() {
        setMenuTitle("位置");
        backButton = new WidgeButton(this);
        backButton.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backButton);

        mapView = (MapView) mapLayout.findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
    }

    private void showLocation(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);//定义一个经纬度信息类型
        //mapview中地图状态工具
        //MapStatus构造一个地图状态
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18f).build());
        baiduMap.setMapStatus(msu);
        //指定Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_red);
        MarkerOptions marker = new MarkerOptions().position(latLng).icon(bitmap);
        baiduMap.addOverlay(marker);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
