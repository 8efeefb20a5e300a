/*
 * Fragment that lists friends in a pull-to-refresh list, filtered by the sex chosen in its host
 * activity. onCreateView inflates the layout, stores the activity as context and sets up the list
 * with an adapter over the friends list. Each onResume requests one page through ApiClient with
 * the host's current sex, so coming back to the page reloads it. A FriendCallback holding this
 * fragment receives the result and can use the package-private fields.
 */
package com.dalvivio.activity.findpage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.FriendListAdapter;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.params.JsonParamsFactory;

import java.util.ArrayList;
import java.util.List;

public class NearbyFriendFragment extends NfBaseFragment {
    PullToRefreshListView refreshList;
    private List<String> tags;
    private ListView listView;
    private ArrayList<FriendBean> friends = new ArrayList<FriendBean>();
    FriendListAdapter adapter;

    /**
     * Sent as PageSize, 12 per request; pageIndex starts at 1 and can be changed through
     * setPageIndex.
     */
    private int pageSize = 12;
    int pageIndex = 1;

    protected int tabIndex = 0;

    protected int requestCodeFriend = 3211;
    protected int requestCodeNearby = 3223;

    boolean hasMore = true;

    private View rootView;
    private LayoutInflater inflater;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.refresh_layout,null);
        // Must run before newProgress and initViews below, which both use context.
        initContext();
        newProgress(context);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to FindPeopleActivity, so this fragment works only inside that activity;
        // the host's sex is read again on every resume.
        loadFriends(((FindPeopleActivity)context).getSex());
    }

    private void initContext() {
        context = getActivity();
    }

    private void initViews() {
        initList();
    }


    final void updateEmptyView() {
        // Whenever friends is empty, a new empty view is inflated, added hidden to the list's
        // parent and registered with the ListView, which then shows it while the adapter is empty.
        if (CommonUtils.isEmpty((Object) friends) || friends.size() == 0) {
            View viewType = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
            viewType.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            viewType.setVisibility(View.GONE);
            ((ViewGroup)listView.getParent()).addView(viewType);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(viewType);
        }
    }


    public void loadFriends(String sex) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            toastShow("无网络连接", context);
            // Offline, both refresh states are ended, so a pull that triggered the load does not
            // keep spinning.
            refreshList.onPullUpRefreshComplete();
            refreshList.onPullDownRefreshComplete();
        } else {
            org.json.b.d_2 urlParams = JsonParamsFactory.newObject();
            urlParams.a("Sex", sex);
            urlParams.a("PageIndex",Integer.valueOf(pageIndex));
            urlParams.a("PageSize",Integer.valueOf(pageSize));
            try {
                urlParams.a("Token", UserManager.getInstance().getToken());
            } catch (Exception e){
                // If reading the token throws, the method returns without sending a request or
                // ending the refresh states.
                return;
            }
            ApiClient.getInstance().getNearbyFriends(urlParams,new FriendCallback(this));
        }
    }

    private void initList() {
        refreshList = (PullToRefreshListView)rootView.findViewById(R.id.pulltorefresh);
        refreshList.setPullRefreshEnabled(true);
        // Pull-down refresh and loading on scroll to the end are on; pull-up loading is off.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        adapter = new FriendListAdapter(friends, getActivity());
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new FriendRefreshListener(this));
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Sets the page that the next loadFriends sends as PageIndex.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
