/*
 * Lists activities that match a label from the "keyword" intent extra, and uses the same label as
 * the screen title. onCreate builds the title bar and, through it, the pull-to-refresh list. It
 * then sends the first page request with the label and the paging values from the base class.
 * compaignList backs the adapter, and showEmptyView adds a placeholder view only when that list is
 * empty.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.CompaignAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;

import org.json.b.d_2;

import java.util.ArrayList;

public class ActivityListActivity extends NfBaseActivity {
    private ListView listView;
    PullToRefreshListView refreshListView;
    CompaignAdapter compaignAdapter;
    ArrayList<CompaignBean> compaignList = new ArrayList<>();
    private String keyword = "";
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = m_inflater.inflate(R.layout.quan_list, null);
        m_contentView.addView(contentView);
        // Replaces the "" default and is null when the extra is missing.
        keyword = getIntent().getStringExtra("keyword");
        initTitleBar();
        loadCompaigns();
    }

    private void initTitleBar() {
        getNavigationBar().setAppWidgeTitle(keyword);
        WidgeButton leftMenuButton = new WidgeButton(context);
        leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(leftMenuButton);
        leftMenuButton.setOnClickListener(new ListBackClickListener(this));
        // Builds the list here, so the adapter exists before onCreate calls loadCompaigns.
        initListView();
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        // Pulling up does not load more; scroll loading is on instead.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        compaignAdapter = new CompaignAdapter(this, compaignList);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(compaignAdapter);
        refreshListView.setOnRefreshListener(new ListRefreshListener(this));
    }

    final void loadCompaigns() {
        d_2 params = JsonParamsFactory.create();
        params.a("ActivityLabel", keyword);
        params.a("PageSize", PageSize);
        params.a("PageIndex", PageIndex);
        // The callback gets this screen, which gives it the list, the adapter and showEmptyView.
        ApiClient.getInstance().getActivityList(params, new ActivityListCallback(this));
    }

    /**
     * The first call made while the list is empty inflates and adds the empty view. It starts GONE,
     * and ListView.setEmptyView shows it only while the adapter has no items.
     */
    final void showEmptyView() {
        // Does nothing when the list has items.
        if (compaignList.isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
                emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                emptyView.setVisibility(View.GONE);
                ((ViewGroup) listView.getParent()).addView(emptyView);
            }
            compaignAdapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

}
