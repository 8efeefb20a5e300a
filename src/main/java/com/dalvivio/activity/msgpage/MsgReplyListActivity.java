/*
 * Shows a paged, pull-to-refresh list of reply messages for the signed-in user. onCreate puts the
 * shared layout inside the base activity's content area, builds the navigation bar, sends the
 * first page request, and then wires up the list. requestMsgReplyList, showEmptyView and onBack
 * are final and package-private, as are the list fields, so the listener and callback objects
 * built with this in the same package can call and read them. Paging state (PageSize, PageIndex)
 * comes from NfBaseActivity and is not kept here.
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
import com.dalvivio.activity.adapter.MsgReplyAdapter;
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

public class MsgReplyListActivity extends NfBaseActivity {

	private View layoutView = null;
	

	PullToRefreshListView refreshListView;	
	private ListView listView;
	MsgReplyAdapter adapter;
	/**
	 * Backing list handed to MsgReplyAdapter in initListView; it starts empty, so the list shows
	 * nothing until data arrives.
	 */
	ArrayList<MsgMainBean> msgList = new ArrayList<MsgMainBean>();
	private WidgeButton backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is inflated without a parent and then added to m_contentView, so it sits
		// under the base activity's navigation bar.
		layoutView = m_inflater.inflate(R.layout.homepager, null);
        m_contentView.addView(layoutView);
				
		newProgress(context);
		setupNavigation();			
		// The first request goes out here, before initListView runs; the request itself only
		// builds parameters and does not touch the list view.
		initData();
		bindClickListeners();
		initListView();
	}
	
	private void setupNavigation() {
		 context = MsgReplyListActivity.this;
        getNavigationBar().setAppWidgeTitle("回复");
        backButton = new WidgeButton(MsgReplyListActivity.this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new MsgReplyBackClickListener(this));
	}

	private void initData() {
		requestMsgReplyList();
	}
	
	private  void  initListView(){
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
		adapter = new MsgReplyAdapter(msgList, MsgReplyListActivity.this);
		listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new MsgReplyRefreshListener(this));
	}
	

	/**
	 * Builds a JSON parameter object for the current page and hands it to
	 * ApiClient.getMessageList, with MsgReplyDataCallback receiving the result.
	 */
	final void requestMsgReplyList(){
		d_2 jsonParams = JsonParamsFactory.create();
		
		// Token and UserId are sent only when user info is present; a guest still gets the
		// request, just without credentials.
		try {
			if (!CommonUtils.isEmpty(UserManager.getInstance().getUserInfo())) {
				jsonParams.a("Token", CommonUtils.toParamValue(UserManager.getInstance().getUserInfo()
		                .getToken()));
				jsonParams.a("UserId", CommonUtils.toParamValue(UserManager
						.getInstance().getUserInfo().getUserId()));
			}
		} catch (Exception e) {
			// If reading the user info throws, no request is sent at all, and nothing reports the
			// failure.
			return;
		}
		jsonParams.a("PageSize", PageSize);
		jsonParams.a("PageIndex", PageIndex);
	
		// The sibling Zan list screen calls the same getMessageList with psType 4, so this value
		// is the only thing in the request that tells the two lists apart.
		jsonParams.a("psType", 3);
		ApiClient.getInstance().getMessageList(jsonParams, new MsgReplyDataCallback(this));
	}
	
	final void showEmptyView() {
		// Nothing is added when the list already has rows.
		if (msgList.isEmpty()) {
			View emptyView = LayoutInflater.from(MsgReplyListActivity.this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
			((ImageView)emptyView.findViewById(R.id.empty_pic)).setImageResource(R.drawable.bg_lu_huifu);
			// Starts hidden because setEmptyView toggles its visibility from the adapter's count,
			// and it is added to the ListView's parent because a ListView cannot hold extra child
			// views.
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			adapter.notifyDataSetChanged();
			listView.setEmptyView(emptyView);
		}
	}	
	

	/**
	 * Runs the normal back navigation first; if NfApplication.shouldReturnHome() then reports
	 * true, it also sends the user to the home screen.
	 */
	final void onBack() {		
		onBackPressed();
		if (NfApplication.shouldReturnHome()) {
			DensityUtil.returnHome(context);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the first back key event is handled, and it is consumed. For example, repeat count
		// 0 calls onBack and returns true, while a held key's repeat count of 1 falls through to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBack();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
