/*
 * Lists join applications for the circle given by the CircleId extra, in a pull-to-refresh list
 * backed by CircleApplyAdapter over applyList. onCreate inflates refresh_layout into
 * m_contentView, builds the list and the navigation bar, shows progress and requests the first
 * page. ApplyListCallback, ApplyRefreshListener and ApplyBackClickListener each receive this
 * activity. The hardware back key closes the screen with RESULT_OK and an empty intent.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.activity.adapter.CircleApplyAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CirclePeopleApplyBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

public class CircleMembersApplyActivity extends NfBaseActivity {
    private ListView listView;
    CircleApplyAdapter applyAdapter;
    PullToRefreshListView refreshList;
    ArrayList<CirclePeopleApplyBean> applyList = new ArrayList<CirclePeopleApplyBean>();
    private String circleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View childView = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(childView);
        // Read before initViews, because initListView passes circleId to CircleApplyAdapter.
        circleId = getIntent().getStringExtra("CircleId");
        initViews();
        initNavigation();
        newProgress(context);
        loadApplies();
    }

    private void initViews() {
        initListView();
    }

    private void initNavigation() {
        getNavigationBar().setAppWidgeTitle("圈子新成员申请");
        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        backButton.setOnClickListener(new ApplyBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, is handled. It sets RESULT_OK with
        // an empty intent before onBackPressed and returns true so the base handling is skipped.
        // Repeats and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(Activity.RESULT_OK, new Intent());
            onBackPressed();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initListView() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        applyAdapter = new CircleApplyAdapter(applyList, this, circleId);
        listView = refreshList.getRefreshableView();
        listView.setAdapter(applyAdapter);
        refreshList.setOnRefreshListener(new ApplyRefreshListener(this));
    }

    /**
     * Paging uses the inherited PageIndex and PageSize fields. A Token is passed only when a user
     * is logged in, and any exception while reading it cancels the request.
     */
    final void loadApplies() {
        d_2 params = JsonParamsFactory.createObject();
        params.a("CircleId", circleId);
        params.a("PageIndex", PageIndex);
        params.a("PageSize", PageSize);
        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                params.a("Token", CommonUtils.safeString(UserManager.getInstance().getUser().getToken()));
            }

        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getCircleJoinApplies(params, new ApplyListCallback(this));
    }

    /**
     * Runs only while applyList is empty. The empty_view is added hidden next to the list, and
     * ListView shows it through setEmptyView whenever the adapter has no rows.
     */
    final void showEmptyView() {
        if (applyList.isEmpty()) {
            View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(view);
            applyAdapter.notifyDataSetChanged();
            listView.setEmptyView(view);
        }
    }
}
