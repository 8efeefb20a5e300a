/*
 * Shows a pull-to-refresh list of nearby people inside FindPeopleActivity and fetches pages of
 * them through ApiClient. onCreateView inflates the layout and binds the list to an adapter built
 * over the nearbyPeople list, so later changes only need notifyDataSetChanged. Each onResume, and
 * each OK result for request code 892, calls loadNearbyPeople with the activity's current sex
 * filter. The request carries location, token, paging and sex, and NearbyPeopleCallback receives
 * the reply. Paging and mode fields have package or protected access, so same-package helpers such
 * as the callback and refresh listener can reach them.
 */
package com.dalvivio.activity.findpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.NearbyPeopleAdapter2;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.NearbyBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.core.UserManager;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.json.factory.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

public class NearbyPeopleFragment extends NfBaseFragment {
    private View rootView;
    private ListView listView ;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.refresh_layout, null);
        // initContext must run before initBase, because the context field stays null until
        // getActivity is stored in it.
        initContext();
        initBase(context);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a FindPeopleActivity, or it throws
        // ClassCastException.
        loadNearbyPeople(((FindPeopleActivity)context).getSex());
    }

    private void initContext() {
        context = this.getActivity();
    }
    private void initViews()
    {
        setupListView();
    }
    final void showEmptyView()
    {
        // Acts only when the list is null or empty. The view starts GONE, and
        // ListView.setEmptyView shows it while the adapter has no items.
        if (CommonUtils.isNull((Object) nearbyPeople) || nearbyPeople.size() == 0)
        {
            View  emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup)listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }
    public void loadNearbyPeople(String sex)
    {
        // Without a network, both refresh indicators are completed so a pull gesture does not
        // leave a spinner running, and no request is made.
        if(!CommonUtils.isNetworkConnected(context))
        {
            showToast("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            return;
        }
        d_2 jsonParams = JsonParamsFactory.create();
        try {
            jsonParams.a("Longitude",Double.valueOf(UserManager.getInstance().getLongitude()));
            jsonParams.a("Latitude",Double.valueOf(UserManager.getInstance().getLatitude()));
            jsonParams.a("Token", UserManager.getInstance().getToken());
            jsonParams.a("PageIndex",Integer.valueOf(pageIndex));
            jsonParams.a("PageSize",Integer.valueOf(pageSize));
            jsonParams.a("Sex",sex);
        }
        catch (Exception ex){
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            return;
        }
        // The reply arrives asynchronously in NearbyPeopleCallback, which holds a reference to
        // this fragment.
        ApiClient.getInstance().getNearbyPeople(jsonParams, new NearbyPeopleCallback(this));
    }
    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * Sent as PageSize with every request.
     */
    private int pageSize = 12;
    int pageIndex = 1;
    /**
     * The adapter holds this same list instance, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    ArrayList<NearbyBean> nearbyPeople=new ArrayList<NearbyBean>();
    NearbyPeopleAdapter2 adapter;
    PullToRefreshListView refreshListView;
    Context context = null;
    protected int searchMode = 0;
    protected int defaultMode = 3211;
    protected int alternateMode = 3223;
    boolean hasMore = true;
    public void setPageIndex(int i){
        this.pageIndex = i;
    }
    private void setupListView()
    {
        refreshListView= (PullToRefreshListView)rootView.findViewById(R.id.pulltorefresh);
        // Pull-down refresh is on and pull-up loading is off, while scroll-to-bottom loading is
        // on.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        adapter= new NearbyPeopleAdapter2(nearbyPeople, getActivity());
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new NearbyRefreshListener(this));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 892 restores defaultMode and goes back to page 1
        // before reloading.
        if (resultCode == Activity.RESULT_OK && requestCode == 892)
        {
            searchMode = defaultMode;
            pageIndex = 1;
            loadNearbyPeople(((FindPeopleActivity)context).getSex());
        }

    }
}
