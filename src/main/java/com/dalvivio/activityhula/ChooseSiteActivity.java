/*
 * Lets the user pick a place from a list built with the Baidu map SDK. On start it reads the city
 * and coordinates from DataCenter and reverse-geocodes them, and the callback rebuilds poiInfoList
 * as a placeholder row, a current-location row and the nearby POIs returned with the result.
 * Typing or pressing search clears the list, switches to keyword mode and geocodes the text within
 * the city. A successful geocode moves the stored coordinates and triggers a fresh reverse
 * geocode, so the list is rebuilt around the new spot. In keyword mode, scrolling to the end runs
 * paged nearby searches whose results are appended.
 */
package com.dalvivio.activityhula;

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
import android.widget.Toast;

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
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * 选择地点
 */
public class ChooseSiteActivity extends NfBaseActivity {

    private Context context;
    private LinearLayout back;
    private ImageView seearchBtn;
    private EditText searchSites;

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    // 百度地图数据
    private ArrayList<PoiInfo> poiInfoList = new ArrayList<PoiInfo>();

    /**
     * Page and POI totals copied from the latest successful POI search; totalNum is compared with
     * the list size to choose which not-found message to show.
     */
    private int totalPage = 0;
    private int totalNum = 0;

    /**
     * Fallback coordinates, kept when the DataCenter lookup in intData throws; geocode results
     * overwrite both, and reverse geocoding and nearbySearch read them.
     */
    private double latitude = 39.9361752;
    private double longitude = 116.400244;


    /**
     * Records which pull callback fired last, holding either UP or DOWN.
     */
    protected int lastPullUpOrDown = 0;

    protected int UP = 3211;
    protected int DOWN = 3223;

