/*
 * Shows a paged, searchable ranking list, personal or team as chosen by the DragonTigerType extra,
 * fetched through NFacade.getDragonTigerList into dataList, which DragonTigerAdapter renders.
 * onCreate wires the views and loads the first page; later loads come from a pull-down (back to
 * page 1), scrolling to the bottom (next page), debounced typing in the search box, or a result
 * from a started screen. All loads share the PageIndex counter: it is set before the request and
 * stepped back on failure. A response for page 1 replaces the list, while later pages are
 * appended.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.DragonTigerAdapter;
import com.dalvivio.util.GetJsonUtil;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.DataWarListBean;
import com.dalvivio.entity.info.TeamDetailBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.loopj.android.http.RequestParams;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.api.ErrorMsg;
import com.zensarex.basic.api.StandardCallback;
import com.zensarex.basic.util.json.JSONUtil;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class DragonTigerActivity extends NfBaseActivity {

	private ListView listView;
	private Button cancelButton;
	EditText searchEdit;
	PullToRefreshListView pullToRefreshListView;
	DragonTigerAdapter adapter;
	private WidgeButton backButton = null;
	ArrayList<DataWarListBean> dataList = new ArrayList<DataWarListBean>();
	String keyWord = "";
	/**
	 * The intent value read in initViews replaces this default, even when the extra is absent.
	 */
	private String fancierCircleId = "FancierCircle100000001";
	/**
	 * Passed to the adapter; a value of -1 also makes onActivityResult hand the chosen team back
	 * to the caller instead of reloading.
	 */
	private int sign = 0;
	/**
	 * Sent as the request's Type; 1 selects the personal title, and any other value the team
	 * title.
	 */
	private int dragonTigerType = 0;
	Boolean loaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be added to m_contentView before initViews, because the findViewById
		// calls there look up views inside it.
		View v = m_inflater.inflate(R.layout.team_refresh_layout, null);
		m_contentView.addView(v);
		initViews();
		initTopBar();
		bindListeners();
		// The progress view is created before the first loadData so that the callbacks can dismiss
		// it.
		newProgress(context);
		loadData(keyWord);
	}

	private void initViews() {
		sign = getIntent().getIntExtra("Sign", 0);
		// The default of 2 applies when the extra is missing, which gives the team title.
		dragonTigerType = getIntent().getIntExtra("DragonTigerType", 2);
		fancierCircleId = getIntent().getStringExtra("FancierCircleId");
		searchEdit = (EditText) findViewById(R.id.sh);
		cancelButton = (Button) findViewById(R.id.cancel);
		initListView();
	}

	private void initTopBar() {
		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);

		if (dragonTigerType == 1) {
			getNavigationBar().setAppWidgeTitle("个人龙虎榜");
		} else {
			getNavigationBar().setAppWidgeTitle("团队龙虎榜");
		}

	}

	private void bindListeners() {
		backButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This tests the keyword stored by the previous change, not the new text. When it
				// is empty, a search for "" is queued, and afterTextChanged then replaces that
				// queued search with the real one.
				if (TextUtils.isEmpty(DataUtil.cs(keyWord))) {
					keyWord = "";
					scheduleSearch(keyWord);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The stored keyword is later reused by pull-down and pull-up, so paging keeps the
				// current search term.
				keyWord = DataUtil.cs(s.toString());
				scheduleSearch(keyWord);
			}
		});
	}

	Runnable pendingSearch = null;

	// Debounces the search: a pending search is cancelled and rescheduled on each call
	final void scheduleSearch(String keyword) {
		if (pendingSearch != null)
			UiHandlers.removeCallback(pendingSearch);
		// When the delay ends, the search restarts at page 1 and marks the last gesture as UP, so
		// that later pull-up paging is allowed.
		pendingSearch = new Runnable() {

			@Override
			public void run() {

				PageIndex = 1;
				if (newprogress != null) {
					newprogress.show();
				} else {
					newProgress(context);
				}
				lastPullUpOrDown = UP;
				loadData(keyword);
			}
		};

		// For example, typing "a" and then "b" within 800 ms cancels the "a" search, and only "ab"
		// is requested, 800 ms after the last key.
		UiHandlers.postDelayed(pendingSearch, 800L);
	}

	@Override
	protected void onDestroy() {
		// Removing the queued search stops it from calling loadData on a destroyed activity.
		if (pendingSearch != null) {
			UiHandlers.removeCallback(pendingSearch);
		}
		super.onDestroy();
	}

	private void initListView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		pullToRefreshListView.setPullRefreshEnabled(true);
		// Loading more is driven by scrolling to the end of the list, not by a pull gesture, and
		// it arrives in onPullUpToRefresh.
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new DragonTigerAdapter(context, dataList, sign);
		listView.setAdapter(adapter);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = UP;
				refreshView.setLastUpdatedLabel(DataUtil
                        .getFormatTime(System.currentTimeMillis()));
				PageIndex = 1;
				loadData(keyWord);
			}

			@Override
			public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
				// Paging forward only happens when the last recorded gesture is UP; every path
				// that starts a load in this class sets it to UP.
				if (lastPullUpOrDown != UP)
                    return;
                refreshView.setLastUpdatedLabel(DataUtil
                        .getFormatTime(System.currentTimeMillis()));
                // The index is advanced before the request and stepped back in the failure paths,
                // so a failed page 3 leaves PageIndex at 2 and the next scroll tries page 3 again.
                PageIndex++;
                loadData(keyWord);
			}
		});
	}

	final void updateEmptyView() {
		// The empty view is created once, the first time the list is empty and none is set; after
		// that the ListView alone toggles its visibility.
		if ((DataUtil.isNull(dataList) || dataList.size() == 0) && listView.getEmptyView() == null) {
			View emptyView = LayoutInflater.from(this).inflate(
					R.layout.empty_view, null);
			emptyView
					.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.MATCH_PARENT));
			// It starts GONE; setEmptyView then lets the ListView show it only while the adapter
			// has no rows.
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			adapter.notifyDataSetChanged();
			listView.setEmptyView(emptyView);
		}
	}

	final void loadData(final String keyWord) {
		if (!DataUtil.isNetConnected(context)) {
			// Without a network no request is made, but the page index is rolled back and both
			// refresh indicators are ended, the same as on failure.
			toastShow("无网络连接", context);
			if (newprogress != null)
				newprogress.dismiss();
			if (PageIndex > 1)
				PageIndex--;
			pullToRefreshListView.onPullUpRefreshComplete();
			pullToRefreshListView.onPullDownRefreshComplete();
		} else {
			JSONObjectDef params = JSONUtil.createJSONObject();
			params.put("KeyWord", keyWord);
			params.put("PageSize", Integer.valueOf(PageSize));
			params.put("PageIndex", Integer.valueOf(PageIndex));
			params.put("FancierCircleId", fancierCircleId);
			params.put("Type", Integer.valueOf(dragonTigerType));
			NFacade.get().getDragonTigerList(params, new StandardCallback() {

				@Override
				public void onFailure(ErrorMsg errorMsg) {
					super.onFailure(errorMsg);
					if (PageIndex > 1)
						PageIndex--;
                    if (newprogress != null)
                        newprogress.dismiss();
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
                                      String json, RequestParams params, JSONObject result) throws JSONException {
					if (!DataUtil.isContextValid(context)) {
						// If the context is no longer valid, the response is sent to onFailure,
						// which rolls back the page and stops the indicators without touching the
						// list.
						onFailure(ErrorMsg.InvalidParameter());
						return;
					}
					if (newprogress != null)
                        newprogress.dismiss();
		            if (pullToRefreshListView != null) {
		                pullToRefreshListView.onPullUpRefreshComplete();
		                pullToRefreshListView.onPullDownRefreshComplete();
		            }
					// Page 1 means a refresh or a new search, so the old rows are cleared before
					// the new ones are added.
					if (PageIndex == 1) {
						dataList.clear();
					}

					if (GetJsonUtil.getJsonPath(json,
                            bary).size() > 0) {
						dataList.addAll(GetJsonUtil
								.getJsonArray(json,
                                        bary,
                                        DataWarListBean.class).getList());
						// Any non-empty page keeps loading enabled, even one shorter than
						// PageSize; only an empty page turns it off.
						pullToRefreshListView.setHasMoreData(true);
					} else {
						pullToRefreshListView.setHasMoreData(false);
					}
					updateEmptyView();
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1096:
                    // When the caller set sign to -1, this screen acts as a picker: the returned
                    // TeamDetailBean is passed straight back and the screen closes.
                    if (sign == -1) {
                        TeamDetailBean detailBean = (TeamDetailBean) data
                                .getSerializableExtra("TeamDetailBean");
                        Intent intent = new Intent();
                        intent.putExtra("TeamDetailBean", detailBean);
                        setResult(Activity.RESULT_OK, intent);
                        onBackPressed();
                    } else {
                        // When the detail screen reports a dissolution, the list is reloaded from
                        // page 1 with the keyword cleared.
                        if (data.getBooleanExtra("Dissolution", false)) {
                            lastPullUpOrDown = UP;
                            PageIndex = 1;
                            if (newprogress != null) {
                                newprogress.show();
                            } else {
                                newProgress(context);
                            }

                            keyWord = "";
                            loadData(keyWord);
                        }
                    }
                    break;
            }
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is routed through hideKeyBoard, and its return value decides whether the
		// event counts as consumed.
		return hideKeyBoard(ev);
	}
}
