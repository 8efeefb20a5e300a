/*
 * Lists the user's gatherings (GathersBean) with pull-to-refresh paging, using DataCenter for the
 * user and NFacade for the request instead of UserManager and ApiClient. onCreate builds the list
 * first, then the title bar and back button, then the progress indicator, and then requests the
 * first page. requestGathersList is shared by first load and refresh (through
 * GathersRefreshListener), and GathersListDataCallback handles the response.
 */
package com.dalvivio.activity.personpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.DataWarAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class MyDataWarListActivity extends NfBaseActivity {
	private View layoutView = null;

	private WidgeButton backButton = null;
	
	private ListView listView;
	PullToRefreshListView refreshListView;	

	DataWarAdapter adapter;
	/**
	 * Backs DataWarAdapter; the same list object is created once and never replaced in this class.
	 */
	ArrayList<GathersBean> gathersList = new ArrayList<GathersBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutView = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(layoutView);

        // The list has to exist before requestGathersList, because its offline branch calls
        // refreshListView directly.
        initLayout();
        initTitleBar();
		bindClickListeners();		
		newProgress(context);
		requestGathersList();
	}

	private void initLayout() {
		initListView();
	}

	private void initTitleBar() {
		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);

		// setAppWidgeTitle from the base class sets the navigation title.
		setAppWidgeTitle("我的约战");
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new GathersBackClickListener(this));
	}
	
	private  void  initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		adapter = new DataWarAdapter(gathersList, context);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new GathersRefreshListener(this));
	}

	final void showEmptyView() {
		// The getEmptyView() check means the empty view is created and attached once; later calls
		// with an empty list reuse the one already registered. For example, a second empty refresh
		// skips this block.
		if ((DataUtil.isNull(gathersList) || gathersList.size() == 0) && listView.getEmptyView() == null) {
			View emptyView = LayoutInflater.from(MyDataWarListActivity.this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			listView.setEmptyView(emptyView);
		}
	}

	final void requestGathersList() {
		// Offline, it only shows a toast and stops both pull indicators; no request is made.
		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
		}
		else {
			// Parameters are built with JSONUtil and put rather than the d_2 factory used by the
			// other screens.
			JSONObjectDef jsonParams = JSONUtil.createJSONObject();
			jsonParams.put("PageSize", PageSize);
			jsonParams.put("PageIndex", PageIndex);			
			jsonParams.put("FancierCircleId", "");
			try {
				if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
					// The token is added only when DataCenter has a user; an exception while
					// reading it aborts the request and leaves any refresh indicator running.
					jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
				}
			} catch (Exception e) {			
				return;
			}
			NFacade.get().getMyGathersList(jsonParams, new GathersListDataCallback(this));
		}
	}
}
