/*
 * Shows a topic feed in a pull-to-refresh list, with a header image for the first circle returned
 * by the "my circle" request. On creation it sends the circle request and the first topic request.
 * Pull-down and the all/hot tabs reset PageIndex to 1 and mark lastPullUpOrDown as UP so the
 * response replaces the list; pull-up asks for the next page while hasNextPage holds. Both
 * requests read the "d" object of the response with Gson, and code 104 sends the user to login.
 * Results from activities started here either patch one topic's counts or reload the feed.
 */
package com.dalvivio.activityhula.fragment;

import android.app.Activity;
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
import com.dalvivio.activity.MainActivity;
import com.dalvivio.activity.adapter.TopicAdapter;
import com.dalvivio.activity.publish.PublishedActivity;
import com.dalvivio.activityhula.CompaignActivity;
import com.dalvivio.activityhula.YueCompaignActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyQuanziInfoBean;
import com.dalvivio.entity.req.TopicEntity;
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

/**
 * 圈子界面
 */
public class CircleFragment extends NfBaseFragment{

	private View view;
	private View fabu;
	private View topic;
	private View alltopic,hottopic;
	private ListView compaignList;
	private View allview,hotview;
	private TopicAdapter themeAdapter;

	private PullToRefreshListView mPullListView;// 刷新界面
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 时间格式

	private ArrayList<MyQuanziInfoBean> circleBeans = new ArrayList<MyQuanziInfoBean>();
	private ArrayList<TopicListEntity> listBean = new ArrayList<TopicListEntity>();
	private ImageView compaignIcon;
	/**
	 * Number of topics asked for per topic request.
	 */
	private int PageSize = 12;
	/**
	 * Page sent by the next topic request. It is reset to 1 on reload and incremented after every
	 * successful response: the first load asks for 1 and leaves 2, so the next pull-up asks for 2.
	 */
	private int PageIndex = 1;
	/**
	 * Set to UP by a pull-down or tab reload, in which case the response clears listBean first.
	 * Set to DOWN by a pull-up, in which case items are added. Starts at 0, so the first load
	 * clears nothing.
	 */
	protected int lastPullUpOrDown = 0;// 上一次刷新执行行为
	protected int UP = 3211;
	protected int DOWN = 3223;
	/**
	 * ID of the first circle, set by setData and sent to PublishedActivity as "CircleId". It stays
	 * null until a circle response has arrived.
	 */
	private String circleId = null;
	/**
	 * Copied from the NextPage flag of each successful topic response. A pull-up sends a request
	 * only while this is true.
	 */
	private boolean hasNextPage = true;
	/**
	 * User token read in initView and again on pull-down. It stays null when no user is logged in
	 * and is passed as-is to reqCircle.
	 */
	private String token = null;
	//0默认  3热门
	private String datatype = "0";
	private LayoutInflater inflater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is stored before initView runs, because initView inflates the list header
		// with it.
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		view = inflater.inflate(R.layout.moren,null);
		// initView must run before setListener, because setListener uses compaignIcon, which is
		// created in initView.
		initView();
		newProgress(context);
		reqHttp();
		setListener();
		// The first topic request goes out with PageIndex 1 and lastPullUpOrDown still 0.
		reqTopicList("", "", datatype);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
		
	/**初始化布局
	 */
	private void initView(){
		context = getActivity();
		// Without a user the token stays null, and that null is what the circle request sends.
		if (DataCenter.getInstance().getUser()!=null) {
			token = DataCenter.getInstance().getUser().getToken();
		}
		fabu = view.findViewById(R.id.fabu);
		topic = view.findViewById(R.id.topic);
		alltopic = view.findViewById(R.id.alltopic);
		hottopic = view.findViewById(R.id.hottopic);
		allview = view.findViewById(R.id.alltopicview);
		hotview = view.findViewById(R.id.hottopicview);
		
		// Assigns compaignList, which the header is added to next.
		initPullToRefreshListView();
		
		View headrView = inflater.inflate(R.layout.more_header, null);
		compaignList.addHeaderView(headrView);
		compaignIcon = (ImageView) headrView.findViewById(R.id.topiclogo);
	}
	
	/**设置点击事件
	 */
	private void setListener(){
		// All five views share one listener, which dispatches on view ID.
		fabu.setOnClickListener(listener);
		topic.setOnClickListener(listener);
		alltopic.setOnClickListener(listener);
		hottopic.setOnClickListener(listener);
		compaignIcon.setOnClickListener(listener);
	}
	
