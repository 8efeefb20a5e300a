/*
 * Lists the signed-in user's campaigns (CompaignBean) with pull-to-refresh paging, and keeps rows
 * in sync with screens started for a result. onCreate sets up the list view first, then the title
 * bar and back button, then the progress indicator, and then loads the first page.
 * loadActivityList sends the request through ApiClient, with ActivityListDataCallback getting the
 * result, and ActivityRefreshListener can trigger the same method again. onActivityResult either
 * patches one row's state in place or reloads from page 1, depending on the request code.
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
import com.dalvivio.activity.adapter.ActivityListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.manager.UserManager;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.json.JsonParamsFactory;

import org.json.b.d_2;

import java.util.ArrayList;

public class MyActivityListActivity extends NfBaseActivity {
	private View layoutView = null;

	private WidgeButton backButton = null;

	PullToRefreshListView refreshListView;
	private ListView listView;

	ActivityListAdapter activityAdapter;
	/**
	 * Request code for child screens that may change one campaign's state; the result carries
	 * Position and OrderStates extras.
	 */
	public final static int REQUEST_ACTIVITY_STATE = 16205;
	/**
	 * Request code for child screens after which the whole list is reloaded from the first page.
	 */
	public final static int REQUEST_REFRESH = 16305;
	/**
	 * Rows shown by ActivityListAdapter; onActivityResult indexes into it directly by the returned
	 * position.
	 */
	ArrayList<CompaignBean> activityList = new ArrayList<CompaignBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutView = m_inflater.inflate(R.layout.refresh_layout, null);
		m_contentView.addView(layoutView);

		// This must run before loadActivityList, because the offline branch calls methods on
		// refreshListView and would hit a null field if the list were not yet built.
		setupListView();
		initTitleBar();
		bindClickListeners();
		newProgress(context);
		loadActivityList();
	}

	private void setupListView() {
		initListView();
	}

	private void initTitleBar() {
		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);

		// The base class's setAppWidgeTitle is used here, whereas the message screens go through
		// getNavigationBar().
		setAppWidgeTitle("我的活动");
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new ActivityBackClickListener(this));
	}

	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		activityAdapter = new ActivityListAdapter(context, activityList);
		listView.setAdapter(activityAdapter);
		refreshListView.setOnRefreshListener(new ActivityRefreshListener(this));
	}

	final void showEmptyView() {
		// The null check covers a list that has been cleared or replaced. Unlike the message
		// screens, no image is set on the empty view.
		if (CommonUtils.isEmpty((Object) activityList) || activityList.size() == 0) {
			View emptyView = LayoutInflater.from(MyActivityListActivity.this)
					.inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			activityAdapter.notifyDataSetChanged();
			listView.setEmptyView(emptyView);
		}
	}

	/**
	 * With no network, it shows a toast and ends both pull directions so the refresh spinner
	 * stops. Otherwise it sends the current PageSize and PageIndex to getMyActivityList.
	 */
	final void loadActivityList() {
		if (!CommonUtils.isNetworkAvailable(context)) {
			toastShow("无网络连接", context);
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
		} else {
			d_2 jsonParams = JsonParamsFactory.create();
			jsonParams.a("ActivityLabel", "");
			jsonParams.a("PageSize", PageSize);
			jsonParams.a("PageIndex", PageIndex);
			try {
				if (!CommonUtils.isEmpty(UserManager.getInstance().getUserInfo())) {
					// This endpoint is sent the credential under the lowercase key "token", unlike
					// the capitalised "Token" used by the other list screens.
					jsonParams.a("token", CommonUtils.toParamValue(UserManager.getInstance().getUserInfo().getToken()));
				}
			} catch (Exception e) {			
				// A failure while reading the token drops the request, and the refresh indicator
				// is not stopped on this path.
				return;
			}
			ApiClient.getInstance().getMyActivityList(jsonParams, new ActivityListDataCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens change nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ACTIVITY_STATE) {
				// Both extras default to -1. For example, Position 2 with OrderStates 1 sets row
				// 2's state to 1 and redraws, while Position 2 without OrderStates only redraws,
				// and a missing Position does nothing.
				int position = data.getIntExtra("Position", -1);
				int orderStates = data.getIntExtra("OrderStates", -1);
				if (position != -1) {
					if (orderStates != -1) {
						activityList.get(position).setMyActivityState(
								orderStates);
					}
					activityAdapter.notifyDataSetChanged();
				}
			}
			if (requestCode == REQUEST_REFRESH) {
				// Resetting to page 1 with the direction set to UP makes the next response count
				// as a fresh first page instead of an appended one.
				lastPullUpOrDown = UP;
				PageIndex = 1;
				loadActivityList();
			}
		}
	}
}
