/*
 * Shows a circle page hosted by MainActivity: a header with the circle's logo, name, introduction
 * and address, a row of project-type filters, two tabs that switch the list between match entries
 * and gathering entries, and a top bar that slides away while the finger drags vertically.
 * onCreateView wires the views and the touch hook, picks the city and requests the filter types.
 * loadData fetches the circle for the current AreaId and type filter, and the stored circleBean
 * then supplies the circle id to loadCircleMatches, loadCircleTrends and the ranking screen.
 * tabType selects the paging flag and the adapter that the pull-to-refresh and scroll-paging
 * handlers check before calling loadData, so the adapter set on listView has to match it.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.DataWarAdapter;
import com.dalvivio.activity.adapter.GamesAdapter;
import com.dalvivio.activity.circlepage.circlehot.DragonTigerActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.Address;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuessCircleBean;
import com.dalvivio.entity.info.ProjectItemBean;
import com.dalvivio.view.projectitemchildview.ProjectItemChildView;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.CommonFunc;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DensityUtil;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.common.AppStatus;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点 朋友 的Fragment
 */
public class HotFriendFragment extends NfBaseFragment {

	private View rootView;
	private TextView yuePlayText;
	private LinearLayout compaignLayout, trendsLayout;
	private View horizontalLayout;
	private LinearLayout itemsLayout;
	private TextView locationText;
	private TextView circleNameText, circleIntroText, circleAddressText;
	View compaignLine;
	View trendsLine;
	TextView compaignPreText;
	TextView trendsPreText;
	View tabsLine;
	private ImageView circleLogoImage;   //圈子 头像
	private LinearLayout locationView;
	View headerView;  //headerView
	View emptyView;  //空的
	private View dragonLayout;
	private ListView listView;
	PullToRefreshListView refreshListView;  //刷新List
	private MainActivity.TouchListener mainListener;
	private Animator listAnimator; //列表的 动画
	private Animator upperAnimator;
	/**
	 * Request code that onActivityResult matches before it reads a picked city's CityName and
	 * CityCode.
	 */
	public static final int REQUEST_CODE_CITY = 23141; //城市 请求码
	Context context;   //上下文
	DataWarAdapter gathersAdapter; //聚会Adapter
	GamesAdapter matchAdapter;
	/**
	 * Sent as PageSize by both circle loaders; the scroll handler asks for another page only when
	 * the last adapter row is visible.
	 */
	private int pageSize = 12;  // 翻页 pageSize
	/**
	 * 1-based page number: every reload path resets it to 1, and scroll paging increments it
	 * before calling loadData.
	 */
	int pageIndex = 1;  //翻页  第几页
	protected int requestType = 0; //请求类型
	protected int hotRequestType = 3211; //请求类型
	protected int nearbyRequestType = 3223;
	/**
	 * canLoadGathers gates scroll paging on tab 2 and canLoadMatches gates it on tabs 1 and 3; the
	 * reload paths set them back to true.
	 */
	boolean canLoadGathers = true;
	boolean canLoadMatches = true;

	/**
	 * These lists back the two adapters; the result handlers refill them and then notify the
	 * adapter.
	 */
	ArrayList<GathersBean> gathers = new ArrayList<GathersBean>();  //聚会
	ArrayList<FancierMatchDetailBean> matches = new ArrayList<FancierMatchDetailBean>();
	/**
	 * Sent as AreaId and passed to the ranking screen. loadCity sets it to the city it shows, and
	 * a city-picker result replaces it.
	 */
	private String areaCode = "330100";  //城市Code
	String fancierTypeId = "";  //项目类型ID
	private String cityName = "";   //城市NAme
	private String cityCode = ""; //城市Code
	/**
	 * 1 = matches, 2 = gathers, 3 = nearby (set by the dialog's first option). It picks the branch
	 * in pull-to-refresh, scroll paging, selectProject and onResume.
	 */
	int tabType = 1;
	/**
	 * Holds the filter views in the same order as projectItems, so an index read from a view's tag
	 * addresses both lists.
	 */
	private List<ProjectItemChildView> projectViews = new ArrayList<ProjectItemChildView>();
	ArrayList<ProjectItemBean> projectItems = new ArrayList<ProjectItemBean>();
	int selectedIndex = 0; //选择Index
	/**
	 * True while the header bar is hidden. It starts false because onCreateView shows the header,
	 * and each hide or show flips it, so a drag can only trigger the animation for the opposite
	 * direction.
	 */
	private boolean scrollingUp = false;
	private float lastTouchX = 0, lastTouchY = 0; //触摸位置
	boolean isCompaignTab = true; //比赛动态的 列表
	GuessCircleBean circleBean; //圈子bean
	private boolean shouldShowHeader = false;
	private boolean shouldHideHeader = false;
	/**
	 * Set by every reset to page one; showGatherResult replaces the gathers list only while it is
	 * true.
	 */
	boolean isFirstPage = true; //刷新第一页