    private final int GEO = 2009;
    /**
     * Starts in GEO mode, where scroll loading does nothing; both search triggers switch it to
     * KEYWORD and nothing in this class switches it back.
     */
    private int searchType = GEO;
    private final int KEYWORD = 2010;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private PoiSearch poiSearch;
    /**
     * 1-based page number for the next nearby search, with count as the page size; it is reset to
     * 1 on each new query and incremented after each successful keyword page.
     */
    private int page = 1;
    private int count = 12;
    private String city = null;
    private GeoCoder geoCoder = null;
    /***
     * 当前位置数据
     */
    PoiInfo mCurentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.choose_sites);
        intData();
        initView();
        setListener();
        initPoi();
        initReverseGeoCoder();
    }

    private void intData() {
        // Any failure reading location data is swallowed, leaving city null and the default
        // coordinates in place; that null city then goes into the geocode options.
        try {
            city = DataCenter.getInstance().getAddress().getCity();
            latitude = DataCenter.getInstance().getLatitude();
            longitude = DataCenter.getInstance().getLongitude();
        } catch (Exception e) {

        }


    }

    private SiteAdapter siteAdapter;

    private void initView() {
        searchSites = (EditText) findViewById(R.id.search_sites);
        back = (LinearLayout) findViewById(R.id.back);
        seearchBtn = (ImageView) findViewById(R.id.seearch_Btn);
        initPullToRefreshListView();

    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Manual pull-to-refresh and pull-to-load are turned off, leaving only scroll loading
        // enabled.
        mPullListView.setPullRefreshEnabled(false);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);


        // The adapter is given poiInfoList, the same list every callback below clears or appends
        // to before calling notifyDataSetChanged.
        siteAdapter = new SiteAdapter(this, poiInfoList);

        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(siteAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            /**
             * 下拉
             * */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = UP;

            }

            /**
             * 上拉
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;

                // Only keyword mode loads another page; in GEO mode both loading states are
                // finished at once so the list does not stay in a loading state.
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

        // The label is set once here and nothing later in this class refreshes it.
        setLastUpdateTime();

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a formatted epoch; other values render
        // as month-day and hour:minute.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


    /***
     * 百度地图模块
     */
    private void initPoi() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }


    String address;

    /**
     * 初始化反地理编码器
     */
    private void initReverseGeoCoder() {
        // One GeoCoder is created lazily and shared by forward and reverse lookups, so either init
        // method may create it; onDestroy releases it.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(GeoListener);
        }

        LatLng mLoactionLatLng = new LatLng(latitude,
                longitude);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(mLoactionLatLng);
        // Asynchronous: the answer arrives in GeoListener.onGetReverseGeoCodeResult, which
        // rebuilds the list.
        geoCoder.reverseGeoCode(option);
    }

    private void initGeoCoder(String address) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(GeoListener);
        }

        // Resolves the typed text to coordinates within the current city; the answer goes to
        // onGetGeoCodeResult.
        GeoCodeOption option = new GeoCodeOption();
        option.address(address);
        option.city(city);
        geoCoder.geocode(option);
    }


    /**
     * Name used for the current-location row; it holds this placeholder until the user types or
     * searches, then the latest query text.
     */
    private String inputValue = "[位置]";
    /**
     * geo回调监听
     */
    OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Failed or empty geocodes are dropped without a message, so the list stays as the
            // search handlers left it, empty.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            } else {
                address = result.getAddress();
                // Updates mCurentInfo when an earlier reverse-geocode result has set it.
                if (mCurentInfo != null) {
                    mCurentInfo.location = result.getLocation();
                }
                longitude = result.getLocation().longitude;
                latitude = result.getLocation().latitude;
                // Chains into a reverse geocode at the new coordinates, whose callback rebuilds
                // the list around them.
                initReverseGeoCoder();
            }

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            } else {
                // Each successful reverse geocode replaces the whole list: index 0 is a
                // placeholder row with only a name, index 1 the current location, then any POIs
                // returned with the result; five POIs give seven rows.
                mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = inputValue;

                poiInfoList.clear();

                PoiInfo poiInfoNo = new PoiInfo();
                poiInfoNo.name = "不显示";
                poiInfoList.add(poiInfoNo);

                poiInfoList.add(mCurentInfo);
                if (result.getPoiList() != null) {
                    poiInfoList.addAll(result.getPoiList());
                }
                siteAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * POI 回调监听
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Both loading states end before any checks, so a failed request still stops the
            // loading indicator.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();

            if (poiResult == null
                    || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                // Separates running out of pages from a first miss: when the last reported total
                // equals the rows already shown, the list is treated as exhausted.
                if (totalNum == poiInfoList.size()) {
                    toastShow("已无数据");
                } else {
                    toastShow("未找到结果");
                }

                return;
            }

            poiResult.getSuggestCityList();


            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only keyword mode appends, and page advances only after a successful append, so
                // a failed request leaves the same page for the next scroll.
                switch (searchType) {

                    case KEYWORD:
                        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                            poiInfoList.add(poiResult.getAllPoi().get(i));
                        }
                        page++;
                        break;

                    default:
                        break;
                }
                siteAdapter.notifyDataSetChanged();
                // Totals are refreshed from every successful result, whatever the mode.
                totalPage = poiResult.getTotalPageNum();
                totalNum = poiResult.getTotalPoiNum();
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                toastShow("抱歉，未找到结果");
            } else {
                toastShow(poiDetailResult.getName() + ": "
                        + poiDetailResult.getAddress());
            }
        }
    };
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
                // Same reset as the text watcher below: empty the list, restart paging at 1, enter
                // keyword mode and geocode the query.
                poiInfoList.clear();
                siteAdapter.notifyDataSetChanged();
                page = 1;
                searchType = KEYWORD;
                inputValue = searchSites.getText().toString();
                initGeoCoder(inputValue);
            }
        });

        searchSites.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke clears the list and sends a new geocode
                // for the full text, including empty text.
                poiInfoList.clear();
                siteAdapter.notifyDataSetChanged();
                page = 1;
                searchType = KEYWORD;
                inputValue = s.toString();
                initGeoCoder(inputValue);

            }
        });
    }

    /**
     * City-wide keyword search with the same page and page size as nearbySearch; its results also
     * arrive in onGetPoiResult.
     */
    private void areaSearch() {
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.city(city);// 城市
        citySearchOption.keyword(inputValue);// 关键字
        citySearchOption.pageCapacity(count);// 每页条数
        citySearchOption.pageNum(page);// 分页编号
        poiSearch.searchInCity(citySearchOption);
    }

    private void nearbySearch() {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        // Searches around the coordinates last set by intData or a geocode result, paged by page
        // and count.
        nearbySearchOption.location(new LatLng(latitude, longitude));
        nearbySearchOption.keyword(inputValue);
        nearbySearchOption.radius(10000);// 检索半径，单位是米
        nearbySearchOption.pageNum(page);
        nearbySearchOption.pageCapacity(count);// 每页条数
        poiSearch.searchNearby(nearbySearchOption);// 发起附近检索请求
    }

    /**
     * 解决输入法的显示和隐藏问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN only: if an EditText holds focus and the touch lands outside it, focus is
        // cleared and the keyboard hidden, then normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Falls back to the activity's own onTouchEvent when no view in the window consumed the
        // event.
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the view's window position plus its size; at (20,100) with 300x48
            // the box spans x 20 to 320 and y 100 to 148.
            int left = l[0],

                    top = l[1],

                    bottom = top + v.getHeight(),

                    right = left + v.getWidth();

            // Comparisons are strict: with that box a touch at (150,120) keeps the keyboard, while
            // (150,200) or a point exactly on an edge such as x = 20 returns true and hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {
                return true;
            }
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }



    @Override
    protected void onDestroy() {
        // Both SDK objects are destroyed before super.onDestroy, each guarded in case it was never
        // created.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void toastShow(String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }

}
