/*
 * Shows the user's training records in a pull-to-refresh list that can also load more on scroll.
 * onCreate builds the list, title bar and back button, shows progress and calls loadTrains.
 * Requests carry the session token with PageSize and PageIndex, and TrainListCallback handles each
 * response. When a screen started with request code 850 returns RESULT_OK, paging restarts from
 * page 1 and the list is reloaded.
 */
package com.dalvivio.activity.personpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.account.UserSession;
import com.dalvivio.activity.adapter.MyTrainListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MyTrainInfoBean;
import com.dalvivio.util.CommonUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonHelper;

import java.util.ArrayList;

public class MyTrainListActivity extends NfBaseActivity{
    private ListView listView;
    PullToRefreshListView refreshListView;

    private View rootView = null;
    private WidgeButton backButton = null;

    MyTrainListAdapter adapter;

    /**
     * The adapter holds this same list, so the callback fills it and the adapter shows the change.
     */
    ArrayList<MyTrainInfoBean> trains = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = m_inflater.inflate(
                R.layout.refresh_layout, null);
        m_contentView.addView(rootView);

        initViews();
        initTitleBar();
        setListeners();
        newProgress(context);
        loadTrains();
    }

    private void initViews(){
        initRefreshList();
    }

    private void initTitleBar(){
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        setAppWidgeTitle("我的培训");
    }

    private void setListeners(){
        backButton.setOnClickListener(new TrainBackClickListener(this));
    }

    private void initRefreshList() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        // Pull-down refresh and scroll-to-end loading are on, while pull-up loading stays off.
        refreshListView.setScrollLoadEnabled(true);

        listView = refreshListView.getRefreshableView();
        adapter = new MyTrainListAdapter(context, trains);
        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new TrainRefreshListener(this));
    }

    /**
     * Acts only when the list is empty: a hidden full-size empty view is added to the ListView's
     * parent and registered with setEmptyView, which makes the ListView show it while the adapter
     * has no rows.
     */
    final void updateEmptyView() {
        if (CommonUtil.isNull((Object) trains) || trains.size() == 0) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.FILL_PARENT);
            emptyView.setLayoutParams(params);
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    final void loadTrains(){
        // Without a network both refresh indicators are finished so a pull gesture in progress
        // does not stay spinning.
        if(!CommonUtil.isNetworkAvailable(context)) {
            toastShow("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            return ;
        }
        org.json.b.d_2 params = JsonHelper.createObject();

        try {
            // An exception while reading or adding the token is ignored and the request still goes
            // out.
            params.a("Token", UserSession.getInstance().getUser().getToken());
        } catch (Exception e) {}

        params.a("PageSize", PageSize);
        params.a("PageIndex", PageIndex);

        ApiClient.getInstance().getMyTrains(params, new TrainListCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets to page 1 with the direction marked UP before reloading, so the next response is
        // handled as a fresh first page.
        if(resultCode == RESULT_OK && requestCode == 850){
            lastPullUpOrDown = UP;
            PageIndex = 1;
            newProgress(context);
            loadTrains();
        }
    }
}
