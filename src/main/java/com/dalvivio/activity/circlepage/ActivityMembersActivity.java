/*
 * Shows the members of one activity in a pull-to-refresh list with a header for counts and an
 * "into" row. Two requests feed it: loadMembers sends the activity id and the user's token to the
 * members-info endpoint, and loadMoreMembers sends the activity id with the base class's page
 * index and size to the paged members endpoint. onCreate sends both after building the header,
 * list and title bar. onResume resets paging to page 1, clears memberList and sends both again.
 * The callbacks and listeners are each constructed with this screen.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.CirclePeopleAdapter;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CirclePeopleBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;

import org.json.b.d_2;

import java.util.ArrayList;

public class ActivityMembersActivity extends NfBaseActivity {
    PullToRefreshListView refreshListView;
    CirclePeopleAdapter memberAdapter;
    private WidgeButton backButton;
    LinearLayout intoLayout;
    TextView numberText;
    TextView memberCountText;
    private View headerView;
    String activityId = "";
    ArrayList<CirclePeopleBean> memberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(rootView);
        // Sets context to this screen before initTitleBar and newProgress use it.
        context = this;
        activityId = getIntent().getStringExtra("ActivityId");
        // Must come before bindListeners, which needs intoLayout. It also builds the list, which
        // needs headerView.
        initHeader();
        initTitleBar();
        bindListeners();
        newProgress(context);
        loadMoreMembers();
        loadMembers();
    }

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.com_members_top, null);
        intoLayout = (LinearLayout) headerView.findViewById(R.id.into);
        numberText = (TextView) headerView.findViewById(R.id.number);
        memberCountText = (TextView) headerView.findViewById(R.id.member_number);
        // Hidden at first.
        intoLayout.setVisibility(View.GONE);
        initListView();
    }

    private void initTitleBar() {
        getNavigationBar().setAppWidgeTitle("活动成员");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    private void bindListeners() {
        // Needs backButton from initTitleBar and intoLayout from initHeader.
        backButton.setOnClickListener(new MembersBackClickListener(this));
        intoLayout.setOnClickListener(new IntoClickListener(this));
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        memberAdapter = new CirclePeopleAdapter(memberList);
        ListView listView = refreshListView.getRefreshableView();
        // The header is added before setAdapter, which older Android releases require for header
        // views.
        listView.addHeaderView(headerView);
        listView.setAdapter(memberAdapter);
        refreshListView.setOnRefreshListener(new MembersRefreshListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the base-class paging state so the next paged request asks for page 1.
        lastPullUpOrDown = UP;
        PageIndex = 1;
        // Empties the adapter's list before the page-1 request is sent again.
        memberList.clear();
        loadMoreMembers();
        loadMembers();
    }

    /**
     * The token is sent only when a user is signed in. An exception while reading it returns
     * without sending the request.
     */
    private void loadMembers() {
        d_2 params = JsonParamsFactory.create();
        params.a("ActivityId", activityId);
        try {
            if (!CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", UserManager.getInstance().getCurrentUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getActivityMembersInfo(params, new MembersInfoCallback(this));
    }

    /**
     * Sends no token, only the activity id and the current page index and size.
     */
    final void loadMoreMembers() {
        d_2 params = JsonParamsFactory.create();
        params.a("ActivityId", activityId);
        params.a("PageIndex", PageIndex);
        params.a("PageSize", PageSize);
        ApiClient.getInstance().getActivityMembers(params, new MembersPageCallback(this));
    }


}
