/*
 * Shows a paged list of hot campaigns, with a header of category tiles above it. onCreateView
 * inflates the layout, builds the header and the list, asks for page 1 and then wires the tile
 * clicks. Three actions restart from page 1 by clearing compaignList before loading: pull-down,
 * and clicks on the running, football or others tiles. Scrolling to the end loads the next page
 * while hasMore is true. Each good reply adds its items to compaignList, advances pageIndex and
 * sets hasMore from whether the page was full. The header is hidden when the reply has no current
 * activity or when there is no network.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.CompaignAdapter2;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.request.JsonParams;

import java.util.ArrayList;

public class CircleHotActivityFragment extends NfBaseFragment  {

    private View footballView;
    private View basketballView;
    private View badmintonView;
    private View fitnessView;
    private View chessView;
    private View tableTennisView;
    private View othersView;
    Context context;
    private View rootView;
    private View runningView;
    private View walkingView;
    private View ridingView;
    private View topView;
    private LayoutInflater inflater;
    private ListView listView;
    CompaignAdapter2 adapter;
    PullToRefreshListView refreshListView;

    /**
     * Sent as PageSize on every request. A reply with fewer than 12 items is taken as the last
     * page.
     */
    private int pageSize = 12;

    /**
     * Page numbers start at 1 and go up by one after each successful reply. After page 1 arrives,
     * the next scroll-load asks for page 2.
     */
    int pageIndex = 1;

    protected int startIndex = 0;
    protected int requestCodeOne = 3211;
    protected int requestCodeTwo = 3223;
    /**
     * Gates onPullUpToRefresh. It is reset only by a reply, so a failed request leaves the
     * previous answer in place.
     */
    boolean hasMore = true;
    /**
     * Holds the loaded campaigns in display order. It is cleared on every reset and extended by
     * each successful page. The adapter built in initRefreshList is notified after each change.
     */
    ArrayList<CompaignBean> compaignList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        // rootView must exist before initViews runs, because initRefreshList looks up the
        // pull-to-refresh list inside it.
        rootView = inflater.inflate(R.layout.refresh_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);

        // The order matters. context is needed by the adapter. refreshListView and topView must
        // exist before loadCompaigns touches them. The tiles must be found before
        // bindClickListeners attaches listeners to them.
        initContext();
        initViews();
        loadCompaigns();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initContext() {
        context = getActivity();
    }

    private void initViews() {
        // The tiles live in a separate layout that becomes the list's header in initRefreshList,
        // so they scroll together with the campaigns.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_compaign_top, null);
        runningView = topView.findViewById(R.id.running);
        walkingView = topView.findViewById(R.id.walking);
        ridingView = topView.findViewById(R.id.riding);
        footballView = topView.findViewById(R.id.football);
        basketballView = topView.findViewById(R.id.basketball);
        badmintonView = topView.findViewById(R.id.bedmintan);
        fitnessView = topView.findViewById(R.id.fitness);
        chessView = topView.findViewById(R.id.chess);
        tableTennisView = topView.findViewById(R.id.tabletennis);
        othersView = topView.findViewById(R.id.others);

        initRefreshList();
    }

    private void bindClickListeners() {
        runningView.setOnClickListener(tabClickListener);
        walkingView.setOnClickListener(tabClickListener);
        ridingView.setOnClickListener(tabClickListener);
        footballView.setOnClickListener(tabClickListener);
        basketballView.setOnClickListener(tabClickListener);
        badmintonView.setOnClickListener(tabClickListener);
        fitnessView.setOnClickListener(tabClickListener);
        chessView.setOnClickListener(tabClickListener);
        tableTennisView.setOnClickListener(tabClickListener);
        othersView.setOnClickListener(tabClickListener);
    }


    private void initRefreshList() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefresh);
        // Pull-down refresh and scroll loading are on, and the pull-load gesture is off. Both
        // kinds of refresh come back through the listener set below.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        // The header is added before setAdapter because ListView on older platforms rejects
        // headers added after an adapter is set.
        listView.addHeaderView(topView);
        adapter = new CompaignAdapter2(compaignList, context);
        listView.setAdapter(adapter);


        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Without a network, both indicators are stopped so the spinner does not hang. The
                // current list and pageIndex stay as they were.
                if (!CommonUtils.isNetworkConnected(context)) {
                    showToast(getString(R.string.network_not_connected), context);
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    return;
                }
                // Pull-down restarts from page 1. The list is cleared first so the reply replaces
                // the old items instead of following them.
                pageIndex=1;
                compaignList.clear();
                loadCompaigns();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Once a short or empty page has set hasMore to false, a further scroll-load only
                // shows a toast and stops the indicators. No request is sent.
                if (hasMore) {
                    loadCompaigns();
                } else {
                    showToast(getString(R.string.no_more), context);
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }


    final void loadCompaigns() {
        // With no network, this stops both indicators and hides the header. It returns before any
        // request, so pageIndex and the list are unchanged.
        if (!CommonUtils.isNetworkConnected(context)) {
            showToast("\u65e0\u7f51\u7edc\u8fde\u63a5", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            topView.setVisibility(View.GONE);
            return;
        }
        JsonParams params = JsonParamsFactory.create();
        // ActivityLabel is always empty, so the request is the same no matter which tile triggered
        // it. Only PageSize and PageIndex change between calls.
        params.put("ActivityLabel", "");
        params.put("PageSize", pageSize);
        params.put("PageIndex", pageIndex);

        ApiClient.getInstance().getHotActivityList(params, new IRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are stopped as soon as any reply arrives. A non-"y" Success or a
                // parse error therefore still ends the spinner.
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                if (obj != null) {
                    LogUtils.i("dev-test", "obj:" + obj.toString());
                    try {
                        JSONObject jo1 = new JSONObject(obj.toString());
                        if ("y".equals(jo1.getString("Success"))) {
                            JSONObject activity = jo1.optJSONObject("CurrentActivity");
                            // optJSONObject gives null when the key is missing or is not an
                            // object. Both that case and an object whose text is "null" hide the
                            // header.
                            if (activity == null || "null".equals(activity.toString())) {
                                topView.setVisibility(View.GONE);
                            }else {
                                topView.setVisibility(View.VISIBLE);
                            }
                            // getJSONArray throws when OtherActivities is missing. The catch below
                            // then reports it, and the list and pageIndex stay unchanged.
                            JSONArray ja = jo1.getJSONArray("OtherActivities");
                            ArrayList<CompaignBean> temp = GsonUtils.getObjectList(ja.toString(), CompaignBean.class);
                            // An empty or short page ends paging. Only a full page leaves it open
                            // for the next pull-up.
                            if (CommonUtils.isEmpty(temp) || temp.size() < pageSize) {
                                hasMore = false;
                                refreshListView.setHasMoreData(false);
                            } else if (temp.size() >= pageSize) {
                                hasMore = true;
                                refreshListView.setHasMoreData(true);
                            }
                            // pageIndex advances even on an empty page. For example, 12 items
                            // leave hasMore true and pageIndex 2. A following reply of 5 items
                            // sets hasMore false and pageIndex 3.
                            pageIndex++;
                            CommonUtils.mapp(compaignList, temp);
                            adapter.notifyDataSetChanged();
                            refreshListView.onPullUpRefreshComplete();
                            refreshListView.onPullDownRefreshComplete();
                        } else {
                            // When Success is not "y", nothing is added and pageIndex does not
                            // move.
                            showToast("加载失败,Success is false", context);
                        }
                    } catch (Exception e) {
                        refreshListView.onPullUpRefreshComplete();
                        refreshListView.onPullDownRefreshComplete();
                        LogUtils.i("dev-test", "parse error: " + e);
                        showToast("加载失败：" + getation(e), context);
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                    refreshListView.onPullDownRefreshComplete();
                    showToast("加载失败：obj is null", context);
                }

            }

            @Override
            public void onError(Exception ex) {
                refreshListView.onPullUpRefreshComplete();
                refreshListView.onPullDownRefreshComplete();
                String errorInfo = getation(ex);
                showToast("加载失败：" + errorInfo, context);
            }
        });
    }

    private View.OnClickListener tabClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the running, football and others tiles have cases. Clicks on the other tiles
            // fall through the switch with no effect.
            switch (v.getId()) {
                case R.id.running:
                    pageIndex=1;
                    compaignList.clear();
                    loadCompaigns();
                    break;

                case R.id.football:
                    pageIndex=1;
                    compaignList.clear();
                    loadCompaigns();
                    break;
                case R.id.others:
                    pageIndex=1;
                    compaignList.clear();
                    loadCompaigns();
                    break;
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A result for request 800 sets one campaign's join count. The count comes from the
            // peopleCount string, and position indexes adapter.getDataList(), using 0 when the
            // extra is absent. Only RESULT_OK results are handled.
            if (requestCode == 800) {
                String count=data.getStringExtra("peopleCount");
                int position=data.getIntExtra("position",0);
                ((CompaignBean) adapter.getDataList().get(position)).setJoinUsersCount(Integer.valueOf(count));
                adapter.notifyDataSetChanged();
            }
        }
    }


}
