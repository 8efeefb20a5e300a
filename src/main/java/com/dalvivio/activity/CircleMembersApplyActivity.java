/*
 * Lists the pending join requests for the group named by the CircleId extra, twelve per page,
 * through reqCirclePeopleApply. Pull-down starts again at page 1, and scrolling to the bottom
 * loads the next page while the server reports one. Both the back button and the back key set
 * RESULT_OK before leaving, so the calling screen always reloads. When a reply brings no rows and
 * the list is empty, noneListData attaches an empty view once.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.QuanMemberApplyAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CirclePeopleApplyBean;
import com.dalvivio.entity.req.CirclePeopleApplyEntity;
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

public class CircleMembersApplyActivity extends NfBaseActivity {
	private LinearLayout back;
	private ListView memberList;
	private QuanMemberApplyAdapter adapter;
	private ArrayList<String> datas = new ArrayList<String>();
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private int PageSize = 12;
	private int PageIndex = 1;
	/**
	 * Starts at 0, matching neither UP nor DOWN, so the first load does not clear listBean. The
	 * two constants only need to differ.
	 */
	protected int lastPullUpOrDown = 0;
	protected int UP = 0x0c8b;
	protected int DOWN = 0x0c97;
	private boolean hasNextPage = true;
	private String circleId = "";
	/**
	 * The list handed to the adapter at construction; it is cleared when a reply flagged UP
	 * arrives.
	 */
	private ArrayList<CirclePeopleApplyBean> listBean = new ArrayList<CirclePeopleApplyBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quan_members_apply);

		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		circleId = getIntent().getStringExtra("CircleId");
		initView();
		reqCirclePeopleApply();

	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// RESULT_OK is set whether or not anything changed, so the caller reloads its
				// member list and count.
				setResult(Activity.RESULT_OK, intent);
				onBackPressed();
			}
		});
		initPullToRefreshListView();
	}

	// 判断返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first key-down is handled here. Repeats from a held key go to the superclass,
		// and returning true consumes the press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			onBackPressed();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		// Pull-down refresh is enabled on this screen, along with scroll loading.
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		adapter = new QuanMemberApplyAdapter(listBean, this, circleId);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A refresh marks the reply as a replacement and asks for page 1.
						lastPullUpOrDown = UP;
						PageIndex = 1;
						reqCirclePeopleApply();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						lastPullUpOrDown = DOWN;
						// With no next page, the indicator is ended and no request is sent.
						if (hasNextPage) {

						reqCirclePeopleApply();

						} else {
							mPullListView.onPullUpRefreshComplete();
						}

					}
				});

		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	private void reqCirclePeopleApply() {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("CircleId", circleId);
		params.put("PageIndex", PageIndex);
		params.put("PageSize", PageSize);

		try {
			// The Token is added only when a user is signed in; an exception while reading it
			// drops the request.
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token", DataUtil.cs(DataCenter.getInstance()
						.getUser().getToken()));
			}
		} catch (Exception e1) {
			return;
		}

		NFacade.get().circlePeopleApply(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
				// Both indicators are ended before parsing, so they stop even on a reply that
				// cannot be parsed.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				JSONObjectDef jsonstring = null;
				Gson gson = new Gson();
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				JSONObjectDef value = EntityParser
						.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					CirclePeopleApplyEntity respEntity;
					try {
						respEntity = gson.fromJson(
								DataUtil.cs(value.toString()),
								CirclePeopleApplyEntity.class);
					} catch (Exception e1) {
						return;
					}
					if (respEntity.getIsSuccess()) {
						// setHasMoreData follows the server's NextPage flag.
						hasNextPage = respEntity.getNextPage();
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}
						ArrayList<CirclePeopleApplyBean> arrayList = respEntity
								.getExtInfo();
						// A pull-down reply replaces the old rows, also when it is empty.
						if (lastPullUpOrDown == UP) {
							listBean.clear();
							// The list is redrawn right after clearing, so old rows vanish even
							// when the reply has none.
							adapter.notifyDataSetChanged();
						}
						if (arrayList != null && arrayList.size() > 0) {
							adapter.setmList(arrayList);
						} else {
							// An empty page on a scroll load leaves listBean non-empty, so
							// noneListData adds nothing.
							noneListData();
						}
						// Raised on every success, including empty pages.
						PageIndex++;
					} else {
						// On failure the server's message is shown and paging stays where it was.
						toastShow(respEntity.getErrorMsg(), context);
					}
				}
			}
		});

	}

	/**
	 * Adds an empty view once, while listBean is empty. The view starts GONE, and setEmptyView lets
	 * the ListView show it when the adapter has no rows.
	 */
	private void noneListData() {
		if (listBean.isEmpty() && mListView.getEmptyView() == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View emptyView = inflater.inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) mListView.getParent()).addView(emptyView);

			adapter.notifyDataSetChanged();
			// The empty view is set after it joins the parent, so the ListView can switch its
			// visibility by the adapter's row count.
			mListView.setEmptyView(emptyView);
		}
	}
}
