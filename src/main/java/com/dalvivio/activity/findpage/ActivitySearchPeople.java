/*
 * Search screen for people with three lists: locally stored search history, people near the stored
 * location, and keyword search results, the last two in pull-to-refresh views. onCreate loads the
 * signed-in user's ID and the stored history, wires the views, then starts two requests through
 * NFacade: one from loadSearchPeople and one for nearby people with the default sex. Each request
 * hands its result to a callback object holding this activity, which can reach the package-private
 * lists, adapters and paging fields kept here. toGuanzhu and toYaoqing take a row's button view
 * and refuse the user's own ID. Otherwise they start a follow request or open
 * ActivityInvitePeople.
 */
package com.dalvivio.activity.findpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.YuePeopleAdapter;
import com.dalvivio.activity.adapter.HistoryDataAdapter;
import com.dalvivio.activity.adapter.SearchPeopleAdapter;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.NearbyBean;
import com.dalvivio.entity.info.SearchPeopleBean;
import com.dalvivio.entity.info.SuggestedPeopleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.searchchildview.SearchPeopleHeadView;
import com.dao.manager.DBHandler;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.util.json.JSONUtil;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.HistoryData;
import org.json.me.JSONObjectDef;

public class ActivitySearchPeople extends NfBaseActivity {

    private EditText searchEdit;
    PullToRefreshListView searchPeopleList;
    private ListView historyList;
    private ListView searchPeopleListView;
    private LinearLayout historyLayout;
    private Button clearHistoryButton;
    SearchPeopleHeadView headView;
    SearchPeopleAdapter searchPeopleAdapter;
    PullToRefreshListView nearbyList;
    ListView nearbyListView;
    HistoryDataAdapter historyAdapter;
    private LinearLayout titleLayout;
    private TextView currentFollowButton;
    private TextView cancelButton;
    YuePeopleAdapter nearbyAdapter;
    private static final String TAG = "ActivitySearchPeople";

    ArrayList<NearbyBean> nearbyPeople = new ArrayList<NearbyBean>();
    ArrayList<SearchPeopleBean> searchResults = new ArrayList<SearchPeopleBean>();

    ArrayList<SuggestedPeopleBean> suggestedPeople = new ArrayList<SuggestedPeopleBean>();
    /**
     * Loaded once from the local database in loadCurrentUser; updateClearButton shows the clear
     * button only while this holds at least one entry.
     */
    ArrayList<HistoryData> historyItems;
    private int pageSize = 12;
    int pageIndex = 1;

    /**
     * Sent by loadSearchPeople as PageIndex and PageSize, so that request asks for page 1 with 3
     * entries, unlike the 12-per-page nearby request.
     */
    private int historyPageSize = 3;
    private int historyPageIndex = 1;
    int startIndex = 0;

    private boolean focusSelected = false;

