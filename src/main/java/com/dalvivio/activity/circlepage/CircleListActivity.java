/*
 * Shows circle search results for a keyword passed in the intent, in a pull-to-refresh list backed
 * by CircleSearchAdapter over circleList. onCreate reads the keyword, sets up the list and the
 * navigation bar, and shows progress. It then issues the first search with the user's current
 * longitude and latitude from UserManager. CircleSearchCallback receives the results and
 * CircleSearchRefreshListener handles refresh gestures; both are given this activity and so can
 * reach circleList, adapter and requestCircleList.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.activity.adapter.CircleSearchAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.QuanListEntity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

public class CircleListActivity extends NfBaseActivity {
    private ListView listView;
    private WidgeButton backButton = null;
    CircleSearchAdapter adapter;
    PullToRefreshListView refreshList;
    /**
     * The adapter is constructed over this same list, and showEmptyView tests it for emptiness.
     */
    ArrayList<QuanListEntity> circleList = new ArrayList<QuanListEntity>();
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View childView = m_inflater.inflate(R.layout.quan_list, null);
        m_contentView.addView(childView);
        loadKeyword();
        initData();
        initNavigation();
        // context was set to this activity in initData, which runs earlier, so newProgress and the
        // back button both receive this activity.
        newProgress(context);
        requestCircleList(UserManager.getInstance().getLongitude(), UserManager.getInstance().getLatitude());
        bindListeners();
    }

    private void loadKeyword() {
        // An absent keyword extra leaves keyword null, and that value is then passed as CircleName
        // in the search.
        keyword = getIntent().getStringExtra("keyword");
    }

    private void initData() {
        // This must run before initNavigation, because the back WidgeButton is built from context.
        context = this;
        initRefreshList();
    }

    private void initNavigation() {
        getNavigationBar().setAppWidgeTitle("搜索结果");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }


    private void bindListeners() {
        backButton.setOnClickListener(new CircleSearchBackListener(this));
    }

    private void initRefreshList() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshList.setPullRefreshEnabled(true);
        // Pull-down refresh is on; loading further pages is driven by scrolling rather than by a
        // pull-up gesture.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        adapter = new CircleSearchAdapter(circleList, this);
        listView = refreshList.getRefreshableView();
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new CircleSearchRefreshListener(this));
    }

    /**
     * Coordinates come in as arguments, while paging uses the inherited PageSize and PageIndex
     * fields.
     */
    final void requestCircleList(double longitude, double latitude) {
        d_2 params = JsonParamsFactory.createObject();
        params.a("Longitude", longitude);
        params.a("Latitude", latitude);
        params.a("CircleName", keyword);
        // Any exception while reading the token cancels the search; with no user logged in, the
        // search is sent without a Token.
        try {
            if (UserManager.getInstance().getUser() != null) {
                params.a("Token", UserManager.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        params.a("PageSize", PageSize);
        params.a("PageIndex", PageIndex);
        ApiClient.getInstance().searchCircles(params, new CircleSearchCallback(this));
    }

    /**
     * Acts only when circleList is empty. It inflates empty_view, adds it hidden to the list's
     * parent and registers it with setEmptyView, so ListView shows it only while the adapter has
     * no items.
     */
    final void showEmptyView() {
        if (circleList.isEmpty()) {
            View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(view);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(view);
        }
    }
}
