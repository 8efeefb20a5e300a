/*
 * Shows a pull-to-refresh list of circles fetched page by page from circleList. onCreate inflates
 * the homepager layout into the base content view, shows a progress dialog, and sets the title and
 * back button. It then sends the first page request and wires the list, adapter and refresh
 * listener. Pull-down resets PageIndex to 1 and marks the next reply to clear listBean, while
 * pull-up requests the next page only while hasNextPage holds. Each successful reply joins the
 * created and joined circles into one list for the adapter and advances PageIndex.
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
import com.dalvivio.activity.adapter.MsgActivityListAdapter;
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

public class MsgActivityActivity extends NfBaseActivity {
	private View view;
	private WidgeButton backbtn;
	private PullToRefreshListView mPullListView;// 下拉刷新控件
	private ListView mListView;// listView
	/**
	 * Formats the refresh label as month-day and 24-hour time, without a year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MsgActivityListAdapter  adapter;
	private  ArrayList<CircleListBean> listBean = new  ArrayList<CircleListBean>();
	/**
	 * Twelve items are asked for per request. PageIndex starts at 1, grows by one after each
	 * successful reply and returns to 1 on pull-down.
	 */
	private int PageSize = 12;
	private int PageIndex = 1;
	/**
	 * Starts at 0, so the first load is neither UP nor DOWN and does not clear listBean. UP and
	 * DOWN are only compared against this field, and only UP triggers clearing.
	 */
	protected int lastPullUpOrDown = 0;
	protected int UP = 3211;
	protected int DOWN = 3223;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// m_inflater and m_contentView come from NfBaseActivity. The layout must contain the
		// pulltorefresh view that initPullToRefreshListView looks up.
		view = m_inflater.inflate(R.layout.homepager, null);
		m_contentView.addView(view);
		/**
		 * 展示 新建对话框
		 * 
		 * */
	    newProgress(context);
		initView();
		// The reply handler uses mPullListView and adapter, which initPullToRefreshListView
		// assigns after this call, so they must be set before any reply is handled.
		reqHttp();
		setListener();// 设置监听事件
		initPullToRefreshListView(); // 初始化上拉刷新
	}

	/**
	 * init 控件初始化
	 */
	private void initView() {
		this.context = this;
		getNavigationBar().setAppWidgeTitle("活动");
		backbtn = new WidgeButton(this);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);

	}

	/**
	 * init 绑定点击事件
	 */
	private void setListener() {
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	/**
	 * init 请求数据处理
	 */
	private void reqHttp() {
		reqCircleList();
	}
	// ----------------------------------------上拉下拉刷新数据处理-------------------------------------------------------------------------
	/**
	 * 
	 * @description: 初始化上拉刷新
	 * @return void
	 */
	private void initPullToRefreshListView() {
		// 初始化PullListView操作。
		mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		// 设置ListView可以上下拉获取数据
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();
		// 实例化内部ListView操作
		adapter = new  MsgActivityListAdapter (listBean,this);
		mListView.setAdapter(adapter);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down stores UP and restarts from page 1.
						lastPullUpOrDown = UP;
						PageIndex = 1;
						reqCircleList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
							lastPullUpOrDown = DOWN;
						// hasNextPage is inherited and set from each successful reply. Without a
						// next page the footer is closed and no request is sent.
						if (hasNextPage) {// 如果有下一页，允许其加载
							reqCircleList();
						} else {
							mPullListView.onPullUpRefreshComplete();
						}
					}
				});
		setLastUpdateTime();
	}
	/**
	 * 
	 * @description: 刷新时间
	 * @return void
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	/**
	 * 
	 * @description: 格式化时间
	 * @param time
	 * @return String
	 */
	private String formatDateTime(long time) {
		// A time of 0 yields an empty string.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}
	/**
	 * 
	 * @description:请求圈子列表
	 * @return void
	 */
	private void reqCircleList() {
				JSONObjectDef params = JSONUtil.createJSONObject();
				try {
					// Without a stored user the login prompt starts, yet the request is still
					// sent, only without Token. An exception while reading user or location
					// returns before sending.
					if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
						DataUtil.certiLogin(context);
					} else {
						params.put("Token",DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
					}
					params.put("Latitude", DataCenter.getInstance().getLatitude());
					params.put("Longitude", DataCenter.getInstance().getLongitude());
				} catch (Exception e1) {
					return;
				}
				params.put("PageSize", PageSize);
				params.put("PageIndex", PageIndex);
				NFacade.get().circleList(params, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						// Both refresh indicators are closed and the progress dialog is dismissed
						// on every reply before any parsing, so a failed reply does not leave them
						// running.
						mPullListView.onPullUpRefreshComplete();
						mPullListView.onPullDownRefreshComplete();
						JSONObjectDef jsonstring = null;
						Gson gson = new Gson();
						try {
							jsonstring = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (newprogress != null) {
							newprogress.dismiss();
						}
						// 取得返回数据
						JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
						if (!DataUtil.isNull(value)) {
							CircleEntity respEntity;
							try {
								respEntity = gson.fromJson(
										value.toString(),CircleEntity.class);
							} catch (Exception e) {
								return;
							}
							if (respEntity.getIsSuccess()) {
								// hasNextPage from the reply decides whether the next pull-up
								// sends a request.
								hasNextPage = respEntity.getNextPage();
								mPullListView.setHasMoreData(false);
								ArrayList<CircleListBean> totalList = new ArrayList<CircleListBean>();
								if(respEntity.getExtInfo()!=null){
									// Created circles come first, then joined ones: two created
									// and three joined give five items in that order.
									ArrayList<CircleListBean> createList = respEntity.getExtInfo().getCreateCircles();
									ArrayList<CircleListBean> joinList = respEntity.getExtInfo().getJoinCircles();
									for (int i = 0; i < createList.size(); i++) {
										totalList.add(createList.get(i));
									}
									for (int i = 0; i < joinList.size(); i++) {
										totalList.add(joinList.get(i));
									}
								}
								if (lastPullUpOrDown == UP) {
									listBean.clear();
								}
								// totalList is never null here; an empty page goes to noneListData
								// instead of the adapter.
								if (totalList != null && totalList.size() > 0) {
									adapter.setmList(totalList);
								} else {
									noneListData();
								}
								// The index advances even when the page was empty.
								PageIndex += 1;
							}else {
								// A reply with IsSuccess false shows its error message as a toast.
								toastShow(respEntity.getErrorMsg(), context);
							}
						}		}
				});
		}
	/**
	 * 没有内容时，请求数据，进入该函数；
	 */
	private void noneListData() {
		// Acts only while listBean is empty. The empty view is created once, added hidden to the
		// ListView's parent, which must be a ViewGroup, and registered with setEmptyView. After
		// that the ListView switches its visibility by whether the adapter is empty.
		View emptyview = mListView.getEmptyView();

		if (listBean.isEmpty()) {
			if (emptyview == null) {
				emptyview = LayoutInflater.from(this).inflate(
						R.layout.empty_view, null);
				emptyview.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
				emptyview.setVisibility(View.GONE);
				((ViewGroup) mListView.getParent()).addView(emptyview);
			}
			adapter.notifyDataSetChanged();
			mListView.setEmptyView(emptyview);
		}

	}
	
}