	public static HotFriendFragment newInstance(){

		HotFriendFragment hotFriendFragment = new HotFriendFragment();
		return hotFriendFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.hotfriend_fragment_new, null);
		super.onCreateView(inflater, container, savedInstanceState);
		// context is set first because initViews passes it to both adapters and animateHeader
		// converts dp with it. initViews must run before loadCity and animateHeader, which write
		// locationText and move horizontalLayout and refreshListView.
		initContext(); //初始化上下文
		initViews();  //初始化View
		registerMainListener(); //注册触摸监听
		loadCity();   //加载城市
		initLoadingView(context); //初始化加载框
		loadProjectTypes(); //加载Project的类型
		bindYueClick(); //绑定点击 YUE 按钮
		animateHeader(true); //动画显示头部
		return rootView;
	}



	@Override
	public void onResume() {
		super.onResume();

		// Reloads only when AppStatus.refreshState is -1 and the gathers tab is active. The flag
		// goes back to 0 only on that branch, so on another tab it stays -1 until a later resume
		// on tab 2.
		if (AppStatus.refreshState == -1)
			if (tabType == 2) {
				requestType = hotRequestType;
				pageIndex = 1;

				loadingView.show(); //显示加载
				loadData();
				AppStatus.refreshState = 0;
			}
	}

	private void initContext() {
		context = getActivity();
	}

	//触摸监听
	private void registerMainListener() {
		// Raw touches arrive through MainActivity rather than through this fragment's views, so
		// the host must be a MainActivity or the cast below throws ClassCastException.
		mainListener = new MainActivity.TouchListener() {  //建立触摸监听
			@Override
			public void onTouchEvent(MotionEvent event) {
				handleTouch(event);    //处理触屏
			}
		};
		((MainActivity) getActivity()).addTouchListener(mainListener);   //添加到Activity
	}

	/**
	 * Each ACTION_MOVE is compared with the previous event, not with ACTION_DOWN, so the
	 * thresholds apply to each step. The return value is always false, and the listener ignores
	 * it.
	 */
	private boolean handleTouch(MotionEvent event) {
		int action = event.getAction();
		boolean scrollUp = false;
		float currentX = event.getX();
		float currentY = event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = currentY; //最后的Y位置
				lastTouchX = currentX; // 最后的X位置
				break;

			case MotionEvent.ACTION_MOVE:
				float yDiff = Math.abs(currentY - lastTouchY); //上下的 Diff
				float xDiff = Math.abs(currentX - lastTouchX); //Xdiff

				// Y grows downward, so a finger moving down the screen sets scrollUp.
				if (currentY > lastTouchY)
					scrollUp = true;
				lastTouchY = currentY; //CurrentY
				lastTouchX = currentX; //CurrentX

				// A step counts only when it is mostly vertical: under 8 px sideways and over 8 px
				// up or down. Example: from (100,500) to (103,480) gives xDiff 3, yDiff 20 and
				// scrollUp false, so a shown header (scrollingUp false) hides and scrollingUp
				// becomes true. A next step to (104,495) gives yDiff 15 with scrollUp true, which
				// shows the header again.
				shouldHideHeader = (xDiff < 8 && yDiff > 8 && !scrollingUp && !scrollUp); //判断是否需要 隐藏头部
				shouldShowHeader = (xDiff < 8 && yDiff > 8 && scrollingUp && scrollUp); //判断是否 需要显示头部

				if (shouldHideHeader) {
					animateHeader(false);
					scrollingUp = !scrollingUp;
				} else if (shouldShowHeader) {
					animateHeader(true);
					scrollingUp = !scrollingUp;
				}
				break;

			default:
				break;
		}
		return false;
	}

	//初始化Views
	private void initViews() {
		getNavigationBar().setVisibility(View.GONE);
		locationText = (TextView) rootView.findViewById(R.id.location_text);  //位置
		horizontalLayout = rootView.findViewById(R.id.horizontal_layout);
		locationView = (LinearLayout) rootView.findViewById(R.id.location_view); //位置View
		itemsLayout = (LinearLayout) rootView.findViewById(R.id.items_layout);
		tabsLine = rootView.findViewById(R.id.tabs_line);

		// Both views are inflated without a parent. The header is added to listView in
		// initListView, and the empty view is attached to the list's parent only by
		// showGatherResult.
		emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.empty_view, null);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_hot_friend, null);
		yuePlayText = (TextView) headerView.findViewById(R.id.tv_yue_play);
		circleLogoImage = (ImageView) headerView
				.findViewById(R.id.iv_circle_logo);
		circleNameText = (TextView) headerView
				.findViewById(R.id.tv_circle_name);
		circleIntroText = (TextView) headerView
				.findViewById(R.id.tv_circle_introduction);
		circleAddressText = (TextView) headerView
				.findViewById(R.id.tv_circle_address);

		compaignPreText = (TextView) headerView.findViewById(R.id.compaign_pre);
		trendsPreText = (TextView) headerView.findViewById(R.id.trends_pre);

		compaignLayout = (LinearLayout) headerView
				.findViewById(R.id.compaign); // 比赛动态
		trendsLayout = (LinearLayout) headerView.findViewById(R.id.trends); // 动态
		compaignLine = headerView.findViewById(R.id.compaign_line);
		trendsLine = headerView.findViewById(R.id.trends_line);
		compaignLayout.setOnClickListener(tabClickListener);
		trendsLayout.setOnClickListener(tabClickListener);
		dragonLayout = headerView.findViewById(R.id.dragon_layout); // 龙虎榜
		// Opens the ranking screen only once loadData has delivered a circle; before that, or
		// after the dialog's first option clears circleBean, a tap does nothing. It passes
		// areaCode, which comes from loadCity or from the picked city.
		dragonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (circleBean != null) {
					Intent i = new Intent(context,
							DragonTigerActivity.class);
					i.putExtra("AreaCode", areaCode);
					i.putExtra("FancierCircleLogo",
							DataUtil.cs(circleBean.getFancierCircleLog()));
					i.putExtra("FancierCircleName",
							DataUtil.cs(circleBean.getFancierCircleName()));
					i.putExtra("FancierCircleId",
							DataUtil.cs(circleBean.getFancierCircleId()));
					startActivity(i);
				}
			}
		});
		// Runs last because it adds headerView, which is inflated above.
		initListView();
	}

	/**
	 * 加载城市
	 */
	private void loadCity() {
		Address address = DataCenter.getInstance().getAddress();
		// Falls back to 杭州市 / 330100 when there is no stored address or its city is blank. The
		// requests' areaCode follows the city the label shows.
		if (address != null
				&& !"".equals(DataUtil.cs(address.getCity()))) {
			locationText.setText(DataUtil.cs(address
					.getCity()));
			cityName = address.getCity();
			cityCode = address.getCityCode();
		} else {
			locationText.setText("杭州市");
			cityName = "杭州市";
			cityCode = "330100";
		}
		areaCode = DataUtil.cs(cityCode);
	}

	/**
	 * 绑定 点击 Yue Play
	 */
	private void bindYueClick() {
		yuePlayText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAvatarDialog();
			}
		});
	}

	/**
	 * 初始化 ListView
	 */
	private void initListView() {
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pulltorefresh);
		// Pull-down reloads from page one. Pull-up loading is off, and scroll-load is on while the
		// paging itself is done by the scroll listener below.
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false); //是否是上拉加载更多
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		// The header is added before setAdapter because older platform versions throw when a
		// header is added to a ListView that already has an adapter.
		listView.addHeaderView(headerView);
		// Both adapters are built once. The tabs and the dialog swap which one listView shows.
		gathersAdapter = new DataWarAdapter(gathers, context);
		matchAdapter = new GamesAdapter(matches, context);
		listView.setAdapter(matchAdapter);

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Every tab restarts at page one and reloads through loadData. Tab 3 also
						// switches to the nearby request type and leaves both paging flags as they
						// are.
						pageIndex = 1;
						isFirstPage = true;
						if (loadingView != null)
							loadingView.show();
						else
							initLoadingView(context);

						switch (tabType) {
							case 1: //获取到比赛
								requestType = hotRequestType;
								canLoadMatches = true;
								loadData();
								break;
							case 2: //聚会
								canLoadGathers = true;
								requestType = hotRequestType;
								loadData();
								break;

							case 3:
								requestType = nearbyRequestType;
								loadData();
								break;
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 翻页由下面的滚动监听做，这里只收起底部的加载中
						refreshListView.onPullUpRefreshComplete();
					}
				});
		refreshListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					// Adapter index of the last visible data row; it is updated on every scroll
					// callback and read when scrolling stops.
					private int lastVisibleItemPosition;//最后一个可见的item

					@Override
					public void onScrollStateChanged(
							AbsListView absListView,
							int scrollState) {
						// Paging fires when scrolling stops with the last data row visible,
						// checked against the active tab's adapter. Tab 3 shows matches, so it
						// uses matchAdapter.
						switch (tabType) {
							case 1: //获取到比赛
								if (scrollState == SCROLL_STATE_IDLE
										&& lastVisibleItemPosition + 1 == matchAdapter
										.getCount()) {
									if (canLoadMatches) {
										++pageIndex; //页数自增 1
										loadData(); //加载
									}
								}
								break;
							case 2:
								if (scrollState == SCROLL_STATE_IDLE
										&& lastVisibleItemPosition + 1 == gathersAdapter
										.getCount()) {
									if (canLoadGathers) {
										++pageIndex;
										loadData();
									}
								}
								break;
							case 3:
								if (scrollState == SCROLL_STATE_IDLE
										&& lastVisibleItemPosition + 1 == matchAdapter
										.getCount()) {
									if (canLoadMatches) {
										++pageIndex;
										loadData();
									}
								}
								break;
						}
					}

					// Subtracts header and footer rows to turn a list position into an adapter
					// index. Example: first 5, visible 8, one header and no footer give 5+8-1-1 =
					// 11, which matches a 12-item adapter and requests the next page once
					// scrolling stops.
					@Override
					public void onScroll(AbsListView absListView,
					                     int firstVisibleItem, int visibleItemCount,
					                     int totalItemCount) {
						//获取可见的最后一个Item
						lastVisibleItemPosition = firstVisibleItem
								+ visibleItemCount - 1 - listView.getHeaderViewsCount()
								- listView.getFooterViewsCount();
					}
				});
	}


	/**
	 * 加载聚会
	 */
	public void showGathers() {
		// Restarts at page one on gathersAdapter and refetches the circle through loadData;
		// selectProject calls it when tabType is 2.
		requestType = hotRequestType;
		pageIndex = 1;
		isFirstPage = true;
		canLoadMatches = true;
		if (!DataUtil.isNull(gathersAdapter))
			listView.setAdapter(gathersAdapter);
		loadingView.show();
		loadData();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Without a network connection both refresh indicators are closed, so a pull gesture does
		// not leave a spinner running.
		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
			return;
		}
		// Sends the city, the project type filter and a fixed rankingType of 1. The first filter
		// item, which is prepended locally, sends an empty FancierTypeId.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("AreaId", areaCode); //城市Id
		params.put("FancierTypeId", fancierTypeId); //FancierTypeId
		params.put("rankingType", Integer.valueOf(1));

		// Token is added only for a signed-in user; if reading it throws, the method returns
		// without sending a request.
		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser()))
				params.put("Token", DataUtil.cs(DataCenter.getInstance()
						.getUser().getToken()));
		} catch (Exception e) {
			return;
		}

		NFacade.get().getHotCircle(params,
				new ApiCallback() {

					@Override
					public void onSuccess(Result result) {
						loadingView.dismiss();
						refreshListView.onPullUpRefreshComplete();
						refreshListView.onPullDownRefreshComplete();

						// The parsed circle may be null; showCircle accepts that.
						GuessCircleBean guessCircle = JsonResultTJ
								.parse(result.value,
										GuessCircleBean.class);
						showCircle(guessCircle); //显示圈子
					}

					@Override
					public void onFailure() {
						loadingView.dismiss();
						refreshListView.onPullUpRefreshComplete();
						refreshListView.onPullDownRefreshComplete();
					}

				});
	}

	//显示圈子
	private void showCircle(GuessCircleBean circle) {
		// circleBean is stored even when null, and then both circle loaders and the ranking tap
		// send nothing. Both adapters are given the circle before the header is filled.
		circleBean = circle;
		gathersAdapter.setCircleBean(circle);   //设置圈子的Bean
		matchAdapter.setCircleId(DataUtil
				.cs(circle != null ? circle.getFancierCircleId() : null));
		// With no circle the header fields keep their previous text. A blank logo URL falls back
		// to a bundled drawable URI.
		if (circle != null) {
			if (!"".equals(DataUtil.cs(circle
					.getFancierCircleLog())))
				ImageLoader.getInstance().displayImage(
						circle.getFancierCircleLog(),
						circleLogoImage,
						PhotoConfig.getCropRoundOptions());
			else
				ImageLoader.getInstance().displayImage(
						"drawable://2130837587",
						circleLogoImage,
						PhotoConfig.getCropRoundOptions());
			circleNameText.setText("" + circle.getFancierCircleName());
			circleIntroText.setText("" + circle.getIntroduction());
			circleAddressText.setText("" + circle.getAddress());
		}

	}

	private void showGatherResult(List<GathersBean> result) {
		// A non-empty first page detaches the empty view and replaces the list with the
		// result. A non-empty later page changes nothing.
		if (!DataUtil.isNull(result) && isFirstPage) {
			((ViewGroup) listView.getParent()).removeView(emptyView);
			gathers.clear();
			gathers.addAll(result);
			gathersAdapter.notifyDataSetChanged();
		} else if (result == null || result.isEmpty()) {
			// An empty or null page clears gathers even when it is a later page, then mounts
			// emptyView in the list's parent. The view is removed first because a view that
			// already has a parent cannot be added again. It starts GONE, and setEmptyView lets
			// the list show it while the adapter is empty.
			gathers.clear();
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent())
					.removeView(emptyView);
			((ViewGroup) listView.getParent()).addView(emptyView);
			gathersAdapter.notifyDataSetChanged();
			listView.setEmptyView(emptyView);
		}
	}

	/**
	 * Each call replaces matches with the given page, so a second page replaces the first instead
	 * of being appended, and a null result leaves the list empty. emptyView is detached first
	 * because only the gathers path attaches it.
	 */
	final void showMatchResult(List<FancierMatchDetailBean> result) {
		((ViewGroup) listView.getParent()).removeView(emptyView);
		matches.clear();
		if (result != null)
			matches.addAll(result);
		matchAdapter.notifyDataSetChanged();

	}



	public void setFancierTypeId(String fancierTypeId) {
		this.fancierTypeId = fancierTypeId;
	}

	private View.OnClickListener emptyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * 显示 头像对话框
	 */
	final void showAvatarDialog() {
		//1.显示ShowBottomView
		final BottomViewDialog bottomDialog = new BottomViewDialog(context,
				R.style.BottomViewTheme_Defalut,
				R.layout.dragontiger_avator_view);
		//2.得到View
		View contentView = bottomDialog.getView();
		//3.取得View上的点击事件
		TextView normalTv = (TextView) contentView
				.findViewById(R.id.normalphoto);
		TextView setTv = (TextView) contentView.findViewById(R.id.setphoto);
		TextView cancleTv = (TextView) contentView
				.findViewById(R.id.cancel);
		// The first option switches to tab 3 with no type filter and no circle, then refetches the
		// circle for the current city through loadData.
		normalTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
				tabType = 3;
				fancierTypeId = "";
				circleBean = null;
				pageIndex = 1;
				isFirstPage = true;
				requestType = nearbyRequestType;
				if (!DataUtil.isNull(matchAdapter))
					listView.setAdapter(matchAdapter);
				loadingView.show();
				loadData();
			}
		});
		// The second option acts as a tap on the matches tab, through whichever listener is
		// installed on compaignLayout at that moment.
		setTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
				compaignLayout.performClick();
			}
		});
		cancleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
		//4.设置动画 显示
		bottomDialog.setAnimation(R.style.BottomToTopAnim);
		// The animation style is set before show, so the dialog enters with it.
		bottomDialog.show(true);
	}


	/**
	 * Called once from onCreateView. Without a network connection it only shows a toast and the
	 * filter row is not built.
	 */
	final void loadProjectTypes() {
		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			return;
		}
		JSONObjectDef params = JSONUtil.createJSONObject();

		try {
			// The type list is requested with an empty Token; if putting it fails, the exception
			// is ignored and the request still goes out.
			params.put("Token", "");
		} catch (Exception e) {
		}
		NFacade.get().getFancierTypes(params,
				new ApiCallback() {

					@Override
					public void onSuccess(
							Result result) {
						List<ProjectItemBean> projects = JsonResultTJ
								.parse(result.value,
										new TypeToken<List<ProjectItemBean>>() {
										});

						// When parsing fails, the existing filter row stays as it was.
						if (projects == null)
							return;

						// On this path a local item named 动态, with an empty type id and bundled
						// icons, is placed at index 0, which buildProjectItems paints as selected.
						ProjectItemBean item = new ProjectItemBean("动态", 0, 0);
						item.setFancierTypeName("动态");
						item.setFancierTypeId("");
						item.setFancierTypeImage("drawable://" + R.drawable.sport_icon);
						item.setFancierTypeImgGreen("drawable://" + R.drawable.sport_icon_green);
						projectItems.clear();
						projectItems.add(item);
						// projectItems is cleared and refilled here. buildProjectItems
						// rebuilds the views from the whole list.
						projectItems.addAll(projects);
						buildProjectItems();
					}

					@Override
					public void onFailure() {
					}

				});
	}

	final void buildProjectItems() {
		itemsLayout.removeAllViews();
		projectViews.clear();
		int screenWidth = CommonFunc.getDisplayMetrics(context).widthPixels;
		// Up to six items share the screen width evenly; seven or more pass width 0 to the child
		// view. Example: a 1080 px screen with 4 items gives 270 each. When called from
		// loadProjectTypes the list holds at least the prepended item, so the division never sees
		// zero there.
		int width = projectItems.size() < 7 ? screenWidth
				/ projectItems.size() : 0;
		for (int i = 0; i < projectItems.size(); i++) {
			ProjectItemChildView itemView = new ProjectItemChildView(context,
					width);

			// Index 0 starts highlighted to match the initial selectedIndex of 0.
			if (i == 0) {
				itemView.setIcon(projectItems.get(i).getFancierTypeImgGreen());
				itemView.setProjectName(projectItems.get(i).getFancierTypeName(),
						R.color.green);
			} else {
				itemView.setIcon(projectItems.get(i).getFancierTypeImage());
				itemView.setProjectName(projectItems.get(i).getFancierTypeName(),
						R.color.text_dark);
			}
			// The position is stored under the R.id.activity_share_sina tag key, and
			// projectClickListener reads it back with the same key.
			itemView.setTag(R.id.activity_share_sina, i);
			itemView.setOnClickListener(projectClickListener);
			projectViews.add(itemView);
			itemsLayout.addView(itemView);
		}
	}

	/**
	 * 选择项目
	 *
	 * @param index
	 */
	private void selectProject(int index) {
		// Highlights the chosen item, copies its type id into fancierTypeId and reloads for tabs 1
		// and 2. On tab 3 only the filter changes, and it takes effect on the next loadData. The
		// other items go back to the plain icon and color.
		for (int i = 0; i < projectViews.size(); i++)
			if (i == index) {
				projectViews.get(i).setProjectName(R.color.green);
				projectViews.get(i).setIcon(projectItems.get(i).getFancierTypeImgGreen());
				setFancierTypeId(projectItems.get(i)
						.getFancierTypeId());
				switch (tabType) {
					case 1:
						showMatches();
						break;
					case 2:
						showGathers();
						break;
				}
			} else {
				projectViews.get(i).setProjectName(
						R.color.taps_balck);
				projectViews.get(i).setIcon(projectItems.get(i).getFancierTypeImage());
			}

		selectedIndex = index;
	}

	private View.OnClickListener projectClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ProjectItemChildView itemView = (ProjectItemChildView) v;
			int index = (Integer) itemView
					.getTag(R.id.activity_share_sina);

			// Tapping the item that is already selected does not reload.
			if (index == selectedIndex)
				return;
			selectProject(index);
		}
	};

	/**
	 * Resets both lines and both labels first. The tapped tab then hides the other line, turns its
	 * own label green, shows its adapter and loads from page one. isCompaignTab records the active
	 * tab for loadCircleMatches and loadCircleTrends.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pageIndex = 1;
			isFirstPage = true;
			canLoadMatches = true;

			trendsLine.setVisibility(View.VISIBLE);
			compaignLine.setVisibility(View.VISIBLE);
			compaignPreText.setTextColor(getResources().getColor(
					R.color.text_dark));
			trendsPreText.setTextColor(getResources().getColor(
					R.color.text_dark));
			switch (v.getId()) {
				case R.id.compaign:
					isCompaignTab = true;
					compaignLine.setVisibility(View.VISIBLE);
					trendsLine.setVisibility(View.GONE);
					compaignPreText.setTextColor(getResources()
							.getColor(R.color.text_light_green));
					if (!DataUtil.isNull(matchAdapter))
						listView.setAdapter(matchAdapter);
					loadCircleMatches();
					break;

				case R.id.trends:
					isCompaignTab = false;
					compaignLine.setVisibility(View.GONE);
					trendsLine.setVisibility(View.VISIBLE);
					trendsPreText.setTextColor(getResources().getColor(
							R.color.text_light_green));
					if (!DataUtil.isNull(gathersAdapter)) //设置Adapter
						listView.setAdapter(gathersAdapter);
					loadCircleTrends(); // 刷新加载圈子
					break;
			}
		}
	};

	/**
	 * Mirrored listener that loadCircleMatches and loadCircleTrends install on compaignLayout
	 * while isCompaignTab is false. A tap on that view then highlights the trends label, shows
	 * gathersAdapter and loads trends, and isCompaignTab stays unchanged.
	 */
	private View.OnClickListener altTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pageIndex = 1;
			isFirstPage = true;
			canLoadMatches = true;

			trendsLine.setVisibility(View.VISIBLE);
			compaignLine.setVisibility(View.VISIBLE);
			compaignPreText.setTextColor(getResources().getColor(
					R.color.text_dark));
			trendsPreText.setTextColor(getResources().getColor(
					R.color.text_dark));
			switch (v.getId()) {
				case R.id.compaign:
					trendsLine.setVisibility(View.GONE);
					trendsPreText.setTextColor(getResources().getColor(
							R.color.text_light_green));
					if (!DataUtil.isNull(gathersAdapter))
						listView.setAdapter(gathersAdapter);
					loadCircleTrends();
					break;

				case R.id.trends:
					compaignLine.setVisibility(View.GONE);
					compaignPreText.setTextColor(getResources()
							.getColor(R.color.text_light_green));
					if (!DataUtil.isNull(matchAdapter))
						listView.setAdapter(matchAdapter);
					loadCircleMatches();
					break;
			}
		}
	};

	/**
	 * Running animators are cancelled so two of them never drive the same property at once.
	 * Showing slides horizontalLayout from 80 dp above into place and moves the list 80 dp down
	 * below it. Hiding slides the bar 80 dp up and the list back to 0. Both run for 100 ms.
	 */
	private void animateHeader(boolean show) {
		if (upperAnimator != null && upperAnimator.isRunning())
			upperAnimator.cancel();
		if (listAnimator != null && listAnimator.isRunning())
			listAnimator.cancel();

		if (show) {
			upperAnimator = ObjectAnimator.ofFloat(horizontalLayout,
					"translationY", new float[]{-DensityUtil.dip2px(context, 80.0F), 0.0F});
			listAnimator = ObjectAnimator.ofFloat(refreshListView,
					"translationY", new float[]{listView.getTranslationY(),
					DensityUtil.dip2px(context, 80.0F)});
		} else {
			upperAnimator = ObjectAnimator.ofFloat(horizontalLayout,
					"translationY", new float[]{listView.getTranslationY(),
					-DensityUtil.dip2px(context, 80.0F)});
			listAnimator = ObjectAnimator.ofFloat(refreshListView,
					"translationY", new float[]{DensityUtil.dip2px(context, 80.0F), 0.0F});
		}

		upperAnimator.setDuration(100L);
		listAnimator.setDuration(100L);
		upperAnimator.start();
		listAnimator.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked city replaces the label and areaCode and refetches the circle. Other request
		// codes and a cancelled pick are left to the base class.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_CITY) {
			String cityName = DataUtil.cs(data
					.getStringExtra("CityName"));
			String cityCode = DataUtil.cs(data
					.getStringExtra("CityCode"));

			this.cityName = DataUtil.cs(cityName);
			areaCode = DataUtil.cs(cityCode);
			locationText.setText(this.cityName);

			// If the loading view does not exist yet, it is created instead of shown.
			if (loadingView != null)
				loadingView.show();
			else
				initLoadingView(context);
			loadData();
		}
	}

	public void showMatches() {
		requestType = hotRequestType;
		pageIndex = 1;
		isFirstPage = true;
		canLoadMatches = true;

		if (!DataUtil.isNull(matchAdapter))
			listView.setAdapter(matchAdapter);
		loadingView.show();

		loadData();
	}

	/**
	 * 加载圈子内容
	 */
	public void loadCircleMatches() {
		// While the trends tab is active the call is redirected: it clicks trendsLayout, which
		// runs tabClickListener's trends case and loads trends, and it installs
		// altTabClickListener on compaignLayout. No matches request is sent.
		if (!isCompaignTab) {
			trendsLayout.performClick();
			compaignLayout.setOnClickListener(altTabClickListener);
			return;
		} else
			compaignLayout.setOnClickListener(tabClickListener);

		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
			return;
		}
		JSONObjectDef params = JSONUtil.createJSONObject();
		try {

			// circleBean comes from loadData. While it is null, the id lookup throws inside the
			// try and the method returns without a request.
			params.put("AreaId", areaCode);
			params.put("FancierCircleId", DataUtil
					.cs(circleBean.getFancierCircleId()));
			params.put("PageIndex", Integer.valueOf(pageIndex));
			params.put("PageSize", Integer.valueOf(pageSize));
			params.put("Longitude", "" + DataCenter.getInstance().getLongitude());
			params.put("Latitude", "" + DataCenter.getInstance().getLatitude());
			params.put("Sort", Integer.valueOf(1));

			if (!DataUtil.isNull(DataCenter.getInstance().getUser()))
				params.put("Token", DataUtil.cs(DataCenter.getInstance()
						.getUser().getToken()));
		} catch (Exception e) {
			return;
		}

		NFacade.get().getCircleMatches(params,
				new ApiCallback() {

					@Override
					public void onSuccess(Result result) {
						// On success the loading view closes and showMatchResult replaces the list
						// with the page.
						loadingView.dismiss();
						List<FancierMatchDetailBean> matches = JsonResultTJ
								.parse(result.value,
										new TypeToken<List<FancierMatchDetailBean>>() {
										});
						showMatchResult(matches);
					}

					@Override
					public void onFailure() {
						loadingView.dismiss();
						refreshListView.onPullUpRefreshComplete();
						refreshListView.onPullDownRefreshComplete();
					}

				});
	}

	/**
	 * 加载圈子动态
	 */
	final void loadCircleTrends() {
		// Keeps compaignLayout's listener in step with isCompaignTab, without redirecting the
		// call.
		if (!isCompaignTab)
			compaignLayout.setOnClickListener(altTabClickListener);
		else
			compaignLayout.setOnClickListener(tabClickListener);
		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
			return;
		}
		JSONObjectDef params = JSONUtil.createJSONObject();
		// No circle means no request.
		if (circleBean == null)
			return;
		params.put("FancierCircleId", DataUtil
				.cs(circleBean.getFancierCircleId()));
		params.put("PageIndex", Integer.valueOf(pageIndex));
		params.put("PageSize", Integer.valueOf(pageSize));

		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser()))
				params.put("Token", DataUtil.cs(DataCenter.getInstance()
						.getUser().getToken()));
		} catch (Exception e) {
			return;
		}
		NFacade.get().getCircleTrends(
				params,
				new ApiCallback() {

					@Override
					public void onSuccess(Result result) {
						final List<GathersBean> circleList = JsonResultTJ
								.parse(result.value,
										new TypeToken<List<GathersBean>>() {
										});
						// showGatherResult uses isFirstPage to choose between replacing the list
						// and showing the empty view.
						showGatherResult(circleList);
					}

					@Override
					public void onFailure() {
						refreshListView.onPullUpRefreshComplete();
						refreshListView.onPullDownRefreshComplete();
					}

				});
	}

}
