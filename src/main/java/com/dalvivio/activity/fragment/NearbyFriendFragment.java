/*
 * Shows a paged list of friends fetched from the server, filtered by the sex taken from the
 * hosting FindPeopleActivity and leaving the current user out. onResume and a pull-down reset
 * PageIndex to 1 and tag the request UP, so the reply replaces friendBeans; a pull-up tags it
 * DOWN, so the reply is appended. reqFriend sends the request, and its callback updates
 * hasNextPage, the shared friendBeans list behind the adapter, and PageIndex. Each request started
 * here casts context to FindPeopleActivity, so the host activity must be one.
 */
package com.dalvivio.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.FindPeopleActivity;
import com.dalvivio.activity.adapter.YueFriendsAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.entity.req.FriendEntity;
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
import java.util.List;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class NearbyFriendFragment extends NfBaseFragment {
	private View view;
	private Context context;

	private PullToRefreshListView mPullListView;
	private ListView friendList;
	private YueFriendsAdapter yueFriendAdapter;
	private LayoutInflater inflater;
	/**
	 * Backing list handed to YueFriendsAdapter; it is cleared and added to in place, never
	 * reassigned, so the adapter keeps seeing the same list.
	 */
	private ArrayList<FriendBean> friendBeans = new ArrayList<FriendBean>();
	private List<String> datas;
	private float Count;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Page size and the 1-based page the next request asks for; the callback advances PageIndex
	 * after each successful reply, so a pull-down to page 1 leaves PageIndex at 2 afterwards.
	 */
	private int PageSize = 12;
	private int PageIndex = 1;
	/**
	 * Mode of the request in flight: UP means start over and replace the list, DOWN means append;
	 * the two values only need to differ.
	 */
	protected int lastPullUpOrDown = 0;
	protected int UP = 3211;
	protected int DOWN = 3223;
	
	/**
	 * Taken from the last successful reply; while false, a pull-up stops the indicator without
	 * sending a request.
	 */
	private boolean hasNextPage=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.yue_friend, null);
		initContext();
		newProgress(context);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1, replacing the current list.
		lastPullUpOrDown = UP;
		PageIndex = 1;
		reqFriend(((FindPeopleActivity) context).getSex());

	}

	private void initContext() {

		context = getActivity();
	}

	private void initView() {

		initPullToRefreshListView();
	}

	/**
	 * Sets up the list's empty view once, the first time the backing list is found empty; later
	 * empty results only notify the adapter. The view starts GONE and is added to the ListView's
	 * parent, and the ListView then shows it while the adapter is empty.
	 */
	private void nonePeopleData() {
		if (DataUtil.isNull(friendBeans) || friendBeans.size() == 0) {
			if (friendList.getEmptyView() != null) {
				yueFriendAdapter.notifyDataSetChanged();
				return;
			}
			View empty_view = LayoutInflater.from(getActivity()).inflate(
					R.layout.empty_view, null);
			empty_view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			empty_view.setVisibility(View.GONE);
			((ViewGroup) friendList.getParent()).addView(empty_view);
			yueFriendAdapter.notifyDataSetChanged();
			friendList.setEmptyView(empty_view);
		}
	}

	/**
	 * Sends one page request with sex, PageIndex, PageSize and token; if reading the token throws,
	 * nothing is sent and the method returns.
	 */
	public void reqFriend(final String Sex) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("Sex", Sex);
		params.put("PageIndex", PageIndex);
		params.put("PageSize", PageSize);
		try {
			params.put("Token", DataCenter.getInstance().getToken());
		} catch (Exception e) {
			return;
		}

		NFacade.get().selectFriendRing(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
				// Both pull indicators are stopped first, so they end even when the reply is then
				// dropped as unparsable or unsuccessful.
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

				// The payload sits under key d; without it the reply is ignored and the list stays
				// as it was.
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);
				if (DataUtil.isNull(value)) {
					return;
				}
				Gson gson = new Gson();
				FriendEntity extInfo = null;
				try {
					extInfo = gson.fromJson(DataUtil.cs(value.toString()),
							FriendEntity.class);
				} catch (Exception e) {
					return;
				}

				if (extInfo.getIsSuccess()) {

					// hasNextPage drives both the footer state and whether the next pull-up sends
					// a request.
					hasNextPage = extInfo.getNextPage();

					if (!hasNextPage) {
						mPullListView.setHasMoreData(false);
					} else {
						mPullListView.setHasMoreData(true);
					}

					// This local shadows the field, which is why the field is reached through
					// NearbyFriendFragment.this.
					ArrayList<FriendBean> friendBeans = extInfo.getExtInfo();
					ArrayList<FriendBean> friends = new ArrayList<FriendBean>();
					if (lastPullUpOrDown == UP) {
						NearbyFriendFragment.this.friendBeans.clear();
					}

					// An empty page still advances PageIndex; after an UP reply the list was just
					// cleared, so the empty view shows, while after a DOWN reply the rows already
					// shown stay.
					if (friendBeans == null || friendBeans.size() <= 0) {
						nonePeopleData();
						PageIndex++;
						return;
					}

					// skip the current user
					for (int i = 0; i < friendBeans.size(); i++) {
						// When no user is stored, no entry passes this check, so the page counts
						// as empty and nonePeopleData runs.
						if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
							if (!Strings.equals(friendBeans.get(i).getUserId(),
									DataCenter.getInstance().getUser()
											.getUserId())) {
								friends.add(friendBeans.get(i));
							}
						}
					}

					if (friends != null && friends.size() > 0) {
						// added after the users already shown (a pull-down cleared them above)
						NearbyFriendFragment.this.friendBeans.addAll(friends);
						yueFriendAdapter.notifyDataSetChanged();
					} else {
						nonePeopleData();
					}
					PageIndex++;
					
				} else {
					// A failed reply with response code 104 hands off to DataUtil.certiLogin;
					// other failures change nothing, and PageIndex is not advanced on any failure.
					if (extInfo.getResponseCode() == 104) {
						DataUtil.certiLogin(context);
					}
				}
			}
		});
	}

	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.friend_list);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		// The adapter wraps friendBeans directly, so calling notifyDataSetChanged after changing
		// that list is all the callback needs to refresh the rows.
		friendList = mPullListView.getRefreshableView();
		yueFriendAdapter = new YueFriendsAdapter(friendBeans, getActivity());
		friendList.setAdapter(yueFriendAdapter);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						lastPullUpOrDown = UP;
						PageIndex = 1;
						reqFriend(((FindPeopleActivity) context).getSex());

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						
						lastPullUpOrDown = DOWN;
						
						if (hasNextPage) {
							reqFriend(((FindPeopleActivity) context).getSex());
						} else {
							// With no next page the pull-up is only completed, leaving PageIndex
							// and the list untouched.
							mPullListView.onPullUpRefreshComplete();
						}
					}
				});
		// The label is set once here, with the time the list was built, in month-day hour:minute
		// form.
		setLastUpdateTime();
	}


	/**
	 * These accessors let outside code read or preset the mode and page that the next reqFriend
	 * call uses.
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

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero gives an empty label instead of a formatted epoch time.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

}
