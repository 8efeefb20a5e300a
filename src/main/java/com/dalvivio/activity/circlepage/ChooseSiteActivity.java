/*
 * Lets the user pick a site near a position. onCreate reads the position and city from AppContext,
 * keeping the field defaults if that throws. It then sets up the search box and a scroll-loading
 * list backed by poiList, and starts a reverse geocode of that position. Geocode and POI results
 * arrive through GeoCoderResultListener and PoiResultListener, which, like the click, text and
 * refresh listeners, are given this activity. searchNearby and geocodeAddress are the
 * package-visible entry points for nearby POI and forward geocode requests, and onDestroy releases
 * both search clients.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.SiteListAdapter;
import com.dalvivio.app.AppContext;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.StringChecker;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;

import java.util.ArrayList;

public class ChooseSiteActivity extends NfBaseActivity {

    private ListView siteListView;
    private WidgeButton backButton = null;
    private View contentView = null;
    SiteListAdapter siteAdapter;
    EditText searchEdit;
    private PoiSearch poiSearch;
    private LinearLayout searchButton;
    private ListView refreshListView;
    PullToRefreshListView refreshList;
    ArrayList<PoiInfo> poiList = new ArrayList<PoiInfo>();
    Boolean isActivityAddress;
    int currentPage = 0;
    int loadedPages = 0;
    /**
     * Default search centre, kept when reading the current location from AppContext throws.
     */
    double latitude = 39.9361752;
    double longitude = 116.400244;
    private final int locationRequestCode = 2009;
    int searchRequestCode = 2009;
    private final int otherRequestCode = 2010;
    private String city = null;
    private GeoCoder geoCoder = null;
    /**
     * Keyword sent with every nearby search.
     */
    String searchKeyword = "[位置]";
    PoiInfo selectedSite;
    String selectedAddress;

    @Override
    protected void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        contentView = m_inflater.inflate(R.layout.choose_sites, null);
        m_contentView.addView(contentView);

        // Order matters. initData sets the coordinates before reverseGeocode uses them, and
        // initViews and initTitleBar create searchEdit, searchButton and backButton before
        // bindListeners touches them.
        initData();

        initViews();

        initTitleBar();

        bindListeners();

        initPoiSearch();

        reverseGeocode();
    }

    private void initData() {
        isActivityAddress = getIntent().getBooleanExtra("isActivityAddress", false);
        // If getting the city throws, city stays null and both coordinates keep their defaults. A
        // null city also makes geocodeAddress skip its request.
        try {
            city = AppContext.getInstance().getLocation().getCity();
            latitude = AppContext.getInstance().getLatitude();
            longitude = AppContext.getInstance().getLongitude();
        } catch (Exception e) {
            //使用默认位置的来搜索
        }
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_sites);
        searchButton = (LinearLayout) findViewById(R.id.seearch_Btn);

        initRefreshList();
    }

    private void initTitleBar() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backButton);
        setAppWidgeTitle("所在地点");
    }

    private void initRefreshList() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh and pull-up load are off, so more results load only by scrolling to
        // the end.
        refreshList.setPullRefreshEnabled(false);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);

        siteAdapter = new SiteListAdapter(context, poiList);
        refreshListView = refreshList.getRefreshableView();
        refreshListView.setAdapter(siteAdapter);

        refreshList.setOnRefreshListener(new SiteRefreshListener(this));
    }

    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        // poiSearchListener is set by a field initializer, so it is already non-null when onCreate
        // reaches this line.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    final void reverseGeocode() {
        // Creates the GeoCoder that geocodeAddress reuses and onDestroy releases.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        LatLng ptCenter = new LatLng((latitude), longitude);
        // 反Geo搜索
        ReverseGeoCodeOption reverseGeoCode = new ReverseGeoCodeOption();
        reverseGeoCode.location(ptCenter);
        geoCoder.reverseGeoCode(reverseGeoCode);
    }

    final void geocodeAddress(String address) {
        // Creates the coder only if reverseGeocode has not already done so; the listener is set
        // again either way.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        GeoCodeOption geoCode = new GeoCodeOption();
        geoCode.address(address);
        geoCode.city(city);
        // The request is sent only when both the address and the city are non-empty; otherwise the
        // call only does the setup above.
        if (!StringChecker.isEmpty(address) && !StringChecker.isEmpty(city)) {
            geoCoder.geocode(geoCode);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new SiteBackClickListener(this));
        searchButton.setOnClickListener(new SiteSearchClickListener(this));
        searchEdit.addTextChangedListener(new SiteSearchTextWatcher(this));
    }

    /**
     * Searches within radius 10000 of the current coordinates for searchKeyword. The page number
     * and page size come from PageIndex and PageSize.
     */
    final void searchNearby() {
        PoiNearbySearchOption nearNearby = new PoiNearbySearchOption();
        nearNearby.location(new LatLng(latitude, longitude));
        nearNearby.keyword(searchKeyword);
        nearNearby.radius(10000);
        nearNearby.pageNum(PageIndex);
        nearNearby.pageCapacity(PageSize);
        poiSearch.searchNearby(nearNearby);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes through hideKeyBoard, and its result is returned as whether the event
        // was consumed.
        return hideKeyBoard(event);
    }

    @Override
    protected void onDestroy() {
        // Both clients are released before super.onDestroy runs.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    OnGetGeoCoderResultListener geoCoderListener = new GeoCoderResultListener(this);

    OnGetPoiSearchResultListener poiSearchListener = new PoiResultListener(this);
}
