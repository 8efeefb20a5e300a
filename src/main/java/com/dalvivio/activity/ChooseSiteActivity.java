/*
 * Lets the user pick a place from a list built by Baidu map searches. On start it reverse-geocodes
 * the stored coordinates and fills the shared poiInfoList, which SiteAdapter displays. Each
 * non-empty search text is geocoded within the current city; a successful geocode moves latitude
 * and longitude to the found place and triggers another reverse geocode, whose result rebuilds the
 * list. Once searchType is KEYWORD, scrolling to the end runs a paged nearby keyword search that
 * appends to the same list and advances page. Taps outside the focused EditText hide the keyboard.
 */
package com.dalvivio.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChooseSiteActivity extends NfBaseActivity {

    private ListView mListView;

    private PullToRefreshListView mPullListView;


    private EditText searchSites;

    private LinearLayout back;

    private ImageView seearchBtn;

    private SiteAdapter siteAdapter;

    private PoiSearch poiSearch;

    private ListView siteList;

    /**
     * Backing list owned by this activity and handed to SiteAdapter, so every change here must be
     * followed by notifyDataSetChanged to reach the screen.
     */
    private ArrayList<PoiInfo> poiInfoList;

    private int totalPage = 0;

    /**
     * Total POI count reported by the last successful POI search, compared with the list size to
     * pick which toast an empty result shows.
     */
    private int totalNum = 0;

    /**
     * Default coordinates, kept when DataCenter cannot supply a location; both are overwritten
     * after each successful geocode and then center the reverse geocode and the nearby search.
     */
    private double latitude = 39.9361752;

    private double longitude = 116.400244;

    protected int lastPullUpOrDown = 0;   //上拉或下拉

    protected int UP = 3211;

    protected int DOWN = 3223;

    private final int GEO = 2009;

    /**
     * Starts as GEO, so pulling up does no search until a keyword search switches it to KEYWORD.
     */
    private int searchType = GEO;

    private final int KEYWORD = 2010;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private int page = 1;   // 分页数

    private int count = 12; // 每页加载12条

    private String city = null;

    private GeoCoder geoCoder = null;

    /**
     * Holds the latest search text; it is sent as the nearby-search keyword and also becomes the
     * name of the current-place entry, so before any input that entry shows this initial value.
     */
    private String inputValue = "[位置]";

    String address;

    /**
     * Current-place entry, replaced by each successful reverse geocode and given a new location by
     * each successful geocode.
     */
    PoiInfo mCurentInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because the toasts in the POI listener use context.
        context = this;
        poiInfoList = new ArrayList<PoiInfo>();
        setContentView(R.layout.choose_sites);
        // Views and the adapter are created before the geocoder request is sent, so the result
        // callbacks find siteAdapter and mPullListView already set.
        intData();
        initView();
        setListener();
        initPoi();
        initReverseGeoCoder();

    }

    private void intData() {
        // City is read before the coordinates, so if that call throws, all three keep their
        // defaults and city stays null, which blocks geocoding later.
        try {
            city = DataCenter.getInstance().getAddress().getCity();
            latitude = DataCenter.getInstance().getLatitude();
            longitude = DataCenter.getInstance().getLongitude();
        } catch (Exception e) {

        }

    }

    private void initView() {
        searchSites = (EditText) findViewById(R.id.search_sites);
        back = (LinearLayout) findViewById(R.id.back);
        seearchBtn = (ImageView) findViewById(R.id.seearch_Btn);
        initPullToRefreshListView();
    }

    private void initPullToRefreshListView() {

        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh and pull-load are turned off and only scroll loading is left enabled.
        mPullListView.setPullRefreshEnabled(false);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        siteAdapter = new SiteAdapter(ChooseSiteActivity.this, poiInfoList);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(siteAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        lastPullUpOrDown = UP;
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        lastPullUpOrDown = DOWN;
                        // Only a keyword search has a next page to ask for; in GEO mode both
                        // loading states are closed at once so the list does not stay in a loading
                        // state.
                        switch (searchType) {
                            case KEYWORD:
                                nearbySearch();
                                break;
                            default:
                                mPullListView.onPullUpRefreshComplete();
                                mPullListView.onPullDownRefreshComplete();
                                break;
                        }
                    }
                });
        setLastUpdateTime();
    }


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void initPoi() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    private void initReverseGeoCoder() {
        // The GeoCoder is shared with initGeoCoder and made once; each call sends a reverse
        // geocode at the current latitude and longitude, at start and again after every successful
        // geocode.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(GeoListener);
        }
        LatLng mLoactionLatLng = new LatLng(latitude, longitude);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(mLoactionLatLng);
        geoCoder.reverseGeoCode(option);

    }

    /**
     * The GeoCoder is created once and reused, and the request is sent only when both
     * address and city are non-empty.
     */
    private void initGeoCoder(String address) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(GeoListener);
        }
        GeoCodeOption option = new GeoCodeOption();
        option.address(address);
        option.city(city);
        if (!DataUtil.isNull(address) && !DataUtil.isNull(city)) {
            geoCoder.geocode(option);
        }
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        seearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputValue = searchSites.getText().toString();
                // Empty input is ignored, so the old list stays; otherwise the list is emptied,
                // paging restarts at page 1 and the text is geocoded.
                if (!DataUtil.isNull(inputValue)) {
                    poiInfoList.clear();
                    siteAdapter.notifyDataSetChanged();
                    searchType = KEYWORD;
                    page = 1;
                    initGeoCoder(inputValue);
                }
            }
        });


        searchSites.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputValue = s.toString();
                // Runs the same reset and geocode as the search button on every text change, so
                // each keystroke that leaves non-empty text sends its own geocode request.
                if (!DataUtil.isNull(inputValue)) {
                    poiInfoList.clear();
                    siteAdapter.notifyDataSetChanged();
                    searchType = KEYWORD;
                    page = 1;
                    initGeoCoder(inputValue);
                }
            }
        });
    }

    private void areaSearch() {
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.city(city);
        citySearchOption.keyword(inputValue);
        citySearchOption.pageCapacity(count);
        citySearchOption.pageNum(page);
        poiSearch.searchInCity(citySearchOption);
    }

    private void nearbySearch() {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(new LatLng(latitude, longitude));
        nearbySearchOption.keyword(inputValue);
        // Searches within 10000 meters of the current coordinates, which after a geocode are the
        // found place, asking for page of size count (12).
        nearbySearchOption.radius(10000);
        nearbySearchOption.pageNum(page);
        nearbySearchOption.pageCapacity(count);
        poiSearch.searchNearby(nearbySearchOption);
    }


    /**
     * A successful geocode moves the search coordinates to the found place, then starts a reverse
     * geocode there; that reverse result rebuilds the list. It writes into the PoiInfo built by
     * the last reverse-geocode result, or into a new one if there is none yet.
     */
    OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            } else {
                // The found place's coordinates replace latitude and longitude, so later nearby
                // searches and the following reverse geocode center on it.
                address = result.getAddress();
                if (mCurentInfo == null) {
                    mCurentInfo = new PoiInfo();
                }
                mCurentInfo.location = result.getLocation();
                longitude = mCurentInfo.location.longitude;
                latitude = mCurentInfo.location.latitude;
                initReverseGeoCoder();
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            } else {
                // A new entry is built on every success, so later geocodes do not change the entry
                // already in the list.
                mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = inputValue;
                poiInfoList.clear();
                // The rebuilt list has a fixed placeholder at index 0, the current place at index
                // 1, then the nearby POIs of the reverse geocode; any keyword results appended
                // before are dropped.
                PoiInfo hiddenOption = new PoiInfo();
                hiddenOption.name = "不显示";
                poiInfoList.add(hiddenOption);
                poiInfoList.add(mCurentInfo);
                if (result.getPoiList() != null) {
                    poiInfoList.addAll(result.getPoiList());
                }
                siteAdapter.notifyDataSetChanged();
            }
        }
    };

    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // Both loading states are closed before any result check, so the footer stops on
            // errors too.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            if (result == null
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                // With 12 items listed and a previous totalNum of 12, the first toast is shown;
                // any other count gives the second. Errors other than RESULT_NOT_FOUND and
                // NO_ERROR fall through with no message.
                if (totalNum == poiInfoList.size()) {
                    toastShow("已无数据", context);
                } else {
                    toastShow("未找到结果", context);
                }
                return;
            }
            result.getSuggestCityList();
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                switch (searchType) {
                    case KEYWORD:
                        // Results are appended, not replaced, so pages add up under the entries
                        // built by the reverse geocode.
                        for (int i = 0; i < result.getAllPoi().size(); i++) {
                            poiInfoList.add(result.getAllPoi().get(i));
                        }
                        // Moves to the next page, so a result for page 1 makes the next pull-up
                        // ask for page 2.
                        page++;
                        break;
                }
                siteAdapter.notifyDataSetChanged();
                // Totals are kept from the latest successful result only.
                totalPage = result.getTotalPageNum();
                totalNum = result.getTotalPoiNum();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

            // Shows the detail's name and address on success, or an error toast otherwise.
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                toastShow("抱歉，未找到结果", context);
            } else {
                toastShow(result.getName() + ": " + result.getAddress(), context);
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Releases both search objects; geoCoder is also set to null.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN is the keyboard check done, before normal dispatch, so the touch
        // still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when the window does
        // not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Only a focused EditText counts; any other focused view or no focus returns false and
            // the keyboard stays.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For an
            // EditText at left 20, top 100, 300 wide and 80 high, right is 320 and bottom 180; a
            // touch at (50, 150) keeps the keyboard, one at (50, 200) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