    int requestCodeSearch = 3211;
    int requestCodeFollow = 3223;
    boolean hasMore = true;
    /**
     * Stays empty when no user is stored, so the self checks in toYaoqing and toGuanzhu compare
     * against "" in that case.
     */
    private String currentUserId ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_people);
        // Must run before initViews, because the history adapter is built from the historyItems
        // loaded here.
        loadCurrentUser();
        initViews();
        newProgress(context);
        loadSearchPeople();
        loadNearby(Constants.DEFAULT_SEX);
    }

    private void loadCurrentUser(){
        if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
            currentUserId = DataCenter.getInstance().getUser().getUserId();
        }
        // Reads every row of the history table through the DAO session and casts the result to
        // ArrayList.
        historyItems = (ArrayList<HistoryData>)DBHandler.getDaoSession().getHistoryDataDao().loadAll();

    }

    private void initViews() {
        historyAdapter = new HistoryDataAdapter(historyItems,context);
        // The footer is inflated first, so clearHistoryButton exists before updateClearButton sets
        // its visibility below.
        View foot =LayoutInflater.from(context).inflate(R.layout.foot_search_history,null);
        clearHistoryButton = (Button)foot.findViewById(R.id.cleardata);
        cancelButton = (TextView)findViewById(R.id.cancel_button);
        searchEdit =(EditText)findViewById(R.id.search_edit);
        historyLayout = (LinearLayout)findViewById(R.id.history_layout);
        titleLayout = (LinearLayout)findViewById(R.id.title_layout);
        historyList = (ListView)findViewById(R.id.search_history);
        searchPeopleList = (PullToRefreshListView)findViewById(R.id.search_people_list);
        nearbyList = (PullToRefreshListView)findViewById(R.id.search_nearby_list);
        initNearbyList();
        initSearchList();
        searchEdit.setOnClickListener(new SearchEditClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        updateClearButton();
        historyList.setAdapter(historyAdapter);
        historyList.addFooterView(foot);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));
    }

    final void updateClearButton(){
        if(historyItems!=null&&historyItems.size()>0){
            clearHistoryButton.setVisibility(View.VISIBLE);
        }else{
            clearHistoryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the nearby list and shows the history panel; the visibility of the search result list
     * is left unchanged.
     */
    final void showHistoryView(){
        nearbyList.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);
    }

    private void initSearchList() {
        searchPeopleList.setPullRefreshEnabled(true);
        searchPeopleList.setPullLoadEnabled(false);
        searchPeopleList.setScrollLoadEnabled(true);
        searchPeopleListView = searchPeopleList.getRefreshableView();
        searchPeopleAdapter = new SearchPeopleAdapter(searchResults,context);
        searchPeopleListView.setAdapter(searchPeopleAdapter);
        searchPeopleList.setOnRefreshListener(new SearchRefreshListener(this));
    }

    private void initNearbyList() {
        nearbyList.setPullRefreshEnabled(true);
        nearbyList.setPullLoadEnabled(false);
        nearbyList.setScrollLoadEnabled(true);
        nearbyListView = nearbyList.getRefreshableView();
        nearbyAdapter = new YuePeopleAdapter(nearbyPeople,context);
        nearbyListView.setAdapter(nearbyAdapter);
        nearbyList.setOnRefreshListener(new NearbyRefreshListener(this));
    }

    private void loadSearchPeople() {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef urlParams = JSONUtil.createJSONObject();
            try{
                urlParams.put("Token", DataCenter.getInstance().getToken());
                // Uses the history paging values, page 1 and size 3, not the nearby ones.
                urlParams.put("PageIndex",Integer.valueOf(historyPageIndex));
                urlParams.put("PageSize",Integer.valueOf(historyPageSize));
            } catch (Exception e){

            }
            // The request is sent even if filling the parameters above threw; that exception is
            // ignored, and the fields after the failing one stay unset.
            NFacade.get().getSearchPeople(urlParams,new SearchPeopleCallback(this));
        }
    }

    public void loadNearby(String sex) {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            // Without a network both refresh states are ended, so a pull that started this load
            // does not keep its spinner running.
            nearbyList.onPullUpRefreshComplete();
            nearbyList.onPullDownRefreshComplete();
        } else {
            JSONObjectDef urlParams = JSONUtil.createJSONObject();
            try{
                // The location comes from DataCenter's stored coordinates; sex is passed through
                // as given, which is Constants.DEFAULT_SEX on the first load.
                urlParams.put("Longitude", Double.valueOf(DataCenter.getInstance().getLongitude()));
                urlParams.put("Latitude", Double.valueOf(DataCenter.getInstance().getLatitude()));
                urlParams.put("Token", DataCenter.getInstance().getToken());
                urlParams.put("PageIndex", Integer.valueOf(pageIndex));
                urlParams.put("PageSize", Integer.valueOf(pageSize));
                urlParams.put("Sex", sex);
            } catch (Exception e){

            }
            NFacade.get().selectNearby(urlParams,new NearbyCallback(this));
        }
    }

    public void searchPeople(String query) {
        JSONObjectDef urlParams = JSONUtil.createJSONObject();
        urlParams.put("KeyWord", query);
        urlParams.put("PageIndex", Integer.valueOf(PageIndex));
        urlParams.put("PageSize", Integer.valueOf(PageSize));
        try{
            urlParams.put("Token", DataCenter.getInstance().getToken());
        } catch (Exception e){
            // If reading the token throws, no search request is sent.
            return;
        }
        NFacade.get().searchPeople(urlParams,new KeywordSearchCallback(this));
    }


    final void updateNearbyEmpty(){
        // Runs only while there are no nearby people and no empty view is attached, so at most one
        // is added; the ListView then shows it whenever the adapter is empty.
        if ((DataUtil.isNull(nearbyPeople) || nearbyPeople.size() == 0) && nearbyListView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup)nearbyListView.getParent()).addView(emptyView);
            nearbyAdapter.notifyDataSetChanged();
            nearbyListView.setEmptyView(emptyView);
        }
    }

    final void updateSearchEmpty(){
        // Same pattern as updateNearbyEmpty, for the keyword search results.
        if ((DataUtil.isNull(searchResults) || searchResults.size() == 0) && searchPeopleListView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup)searchPeopleListView.getParent()).addView(emptyView);
            searchPeopleAdapter.notifyDataSetChanged();
            searchPeopleListView.setEmptyView(emptyView);
        }
    }




    public void onBack(View view) {
        // With text in the search box, back clears it instead of leaving; only an empty or blank
        // box closes the screen.
        if ("".equals(searchEdit.getText().toString().trim())) {
            onBackPressed();
        } else {
            searchEdit.setText("");
        }
    }

    public void toYaoqing(View view) {
        // The target user's ID is read from the tag stored under R.id.address_line on the clicked
        // view.
        String userId = (String) view.getTag(R.id.address_line);
        if (currentUserId.equals(userId)) {
            toastShow("不能邀请自己", context);
        } else {
            // A button already reading "已邀请" (invited) does nothing; otherwise
            // ActivityInvitePeople opens with this ID as its invitedUserId extra.
            if (!"已邀请".equals(((TextView) view)
                    .getText().toString())) {
                startActivity(new Intent(context,ActivityInvitePeople.class).putExtra("invitedUserId",userId));
            }
        }
    }

    public void toGuanzhu(View view) {
        String userId = (String) view.getTag(R.id.all_choose);
        if (currentUserId.equals(userId)) {
            toastShow("不能关注自己", context);
        } else {
            // Remembered so that updateFollowState can later flip this same button.
            currentFollowButton = (TextView)view;
            followUser(userId);
        }
    }

    final void updateFollowState(){
        // The row position comes from the tag under R.id.address; a missing tag reaches
        // setFollowState as null, and then only the label is toggled.
        setFollowState((Integer) currentFollowButton.getTag(R.id.address), currentFollowButton);
    }

    private void setFollowState(Integer position, TextView button){
        // Toggles between "关注" (follow) and "已关注" (followed). For example, position 2 with label
        // "关注" becomes "已关注", and searchResults.get(2) gets concern true. A position of null or -1
        // changes only the label.
        if ("关注".equals(button.getText().toString())) {
            button.setText("已关注");
            if(position!=null&&position!=-1){
                SearchPeopleBean searchPeopleBean = searchResults.get(position);
                searchPeopleBean.setConcern(true);
            }
        } else {
            button.setText("关注");
            if(position!=null&&position!=-1){
                SearchPeopleBean searchPeopleBean = searchResults.get(position);
                searchPeopleBean.setConcern(false);
            }
        }
    }

    private void followUser(String userID) {
        // Progress is shown first; if reading the token throws, it is dismissed again and no
        // request is sent.
        newprogress.show();


        JSONObjectDef urlParams = JSONUtil.createJSONObject();
        urlParams.put("UserID", userID);
        try {
            urlParams.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch(Exception e){
            newprogress.dismiss();
            return;
        }
        NFacade.get().attention(urlParams,new FollowCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only with RESULT_OK and an "isSelectFocus" extra of true. The search
        // list is then reloaded, and the row at "searchPosition" (default -1) is updated on
        // screen.
        if (RESULT_OK == resultCode) {
            focusSelected = data.getBooleanExtra("isSelectFocus", false);
            Integer searchPosition = data.getIntExtra("searchPosition", -1);
            if (focusSelected) {
                loadSearchPeople();
                refreshItemFollow(searchPosition);
            }
        }
    }



    private void refreshItemFollow(int searchPosition) {
        // Converts an adapter position into an index among the visible child rows: with the first
        // visible row at 5, position 7 is child 2. A negative difference, such as -1 for a missing
        // position, is skipped. So is a row beyond the visible children, for which getChildAt
        // gives null.
        int itemOfTop = searchPeopleListView.getFirstVisiblePosition();
        if ((searchPosition - itemOfTop) >= 0) {
            View view = searchPeopleListView.getChildAt(searchPosition - itemOfTop);
            if (view != null) {
                TextView followButton = (TextView)view.findViewById(R.id.guan_zhu);
                setFollowState(searchPosition, followButton);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through hideKeyBoard, and its return value decides whether the event
        // counts as handled; super.dispatchTouchEvent is not called here.
        return hideKeyBoard(ev);
    }
}
