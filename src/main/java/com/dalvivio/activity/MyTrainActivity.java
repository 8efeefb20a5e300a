package com.dalvivio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.MyTrainAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyTrainInfoBean;
import com.dalvivio.entity.resp.MyTrainRespEntity;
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
 * 我的培训
 */
public class MyTrainActivity extends NfBaseActivity {
	private WidgeButton backbtn = null;
	private PullToRefreshListView mPullListView;
	private ListView mListView;

	private ArrayList<MyTrainInfoBean> trainList = new ArrayList<MyTrainInfoBean>();
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MyTrainAdapter adapter = null;
	private View view = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.mytrain_activity, null);
		m_contentView.addView(view);
		// Order matters: context must be set before initView builds the adapter with it,
		// mListView and adapter must exist before reqHttp's empty check (onResume), and setView
		// creates the backbtn that setListener uses.
		initContext();
		initView();
		setView();
		setListener();
	}

	@Override
	public void onResume(){
		super.onResume();
		// onResume follows onCreate on first launch, and every return to this screen requests
		// the list again.
		reqHttp();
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
		// Issues the request for the first page, so the reply replaces the list, then checks the
		// list as it stands at that moment, whatever the reply later brings.
		page = 1;
		reqMyTrainData(page,count);
		noneData();
	}
	/** 设定控件数据 */
	private void setView() {
		backbtn = new WidgeButton(this);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		setAppWidgeTitle("我的培训");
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
		// Runs only for a null or empty list, and only until an empty view is set. The view starts
		// GONE, and setEmptyView shows it only while the adapter has no rows. It goes into the
		// ListView's parent because an AdapterView does not accept child views.
		if((DataUtil.isNull(trainList) || trainList.size() == 0)
				&& mListView.getEmptyView() == null){
			View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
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

		adapter = new MyTrainAdapter(context,trainList);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
			}
		});
		// 设置PullRefreshListView上下拉监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉Pulling Down
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = UP;
				// Pull-down always restarts from the first page.
				page =1;
				reqMyTrainData(page,count);
			}

			// 上拉PullingUp
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up moves to the next page only while the last reply reported more;
				// otherwise it just ends the footer's loading state.
				if(hasNextPage){
					lastPullUpOrDown = DOWN;
					page ++;
					reqMyTrainData(page,count);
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
		// Zero yields an empty label; any other time is formatted as month-day hour:minute by
		// mDateFormat.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * 我的培训
	 * @param dataPage
	 * @param count
	 */
	public void reqMyTrainData(int dataPage, int count) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		// This endpoint takes the lowercase keys page and count, unlike the PageIndex/PageSize
		// keys used for circles and venues.
		params.put("page", dataPage);
		params.put("count", count);//page 当前页码 count 每页显示个数
		// If reading the token throws, the request is sent without a Token field.
		try {
			params.put("Token",DataCenter.getInstance().getUser().getToken());
		} catch (Exception e1) {
		}
		// 调用用户接口实现类
		NFacade.get().myTrain(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				// One request serves both pull directions, so both indicators are reset whichever
				// one started it.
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
					MyTrainRespEntity myTrainInfo = null;
					try {
						myTrainInfo = gson.fromJson(Data.toString(), MyTrainRespEntity.class);
					} catch (Exception e) {
						// A body Gson cannot map is dropped silently, and the list and paging
						// state stay as they were.
						return;
					}
					if(myTrainInfo.getIsSuccess()){
						// This flag both drives the footer and gates the next pull-up.
						hasNextPage = myTrainInfo.getNextPage();  //是否还有下一页
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}
						
						// Only the first page clears old rows and notifies the adapter first, so it
						// replaces the list; setList appends a later page to the rows already shown.
						if (page == 1 && !adapter.getList().isEmpty()) {
							adapter.getList().clear();
							adapter.notifyDataSetChanged();
						}
						// ExtInfo is taken without a null check here; the branch below sends both
						// null and empty to the empty view.
						trainList = myTrainInfo.getExtInfo();
						
						if (trainList != null && trainList.size() > 0) {
							adapter.setList(trainList);
							adapter.notifyDataSetChanged();
						} else {
							noneData();
						}
					}}
			}
		});
	}
}