	private void noneListData() {
		// The getEmptyView check keeps repeated empty pages from adding a second placeholder to
		// the list's parent.
		if (listBean.isEmpty() && compaignList.getEmptyView() == null) {
			View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) compaignList.getParent()).addView(emptyView);
			themeAdapter.notifyDataSetChanged();
			compaignList.setEmptyView(emptyView);
		}
	}
		
	/**请求服务器数据
	 */
	private void reqHttp(){
		// Asks for one circle on page 1. Only the first element of the result is ever read.
		reqCircle(token, 1, 1);
	}
	
	/**
	 * 初始化，显示刷新时间
	 */
	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.topic_list);
		// Pull-down refresh is enabled, pull-up loading is disabled, and loading on scroll is
		// enabled.
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		compaignList = mPullListView.getRefreshableView();
		// The adapter is built over listBean, which the topic callback clears on reloads.
		themeAdapter = new TopicAdapter(listBean,getActivity());
		compaignList.setAdapter(themeAdapter);

		// 刷新监听器
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down marks the load as UP and restarts at page 1 so the response replaces
				// the list. It then re-reads the token and reloads the circle header.
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqTopicList("","",datatype);
				if (DataCenter.getInstance().getUser()!=null) {
					token = DataCenter.getInstance().getUser().getToken();
				}
				reqCircle(token,1,1);
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = DOWN;
				// Every branch that sends no request closes the footer itself, because otherwise
				// only the response callback would close it.
				if (hasNextPage) {
					if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
						DataUtil.certiLogin(context);
						mPullListView.onPullUpRefreshComplete();
					}else {
						reqTopicList("", "", datatype);
					}
				}else {
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		// 显示最后刷新时间
		setLastUpdateTime();
	}
	
	/**
	 * 设置最后刷新时间
	 */
	private void setLastUpdateTime() {
		// Labels the refresh view with the current time in month-day hour:minute form. In this
		// class it is only called once, when the list is set up.
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * 格式化时间
	 */
	private String formatDateTime(long time) {
		// A time of 0 gives an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**点击事件监听器
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.fabu:
				// Without a token this prompts login. Otherwise it opens PublishedActivity with
				// request code 892, whose OK result reloads page 1 in onActivityResult. circleId
				// may still be null here, and the cast requires the host activity to be
				// MainActivity.
				if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
					Context context= getActivity();
					DataUtil.certiLogin(context);
				}else {
					Intent intent = new Intent(getActivity(),PublishedActivity.class);
					intent.putExtra("CircleId", circleId);
					((MainActivity)context).gotoActivityForResult(intent, 892);
				}
				break;
			case R.id.topic:
				//全部主题
				Intent intent = new Intent(context, CompaignActivity.class);
				intent.putExtra("ClickType", "showdetail");
				((MainActivity)context).gotoActivity(intent);
				break;
			case R.id.topiclogo:
				// No circle has been loaded, or the last response had none, so there is nothing to
				// open.
				if (circleBeans == null || circleBeans.isEmpty()) {
					break;
				}
				// Types 1 and 2 both send their type with the activity ID. Any other type sends
				// the "mine" flag instead; for example, type 2 sends type=2 plus ActivityId.
				if (circleBeans.get(0).getType()==1) {
					Intent intent1 = new Intent(context, YueCompaignActivity.class);
					intent1.putExtra("type", circleBeans.get(0).getType());
					intent1.putExtra("ActivityId", circleBeans.get(0).getActivityID());
					((MainActivity)context).gotoActivity(intent1);
				}else if (circleBeans.get(0).getType()==2) {
					Intent intent2 = new Intent(context, YueCompaignActivity.class);
					intent2.putExtra("type", circleBeans.get(0).getType());
					intent2.putExtra("ActivityId", circleBeans.get(0).getActivityID());
					((MainActivity)context).gotoActivity(intent2);
				}else {
					Intent intent3 = new Intent(context, YueCompaignActivity.class);
					intent3.putExtra("mine", "mine");
					intent3.putExtra("ActivityId", circleBeans.get(0).getActivityID());
					((MainActivity)context).gotoActivity(intent3);
				}
				break;
			case R.id.alltopic:
				// Each tab shows its own underline, sets Order ("0" for all, "3" for hot), shows
				// progress and reloads from page 1 as UP, so the new order replaces the old list.
				allview.setVisibility(View.VISIBLE);
				hotview.setVisibility(View.INVISIBLE);
				datatype = "0";
				newProgress(context);
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqTopicList("","",datatype);
				break;
			case R.id.hottopic:
				allview.setVisibility(View.INVISIBLE);
				hotview.setVisibility(View.VISIBLE);
				datatype = "3";
				newProgress(context);
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqTopicList("","",datatype);
				break;
			default:
				break;
			}
			
		}

	};
	
	/**
	 * 获取主题列表
	 */
	private void reqTopicList(String Content, String Type,String Order){

		// Every caller here passes empty Content and Type. ActivityID and UserId are always empty,
		// and PageIndex is the current field value.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("Content", Content);
		params.put("Type",  Type);
		params.put("ActivityID", "");
		params.put("Order", Order);
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);
		params.put("UserId", "");
		// With no user an empty token is sent. If reading the token throws, the method returns
		// without sending a request.
		try {
			if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token", "");
			}else {
				params.put("Token",  DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
			}
		} catch (Exception e) {
			return;
		}
		NFacade.get().selectTopicList(params,new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						// Both refresh indicators are closed first, whatever the outcome, so a
						// failed response does not leave the list showing its loading state.
						mPullListView.onPullUpRefreshComplete();
					    mPullListView.onPullDownRefreshComplete(); 
						JSONObjectDef jsonstring = null;
						if (newprogress!=null) {
							newprogress.dismiss();
						}
						// If parsing fails, jsonstring stays null. The extracted value is checked
						// with DataUtil.isNull before use.
						try {
							jsonstring = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring,null);
						if(!DataUtil.isNull(value))
						{
							Gson gson = new Gson();
							TopicEntity respEntity;
							try {
								respEntity = gson.fromJson(value.toString(),TopicEntity.class);
							} catch (Exception e) {
								return;
							}
							System.out.println(value.toString());
							// The NextPage flag is stored for pull-up and also tells the list
							// whether more data exists.
							if (respEntity.getIsSuccess()) {
								hasNextPage = respEntity.getNextPage();
								if (!hasNextPage) {
									mPullListView.setHasMoreData(false);
								}else {
									mPullListView.setHasMoreData(true);
								}
								ArrayList<TopicListEntity> arrayList = respEntity.getExtInfo();
								// An empty or missing page shows the placeholder. After a reload
								// from page 1 the old items are cleared first.
								if (arrayList==null||arrayList.size()<=0) {
									if (lastPullUpOrDown==UP) {
										listBean.clear();
										themeAdapter.notifyDataSetChanged();
									}
									noneListData();
								}else {
									// On a reload the old items are dropped before the new page is
									// handed to the adapter. On a pull-up they are kept.
									if (lastPullUpOrDown==UP) {
										listBean.clear();
									}
									themeAdapter.setmList(arrayList);
								}
								// The page advances after every successful response, including an
								// empty one.
								PageIndex++;
							}else {
								// Code 104 sends the user to login. Any other failure shows the
								// server's message, which requires the host activity to be an
								// NfBaseActivity.
								if (respEntity.getResponseCode()==104) {
									DataUtil.certiLogin(getActivity(),false);
								}else {
									((NfBaseActivity)context).toastShow(respEntity.getErrorMsg());
								}
							}
						}
					}
				});
	}
	
	// 请求网络,获取我的圈子
		private void reqCircle(String Token,int PageSize,int PageIndex){
			// Token, PageSize and PageIndex here are parameters that shadow the fields, so this
			// request never changes the topic paging state.
			JSONObjectDef params = JSONUtil.createJSONObject();
			params.put("Token", Token);
			params.put("PageSize", PageSize);
			params.put("PageIndex", PageIndex);

		  NFacade.get().myQuanzi(params,new HttpCallBack() {
						@Override
						public void execute(ResultResponse response) 
						{
							JSONObjectDef jsonstring = null;
							try {
								jsonstring = JSONUtil.createJSONObject(response.getData());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring,null);
							if(!DataUtil.isNull(value))
							{
								Gson gson = new Gson();
								MyQuanziRespEntity respEntity;
								try {
									respEntity = gson.fromJson(DataUtil.cs(value.toString()),MyQuanziRespEntity.class);
								} catch (Exception e) {
									return;
								}
								if (respEntity.getIsSuccess()) {
									// The field is replaced by whatever the response holds, which
									// may be null. The topiclogo click checks for this.
									circleBeans = respEntity.getExtInfo();
									// An empty result leaves the header image and circleId as they
									// were.
									if (circleBeans == null || circleBeans.size()<=0) {
									}else {
										setData();
									}
								}else if (respEntity.getResponseCode()==104) {
									DataUtil.certiLogin(getActivity());
								}
							}
						}
					});
		}

		/**
		 * Enables the publish button, records the first circle's ID for publishing, and loads that
		 * circle's image into the list header.
		 */
		private void setData() {
			fabu.setEnabled(true);
			circleId = circleBeans.get(0).getID();
			ImageLoader.getInstance().displayImage(""+circleBeans.get(0).getImageUrl(), compaignIcon);
		}

		@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 200) {
				Boolean isPraise = data.getBooleanExtra("isPraise", false);
				int position = data.getIntExtra("position", 0);
				int zanNum = data.getIntExtra("zan", 0);
				int remarkNum = data.getIntExtra("remark", 0);
				try {
					themeAdapter.getmList().get(position).getTopic().setPraiseNum(zanNum);
					themeAdapter.getmList().get(position).getTopic().setCommentNum(remarkNum);
					themeAdapter.getmList().get(position).getTopic().setIsPraise(isPraise);
					themeAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}if (requestCode == 300) {
				Boolean isPraise = data.getBooleanExtra("isPraise", false);
				int position = data.getIntExtra("position", 0);
				int zanNum = data.getIntExtra("zan", 0);
				int remarkNum = data.getIntExtra("remark", 0);
				try {
					themeAdapter.getmList().get(position).getTopic().setPraiseNum(zanNum);
					themeAdapter.getmList().get(position).getTopic().setCommentNum(remarkNum);
					themeAdapter.getmList().get(position).getTopic().setIsPraise(isPraise);
					themeAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
			// A publish made with request code 892 reloads from page 1 as UP, so the feed is
			// rebuilt from the server.
			if (requestCode == 892) {
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqTopicList("","",datatype);
			}
		}
	}

}
