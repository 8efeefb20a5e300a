/*
 * Shows the user's activities as a paged pull-to-refresh list, titled 我的活动, filled from
 * NFacade.selectNewestActivity. onCreate builds the list and adapter over listBean before it adds
 * the back button and its listener and sends the first request, so the callback finds them ready.
 * Each response closes both refresh indicators and parses the "d" object into a CompaignEntity. It
 * then updates hasNextPage and the footer, and passes the page's CompaignBean list to the adapter
 * or falls back to an empty view. The refresh listener sets PageIndex, lastPullUpOrDown and
 * hasNextPage, and the callback reads and advances them.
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
import com.dalvivio.activity.adapter.MyActivityAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.info.MyCompaignInfoBean;
import com.dalvivio.entity.req.CompaignEntity;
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

/**
 * 我的活动
 */
public class MyActivityActivity extends NfBaseActivity {

	private ListView mListView;
	private WidgeButton backbtn = null;
	
	private PullToRefreshListView mPullListView;
	private ArrayList<MyCompaignInfoBean> compaignList = new ArrayList<MyCompaignInfoBean>();
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private  MyActivityAdapter  adapter = null;
	private View  view = null;
	private int PageSize = 12;
	/**
	 * 1-based page. A pull-down resets it to 1 and each successful response adds one, so after the
	 * first load a pull-up asks for page 2.
	 */
	private int PageIndex=1;
	/**
	 * Set to UP on pull-down and DOWN on pull-up. The initial 0 matches neither, so the first
	 * response adds rows without clearing the list.
	 */
	protected int lastPullUpOrDown = 0;
	protected int UP = 0x0c8b;
	protected int DOWN = 0x0c97;
	/**
	 * Starts true so the first pull-up may request; each successful response replaces it with the
	 * server's NextPage value.
	 */
	private boolean hasNextPage = true;
	private ArrayList<CompaignBean> listBean = new ArrayList<CompaignBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.mycompaign_activity, null);
		m_contentView.addView(view);
	    // initContext must run first, because newProgress and the adapter built in initView both
	    // use context.
	    initContext();
		initView();
		newProgress(context);
		// setView must run before setListener, which attaches the click handler to the back button
		// that setView creates.
		setView();
		setListener();
		// The first request goes out last, once mPullListView and the adapter exist for its
		// callback.
		reqHttp();
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void reqHttp(){
		reqActivityList();
	}
	private void initContext() {
		context = this;
	}

	
	private void initView() {
		initPullToRefreshListView();
	}

	private void setView(){
		 backbtn = new WidgeButton(this);
		 backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		 setLeftMenu(backbtn);
		 setAppWidgeTitle("我的活动");
	}
	private void setListener(){
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	
	  private   void reqActivityList() {
			JSONObjectDef params = JSONUtil.createJSONObject();
			params.put("ActivityLabel", "");
			params.put("PageSize", PageSize);
			params.put("PageIndex", PageIndex);
			try {
				// The token is added only when a user is present, under the lowercase key token.
				// With no user the request is sent without it, and an exception here drops the
				// request with no callback.
				if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
					params.put("token",
							DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
				}
			} catch (Exception e) {
				return;
			}

			NFacade.get().selectNewestActivity(params, new HttpCallBack() {

				@Override
				public void execute(ResultResponse response) {
					// Indicators are closed first, so any early return below still ends the
					// refresh.
					mPullListView.onPullUpRefreshComplete();
					mPullListView.onPullDownRefreshComplete();
					JSONObjectDef jsonstring = null;
					if (newprogress != null)
						newprogress.dismiss();
					Gson gson = new Gson();
					try {
						jsonstring = JSONUtil.createJSONObject(response
								.getData());
					} catch (JSONException e) {
						// Invalid JSON leaves jsonstring null, and it is still passed on to
						// EntityParser.
						e.printStackTrace();
					}
                    JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                    // A response without a "d" object is dropped with no message.
                    if(DataUtil.isNull(value))return;
                    CompaignEntity respEntity ;
					try {
                        respEntity =gson.fromJson(value.toString(), CompaignEntity.class);
					} catch (Exception e1) {
						// A Gson failure also ends quietly, with no toast.
						return;
					}
					if (respEntity.getIsSuccess()) {
						hasNextPage = respEntity.getNextPage();
						// The footer follows hasNextPage, so scrolling stops offering more once
						// the server reports the last page.
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}
						
						ArrayList<CompaignBean> lists =  respEntity.getExtInfo();
						// A pull-down refresh replaces the rows, also with a page that has none.
						if(lastPullUpOrDown==UP){
							listBean.clear();
							adapter.notifyDataSetChanged();
						}
						// A non-empty page goes to setList; an empty one, even right after a
						// pull-down cleared the rows, goes to noneData.
						if(lists!=null&&lists.size()>0){
							adapter.setList(lists);
						}else{
							noneData();
						}
					// Advanced after every successful response, even an empty one.
					PageIndex++;
					}else{
						// On failure the server's message is shown and PageIndex is kept, so the
						// next pull-up asks for the same page again.
						toastShow(respEntity.getErrorMsg(),context);
					}
				}
			});
		}

    private void  noneData(){
    	// Only one empty view is ever attached. It is made while listBean has no rows and none is
    	// set, added GONE to the list's parent, and ListView shows it by itself when the adapter
    	// is empty.
    	if(listBean.isEmpty() && mListView.getEmptyView() == null){
    		View emptyView =LayoutInflater.from(context).inflate(R.layout.empty_view,null);
    		emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
    		emptyView.setVisibility(View.GONE );
     		ViewGroup vg = (ViewGroup) mListView.getParent();  
     		vg.addView(emptyView);
    		adapter.notifyDataSetChanged();
	    	mListView.setEmptyView(emptyView);
     	}
	
	}
	

	private void initPullToRefreshListView() {
		// Looked up inside the inflated view, which onCreate has already added to m_contentView.
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
		// Pull-down reloads; more pages load by scrolling to the end rather than by a pull-up
		// gesture.
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
	    adapter = new MyActivityAdapter(context,listBean);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						lastPullUpOrDown = UP;
						PageIndex = 1;
						reqActivityList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						lastPullUpOrDown = DOWN;
						// Past the last page the footer is closed without a request.
						if (hasNextPage) {
							reqActivityList();
						} else {
							mPullListView.onPullUpRefreshComplete();
						}
					}
				});

		// Set once, when the list is built; refreshes do not update it.
		setLastUpdateTime();
	}
	  private void setLastUpdateTime() {
			String text = formatDateTime(System.currentTimeMillis());
			mPullListView.setLastUpdatedLabel(text);
		}

		private String formatDateTime(long time) {
			// Zero gives an empty label rather than the epoch time.
			if (0 == time) {
				return "";
			}
			return mDateFormat.format(new Date(time));
		}
}
