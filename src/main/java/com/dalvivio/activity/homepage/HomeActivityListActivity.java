/*
 * Lists campaigns in a pull-to-refresh list, with a back button in the title bar. onCreate reads
 * the "ActivityName" extra before building the list, because CampaignListAdapter is constructed
 * with it together with the shared campaigns list. It then sets up the title, listeners and
 * progress UI and requests the first page. loadCampaigns asks the API for a page of campaigns with
 * a fixed activity label, and updateEmptyView attaches an empty view when no campaigns are held.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.CampaignListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.network.params.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

public class HomeActivityListActivity extends NfBaseActivity {

    private ListView listView;
    PullToRefreshListView refreshList;
    private WidgeButton leftMenuButton = null;
    CampaignListAdapter listAdapter;
    ArrayList<CompaignBean> campaigns = new ArrayList<>();
    private String activityName ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = m_inflater.inflate(R.layout.refresh_layout,null);
        m_contentView.addView(contentView);
        activityName =getIntent().getStringExtra("ActivityName");
        initList();
        setupLeftMenu();
        bindListeners();
        newProgress(context);
        loadCampaigns();
    }

    private void initList() {
        initRefreshList();
    }
    private void setupLeftMenu() {
        leftMenuButton = new WidgeButton(context);
        leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(leftMenuButton);
        setAppWidgeTitle("活动");
    }

    private void bindListeners() {
        leftMenuButton.setOnClickListener(new BackClickListener(this));
    }
    private void initRefreshList(){
        refreshList = (PullToRefreshListView)findViewById(R.id.pulltorefresh);
        // Pull-down refresh is on, pull-up loading is off, and loading more is driven by scrolling
        // instead; refresh events go to RefreshListener.
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        listAdapter = new CampaignListAdapter(context,campaigns,activityName);
        listView.setAdapter(listAdapter);
        refreshList.setOnRefreshListener(new RefreshListener(this));
    }

    final void updateEmptyView() {
        // This acts only when the list is null or has no items; the inflated view is added to the
        // ListView's parent so that setEmptyView can show it in the list's place.
        if (CommonUtils.isEmpty((Object) campaigns) ||
                campaigns.size() == 0) {
            View myEmpyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            myEmpyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            myEmpyView.setVisibility( View.GONE);
            ((ViewGroup) listView.getParent()).addView(myEmpyView);
            listAdapter.notifyDataSetChanged();
            listView.setEmptyView(myEmpyView);
        }
    }

    final void loadCampaigns(){
        // Without a network, both refresh indicators are completed so that neither spinner stays
        // stuck, and no request is sent.
        if (!CommonUtils.isNetworkAvailable(context)) {
            toastShow("无网络连接", context);
            refreshList.onPullUpRefreshComplete();
            refreshList.onPullDownRefreshComplete();
        } else {
            d_2 params = JsonParamsFactory.create();
            params.a("ActivityLabel", "hula");
            // PageSize and PageIndex come from inherited fields, so the page requested is whatever
            // those fields hold when this runs.
            params.a("PageSize", Integer.valueOf(HomeActivityListActivity.this.PageSize));
            params.a("PageIndex", Integer.valueOf(HomeActivityListActivity.this.PageIndex));
            ApiClient.getInstance().getActivityList(params, new CampaignsCallback(this));
        }
    }
}
