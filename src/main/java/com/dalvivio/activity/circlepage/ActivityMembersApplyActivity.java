/*
 * Shows a paged, pull-to-refresh list of applications to join an activity, with the activity
 * identified by the ActivityId intent extra. onCreate builds the list and title bar, then requests
 * the first page. A pull-down resets the page index and replaces the rows, while scroll loading
 * advances the page index and appends rows. Each response is cast to a paged root bean, and its
 * entries are copied into applyList, which the adapter holds by reference, so notifyDataSetChanged
 * is enough to show them. PageIndex, PageSize, IsLoadMore and toastor are inherited from the base
 * activity.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.AppRootBean;
import com.dalvivio.entity.info.ComPeopleApplyBean;
import com.dalvivio.entity.info.PageParser;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.net.ComOnHttpRequestListener;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

public class ActivityMembersApplyActivity extends NfBaseActivity {

    ArrayList<ComPeopleApplyBean> applyList = new ArrayList<ComPeopleApplyBean>();

    com.dalvivio.activity.adapter.ActivityMembersApplyAdapter memberAdapter;
    private WidgeButton backButton;

    PullToRefreshListView refreshListView;

    private ListView listView;

    private String activityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(view);

        // Read before initViews because the adapter receives activityId when it is built; a
        // missing extra gives null here, replacing the "" default.
        activityId = this.getIntent().getStringExtra("ActivityId");
        initViews();
        initTitleBar();
        initListeners();
        newProgress(context);
        loadApplyList();
    }

    private void initViews() {
        initListView();
    }

    private void initTitleBar() {
        getNavigationBar().setAppWidgeTitle("活动新成员申请");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    private void initListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        // Pull-down refresh is on and explicit pull-up loading is off, while scroll loading stays
        // enabled.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        memberAdapter = new com.dalvivio.activity.adapter.ActivityMembersApplyAdapter(applyList, this, activityId);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(memberAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Example: after pages 1 to 3 have loaded, a pull-down sets PageIndex back to
                // DefaultPageIndex and clears IsLoadMore, so the next non-empty response clears
                // applyList before adding its rows.
                PageIndex = DefaultPageIndex;
                IsLoadMore = false;
                // request online
                loadApplyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                IsLoadMore = true;
                // The index is incremented before the request, so the request asks for the next
                // page.
                PageIndex++;
                // request online
                loadApplyList();

            }
        });
    } // end method

    /**
     * Token is added only when a user is present; any exception while reading the user ends the
     * call without a request and leaves the refresh indicators running.
     */
    final void loadApplyList() {
        d_2 params = JsonParamsFactory.create();
        params.a("ActivityId", activityId);
        params.a("PageIndex", PageIndex);
        params.a("PageSize", PageSize);
        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getActivityMemberApplyList(params, new ComOnHttpRequestListener() {
            @Override
            public void onRequestListener(Object object) {
                // Both indicators are ended whichever gesture started the request; an empty
                // response leaves the rows unchanged and only updates the empty view.
                if (CommonUtils.isEmpty(object)) {
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    showEmptyView();
                    return;
                }
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                AppRootBean<PageParser<ComPeopleApplyBean>> rbuffer = (AppRootBean<PageParser<ComPeopleApplyBean>>) object;
                // On a server error the message is toasted and the current rows are kept.
                if (rbuffer.getIsError())
                    toastor.showSingletonToast(rbuffer.getMessages());
                else {
                    // A page with no entries changes nothing, so a pull-down that returns nothing
                    // keeps the previous rows.
                    if (!CommonUtils.isEmpty(rbuffer.getData().getInfoList())) {
                        if (!IsLoadMore)
                            applyList.clear();
                        if (applyList == null) {
                            applyList = new ArrayList<ComPeopleApplyBean>();
                        }
                        applyList.addAll(rbuffer.getData().getInfoList());
                        memberAdapter.notifyDataSetChanged();

                    }
                }
                // Runs after both the error and success paths, so the empty view is checked after
                // every non-empty response.
                showEmptyView();
            }
        });
    }

    //数据为空时展示的View
    final void showEmptyView() {
        // Only with no rows is an empty view inflated, added to the list's parent and registered
        // through setEmptyView; the ListView then toggles its visibility, which is why it starts
        // GONE.
        if (applyList.isEmpty()) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            memberAdapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }


} // end class
