/*
 * Shows one point on an AMap 2D map. onCreate reads latitude, longitude and address from the
 * launching intent, creates the MapView with the saved state, then centres the map on that point
 * through MapShowUtil and puts a back button in the title bar. The resume, pause and destroy
 * callbacks are forwarded to the MapView.
 */
package com.dalvivio.activity.city;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.map.MapShowUtil;
import com.dalvivio.widge.WidgeButton;

public class LocationMapActivity extends NfBaseActivity{

	private MapView mapView;
	private AMap aMap;

	private Double latitude;//纬度
	private Double longitude;//经度
	private String address;
	protected WidgeButton backButton = null;
	private View layoutView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutView = m_inflater.inflate(R.layout.location_map_activity, m_contentView);

		initIntentData();

		mapView = (MapView)findViewById(R.id.mapview);

		// The MapView must get onCreate with the saved state before initMap calls getMap, so this
		// call has to stay ahead of initMap.
		mapView.onCreate(savedInstanceState);// 此方法必须重写

		initMap();

		initTitleBar();

		bindListeners();
	}

	private void initIntentData(){
		// A missing extra reads as 0, so an intent without coordinates puts the point at 0,0.
		latitude = this.getIntent().getDoubleExtra("latitude", 0);
		longitude = this.getIntent().getDoubleExtra("longitude", 0);
		address = this.getIntent().getStringExtra("address");

		if(latitude!=null && longitude!=null && address==null){
		}
	}

	private void initMap(){
		// The null guard means the map is fetched and moved only on the first call.
		if (aMap == null) {
			aMap = mapView.getMap();

			moveMapToLocation();
		}
	}


	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	private void initTitleBar(){

		this.setMenuTitle("所在位置");

		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);
	}

	private void moveMapToLocation(){

		// The address extra is null when absent, so it goes through CommonUtils.safeString before
		// reaching the map helper.
		MapShowUtil.showLocation(aMap, latitude, longitude, CommonUtils.safeString(address));
	}

	private void bindListeners(){
		backButton.setOnClickListener(new BackClickListener(LocationMapActivity.this));

	}
}
