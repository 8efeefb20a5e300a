/*
 * Shows a city picker built from three category headers (history, nearby hot, domestic hot), a
 * letter sidebar with a floating letter overlay, and a search box that filters cities by name,
 * pinyin or initials. onCreate reads the located city from DataCenter and the chosen city from
 * intent extras, then binds views, creates helpers, fills the lists and finally attaches
 * listeners. This order matters because initLists writes to locationView and uses context, and the
 * listeners rely on hideHandler, hideOverlayTask and letterOverlay already existing. City data
 * arrives through callback objects that hold the activity: CityListCallback for the network
 * request and TaskCallback for the background task. Saved searches are read from and written to
 * the SearchCity DAO.
 */
package com.dalvivio.activity.city;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dao.manager.DBHandler;
import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.io.IOController;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.util.location.GeoUtils;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import main.java.com.rockey.dao.gen.SearchCity;

public class CityListActivity extends NfBaseActivity implements AbsListView.OnScrollListener {
    public static final int REQUEST_CODE = 78421;
    ListView cityListView;
    BaseAdapter cityAdapter;
    ListView searchResultView;
    SearchResultAdapter searchAdapter;

    private EditText searchInput;
    private Button cancelButton;
    /**
     * 定位的城市
     */
    private TextView locationView;
    /**
     * City and coordinates passed in by the caller; these defaults are always overwritten in
     * readLocationExtras.
     */
    private String cityName = "杭州市";
    private String cityCode = "330100";
    private double latitude =  30.287459;
    private double longitude = 120.153576;

