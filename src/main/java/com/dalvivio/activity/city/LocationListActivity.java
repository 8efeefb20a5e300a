/*
 * Shows a place picker over an AMap 2D map with a fixed centre pin. When the search box is empty,
 * panning the map makes the centre the search target and runs a nearby POI search within 1000 m.
 * Typing requests input tips for autocompletion, and a keyword search runs in the located city.
 * Results become Address rows; on the first page they are preceded by a "current location" row
 * and, unless an address is being chosen, a "hide address" row. The search state lives in shared
 * fields: targetLatitude and targetLongitude, the previous pair, keyword, and the inherited
 * PageIndex and lastPullUpOrDown. onCreate's order matters because updateMap needs mapView,
 * jumpAnimation and myLatitude, and bindListeners needs aMap.
 */
package com.dalvivio.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.location.GeoUtils;
import com.dalvivio.util.location.LocationUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LocationListActivity extends NfBaseActivity implements TextWatcher,
        Animation.AnimationListener,AMap.OnCameraChangeListener, Inputtips.InputtipsListener,
        PoiSearch.OnPoiSearchListener{

    public static final int REQUEST_CODE = 78421;
    private Animation jumpAnimation;
    AMap aMap;
    private MapView mapView;
    private UiSettings uiSettings;
    private ImageView pinView;
    private ImageView locateButton;
    private ImageView zoomOutButton;
    private ImageView zoomInButton;
    /**
     * Read from the "isActivityAddress" extra; when true, the "hide address" row is left out and
     * the first POI sits at index 1 instead of 2.
     */
    private boolean isSelectingAddress; //是否为完善个人资料 or 发起活动
    private View searchView = null;
    private Button backButton = null;
    AutoCompleteTextView keyWordInput;
    ListView resultListView;
    PullToRefreshListView pullRefreshList;
    private AddressAdapter addressAdapter;
    private ArrayList<Address>addresses = new ArrayList<>();
    private List<PoiItem> poiItems;
    PoiSearch poiSearch;
    PoiResult poiResult;
    PoiSearch.Query poiQuery;
    /**
     *经纬度
     */
    double myLatitude;
    double myLongitude;

    /**
     * POI categories joined by "|", passed as the type filter of every query.
     */
    private String poiTypes = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务"
            + "|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业" +
            "|地名地址信息|公共设施";
    /**
     * An empty keyword selects the distance-bounded nearby search in searchPoi.
     */
    private String keyword = "";
    /**
     * Limits the keyword search to the located city; it stays empty when DataCenter has no
     * address.
     */
    String city = "";
    private String addressText = "";
    /**
     * Centre of the next search; a value of 0.0 stops refreshIfMoved from moving the camera.
     */
    double targetLatitude =  0.00;
    double targetLongitude = 0.00;
    /**
     * Target before the last camera change, compared with the current target so that a search runs
     * only on real movement.
     */
    private double previousLatitude;
    private double previousLongitude;
    private boolean firstLoad = true;
    Handler handler = new LocationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into the base class content container instead of through
        // setContentView.
        searchView = m_inflater.inflate(R.layout.location_search_activity, null);
        m_contentView.addView(searchView);

        initMapView(savedInstanceState);
        readIntentState();
        loadLocationInfo();
        updateMap();
        bindListeners();
        newProgress(context);
        searchPoi();
    }

    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapview);
        // MapView must receive onCreate with the saved state; the other lifecycle calls are
        // forwarded further down.
        mapView.onCreate(savedInstanceState);
        backButton = (Button) findViewById(R.id.btn_back);

        keyWordInput = (AutoCompleteTextView) findViewById(R.id.keyWord);
        pinView = (ImageView) findViewById(R.id.location_pin);
        locateButton = (ImageView) findViewById(R.id.location);
        zoomInButton = (ImageView) findViewById(R.id.zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.zoom_out);

        initListView();


        PageIndex = 0;
    }

    private final static int FIRST_PAGE = 0;

    private void updateMap() {
        // The map is obtained only once; the camera is placed on the user only when both
        // coordinates are non-zero.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            // jumpAnimation must already be loaded, which is why readIntentState runs before
            // updateMap.
            pinView.startAnimation(jumpAnimation);
            if (0.0 != myLatitude && 0.0 != myLongitude) {
                GeoUtils.initCamera(aMap, new LatLng(myLatitude, myLongitude));
            }
        }
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        uiSettings.setScaleControlsEnabled(true);// 控制比例尺控件是否显示
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);// 设置指南针
    }

    private void loadLocationInfo() {


        // Target and user position both start at the DataCenter location.
        targetLatitude =  DataCenter.getInstance().getLatitude();//纬度
        targetLongitude = DataCenter.getInstance().getLongitude();//经度

        myLatitude =  DataCenter.getInstance().getLatitude();//纬度
        myLongitude = DataCenter.getInstance().getLongitude();//经度

        if(DataCenter.getInstance().getAddress()!=null){
            city = DataCenter.getInstance().getAddress().getCity();
        }






    }

    private void readIntentState() {
        getNavigationBar().setVisibility(View.GONE);
        Intent intent = getIntent();
        isSelectingAddress = intent.getBooleanExtra("isActivityAddress", false);
        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.location_jump);
    }


    private void bindListeners() {
        // aMap is set by updateMap, so this must run after it.
        aMap.setOnCameraChangeListener(this);
        jumpAnimation.setAnimationListener(this);
        keyWordInput.addTextChangedListener(this);
        keyWordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        locateButton.setOnClickListener(new LocateClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
    }

    private void initListView() {
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh and scroll-to-end loading are enabled, while pull-up loading is turned
        // off.
        pullRefreshList.setPullRefreshEnabled(true);
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(true);
        resultListView = pullRefreshList.getRefreshableView();
        addressAdapter = new AddressAdapter(context,addresses);
        resultListView.setAdapter(addressAdapter);
        pullRefreshList.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 根据参数开始搜索地址
     */
    protected void searchPoi() {
        // Non-empty input becomes the keyword and restarts at the first page in UP mode, so the
        // results replace the list.
        if (!"".equals(keyWordInput.getText().toString().trim())) {
            keyword = keyWordInput.getText().toString().trim();
            PageIndex = FIRST_PAGE;
            lastPullUpOrDown = UP;
        }
        // Page size and page number come from the inherited PageSize and PageIndex.
        poiQuery = new PoiSearch.Query(keyword, poiTypes, city);
        poiQuery.setPageSize(PageSize);
        poiQuery.setPageNum(PageIndex);
        LatLonPoint lp = new LatLonPoint(targetLatitude, targetLongitude);
        if (lp != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // With no keyword the search is limited to a 1000 m circle around the target, with
            // results sorted by distance.
            if ("".equals(keyword)) {
                PoiSearch.SearchBound bound = new PoiSearch.SearchBound(lp, 1000, true);
                poiSearch.setBound(bound);
            }
            // The result arrives asynchronously in onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
    }




    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            // Only tip names are kept for the dropdown.
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(context,
                    R.layout.location_search_inputs_item, listString);
            keyWordInput.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The indicators and the dialog stop before the code is read, so they also end when the
        // search fails or returns no result.
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.onPullDownRefreshComplete();

        if (newprogress != null) {
            newprogress.dismiss();
        }
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Each searchPoi call creates a new poiQuery, so results from an older query fail
                // this check and are dropped.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得poiitem数据，页数从数字0开始

                    ArrayList<Address> addrs = new ArrayList<Address>();
                    if (poiItems != null && poiItems.size() > 0) {
                        // A short page means there is nothing more to load; with a PageSize of 20,
                        // a page of 12 results turns loading off.
                        if (poiItems.size() < PageSize) {
                            pullRefreshList.setHasMoreData(false);
                        } else {
                            pullRefreshList.setHasMoreData(true);
                        }
                        // The synthetic rows take indexes 0 and 1 on the first page only.
                        if (PageIndex == FIRST_PAGE) {

                            Address currentLocation = new Address();
                            currentLocation.setAddress("当前位置");

                            if (DataCenter.getInstance().getAddress() != null) {
                                currentLocation.setStreet(DataUtil.cs(DataCenter.getInstance().getAddress().getAddress()));
                            } else{
                                currentLocation.setStreet("");
                            }
                            addrs.add(0, currentLocation);
                            if (!isSelectingAddress) {
                                Address hideAddress = new Address();
                                hideAddress.setAddress("暂不显示");
                                hideAddress.setStreet("隐藏地址详细信息");
                                addrs.add(1, hideAddress);
                            }
                        }
                        for (PoiItem poi : poiItems) {
                            Address addr = new Address();
                            addr.setCity(DataUtil.cs(poi.getCityName()));
                            addr.setProvince(DataUtil.cs(poi.getProvinceName()));
                            // The short name is the district name followed by the POI title.
                            addr.setCityShortName(DataUtil.cs(poi.getAdName()) + DataUtil.cs(poi.getTitle()));
                            addr.setArea(DataUtil.cs(poi.getAdName()));
                            addr.setAddress(DataUtil.cs(poi.getTitle()));
                            addr.setLatitude(poi.getLatLonPoint().getLatitude());
                            addr.setLongitude(poi.getLatLonPoint().getLongitude());
                            addr.setStreet(DataUtil.cs(poi.getProvinceName()) + DataUtil.cs(poi.getCityName())
                                    + DataUtil.cs(poi.getAdName()) + DataUtil.cs(poi.getSnippet()));
                            addrs.add(addr);
                        }



                        if (addrs != null) {

                            // In UP mode addresses is cleared before addData receives the new
                            // rows; otherwise the page is added after the existing rows.
                            if(lastPullUpOrDown == UP){
                                addresses.clear();
                            }

                            addressAdapter.addData(addrs,keyword,isSelectingAddress);

                            if (!"".equals(keyWordInput.getText().toString().trim())) {


                                if(lastPullUpOrDown == UP){
                                    // Index of the first real POI: 2 when both synthetic rows are
                                    // present, and 1 when the hide row is left out.
                                    int index = 2;
                                    if (isSelectingAddress)
                                        index = 1;

                                    targetLatitude = addrs.get(index).getLatitude();
                                    targetLongitude = addrs.get(index).getLongitude();
                                    // Moves the map to the first result and restarts the search
                                    // from there if the target changed.
                                    refreshIfMoved();
                                }
                            }
                        }
                    } else {
                        // A page with no POIs empties the list and turns further loading off.
                        addresses.clear();
                        addressAdapter.notifyDataSetChanged();
                        pullRefreshList.setHasMoreData(false);
                    }

                }
            } else {
                // Reached when the result or its query is null.
                pullRefreshList.setHasMoreData(false);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // The keyword follows every change, so clearing the box sends the next search back to the
        // nearby mode.
        keyword = s.toString().trim();
        if (newText != null && !"".equals(newText)) {
            // Tips are requested only for non-empty text, with no city restriction.
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onCameraChange(CameraPosition camerapostion) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition camerapostion) {
        // The old target is saved before it is overwritten so that refreshIfMoved can detect a
        // change.
        previousLatitude = targetLatitude;
        previousLongitude = targetLongitude;

        // Camera moves drive the search only when the input is empty; with a keyword entered,
        // panning changes nothing.
        if ("".equals(keyWordInput.getText().toString().trim())) {
            targetLatitude = camerapostion.target.latitude;
            targetLongitude = camerapostion.target.longitude;

            // Uses an exact double comparison, so any change in the centre counts as movement.
            if(previousLatitude!=targetLatitude||previousLongitude!=targetLongitude){

                pinView.startAnimation(jumpAnimation);
                refreshIfMoved();
            }
        }
    }

    private void moveMapTo(LatLng cameraTarget) {
        GeoUtils.moveCamera(cameraTarget, aMap);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        pinView.setImageResource(R.drawable.icon_location_redpin);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pinView.setImageResource(R.drawable.icon_location_redpin);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }




    void locateCurrentPosition() {
        // The located position is handled by LocateCallback once LocationUtils reports it.
        new LocationUtils(context).setmLocationCallBack(new LocateCallback(this));
    }



    final void refreshIfMoved() {
        // Does nothing unless the target moved; the camera follows only non-zero coordinates, and
        // the search always restarts at the first page in UP mode.
        if (previousLatitude != targetLatitude || previousLongitude != targetLongitude) {
            if (0.0 != targetLatitude && 0.0 != targetLongitude) {
                moveMapTo(new LatLng(targetLatitude, targetLongitude));
            }

                lastPullUpOrDown = UP;
                PageIndex = FIRST_PAGE;
                searchPoi();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    // 方法必须重写
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    // 方法必须重写
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    // 方法必须重写
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own teardown.
        mapView.onDestroy();
    }



}
