/*
 * Shows a paged list of MyQuanziInfoBean rows in a pull-to-refresh list, filled from a server
 * request. onCreate builds the views and issues the first request. Pulling down asks for page 1
 * again and replaces the rows; scrolling to the bottom asks for the next page while the last reply
 * said one exists, and appends it. Every reply goes through reqMyQuanziData's callback, which
 * stops the spinners, parses the "d" object with Gson, and updates hasNextPage and quanziList, the
 * one list the adapter shares.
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
import com.dalvivio.activity.adapter.MyQuanziAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyQuanziInfoBean;
import com.dalvivio.entity.resp.MyQuanziRespEntity;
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
 * 我的圈子
 */
public class MyQuanziActivity extends NfBaseActivity {
	private WidgeButton backbtn = null;
	private PullToRefreshListView mPullListView;
	private ListView mListView;

	/**
	 * This is the one list that backs the adapter: replies add to it or clear it, but the field is
	 * never reassigned, so the adapter keeps seeing the same instance.
	 */
	private ArrayList<MyQuanziInfoBean> quanziList = new ArrayList<MyQuanziInfoBean>();
	/**
	 * Formats the last-update label as month-day hour:minute, using the default locale and time
	 * zone.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MyQuanziAdapter adapter = null;
	private View view = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.myquanzi_activity, null);
		m_contentView.addView(view);
		// Order matters: context must be set before initView builds the adapter with it,
		// mListView and adapter must exist before reqHttp's empty check, and setView creates the
		// backbtn that setListener uses.
		initContext();
		initView();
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
		// noneData checks the list as it stands once the request call returns, so the empty view
		// can be set up while the list is still empty.
		reqMyQuanziData(page,count);
		noneData();
	}
	/** 设定控件数据 */
	private void setView() {
		backbtn = new WidgeButton(this);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		setAppWidgeTitle("我的圈子");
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
		// Only a null or empty list is handled. Once an empty view is set, later calls just notify
		// the adapter; the first call builds the view.
		if(DataUtil.isNull(quanziList) || quanziList.size() == 0){
			if (mListView.getEmptyView() != null) {
				adapter.notifyDataSetChanged();
				return;
			}
			View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
			// The view starts hidden, and setEmptyView shows it only while the adapter has no
			// rows. It is attached to the ListView's parent because an AdapterView does not accept
			// child views.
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

		adapter = new MyQuanziAdapter(context,quanziList);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		// 设置PullRefreshListView上下拉监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉Pulling Down
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// UP marks a full reload, so its reply clears the old rows; page is reset to 1
				// before the request reads it.
				lastPullUpOrDown = UP;
				page =1;
				reqMyQuanziData(page,count);
			}

			// 上拉PullingUp
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// hasNextPage holds the last reply's flag. Example: with page at 2 and more data,
				// page becomes 3 and page 3 is requested; with no more data, only the footer
				// spinner is stopped.
				if(hasNextPage){
					lastPullUpOrDown = DOWN;
					page ++;
					reqMyQuanziData(page,count);
				}else{
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		setLastUpdateTime();
	}

	/** 设置刷新时间 */
	private void setLastUpdateTime() {
		// The current time is never 0, so the label always gets a formatted time.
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
	 * 我的圈子
	 * @param dataPage
	 * @param count
	 */
	public void reqMyQuanziData(int dataPage, int count) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("PageIndex", dataPage);
		params.put("PageSize", count);//PageIndex 当前页码 PageSize 每页显示个数
		try {
			// If reading the token throws, the exception is swallowed and the request goes out
			// with only the paging keys.
			params.put("Token",DataCenter.getInstance().getUser().getToken());
		} catch (Exception e1) {
		}
		// 调用用户接口实现类
		NFacade.get().myQuanzi(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				// Both refresh states are ended on every reply, whichever gesture started it, and
				// before any parsing, so a bad reply does not leave a spinner running.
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
					MyQuanziRespEntity quanziInfo = null;
					try {
						quanziInfo = gson.fromJson(Data.toString(), MyQuanziRespEntity.class);
					} catch (Exception e) {
						// A reply Gson cannot map is dropped, and the list and hasNextPage stay as
						// they were.
						return;
					}
					// An unsuccessful reply changes nothing beyond the stopped spinners and the
					// dismissed progress dialog.
					if(quanziInfo.getIsSuccess()){
						hasNextPage = quanziInfo.getNextPage();  //是否还有下一页
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}
						
						// Except after a pull-up, old rows are cleared and the adapter notified first,
						// so such a reply replaces the list; a pull-up reply is appended to it.
						if (lastPullUpOrDown != DOWN && !quanziList.isEmpty()) {
							quanziList.clear();
							adapter.setList(quanziList);
							adapter.notifyDataSetChanged();
						}
						
						if (quanziInfo.getExtInfo() != null) {
							// The reply's rows are added to the field's list, which the adapter holds
							// (its setList would clear it). An empty list sets up the empty view.
							quanziList.addAll(quanziInfo.getExtInfo());
							
							if (quanziList != null && quanziList.size() > 0) {
								adapter.notifyDataSetChanged();
							} else {
								noneData();
							}
						} else {
							noneData();
						}
					}}
			}
		});
	}
}