    /**
     * Located city, used as the origin for distances in updateNearbyCities and excluded from the
     * nearby list.
     */
    private String currentCity = "杭州市";
    private String currentCityCode = "330100";
    private double currentLatitude = 30.287459;
    private double currentLongitude = 120.153576;
    MyLetterListView letterIndexView;
    /**
     * Maps a first letter to the list index where that letter's run starts; it stays null until
     * buildLetterIndex runs.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Set to true in initOverlay; until then onScroll returns without touching the overlay.
     */
    private boolean overlayReady;
    private TextView letterOverlay;
    Handler uiHandler = new UiHandler(this);
    CityPinyinHelper cityHelper;
    ArrayList<CityItem> categoryList;//分类标签
    Comparator distanceComparator = new DistanceComparator(this);
    ArrayList<CityItem> allCities;
    ArrayList<CityItem> hotCities;
    ArrayList<CityItem> nearbyCities;
    ArrayList<CityItem> searchMatches;
    ArrayList<SearchCity> searchHistory;
    TextView noResultView;
    private Handler hideHandler;
    private HideOverlayTask hideOverlayTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_layout);
        readLocationExtras();
        bindViews();
        initHelpers();
        initLists();
        bindListeners();

    }

    private void readLocationExtras() {

        // Any exception while reading DataCenter resets all four values together, so a half-read
        // address never leaves mixed city and coordinates.
        try {
            if (DataCenter.getInstance().getAddress() != null) {
                currentCity = DataCenter.getInstance().getAddress().getCity();
                currentCityCode = DataCenter.getInstance().getAddress().getCityCode();
                currentLatitude = DataCenter.getInstance().getLatitude();
                currentLongitude = DataCenter.getInstance().getLongitude();
            }
        }catch (Exception e){
            currentCity = "杭州市";
            currentCityCode = "330100";
            currentLatitude =  30.287459;
            currentLongitude = 120.153576;
        }

        cityName = DataUtil.cs(getIntent().getStringExtra("CityName"));//当前新城市
        cityCode = DataUtil.cs(getIntent().getStringExtra("CityCode"));//当前城市

        // The fallback coordinates apply only when the caller left out the extra.
        latitude = getIntent().getDoubleExtra("Latitude", 30.287459);
        longitude = getIntent().getDoubleExtra("Longitude",120.153576);

    }
    /**
     * 绑定控件
     */
    private void bindViews() {
        cityListView = (ListView) findViewById(R.id.list_view);
        searchResultView = (ListView) findViewById(R.id.search_result);
        searchInput = (EditText) findViewById(R.id.sh);
        cancelButton = (Button) findViewById(R.id.cancel);
        locationView = (TextView) findViewById(R.id.location);
        noResultView = (TextView) findViewById(R.id.tv_noresult);
        letterIndexView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
    }

    /**
     * 初始化helper
     */
    private void initHelpers() {
        cityHelper = CityPinyinHelper.getInstance();
        this.hideHandler = new Handler();
        this.hideOverlayTask = new HideOverlayTask();
    }

    /**
     * 初始化集合
     */
    private void initLists() {
        this.categoryList = new ArrayList<CityItem>();
        this.hotCities = new ArrayList<CityItem>();
        this.nearbyCities = new ArrayList<CityItem>();
        this.searchMatches = new ArrayList<CityItem>();
        this.allCities = new ArrayList<CityItem>();

        // The overlay window is created before the lists fill, so scroll and sidebar callbacks
        // always find letterOverlay.
        initOverlay();
        // Adds the three category headers and starts the background city load.
        addCategories();
        refreshCities();
        loadSearchHistory();

        // Shows the city passed by the caller, not the located one.
        locationView.setText(cityName);//当前选中城市
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {

        cancelButton.setOnClickListener(new CancelClickListener(this));
        letterIndexView.setOnTouchingLetterChangedListener(new LetterListener());
        cityListView.setOnScrollListener(this);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        searchInput.addTextChangedListener(new SearchInputWatcher(this));
        searchResultView.setOnItemClickListener(new SearchResultClickListener(this));
    }

    /**
     * 保存搜索过的城市
     * @param name
     * @param code
     */
    public void saveSearchCity(String name,String code){

         // All saved searches are loaded so matching names can be found and removed.
         ArrayList<SearchCity>searchCities= (ArrayList<SearchCity>) DBHandler.getDaoSession().getSearchCityDao().loadAll();

         if(!DataUtil.isNull(name)){
             if(searchCities.size()>0&&searchCities!=null){
                 // Every stored row with the same name is deleted before the insert, so a city
                 // searched twice ends up as one fresh row rather than two.
                 for (SearchCity searchCity:searchCities){
                  if(Strings.equals(name,searchCity.getSearchName())){
                      DBHandler.getDaoSession().getSearchCityDao().deleteByKey(searchCity.getId());
                  }


                 }
             }



             // A row is stored only for a non-empty name; the code is stored as given.
             SearchCity searchCity = new SearchCity();
             searchCity.setSearchName(name);
             searchCity.setSearchCode(code);
             DBHandler.getDaoSession().getSearchCityDao().insert(searchCity);
         }

        // Reloads searchHistory so it reflects the delete and the insert.
        loadSearchHistory();

    }

    /**
     * The three headers take positions 0, 1 and 2, which onScroll relies on when it shows "#" for
     * the first three positions.
     */
    private void addCategories() {
        CityItem historyCategory = new CityItem("历史访问");//标签
        categoryList.add(historyCategory);

        CityItem nearbyCategory = new CityItem("附近热门");//标签
        categoryList.add(nearbyCategory);
        CityItem hotCategory = new CityItem("国内热门");//标签
        categoryList.add(hotCategory);

        loadCityData();
    }

    public void refreshCities(){
        fetchCityList();

    }

    /**
     * 获取城市列表
     */
    private void fetchCityList() {

        // With no network only a toast is shown and no request is sent.
        if (!DataUtil.isNetConnected(context)) {

            toastShow("无网络连接", context);
        } else {
            JSONObjectDef jsonParams = JSONUtil.createJSONObject();
            NFacade.get().getCityList(jsonParams, new CityListCallback(CityListActivity.this));
        }
    }


    private void loadSearchHistory(){
        searchHistory = (ArrayList<SearchCity>) DBHandler.getDaoSession().getSearchCityDao().loadAll();
    }

    /**
     * 加载城市数据
     */
    private void loadCityData() {
        newProgress(context);
        // The list is emptied before the background task runs so that it is refilled rather than
        // appended to.
        if (allCities.size() > 0 || allCities != null) allCities.clear();
        IOController.get().executeCommandOnThread(new TaskCallback(this));
    }


    /**
     * 搜索匹配城市
     * @param inputText
     */
    void filterCities(String inputText) {
        // Uses case-sensitive substring matches on name, pinyin or initials; for example, input
        // "hz" matches a city whose initials contain "hz".
        for (CityItem alphaItem : allCities) {
            if (alphaItem.getName().indexOf(inputText) != -1 ||
                    alphaItem.getPinyin().indexOf(inputText) != -1 ||
                    alphaItem.getInitials().indexOf(inputText)!= -1) {
                searchMatches.add(alphaItem);
            }
        }
        // The result adapter is replaced only when at least one match exists.
        if(searchMatches.size()>0){
            searchAdapter = new SearchResultAdapter(CityListActivity.this, searchMatches);
            searchResultView.setAdapter(searchAdapter);
        }

    }

    /**
     * 附近热门城市
     * @param allCities
     */
    void updateNearbyCities(ArrayList<CityItem> allCities) {
        // This local list shadows the field; every city except the located one gets its distance
        // from the located coordinates.
        ArrayList<CityItem> nearbyCities = new ArrayList<CityItem>();
        for (CityItem cityItem : allCities) {
            if (!currentCity.equals(cityItem.getName())) {
                double distance = GeoUtils.getDistance(currentLatitude, currentLongitude,
                        cityItem.getLatitude(), cityItem.getLongitude());
                nearbyCities.add(new CityItem(cityItem.getName(), distance, cityItem.getCode()));
            }
        }
        // The order comes from GeoUtils.sortByDistance; only the first entries after sorting are
        // kept.
        GeoUtils.sortByDistance(nearbyCities);

        if(nearbyCities!=null&&nearbyCities.size()>0){

            // Keeps at most nine entries; with 20 candidates the first 9 are copied, and with 5
            // candidates all 5 are.
            int size = 9;
            if (nearbyCities.size() < size) {
                size = nearbyCities.size();
            }
            // The field is cleared only when there are new candidates, so an empty result leaves
            // the previous nearby list in place.
            if(this.nearbyCities.size()>0){
                this.nearbyCities.clear();
            }
            for (int i = 0; i < size; ++i) {
                this.nearbyCities.add(nearbyCities.get(i));
            }
        }
    }
    /**
     *显示列表
     * @param cats
     * @param nearbys
     * @param hots
     */
    final void showCityLists(List<CityItem> cats,List<CityItem>nearbys,List<CityItem>hots,List<SearchCity>searches) {
        // A new adapter is built on each call, combining categories, nearby, hot and history into
        // one list.
        cityAdapter = new CityListAdapter(CityListActivity.this,cats,nearbys,hots,searches);
        cityListView.setAdapter(cityAdapter);
    }
    /**
     * 弹出提示
     */
    private void initOverlay() {
        overlayReady = true;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the view is attached straight to the window below.
        letterOverlay = (TextView) inflater.inflate(R.layout.city_list_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);

        // The overlay is a 45 dp square converted to pixels for this screen.
        int width = DensityUtil.dip2px(context, 45);
        int height = DensityUtil.dip2px(context, 45);

        // Because the overlay is not focusable and not touchable, touches pass through to the list
        // beneath, and the translucent format lets it draw over content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        WindowManager winManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The view added here must be removed in onDestroy.
        winManager.addView(letterOverlay, params);
    }

    /**
     * Records the index where each new first letter begins; for sort names A, A, B the map becomes
     * {A:0, B:2}. The " " placeholder makes index 0 always count as a change, and a letter that
     * reappears later overwrites its earlier index.
     */
    void buildLetterIndex(List<CityItem> cityList) {
        letterPositions = new HashMap<String, Integer>();
        for (int i = 0; i < cityList.size(); ++i) {
            String l = cityHelper.getFirstLetter(cityList.get(i).getSortName());
            String preL = " ";
            if (i - 1 >= 0) {
                preL = cityHelper.getFirstLetter(cityList.get(i - 1).getSortName());
            }
            if (!preL.equals(l)) {
                String letter = cityHelper.getFirstLetter(cityList.get(i).getSortName());
                letterPositions.put(letter, i);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        WindowManager winManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Removes the window view added in initOverlay before the activity is torn down.
        winManager.removeView(letterOverlay);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All touch dispatch goes through hideKeyBoard, and its result is returned as the dispatch
        // result.
        return this.hideKeyBoard(ev);
    }

    /**
     *侧边栏
     */
    private class LetterListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            // Clears the flag so that the scroll caused by setSelection does not make onScroll
            // overwrite the letter just shown.
            isScrolling = false;
            // Letters with no entry in the map are ignored.
            if (letterPositions.get(letter) != null) {
                int position = letterPositions.get(letter);
                cityListView.setSelection(position);
                letterOverlay.setText(letter);
                letterOverlay.setVisibility(View.VISIBLE);
                // The pending hide is removed and reposted, so the overlay hides 800 ms after the
                // last touch rather than after the first.
                hideHandler.removeCallbacks(hideOverlayTask);
                hideHandler.postDelayed(hideOverlayTask, 800);
            }
        }
    }
    /**
     *隐藏字母提示
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Set only by a user drag or fling and cleared only by the letter sidebar.
     */
    private boolean isScrolling = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view,
            int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isScrolling || !overlayReady) return;

        String name = categoryList.get(firstVisibleItem).getSortName();
        // Positions 0 to 2 are the category headers and show "#"; any other position shows the
        // first pinyin letter in upper case, so a pinyin of "hangzhou" gives "H".
        String letter = firstVisibleItem < 3 ? "#" : cityHelper.getPinyin(name).substring(0, 1).toUpperCase();
        letterOverlay.setText(letter);
        letterOverlay.setVisibility(View.VISIBLE);
        hideHandler.removeCallbacks(hideOverlayTask);
        hideHandler.postDelayed(hideOverlayTask, 800);

    }

}
