/*
 * Shows a paged list of nearby people around the stored longitude and latitude, filtered by the
 * sex from the hosting FindPeopleActivity and leaving the current user out. onResume, a pull-down
 * and an OK result for request 892 each reset PageIndex to 1 and tag the request UP; a pull-up
 * tags it DOWN and asks for the next page only while hasNextPage is true. reqNear sends the
 * request, and its callback stops the pull indicators, updates hasNextPage, clears newBeans on UP,
 * passes the filtered page to the adapter and advances PageIndex. Each request started here casts
 * context to FindPeopleActivity.
 */
package com.dalvivio.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.FindPeopleActivity;
import com.dalvivio.activity.adapter.YuePeopleAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.NearbyBean;
import com.dalvivio.entity.req.NearbyEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class NearbyPeopleFragment extends NfBaseFragment {
	private View view;
	private LayoutInflater inflater;
	private PullToRefreshListView mPullListView;
	private ListView nearbyList;
	private YuePeopleAdapter yuePeopleAdapter;
	/**
	 * List the adapter is built on; the callback clears it on UP replies and nonePeopleData checks
	 * it for emptiness, while filtered pages reach the adapter through setmList.
	 */
	private ArrayList<NearbyBean> newBeans = new ArrayList<NearbyBean>();
	private float Count;
	private Context context = null;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private int PageSize = 12;
	/**
	 * 1-based page for the next request; each successful reply sets it to one past the page that
	 * request asked for.
	 */
	private int PageIndex = 1;
	/**
	 * UP marks a request that replaces the shown rows, DOWN one that adds a further page; the
	 * values only need to differ.
	 */
	protected int lastPullUpOrDown = 0;
	protected int UP = 3211;
	protected int DOWN = 3223;
	
	/**
	 * Taken from the last successful reply; it gates whether a pull-up sends a request.
	 */
	private boolean hasNextPage=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.yue_nearby, null);
		initContext();
		newProgress(context);
		initView();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1, tagged the same way as a pull-down.
		lastPullUpOrDown = UP;
		PageIndex = 1;
		reqNear(((FindPeopleActivity) context).getSex());
	}
	
	private void initContext() {
		context = getActivity();
	}

	private void initView() {
		initPullToRefreshListView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only an OK result for request code 892 triggers a reload from page 1; any other result
		// goes to the superclass only.
		if (resultCode==Activity.RESULT_OK&&requestCode==892) {
			lastPullUpOrDown = UP;
			PageIndex = 1;
			reqNear(((FindPeopleActivity) context).getSex());
		}
	}
	
	 /**
	  * Creates the empty view on the first empty check and attaches it to the ListView's parent,
	  * starting GONE; from then on the ListView toggles it by adapter emptiness, and later calls
	  * just notify the adapter.
	  */
	 private void nonePeopleData(){
        if(DataUtil.isNull(newBeans) || newBeans.size()==0)
		{
			if (nearbyList.getEmptyView() != null) {
				yuePeopleAdapter.notifyDataSetChanged();
				return;
			}
			View empty_view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,null);  
			empty_view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));  
			empty_view.setVisibility(View.GONE);
			((ViewGroup)nearbyList.getParent()).addView(empty_view);
			yuePeopleAdapter.notifyDataSetChanged();  
			nearbyList.setEmptyView(empty_view);  
		}
	 }
	 
	public void reqNear(final String Sex) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		// The page this request asked for is captured so the reply advances from it: a request for
		// page 3 leaves PageIndex at 4 even if PageIndex was changed before the reply came.
		final int reqPageIndex = PageIndex;
		// If any put throws, the exception is swallowed and the request still goes out with the
		// keys added up to that point.
		try {
			params.put("Longitude",
					DataCenter.getInstance().getLongitude());
			params.put("Latitude", DataCenter.getInstance().getLatitude());
			params.put("Token", DataCenter.getInstance().getToken());
			params.put("PageIndex", PageIndex);
			params.put("PageSize", PageSize);
			params.put("Sex", Sex);
		} catch (Exception e) {
		}

		NFacade.get().selectNearby(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
				// Indicators are stopped before parsing, so they end even if the reply is then
				// dropped.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();

				if (newprogress != null)
					newprogress.dismiss();

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// Replies without a d object, or whose d object Gson cannot map to NearbyEntity,
				// are ignored without touching the list or the page.
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);
				if (DataUtil.isNull(value)) {
					return;
				}
				Gson gson = new Gson();
				NearbyEntity extInfo = null;

				try {
					extInfo = gson.fromJson(value.toString(), NearbyEntity.class);
				} catch (Exception e) {
					return;
				}

				if (extInfo.getIsSuccess()) {
					
					hasNextPage = extInfo.getNextPage();

					if (!hasNextPage) {
						mPullListView.setHasMoreData(false);
					} else {
						mPullListView.setHasMoreData(true);
					}
					
					ArrayList<NearbyBean> nearbyBeans = extInfo.getExtInfo();
					ArrayList<NearbyBean> nearby = new ArrayList<NearbyBean>();
					// An empty page still clears the rows on UP, shows the empty view and advances
					// the page.
					if (nearbyBeans == null || nearbyBeans.size() <= 0) {
						if (lastPullUpOrDown == UP) {
							newBeans.clear();
						}
						nonePeopleData();
						PageIndex = reqPageIndex + 1;
						return;
					}
					
					if (lastPullUpOrDown == UP) {
						newBeans.clear();
					}
					
					// skip the current user
					for (int i = 0; i < nearbyBeans.size(); i++) {
						// Without a stored user no entry passes, so the page is treated as empty
						// and nonePeopleData runs.
						if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
							if (!Strings.equals(nearbyBeans.get(i).getUserId(),
									DataCenter.getInstance().getUser().getUserId())) {
								nearby.add(nearbyBeans.get(i));
							}
						}
					}
					
					if (nearby != null && nearby.size() > 0) {
						// setmList receives only the filtered page; newBeans was cleared above for
						// UP but is not filled here.
						yuePeopleAdapter.setmList(nearby);
					} else {
						nonePeopleData();
					}
					PageIndex = reqPageIndex + 1;
				} else {
					// Response code 104 on a failed reply calls DataUtil.certiLogin; PageIndex
					// stays unchanged on any failure.
					if (extInfo.getResponseCode() == 104) {
						DataUtil.certiLogin(context);
					}
				}
			}
		});
	}

		/**
		 * Accessors for outside code to read or preset the mode and page used by the next reqNear
		 * call.
		 */
		public int getLastPullUpOrDown() {
			return lastPullUpOrDown;
		}

		public void setLastPullUpOrDown(int lastPullUpOrDown) {
			this.lastPullUpOrDown = lastPullUpOrDown;
		}

		public int getPageIndex() {
			return PageIndex;
		}

		public void setPageIndex(int pageIndex) {
			this.PageIndex = pageIndex;
		}



	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.nearby_list);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		nearbyList = mPullListView.getRefreshableView();
		// The adapter starts over newBeans, so the list is empty until the first reply arrives.
		yuePeopleAdapter = new YuePeopleAdapter(newBeans,getActivity());
		nearbyList.setAdapter(yuePeopleAdapter);
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqNear(((FindPeopleActivity) context).getSex());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = DOWN;
				
				if (hasNextPage) {
					reqNear(((FindPeopleActivity) context).getSex());
				} else {
					// With no next page the pull-up is just completed; nothing is sent and
					// PageIndex stays the same.
					mPullListView.onPullUpRefreshComplete();
				}
				
			}
		});
		// Set once at setup with the current time, in month-day hour:minute form.
		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero yields an empty string rather than a formatted epoch time.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
