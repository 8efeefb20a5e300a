/*
 * Builds the home screen: a pull-to-refresh list of topics with a banner carousel as its header,
 * and a button that scrolls back to the top. onCreateView inflates the refresh layout, sets up the
 * list and adapter, then starts loading through loadAllData, which requests banners, headlines and
 * the topic list. Pulling down resets paging to page one, and the load-more callback asks for the
 * next page. Pages accumulate in the shared topics list, which the adapter shows and
 * onActivityResult patches in place. showBanner fills dotViews and dotCount, which the pager
 * listener reads.
 */
package com.dalvivio.activity.mainpage;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.HomeAdAdapter;
import com.dalvivio.activity.adapter.TopicListAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.scrollviewpager.AutoScrollViewPager;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.user.UserManager;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.api.ApiResponseHandler;
import com.zensarex.basic.json.factory.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends NfBaseFragment{

	/** 到话题详情页 */
	public static final int REQUEST_TOPIC_DETAIL = 100;
	/** 到关注页面 */
	public static final int REQUEST_FOCUS = 200;
	PullToRefreshListView pullRefreshList;
	ListView listView;
	TopicListAdapter topicAdapter;
	protected int category = 0;
	protected int defaultCategory = 3211;
	protected int secondaryCategory = 3223;
	/**
	 * One-based page number. While it is 1, the next successful topic response replaces topics
	 * instead of being appended to them.
	 */
	protected int pageIndex = 1;
	/**
	 * Topics asked for per page. With 12, a fresh load fetches page 1, and two load-more calls
	 * later the request is for page 3.
	 */
	protected int pageSize = 12;
	protected boolean refreshable = true;
	/**
	 * Backing list shared by every TopicListAdapter made here. A page-1 response clears it and
	 * later pages are appended to it.
	 */
	ArrayList<TopicListEntity> topics = new ArrayList<TopicListEntity>();
	private ImageView toTopView;
	private ImageView bannerNoPicView;
	/**
	 * Inflated without a parent and added as a list header in initListView. showBanner later looks
	 * up the pager and dot row inside it.
	 */
	private View bannerView;// banner区域
	private AutoScrollViewPager bannerPager;
	private LinearLayout bannerDotLayout;
	/**
	 * One indicator per banner item. showBanner rebuilds it and MyOnPageChangeListener recolours
	 * it. dotCount holds the matching item count, which is used as the modulus.
	 */
	private ArrayList<ImageView> dotViews;
	private int dotCount = 0;
	private HomeAdAdapter homeAdAdapter;
	private View refreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The refresh layout must be inflated and attached before initRefreshViews, because that
		// method looks up the back-to-top button and the list inside it.
		refreshView = inflater.inflate(R.layout.home_refresh_layout, container, false);
		containerLayout.addView(refreshView);
		initRefreshViews();

		// The loading indicator is shown before the requests start; the loads then finish
		// asynchronously through their handlers.
		showLoading(fragmentContext);
		loadAllData();
		// Bound after initRefreshViews, because toTopView is assigned only there and would be null
		// before it.
		bindListeners();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initRefreshViews() {
		toTopView = (ImageView) refreshView.findViewById(R.id.to_topview);
		// The banner header is inflated here so that initListView can add it as a header view
		// before it calls setAdapter.
		bannerView = LayoutInflater.from(fragmentContext).inflate(
				R.layout.activity_main_layout_bannar, null);
		bannerNoPicView = (ImageView) bannerView.findViewById(R.id.bannar_no_pic);
		// The placeholder image stays visible until showBanner receives at least one banner item.
		bannerNoPicView.setVisibility(View.VISIBLE);
		initListView();
		// Must run after initListView, which assigns listView and topicAdapter.
		getTitleBar().setAppWidgeTitle(R.string.fragment_main,listView);
		topicAdapter.refresh();
	}

	/**
	 * Used for the first load and for pull-down refresh. Without a network, no request is sent,
	 * and both pull states are completed so the refresh indicator stops.
	 */
	final void loadAllData() {
		if (CommonUtils.isNetworkAvailable(fragmentContext)) {
			loadBanner();
			loadHeadlines();
			loadTopicList();
		} else {
			showToast("无网络连接", fragmentContext);
			pullRefreshList.onPullUpRefreshComplete();
			pullRefreshList.onPullDownRefreshComplete();
		}
	}

	private void bindListeners() {
		toTopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 回到顶部
				listView.smoothScrollToPosition(0);

			}
		});
	}

	private void initListView() {
		pullRefreshList = (PullToRefreshListView) refreshView.findViewById(R.id.pulltorefresh);
		// Pull-down refresh and scroll loading are enabled, and pull loading is disabled.
		// onPullUpToRefresh below is the load-more path.
		pullRefreshList.setPullRefreshEnabled(true);
		pullRefreshList.setPullLoadEnabled(false);
		pullRefreshList.setScrollLoadEnabled(true);

		listView = pullRefreshList.getRefreshableView();
		listView.addHeaderView(bannerView);
		topicAdapter = new TopicListAdapter(fragmentContext, topics);
		listView.setAdapter(topicAdapter);
		listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the next topic response replace the list instead of
				// adding to it.
				pageIndex = 1;
				loadAllData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The index advances before the request, so from page 1 this asks for page 2. It
				// stays advanced even if the request fails.
				pageIndex++;
				loadTopicList();
			}

		});
	}

	/**
	 * Requests banner items and passes them to showBanner. If reading the current user throws, the
	 * method returns before any request is made.
	 */
	public void loadBanner() {
		d_2 jsonParams = JsonParamsFactory.create();

		// PF is set only when the install channel equals this exact string.
		if ("小米".equals(CommonUtils.getChannel(fragmentContext))) {
			jsonParams.a("PF", "1");
		}
		try {
			if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
				jsonParams.a("Token",UserManager.getInstance().getUser().getToken());
			}
		} catch (Exception e) {
			return;
		}

		ApiClient.getInstance().getBannerList(jsonParams, new ApiResponseHandler() {
			@Override
			protected void onSuccess(String resultCode,
					String resultDescription, Object responseEntity) {
				// Banners are shown only for result code "000000". A parse exception is dropped,
				// so showBanner is not called and the placeholder stays as it was.
				if ("000000".equals(resultCode)) {
					try {
						if (!CommonUtils.isEmpty(responseEntity)) {
							// 得到的是集合列表 显示这个集合
							Object list = JSON.parseArray(((JSONObject) responseEntity).get("List").toString(),
									CircleImageBean.class);
							// Copies the parsed CircleImageBean list into a List<Object>, the
							// element type that showBanner and HomeAdAdapter accept.
							List<Object> addList = new ArrayList<Object>();
							addList.addAll((List<Object>) list);
							showBanner(addList);
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			protected void onUnSuccess(String resultCode, String resultDesc) {
			}
		});

	}

	/**
	 * 头条新闻 api
	 */
	public void loadHeadlines() {
		d_2 jsonParams = JsonParamsFactory.create();

		ApiClient.getInstance().getHeadlines(jsonParams, new ApiResponseHandler() {
			@Override
			protected void onSuccess(String resultCode,
					String resultDescription, Object responseEntity) {
				// Three cases lead to loadTopicList: a code other than "000000", a parse
				// exception, or an unsuccessful call (onUnSuccess).
				if ("000000".equals(resultCode)) {
					try {
						if (!CommonUtils.isEmpty(responseEntity)) {
							// 得到的是集合列表 显示这个集合
							Object list = JSONArray.parseArray(((JSONObject) responseEntity).get("List").toString(),
									CircleImageBean.class);
							List<Object> addList = new ArrayList<Object>();
							addList.addAll((List<Object>) list);
						}
					} catch (Exception e) {
						loadTopicList();
					}
				} else {
					loadTopicList();
				}
			}

			@Override
			protected void onUnSuccess(String resultCode, String resultDesc) {
				loadTopicList();
			}
		});
	}

	/**
	 * 话题列表api
	 */
	final void loadTopicList() {
		if (CommonUtils.isNetworkAvailable(fragmentContext)) {
			d_2 jsonParams = JsonParamsFactory.create();
			jsonParams.a("Content", "");
			jsonParams.a("Type", "");
			jsonParams.a("ActivityID", "");
			jsonParams.a("Order", "0");
			jsonParams.a("PageSize", pageSize);
			jsonParams.a("PageIndex", pageIndex);
			try {
				// A logged-out user gets an empty Token value. A logged-in user's token is first
				// passed through CommonUtils.encodeToken. An exception here returns before the
				// request is made.
				if (CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
					jsonParams.a("Token", "");
				} else {
					jsonParams
							.a("Token", CommonUtils.encodeToken(UserManager.getInstance().getUser().getToken()));
				}
			} catch (Exception E) {
				return;
			}
			jsonParams.a("UserId", "");
			jsonParams.a("Category", "3");
			jsonParams.a("CircleID", "");

			ApiClient.getInstance().getTopicList(jsonParams, new ApiResponseHandler() {

				@Override
				protected void onSuccess(String resultCode,
										 String resultDescription, Object responseEntity) {
					if ("000000".equals(resultCode)) {
						try {
							// The old page is cleared only after a successful response, so a
							// failed refresh leaves the current list on screen.
							if (pageIndex == 1) {
								topics.clear();
								topicAdapter.notifyDataSetChanged();
							}
							if (!CommonUtils.isEmpty(responseEntity)) {
								// 得到的是集合列表 显示这个集合
								Object list = JSONArray.parseArray(((JSONObject) responseEntity).get("List").toString(),
										TopicListEntity.class);
								List<TopicListEntity> addList = new ArrayList<TopicListEntity>();
								addList.addAll((List<TopicListEntity>) list);
								topics.addAll(addList);
								// Each non-empty response sets a new adapter over the same topics
								// list on the ListView and then refreshes it.
								topicAdapter = new TopicListAdapter(fragmentContext, topics);
								listView.setAdapter(topicAdapter);
								topicAdapter.refresh();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Both refresh states are completed whatever the result code, so the indicator
					// stops even when nothing was parsed.
					pullRefreshList.onPullUpRefreshComplete();
					pullRefreshList.onPullDownRefreshComplete();
				}

				@Override
				protected void onUnSuccess(String resultCode, String resultDesc) {
					pullRefreshList.onPullUpRefreshComplete();
					pullRefreshList.onPullDownRefreshComplete();
				}

			});
		} else {
			showToast("无网络连接", fragmentContext);
			pullRefreshList.onPullUpRefreshComplete();
			pullRefreshList.onPullDownRefreshComplete();
		}
	}

	/**
	 * Rebuilds the banner pager and its dots from list. With more than one item, it creates one
	 * dot per item with the first highlighted, and turns looping on. With exactly one item there
	 * are no dots and no looping. An empty list gets one item with an empty image URL and keeps
	 * the placeholder visible.
	 */
	private void showBanner(List<Object> list) {
		bannerPager = (AutoScrollViewPager) bannerView
				.findViewById(R.id.view_pager);

		bannerDotLayout = (LinearLayout) bannerView
				.findViewById(R.id.bannar_dot);
		if (list == null || list.size() == 0) {
			CircleImageBean tempInfo = new CircleImageBean();
			tempInfo.setImgUrl("");
			list.add(tempInfo);
			bannerNoPicView.setVisibility(View.VISIBLE);
		} else {
			if (list.size() > 1) {
				if (bannerDotLayout.getChildCount() != 0)
					bannerDotLayout.removeAllViews();
				// dotCount and dotViews must match the item count, because onPageSelected reduces
				// positions modulo dotCount and then indexes dotViews.
				dotCount = list.size();
				dotViews = new ArrayList<ImageView>();
				for (int i = 0; i < list.size(); i++) {
					ImageView imageView = new ImageView(fragmentContext);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							new ActionBar.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					// Layout margins are in raw pixels, so two neighbouring dots sit 12 px apart.
					params.leftMargin = 6;
					params.rightMargin = 6;
					if (i == 0) {
						imageView.setBackgroundResource(R.drawable.icon_dot_choose);
					} else {
						imageView.setBackgroundResource(R.drawable.icon_dot_normal);
					}
					bannerDotLayout.addView(imageView, params);
					dotViews.add(imageView);
				}
			} else {
				bannerDotLayout.removeAllViews();
				dotViews = new ArrayList<ImageView>();
				dotCount = list.size();
			}
			bannerNoPicView.setVisibility(View.GONE);
		}
		homeAdAdapter = new HomeAdAdapter(fragmentContext, list);

		bannerPager.setAdapter(homeAdAdapter);

		bannerPager.setOnPageChangeListener(new MyOnPageChangeListener());

		if (list.size() == 1) {
			homeAdAdapter.setInfiniteLoop(false);
		} else {
			homeAdAdapter.setInfiniteLoop(true);
		}

		// Auto-scrolls every 2000 ms, starting from item 0.
		bannerPager.setInterval(2000);
		bannerPager.startAutoScroll();
		bannerPager.setCurrentItem(0);

		homeAdAdapter.notifyDataSetChanged();
	}

	/**
	 * Highlights the dot of the selected banner. With looping on, the adapter position can exceed
	 * the item count, so it is reduced modulo dotCount: with 3 items, position 7 lights dot 1.
	 * With one item, dotViews is empty and no dot changes.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			int page = arg0 % dotCount;
			for (int i = 0; i < dotViews.size(); i++) {
				if (i == page) {
					dotViews.get(page).setBackgroundResource(
							R.drawable.icon_dot_choose);
				} else {
					dotViews.get(i).setBackgroundResource(
							R.drawable.icon_dot_normal);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Copies changes made on a topic detail or follow screen into the loaded topics without
	 * reloading, unless a topic was deleted. Results other than RESULT_OK are ignored. position
	 * indexes topics, and -1 in a count extra leaves that count unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean isConcern = false;
		String userid = "";
		boolean isDelete = false;
		int position = -1;
		int praiseNumber = -1;
		int commentNumber = -1;
		boolean isPraise = false;
		boolean isSelectFocus = false;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TOPIC_DETAIL:
				isConcern = data.getBooleanExtra("isConcern", false);
				userid = data.getStringExtra("userid");
				isDelete = data.getBooleanExtra("isDelete", false);
				position = data.getIntExtra("position", -1);
				praiseNumber = data.getIntExtra("praiseNumber", -1);
				commentNumber = data.getIntExtra("commentNumber", -1);
				isPraise = data.getBooleanExtra("isPraise", false);
				isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
				if (position != -1) {
					topics.get(position).getTopic().setIsPraise(isPraise);
					if (praiseNumber != -1) {
						topics.get(position).getTopic()
								.setPraiseNum(praiseNumber);
					}
					if (commentNumber != -1) {
						topics.get(position).getTopic()
								.setCommentNum(commentNumber);
					}
					topicAdapter.notifyDataSetChanged();
				}
				// Updates the follow state on every loaded topic by that user, not only the opened
				// one, because one author can have several rows.
				if (isSelectFocus) {
					for (int i = 0; i < topics.size(); i++) {
						if (userid.equals(topics.get(i).getTopic().getUserId())) {
							topics.get(i).getTopic().setIsConcern(isConcern);
						}
					}
				}
				// A deletion is handled by reloading from page 1 rather than by patching a single
				// row.
				if (isDelete) {
					category = defaultCategory;
					pageIndex = 1;
					showLoading(fragmentContext);
					loadTopicList();
				}
				break;
			case REQUEST_FOCUS:
				userid = data.getStringExtra("userid");
				isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
				isConcern = data.getBooleanExtra("isConcern", false);
				if (isSelectFocus) {
					for (int i = 0; i < topics.size(); i++) {
						if (userid.equals(topics.get(i).getTopic().getUserId())) {
							topics.get(i).getTopic().setIsConcern(isConcern);
						}
					}
				}
				break;
			}
			// 刷新列表
			if (requestCode == 13142) {
				// Request code 13142 is checked outside the switch. It reloads the list from page
				// 1 in the same way as a deletion.
				category = defaultCategory;
				pageIndex = 1;
				showLoading(fragmentContext);
				loadTopicList();
			}
		}
	}

}
