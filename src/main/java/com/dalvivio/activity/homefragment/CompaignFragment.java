/*
 * Shows a paged list of the newest activities in a pull-to-refresh list. Pulling down reloads from
 * page 1, and scrolling to the end loads the next page while the server reports that more exist.
 * reqNew sends PageSize and PageIndex through NFacade. Its callback ends both refresh animations,
 * dismisses the progress dialog, parses the "d" object with Gson into a CompaignEntity, updates
 * hasNextPage and PageIndex, and hands the rows to the adapter. lastPullUpOrDown records which
 * gesture started a request, so only a pull-down clears newBeans. newBeans is passed to the
 * adapter's constructor and is checked by noneListData.
 */
package com.dalvivio.activity.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.CompaignAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.req.CompaignEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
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
 * 最新活动列表
 */
public class CompaignFragment extends NfBaseFragment{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Produces labels such as month-day hour:minute, with no year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private View view;
	private CompaignAdapter adapter;
	private ArrayList<CompaignBean> newBeans = new ArrayList<>();

	//分页每页的大小
	private int PageSize = 12;
	//当前页数
	private int PageIndex = 1;
	//上拉加载下拉刷新的字段
	protected int lastPullUpOrDown = 0;
	//下拉刷新
	protected int UP = 3211;
	//上拉加载
	protected int DOWN = 3223;
	//是否有下一页
	private boolean hasNextPage = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.compaign, null);
		initContext();
		// The progress dialog and the list are set up before reqHttp because the request callback
		// dismisses the dialog and uses mPullListView and the adapter.
		newProgress(context);
		initView();
		reqHttp();
		setListener();
		return view;
	}

	private void initContext() {
		context=getActivity();
	}

	private void initView() {
		initPullToRefreshListView();
	}

	private void setListener() {
	}

	
	private void reqHttp() {
		reqNew();
	}
	
	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
		// Pull-down refresh is on. Dragging up to load is off, while loading on scroll is on.
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		mListView  =  mPullListView.getRefreshableView();
		adapter=new CompaignAdapter(context, newBeans,null);
		mListView.setAdapter(adapter);
		// 事件监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				lastPullUpOrDown=UP;
				// Resetting to 1 makes the request fetch the first page. A successful response
				// then advances PageIndex to 2.
				PageIndex = 1;
				reqNew();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				lastPullUpOrDown=DOWN;
				// When the last response reported no further page, no request is sent and only the
				// loading state is ended.
				if(hasNextPage){
					reqNew();
				}else{
					mPullListView.onPullUpRefreshComplete();
				}

			}
		});
		// 更新显示的label
		setLastUpdateTime();
	}
	/**
	 * 更新时间刷新
	 */
	private void setLastUpdateTime() {

		// Called only once, during list setup, so the label shows the time the list was created.
		String text = formatDateTime(System.currentTimeMillis());

		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 yields an empty label rather than a 1970 date.
		if (0 ==time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	///刷新
	private void reqNew(){
		// The first load sends PageSize 12 and PageIndex 1.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("PageSize",this.PageSize);
		params.put("PageIndex", this.PageIndex);
		NFacade.get().selectNewestActivityTest(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
				//结束刷新状态
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				if (newprogress != null)
					newprogress.dismiss();
				JSONObjectDef jsonstring = null;
				// If the data does not parse, the method returns with the list and PageIndex
				// unchanged.
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				// If the "d" object is missing, nothing is updated and the page index does not
				// advance.
				JSONObjectDef json_d = EntityParser.getJSONObject("d",jsonstring,null);
				if (!DataUtil.isNull(json_d)) {// 是否为空

					CompaignEntity extInfo = null;

					Gson gson=new Gson();
					try {
						// The JSON text goes through DataUtil.cs before Gson, and any Gson failure
						// drops the response without a message.
						extInfo =gson.fromJson(DataUtil.cs(json_d.toString()), CompaignEntity.class);
					}catch(Exception e){
						return ;
					}

					// Only a successful response updates hasNextPage and advances the paging.
					if (extInfo.getIsSuccess()) {
						hasNextPage = extInfo.getNextPage();
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}
						ArrayList<CompaignBean> lists = extInfo.getExtInfo();
						if(lists!=null&&lists.size()>0){
							// Rows are cleared only for a pull-down. For example, after pages 1
							// and 2 have loaded, a pull-down resets PageIndex to 1 and clears
							// newBeans before the new rows are passed on. The first load
							// (lastPullUpOrDown 0) does not clear.
							if(lastPullUpOrDown==UP)
								newBeans.clear();
							adapter.setmList(lists);
						}else{
							noneListData();
						}
						// PageIndex advances even when the returned page is empty.
						PageIndex++;
					}

				}
			}

		});
	}

	private void noneListData() {
		// The empty view is built at most once, and only when nothing has loaded. It is added to
		// the list's parent as GONE, and setEmptyView then decides when it is shown.
		if(newBeans.isEmpty() && mListView.getEmptyView() == null){
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View v = inflater.inflate(R.layout.empty_view, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(params);
			v.setVisibility(View.GONE);
			ViewGroup parent = (ViewGroup) mListView.getParent();
			parent.addView(v);
			adapter.notifyDataSetChanged();
			mListView.setEmptyView(v);
		}

	}



}
