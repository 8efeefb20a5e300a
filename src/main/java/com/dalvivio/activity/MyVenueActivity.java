/*
 * Shows a paged list of MyVenueInfoBean rows in a pull-to-refresh list, keeping its own paging
 * state in PageIndex, PageSize, lastPullUpOrDown and hasNextPage. onCreate builds the views and a
 * progress dialog, then requests the page that PageIndex names. Pulling down resets PageIndex to 1
 * and marks the reply as a reload; scrolling to the bottom requests the next page while the last
 * reply said one exists. reqMyVenueData's callback stops the spinners, parses the "d" object with
 * Gson, clears the rows on a reload, passes new rows to the adapter and advances PageIndex after
 * each successful reply.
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
import com.dalvivio.activity.adapter.MyVenueAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyVenueInfoBean;
import com.dalvivio.entity.resp.MyVenueRespEntity;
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

import org.json.me.JSONObjectDef;

/**
 * 我的场馆
 */
public class MyVenueActivity extends NfBaseActivity {
	private WidgeButton backbtn = null;
	private PullToRefreshListView mPullListView;
	private ListView mListView;

	/**
	 * This is the same list instance the adapter was built with; it is cleared but never
	 * reassigned.
	 */
	private ArrayList<MyVenueInfoBean> venueList = new ArrayList<MyVenueInfoBean>();
	/**
	 * Sent as PageSize on every request.
	 */
	private int PageSize = 12 ; //每页显示个数
	/**
	 * Holds the page the next request will send, not the page last shown, because each successful
	 * reply adds 1.
	 */
	private int PageIndex = 1; //当前页码
	/**
	 * Starts at 0, which is neither UP nor DOWN, so the first reply does not clear any rows.
	 */
	protected int lastPullUpOrDown = 0;
	/**
	 * UP and DOWN are only compared for equality with lastPullUpOrDown.
	 */
	protected int UP = 3211;
	protected int DOWN = 3223;
	/**
	 * Starts true so the first scroll to the bottom can send a request; each successful reply
	 * overwrites it.
	 */
	private boolean hasNextPage = true;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MyVenueAdapter adapter = null;
	private View view = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.myvenue_activity, null);
		m_contentView.addView(view);
		initContext();
		initView();
		// Needs context, so it must come after initContext.
		newProgress(context);
		setView();
		setListener();
		reqHttp();
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	/** 初始化上下文 */
	private void initContext() {
		context = this;
	}

	/** 初始化控件 */
	private void initView() {

		initPullToRefreshListView();
	}
	/** 请求网络 */
	private void reqHttp() {
		// Requests whatever page PageIndex holds, which is 1 on first creation.
		reqMyVenueData();
	}
	/** 设定控件数据 */
	private void setView() {
		backbtn = new WidgeButton(this);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		setAppWidgeTitle("我收藏的场馆");
	}
	/** 设定监听 */
	private void setListener() {
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**无数据的时候*/
	private void noneData() {
		// Builds the empty view once, and only while the list is null or empty; after that, later
		// calls do nothing.
		if((DataUtil.isNull(venueList) || venueList.size() == 0)
				&& mListView.getEmptyView() == null){
			View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
			// The view starts hidden, and setEmptyView shows it only while the adapter reports no
			// rows. It goes into the ListView's parent because an AdapterView does not take child
			// views.
			emptyView.setVisibility(View.GONE);
			((ViewGroup)mListView.getParent()).addView(emptyView);
			adapter.notifyDataSetChanged();
			mListView.setEmptyView(emptyView);
		}
	}
	/** 初始化刷新列表 */
	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		adapter = new MyVenueAdapter(context,venueList);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		// 设置PullRefreshListView上下拉监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉Pulling Down
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = UP;
				// Reset to 1 so the reload fetches the first page; UP then makes the reply clear
				// the old rows.
				PageIndex =1;
				reqMyVenueData();
			}

			// 上拉PullingUp
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// DOWN is set even when no request follows. Example: after the first page,
				// PageIndex is already 2, so a pull-up with hasNextPage true requests page 2; no
				// increment happens here.
				lastPullUpOrDown = DOWN;
				if(hasNextPage){
					reqMyVenueData();
				}else{
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		setLastUpdateTime();
	}

	/** 设置刷新时间 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	
	/**格式化时间*/
	private String formatDateTime(long time) {
		// Zero is treated as no time and gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * 我收藏的场馆
	 */
	public void reqMyVenueData() {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);
		try {
			// If reading the token throws, it is swallowed and the request carries only the paging
			// keys.
			params.put("Token",DataCenter.getInstance().getUser().getToken());
		} catch (Exception e1) {
		}
		// 调用用户接口实现类
		NFacade.get().myVenue(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				// Both refresh states end on every reply, before parsing, so a failed parse still
				// stops the spinners.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				if (newprogress != null) {
					newprogress.dismiss();
				}
				JSONObjectDef jsonString = null;
				try {
					jsonString = JSONUtil.createJSONObject(response.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONObjectDef Data = EntityParser.getJSONObject("d", jsonString, null);
				if(!DataUtil.isNull(Data)){
					Gson gson = new Gson();
					MyVenueRespEntity myVenueInfo = null;
					try {
						myVenueInfo = gson.fromJson(Data.toString(), MyVenueRespEntity.class);
					} catch (Exception e) {
						// An unmappable reply is dropped, and PageIndex and hasNextPage stay
						// unchanged.
						return;
					}
					// After an unsuccessful reply PageIndex is not advanced, so the next request
					// asks for the same page again.
					if(myVenueInfo.getIsSuccess()){
						hasNextPage = myVenueInfo.getNextPage();  //是否还有下一页
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}
						
						// On a reload the shared list is emptied first, and setList receives an
						// empty copy rather than venueList itself.
						if(lastPullUpOrDown == UP){
							venueList.clear();
							adapter.setList(new ArrayList<MyVenueInfoBean>(venueList));
						}
						if (myVenueInfo.getExtInfo() != null) {
							ArrayList<MyVenueInfoBean> venueListTemp = myVenueInfo.getExtInfo();
							
							if (venueListTemp != null && venueListTemp.size() > 0) {
								if(lastPullUpOrDown == UP){
									venueList.clear();
								}
								// setList appends this reply's items to the adapter's list, which
								// is venueList.
								adapter.setList(venueListTemp);
							} else {
								// A reply with no items only sets up the empty view; rows cleared
								// above for a reload stay cleared.
								noneData();
							}
						} else {
							noneData();
						}
						// Advances after every successful reply, even one with no items. Example:
						// page 1 is requested and answered, PageIndex becomes 2, and the next
						// pull-up sends 2.
						PageIndex++;
					}}
			}
		});
	}
}
