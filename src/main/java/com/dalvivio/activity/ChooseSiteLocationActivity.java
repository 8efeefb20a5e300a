package com.dalvivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.SiteAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;

import java.util.ArrayList;

/**
 * Picks the place of a new activity or circle. The list starts with the current location (the
 * address and coordinates DataCenter holds from the last fix), followed by what a keyword search
 * finds in the current city, or around the current position while the city is unknown. Tapping a
 * row hands it back through SiteAdapter as RESULT_OK with "address", "name", "latitude" and
 * "longitude"; the callers show and store "address".
 */
public class ChooseSiteLocationActivity extends NfBaseActivity {

    private View back;
    private EditText searchSites;
    private View searchBtn;
    private ListView siteList;
    private SiteAdapter siteAdapter;
    private ArrayList<PoiInfo> poiInfoList = new ArrayList<PoiInfo>();
    private PoiSearch poiSearch;

    /**
     * The current location row, or null when there is no located address.
     */
    private PoiInfo currentInfo;
    private String city = null;
    private double latitude;
    private double longitude;

    private int count = 12; // 每页12条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_sites_location);
        initData();
        initView();
        setListener();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    @Override
    protected void onDestroy() {
        poiSearch.destroy();
        super.onDestroy();
    }

    private void initData() {
        latitude = DataCenter.getInstance().getLatitude();
        longitude = DataCenter.getInstance().getLongitude();
        Address address = DataCenter.getInstance().getAddress();
        if (address != null) {
            city = address.getCity();
            if (!DataUtil.isNull(address.getAddress())) {
                currentInfo = new PoiInfo();
                currentInfo.name = "当前位置";
                currentInfo.address = address.getAddress();
                currentInfo.location = new LatLng(latitude, longitude);
                poiInfoList.add(currentInfo);
            }
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        searchSites = (EditText) findViewById(R.id.search_sites);
        searchBtn = findViewById(R.id.seearch_Btn);
        siteList = (ListView) findViewById(R.id.listview);
        siteAdapter = new SiteAdapter(ChooseSiteLocationActivity.this, poiInfoList);
        siteList.setAdapter(siteAdapter);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchSites.getText().toString();
                // Empty input leaves the list as it is.
                if (!DataUtil.isNull(keyword)) {
                    search(keyword);
                }
            }
        });
    }

    /**
     * Each search replaces the earlier results; the current location row stays first.
     */
    private void search(String keyword) {
        poiInfoList.clear();
        if (currentInfo != null) {
            poiInfoList.add(currentInfo);
        }
        siteAdapter.notifyDataSetChanged();
        poiSearch.destroy();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        if (!DataUtil.isNull(city)) {
            poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword)
                    .pageCapacity(count).pageNum(0));
        } else {
            poiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(latitude, longitude))
                    .keyword(keyword).radius(10000).pageCapacity(count).pageNum(0));
        }
    }

    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                    || result.getAllPoi() == null) {
                toastShow("未找到结果", context);
                return;
            }
            poiInfoList.addAll(result.getAllPoi());
            siteAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }
    };
}
