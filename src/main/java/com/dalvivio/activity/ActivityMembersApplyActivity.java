/*
 * Shows a paged list of member applications for the activity named by the ActivityId intent extra.
 * onCreate sets up the pull-to-refresh list and at once requests page 1. Pulling down resets
 * PageIndex to 1 and marks the next response as a replacement. Scrolling to the end asks for the
 * next page only while hasNextPage is true. Each successful response updates the has-more state,
 * hands its rows to the adapter and advances PageIndex, and an empty page adds the empty
 * placeholder.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.ComMemberApplyAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.ComPeopleApplyBean;
import com.dalvivio.entity.req.ComPeopleApplyEntity;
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
 * 活动成员申请列表界面
 */
public class ActivityMembersApplyActivity extends NfBaseActivity {

	/*view**/
	private LinearLayout back;
	private TextView memberNumber;

	/*活动列表数据更新**/
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private ComMemberApplyAdapter adapter;
	//时间格式
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private View topView;

	/**
	 * PageSize and PageIndex go into every request. PageIndex is 1-based and rises only after a
	 * successful response, so a failed or rejected request leaves the same page to be asked for
	 * again.
	 */
	private int PageSize = 12; // 每页条数
	private int PageIndex = 1;

	// 列表刷新状态
	protected int lastPullUpOrDown = 0;
	protected int UP = 3211;
	protected int DOWN = 3223;

	/**
	 * Overwritten by the NextPage flag of each successful response. While it is false, pull-up
	 * only closes its indicator and sends nothing.
	 */
	private boolean hasNextPage = true;//默认有下一页

	private ArrayList<ComPeopleApplyBean> listBean = new ArrayList<>();

	private String activityId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.com_members_apply);

		// Must be read before initView, because the adapter built there takes activityId. It is
		// null if the starting intent lacks the extra.
		activityId = getIntent().getStringExtra("ActivityId");

		initView();

		reqComPeopleApply();
	}

	private void initView(){
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityMembersApplyActivity.this.onBackPressed();
			}
		});

		initPullToRefreshListView();
	}
	//初始化列表
	private void initPullToRefreshListView(){
		mPullListView = (PullToRefreshListView)this.findViewById(R.id.pulltorefresh);
		// 允许下拉刷新
		mPullListView.setPullRefreshEnabled(true);
		// 不允许上拉加载更多
		mPullListView.setPullLoadEnabled(false);
		// 允许自动加载更多
		mPullListView.setScrollLoadEnabled(true);
		adapter = new ComMemberApplyAdapter(listBean, this,this.activityId);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		// Set a listener to be invoked when the list should be refreshed.
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = UP;
				// Going back to page 1 makes the refreshed list start from the first page again.
				PageIndex = 1;
				reqComPeopleApply();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = DOWN;
				// Without this check a further request would be sent after the server reported no
				// next page.
				if (hasNextPage) {
					reqComPeopleApply();
				} else {
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		// The "last updated" label starts as the setup time in MM-dd HH:mm form, e.g. "03-07
		// 14:05".
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of the epoch date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 俱乐部成员申请列表
	 */
	private void reqComPeopleApply(){
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("ActivityId", activityId);
		params.put("PageIndex", PageIndex);
		params.put("PageSize", PageSize);
		// If there is no user, the request goes out without a Token. If reading the user or token
		// throws, the method returns and no request is sent.
		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token", DataUtil.cs(DataCenter.getInstance()
						.getUser().getToken()));
			}
		} catch (Exception e) {
			return;
		}
		NFacade.get().comPeopleApply(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
				// Both indicators are closed whichever gesture started the request, because one
				// method serves both.
				mPullListView.onPullUpRefreshComplete();//更新ListView状态
				mPullListView.onPullDownRefreshComplete();//更新ListView状态

				JSONObjectDef jsonstring = null;

				Gson gson = new Gson();
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// The result sits under the "d" key. If it is absent, nothing else runs, so the
				// list and PageIndex stay unchanged.
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {

					ComPeopleApplyEntity respEntity;
					try {
						respEntity = gson.fromJson(
								DataUtil.cs(value.toString()),
								ComPeopleApplyEntity.class);
					} catch (Exception e1) {
						// A body that Gson cannot map to ComPeopleApplyEntity is dropped silently.
						return;
					}
					if (respEntity.getIsSuccess()) {
						hasNextPage = respEntity.getNextPage();
						if(!hasNextPage){
							mPullListView.setHasMoreData(false);
						}else {
							mPullListView.setHasMoreData(true);
						}

						ArrayList<ComPeopleApplyBean> tempList = respEntity
								.getExtInfo();

						// Only a pull-down refresh clears the old rows. Initial and scroll loads
						// keep them.
						if (lastPullUpOrDown == UP) {
							listBean.clear();
							adapter.notifyDataSetChanged();
						}
						// A null list or a list of zero length both count as empty and lead to the
						// placeholder.
						if (tempList != null && tempList.size() > 0) {
							adapter.setmList(tempList);
						} else {
							noneListData();
						}
						// Incremented even when the page held no rows.
						PageIndex++;
					} else {
						// A response with IsSuccess false shows its ErrorMsg and leaves PageIndex
						// as it was.
						toastShow(respEntity.getErrorMsg(), context);
					}
				}

			}

		});
	}
	// 加载为空数据时占位图
	private void noneListData() {
		// The placeholder is added once, while listBean holds no rows. It starts GONE and is
		// attached to the list's parent, and setEmptyView lets the ListView decide when to show
		// it.
		if (listBean.isEmpty() && mListView.getEmptyView() == null) {
			View empty = LayoutInflater.from(this).inflate(
					R.layout.empty_view, null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			empty.setLayoutParams(lp);
			empty.setVisibility(View.GONE);
			((ViewGroup) mListView.getParent()).addView(empty);
			adapter.notifyDataSetChanged();
			mListView.setEmptyView(empty);
		}
	}

}
