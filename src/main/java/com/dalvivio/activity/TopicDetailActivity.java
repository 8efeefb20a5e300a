/*
 * Shows a pull-to-refresh list of topics, fetched PageSize (12) at a time under a topic_detail
 * header. onResume, a pull-down or a result for request code 892 each reset PageIndex to 1 and
 * mark the load UP, which clears listBean when the answer arrives. A pull-up marks the load DOWN
 * and asks for the next page only while the last response reported one. Each successful list
 * response hands its page to TopicAdapter through setmList and advances PageIndex. onCreate also
 * requests the user's circles through reqCircle into circleBeans, and a result for request code
 * 200 updates the praise and comment counts of one listed topic.
 */
package com.dalvivio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.TopicAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyQuanziInfoBean;
import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.resp.MyQuanziRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class TopicDetailActivity extends NfBaseActivity {
	/**
	 * Formats the refresh label as month-day plus 24-hour time, with no year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

	
	private TopicAdapter themeAdapter;
	
	/**
	 * 下拉刷新控件
	 */
	private PullToRefreshListView mPullListView;
	/**
	 * 列表信息
	 */
	private ListView compaignList;
	/**
	 * 圈子图标
	 */

	private ImageView compaignIcon;
	private LayoutInflater inflater;
	/**
	 * 父控件
	 */
	private View view;


	/**
	 * 圈子信息集合
	 */
	private ArrayList<MyQuanziInfoBean> circleBeans = new ArrayList<MyQuanziInfoBean>();
	/**
	 * The list handed to TopicAdapter at construction; UP loads clear it in place rather than
	 * reassigning it.
	 */
	private ArrayList<TopicListEntity> listBean=new ArrayList<TopicListEntity>();
	

	/**
	 * 每页显示多少
	 */
	private int PageSize = 12;
	/**
	 * 页数
	 */
	private int PageIndex = 1;

	/**
	 * 最近一次刷新的方向
	 */
	protected int lastPullUpOrDown = 0;
	/**
	 * 表示刚打开页面的刷新状态
	 */
	protected int UP = 3211;

	/**
	 * UP and DOWN are only ever compared with lastPullUpOrDown: UP means restart at page 1 and
	 * replace the list, and DOWN means fetch the next page without clearing it. lastPullUpOrDown
	 * starts at 0, but onResume sets it to UP before the first list request.
	 */
	protected int DOWN = 3223;

	/**
	 * 首页圈子的ID
	 */
	private String circleId = null;

	/**
	 * 是否有下一页
	 */

	private boolean hasNextPage = true;

	/**
	 * Token
	 */
	private String token = null;
	/**
	 * 获取上下文
	 */
	private Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout is inflated into the base class's m_contentView rather than set with
		// setContentView; view must exist before initView looks up the list inside it.
		view = m_inflater.inflate(R.layout.refresh_layout, null);

		inflater = m_inflater;

		m_contentView.addView(view);

		context = this;
		// initView reads the token before reqHttp sends it in reqCircle; when no user is present,
		// token stays null and is sent that way.
		initView();
		reqHttp();
		setListener();
		// The first page is asked for in onResume (asking here too advanced PageIndex twice).
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, including right after onCreate, so the list always
		// restarts at page 1 with a token freshly read from DataCenter.
		lastPullUpOrDown = UP;
		PageIndex = 1;
		if (null != DataCenter.getInstance().getUser()) {
			token = DataCenter.getInstance().getUser().getToken();
		}

		reqTopicList("", "");
	}

	/**
	 * 初始化声明控件
	 */
	private void initView() {
		getNavigationBar().setVisibility(View.GONE);
		// 根据个人信息获取token
		if (null != DataCenter.getInstance().getUser()) {
			token = DataCenter.getInstance().getUser().getToken();
		}

		initPullToRefreshListView();
		View headrView = inflater.inflate(
				R.layout.topic_detail, null);
		compaignList.addHeaderView(headrView);

	}

	/**
	 * 设置监听
	 */
	private void setListener() {

	}

	/**
	 * 没有数据的情况
	 */
	private void noneListData() {

		// Installs the empty view once, while listBean holds nothing. It starts GONE;
		// ListView.setEmptyView then shows or hides it according to the adapter's count.
		if (listBean.isEmpty() && compaignList.getEmptyView() == null) {

			View mEmptyView = LayoutInflater.from(context).inflate(
					R.layout.empty_view, null);
			mEmptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			 mEmptyView.setVisibility(View.GONE);
			((ViewGroup) compaignList.getParent()).addView(mEmptyView);
			themeAdapter.notifyDataSetChanged();
			compaignList.setEmptyView(mEmptyView);
		}

	}

	/**
	 * 网络请求
	 */
	private void reqHttp() {

		// Called only from onCreate, where PageIndex is still 1; the circle request never changes
		// PageIndex.
		reqCircle(token, PageSize, PageIndex);

	}

	/**
	 * 刷新控件
	 */
	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.pulltorefresh);
		mPullListView.setPullRefreshEnabled(true);
		// 设置列最后一个item是否自动加载
		mPullListView.setPullLoadEnabled(false);
		// 设置是否自动滚动加载
		mPullListView.setScrollLoadEnabled(true);
		compaignList = mPullListView.getRefreshableView();

		// The adapter is created around the empty listBean before any data arrives.
		themeAdapter = new TopicAdapter(listBean,this);
		compaignList.setAdapter(themeAdapter);
		/**
		 * 刷新监听
		 */
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					/**
					 * 下拉刷新
					 */
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						lastPullUpOrDown = UP;
						PageIndex = 1;

						reqTopicList("", "");

					}

					/**
					 * 上拉刷新
					 */
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// When the last response reported no next page, the pull-up is closed at
						// once without a request, and PageIndex is left unchanged.
						lastPullUpOrDown = DOWN;
						// 加载下一页
						if (hasNextPage) {

							reqTopicList("", "");

						} else {
							mPullListView.onPullUpRefreshComplete();

						}

					}

				});

		// 设置最后的更新时间
		setLastUpdateTime();
	}

	/**
	 * 设置最后更新的时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * 格式化时间
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 获取话题列表
	 * 
	 * @param Content
	 * @param Type
	 */
	private void reqTopicList(String Content, String Type) {

		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("Content", Content);
		params.put("Type", Type);
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);

		NFacade.get().selectTopicList(params, new HttpCallBack() {

			public void execute(ResultResponse result) {
				// Both refresh indicators are closed before parsing, so they stop even when the
				// body is empty, malformed or reports failure.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(result.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);

				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					CTopicEntity rep;
					try {
						rep = gson.fromJson(value.toString(),
								CTopicEntity.class);
					} catch (Exception e) {
						return;
					}
					
					if (rep.getIsSuccess()) {
						// The server's NextPage flag drives both the pull-up guard and the footer
						// state through setHasMoreData.
						hasNextPage = rep.getNextPage();
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}

						ArrayList<TopicListEntity> list = rep.getExtInfo();
						// An UP load clears listBean before the new page goes to the adapter, also
						// when the page is empty; a DOWN load keeps it.
						if (lastPullUpOrDown == UP) {
							listBean.clear();
							themeAdapter.notifyDataSetChanged();
						}
						// A response with a null or empty page calls noneListData instead of
						// touching the adapter.
						if ((list != null) && list.size() > 0) {
							
							
							themeAdapter.setmList(list);
							
						} else {
							noneListData();
						}
						// PageIndex advances after every successful response, empty pages
						// included. For example, onResume sets 1, the first answer makes it 2, and
						// the next pull-up asks for page 2.
						PageIndex++;

					} else {
						((NfBaseActivity) context).toastShow(rep.getErrorMsg(),
								context);
					}

				}

			}

		});
	}

	/**
	 * 获取我的圈子
	 */

	private void reqCircle(String Token, int PageSize, int PageIndex) {

		JSONObjectDef params = JSONUtil.createJSONObject();

		params.put("Token", Token);
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);

		NFacade.get().myQuanzi(params, new HttpCallBack() {

			public void execute(ResultResponse result) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(result.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);

				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					MyQuanziRespEntity rep;
					try {
						rep = gson.fromJson(DataUtil.cs(value.toString()),
								MyQuanziRespEntity.class);
					} catch (Exception e) {
						return;
					}
					if (rep.getIsSuccess()) {

						// 圈子列表
						circleBeans = rep.getExtInfo();

						if ((circleBeans != null) && circleBeans.size() > 0) {
						}

					} else {
						// On failure, only code 104 is handled, by calling DataUtil.certiLogin;
						// any other failure produces no message here.
						if (rep.getResponseCode() == 104) {
							DataUtil.certiLogin(context);
						}

					}

				}

			}

		});
	}

	/**
	 * 设置圈子Icon信息
	 */
	private void setData() {
		// Expects circleBeans to hold at least one entry, since get(0) throws
		// IndexOutOfBoundsException on an empty list.
		circleId = circleBeans.get(0).getID();
		ImageLoader.getInstance().displayImage(
				"" + circleBeans.get(0).getImageUrl(), compaignIcon);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 200) {
				// For request code 200, the "position", "zan" and "remark" extras each default to
				// 0 when absent, so a result without "position" updates the first item.
				int position = data.getIntExtra("position", 0);
				int zanNum = data.getIntExtra("zan", 0);
				int remarkNum = data.getIntExtra("remark", 0);
				// The "zan" value becomes the praise count and "remark" the comment count; any
				// exception, such as a position outside the list, is swallowed and the counts stay
				// as they were.
				try {
					themeAdapter.getmList().get(position)
							.getTopic().setPraiseNum(zanNum);
					themeAdapter.getmList().get(position)
							.getTopic().setCommentNum(remarkNum);
					 themeAdapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
			
			}
			
			if (requestCode == 892) {
				// Request code 892 reloads the list from page 1 as a full UP refresh.
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqTopicList("", "");
			}

		}
	}

}
