/*
 * Shows the signed-in user's circles in a paged, pull-to-refresh list and reloads it when another
 * screen raises UserManager's refresh flag. onCreate reads the UserId extra, builds the title bar,
 * requests the first page and then creates the list view and adapter. requestCircleList sends the
 * token plus the stored latitude and longitude to getMyCircleList, and CircleListDataCallback
 * handles the response. onResume checks the shared flag each time the screen returns to the front.
 */
package com.dalvivio.activity.personpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.CircleListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.manager.UserManager;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.json.JsonParamsFactory;

import org.json.b.d_2;

import java.util.ArrayList;

public class MyCircleActivity extends NfBaseActivity {
	
	private View layoutView = null;
	private String userId;

	PullToRefreshListView refreshListView;
	private ListView listView;
	
	CircleListAdapter adapter;
	/**
	 * Rows for CircleListAdapter, which starts out empty.
	 */
	ArrayList<CircleListBean> circleList = new ArrayList<CircleListBean>();
	private WidgeButton backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutView = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(layoutView);
		
        newProgress(context);
        initUserId();
        initTitleBar();
        loadCircleList();
		bindClickListeners();
		initListView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag lives in the UserManager singleton, so any screen can ask for a reload. It is
		// cleared right after the request so later resumes do not fetch again until another screen
		// sets it.
		if(UserManager.getInstance().needRefreshCircle()){
			// A reload starts again at page 1 with the direction UP, the same way a pull-down
			// refresh does.
			lastPullUpOrDown = UP;
			PageIndex = 1;
			requestCircleList();
			UserManager.getInstance().setNeedRefreshCircle(false);
		}
	}
	
	private void initUserId() {
		// context is assigned again in initTitleBar; both assignments set it to this activity.
		context = MyCircleActivity.this;
		userId = getIntent().getStringExtra("UserId");
	}
	
	private void initTitleBar() {
		context = MyCircleActivity.this;
        getNavigationBar().setAppWidgeTitle("我的圈子");
        backButton = new WidgeButton(MyCircleActivity.this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new CircleBackClickListener(this));
	}

	private void loadCircleList() {	
		requestCircleList();
	}
	
	private  void  initListView(){
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		adapter = new CircleListAdapter(circleList, MyCircleActivity.this);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new CircleRefreshListener(this));
	}

	final void requestCircleList() {
		d_2 jsonParams = JsonParamsFactory.create();
		
		try {
			// With no user info, a login prompt is shown but the request still goes out, without a
			// Token.
			if (CommonUtils.isEmpty(UserManager.getInstance().getUserInfo())) {
				CommonUtils.promptLogin(context);
			}
			else {
				jsonParams.a("Token", CommonUtils.toParamValue(UserManager.getInstance().getUserInfo()
						.getToken()));
			}
			// Location is sent whether or not the user is logged in; an exception here or in the
			// token lookup drops the request.
			jsonParams.a("Latitude", UserManager.getInstance().getLatitude());
			jsonParams.a("Longitude", UserManager.getInstance().getLongitude());
		} catch (Exception e) {
			return;
		}
		jsonParams.a("PageSize", PageSize);
		jsonParams.a("PageIndex", PageIndex);
		
		ApiClient.getInstance().getMyCircleList(jsonParams, new CircleListDataCallback(this));
	}
	
	final void showEmptyView() {
		// Only runs while circleList is empty; the view starts hidden and ListView shows it when
		// the adapter is empty.
		if (circleList.isEmpty()) {
			View emptyView = LayoutInflater.from(MyCircleActivity.this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			adapter.notifyDataSetChanged();
			listView.setEmptyView(emptyView);
		}
	}
	
}
