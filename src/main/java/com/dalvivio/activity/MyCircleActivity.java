/*
 * Shows a pull-to-refresh list of the user's circles, titled 我的圈子, filled from NFacade.circleList.
 * onCreate reads the UserId extra, sets the title and back button, sends the first request, and
 * then builds the list and its adapter over listBean. The response callback closes the refresh
 * indicators and parses the "d" object into a CircleEntity. It puts created circles before joined
 * ones and hands them to the adapter, or shows an empty view when there are none. Only a pull-down
 * sends a further request; a pull-up just ends its own loading state.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.MyQuanListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.entity.req.CircleEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class MyCircleActivity extends NfBaseActivity {
	private View view ;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Rows behind the adapter; cleared when a pull-down response arrives.
	 */
	private ArrayList<CircleListBean> listBean = new ArrayList<CircleListBean>();
	private MyQuanListAdapter adapter;
	private int PageSize = 12;
	/**
	 * 1-based page sent as PageIndex. It starts at 1, a pull-down resets it to 1 and the callback
	 * raises it after each success. Because pull-up never requests, every request made asks for
	 * page 1.
	 */
	private int PageIndex=1;
	/**
	 * UP marks a pull-down and DOWN a pull-up. The initial 0 matches neither, so the first
	 * response does not clear listBean.
	 */
	protected int lastPullUpOrDown = 0;
	protected int UP = 0x0c8b;
	protected int DOWN = 0x0c97;
	private WidgeButton backbtn;
	/**
	 * Value of the UserId intent extra, or null when the intent has no such extra.
	 */
	private String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.homepager, null);
		m_contentView.addView(view);
		newProgress(context);
		getIntentUserId();
		initView();
		// Sent before initPullToRefreshListView, but its callback uses mPullListView and adapter,
		// so it relies on the response arriving after that method has set them.
		reqHttp();
		setListener();
		initPullToRefreshListView();
	}

	
	private void getIntentUserId() {
		context = this;
		userid = getIntent().getStringExtra("UserId");
	}

	private void initView() {
		  context = this;
	      getNavigationBar().setAppWidgeTitle("我的圈子");
	     backbtn = new WidgeButton(this);
		 backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		 setLeftMenu(backbtn);
	}
	
	private void setListener() {
		backbtn.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void	reqHttp(){
		reqCircleList();
	}
	
	
	
	
	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		mPullListView.setPullRefreshEnabled(true);
		// Pull-down reloads; scrolling to the end fires the pull-up callback, which loads nothing.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		mListView = mPullListView.getRefreshableView();
	    adapter = new MyQuanListAdapter(listBean,this);
		mListView.setAdapter(adapter);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						lastPullUpOrDown = UP;
						PageIndex = 1;
						reqCircleList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						lastPullUpOrDown = DOWN;
							// A pull-up never sends a request; it only closes the footer's loading
							// state.
							mPullListView.onPullUpRefreshComplete();
					}
				});

		// Set once, when the list is built; later refreshes leave it unchanged.
		setLastUpdateTime();
	}
	

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero timestamp yields an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	
	private   void reqCircleList() {
		JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			// Without a user, certiLogin is called and the request still goes out, without a
			// Token. An exception while reading the user or location drops the request, and no
			// callback runs.
			if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
				DataUtil.certiLogin(context);
			} else{ 
				params.put("Token",
						DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
			}
		
			params.put("Latitude", DataCenter.getInstance().getLatitude());
			params.put("Longitude", DataCenter.getInstance().getLongitude());
		} catch (Exception e) {
			return;
		}
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);

		NFacade.get().circleList(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
			    // Both indicators are closed before parsing, so an early return below cannot leave
			    // one spinning.
			    mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				
				JSONObjectDef jsonstring = null;
				Gson gson = new Gson();
				try {
					// Invalid JSON leaves jsonstring null, and it is still handed to EntityParser.
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (newprogress != null)
					newprogress.dismiss();
				 JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				 // With no "d" object the response is ignored without a message.
				 if (DataUtil.isNull(value))
						return;
				 
				 CircleEntity respEntity;
					try {
						respEntity =gson.fromJson(value.toString(), CircleEntity.class);
					} catch (Exception e1) {
						return;
					}
					if (respEntity.getIsSuccess()) {
						hasNextPage = respEntity.getNextPage();
						// The footer is marked as having no more data on every success, regardless
						// of the NextPage flag read just above.
						mPullListView.setHasMoreData(false);
						ArrayList<CircleListBean> totalList = new ArrayList<CircleListBean>();
						if(respEntity.getExtInfo()!=null){
							ArrayList<CircleListBean> createList = respEntity.getExtInfo().getCreateCircles();
							ArrayList<CircleListBean>  joinList = respEntity.getExtInfo().getJoinCircles();
							// Created circles come first, then joined ones. For example, 2 created
							// and 3 joined give 5 rows, with the created ones at positions 0 and
							// 1.
							for(int i=0;i<createList.size();i++){
								totalList.add(createList.get(i));
							}
							for(int i=0;i<joinList.size();i++){
								totalList.add(joinList.get(i));
							}
						}

						// Only a pull-down drops the old rows before the new ones are set.
						if(lastPullUpOrDown == UP){
							listBean.clear();
						}
						// totalList is never null, so its size alone picks between the adapter and
						// the empty view.
						if(totalList!=null&&totalList.size()>0){
							adapter.setmList(totalList);
						}else{
							noneListData();
						}
					PageIndex++;
					}else{
						// On failure the server's message is toasted and PageIndex is left as it
						// was.
						toastShow(respEntity.getErrorMsg(),context);
					}
			}
		});
	}


	 private void  noneListData(){
	    	adapter.notifyDataSetChanged();
	    	// Builds the empty view at most once, while listBean is empty and none is set. It is
	    	// attached GONE to the list's parent, and ListView shows it on its own whenever the
	    	// adapter has no items.
	    	if(listBean.isEmpty() && mListView.getEmptyView() == null){
	    		View emptyView =LayoutInflater.from(this).inflate(R.layout.empty_view,null);
	    		emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
	    		emptyView.setVisibility(View.GONE );
	     		ViewGroup vg = (ViewGroup) mListView.getParent();  
	     		vg.addView(emptyView);
	    		adapter.notifyDataSetChanged();
		    	mListView.setEmptyView(emptyView);
	     	}
	
	}
	
}
