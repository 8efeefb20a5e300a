/*
 * Shows a paged, pull-to-refresh list of Zan messages for the signed-in user. It works like the
 * reply list in the same package, but sends psType 4 and uses its own adapter, listeners and empty
 * image. onCreate attaches the layout, sets up the navigation bar, fires the first request, and
 * then builds the list view. The list fields and the final methods are package-private so the
 * listener and callback objects constructed with this can drive refreshes and the empty state.
 * Page size and index are inherited from NfBaseActivity.
 */
package com.dalvivio.activity.msgpage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.MsgZanAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.manager.UserManager;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.json.JsonParamsFactory;

import org.json.b.d_2;

import java.util.ArrayList;

public class MsgZanListActivity extends NfBaseActivity {

	private View layoutView = null;
	PullToRefreshListView refreshListView;	
	private ListView listView;
	MsgZanAdapter adapter;
	/**
	 * Rows for MsgZanAdapter; this list is empty until a response is handled elsewhere.
	 */
	ArrayList<MsgMainBean> zanList = new ArrayList<MsgMainBean>();
	private WidgeButton backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shared layout is added under the base activity's content container rather than set
		// as the whole window content.
		layoutView = m_inflater.inflate(R.layout.homepager, null);
        m_contentView.addView(layoutView);
		
        newProgress(context);
        setupNavigation();
		// The page request is issued before initListView creates the adapter and the refresh view.
		initData();
		bindClickListeners();
		initListView();
	}
	
	private void setupNavigation() {
        getNavigationBar().setAppWidgeTitle("赞");
        // Uses the inherited context field, which this class never assigns, so it depends on
        // NfBaseActivity having set it before onCreate gets here.
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new MsgZanBackClickListener(this));
	}

	private void initData() {
		requestZanList();
	}
	
	private  void  initListView(){
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
		adapter = new MsgZanAdapter(zanList, MsgZanListActivity.this);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new MsgZanRefreshListener(this));
	}
	
	/**
	 * Assembles the page parameters and credentials and passes them to ApiClient.getMessageList,
	 * with MsgZanDataCallback handling the response.
	 */
	final void requestZanList(){
		d_2 jsonParams = JsonParamsFactory.create();
		
		try {
			// User info is read from the UserManager singleton on each call, so a login during the
			// screen's lifetime is picked up by the next refresh.
			if (!CommonUtils.isEmpty(UserManager.getInstance().getUserInfo())) {
				jsonParams.a("Token", CommonUtils.toParamValue(UserManager.getInstance().getUserInfo()
		                .getToken()));
				jsonParams.a("UserId", CommonUtils.toParamValue(UserManager.getInstance().getUserInfo()
		                .getUserId()));
			}
		} catch (Exception e) {
			// An exception while reading the token or user id cancels the request silently.
			return;
		}
		jsonParams.a("PageSize", PageSize);
		jsonParams.a("PageIndex", PageIndex);
	
		// The value 4 is what separates this request from the reply list, which sends 3 to the
		// same endpoint.
		jsonParams.a("psType", 4);
		ApiClient.getInstance().getMessageList(jsonParams, new MsgZanDataCallback(this));
	}
	
	final void showEmptyView() {
		// Only acts while zanList has no rows.
		if (zanList.isEmpty()) {
			View emptyView = LayoutInflater.from(MsgZanListActivity.this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
			((ImageView)emptyView.findViewById(R.id.empty_pic)).setImageResource(R.drawable.bg_lu_zan);
			// Hidden at first; ListView.setEmptyView shows it only while the adapter reports zero
			// items.
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			adapter.notifyDataSetChanged();
			listView.setEmptyView(emptyView);
		}
	}
	
	final void onBack() {		
		// onBackPressed runs first, and the home jump only happens when
		// NfApplication.shouldReturnHome() is true.
		onBackPressed();
		if (NfApplication.shouldReturnHome()) {
			DensityUtil.returnHome(context);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The first back press goes to onBack and returns true; auto-repeated back events and
		// every other key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBack();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
