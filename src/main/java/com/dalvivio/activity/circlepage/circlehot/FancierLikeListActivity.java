/*
 * Lists the likes on one topic, identified by the fancierTopicId extra, fetched page by page
 * through NFacade.getFancierTopicLikeList into likeList, which FancierLikeAdapter renders.
 * onCreate builds the views and loads the first page. After that, a pull-down reloads page 1, and
 * scrolling to the end requests the next page. The shared PageIndex is changed before each request
 * and stepped back on failure. A page-1 response replaces the list, while later pages are
 * appended.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.FancierLikeAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.GetJsonUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.api.ErrorMsg;
import com.zensarex.basic.api.StandardCallback;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class FancierLikeListActivity extends NfBaseActivity {

    private ListView listView;
    PullToRefreshListView pullToRefreshListView;
    FancierLikeAdapter adapter;
    private WidgeButton backButton = null;
    ArrayList<LikeItemBean> likeList = new ArrayList<LikeItemBean>();
    private String fancierTopicId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached before initViews, since initListView looks up the pull-to-refresh
        // view inside it.
        View view = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(view);
        initViews();
        initTopBar();
        bindListeners();
        // The progress view has to exist before loadData, whose callbacks dismiss it.
        newProgress(context);
        loadData();
    }

    private void initViews() {
        fancierTopicId = getIntent().getStringExtra("fancierTopicId");
        initListView();
    }

    private void initTopBar() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        setAppWidgeTitle("赞");
    }

    private void bindListeners() {

        backButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

    }

    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        // Scrolling to the bottom triggers onPullUpToRefresh, which asks for the next page.
        pullToRefreshListView.setScrollLoadEnabled(true);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new FancierLikeAdapter(context, likeList);
        listView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = UP;
                refreshView.setLastUpdatedLabel(DataUtil
                        .getFormatTime(System.currentTimeMillis()));
                PageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A next page is only requested after a gesture recorded as UP; pull-down sets
                // that value.
                if (lastPullUpOrDown != UP)
                    return;
                refreshView.setLastUpdatedLabel(DataUtil
                        .getFormatTime(System.currentTimeMillis()));
                // For example, moving from page 2 to page 3: if that request fails, PageIndex
                // falls back to 2.
                PageIndex++;
                loadData();
            }
        });
    }

    final void updateEmptyView() {
        // The empty view is added to the list's parent only once, when the list is empty and no
        // empty view exists yet.
        if ((DataUtil.isNull(likeList) || likeList.size() == 0) && listView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(
                    R.layout.empty_view, null);
            emptyView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.MATCH_PARENT));
            // The view is hidden at first, and the ListView shows it only while there are no rows.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }
    }

    final void loadData() {
        if (!DataUtil.isNetConnected(context)) {
            // Without a network, the paging state and indicators are reset as if the request had
            // failed, so the user can retry the same page.
            toastShow("无网络连接", context);
            if (newprogress != null)
                newprogress.dismiss();
            if (PageIndex > 1)
                PageIndex--;
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.onPullDownRefreshComplete();
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("PageSize", Integer.valueOf(PageSize));
            params.put("PageIndex", Integer.valueOf(PageIndex));
            // The topic id read from the intent is passed through DataUtil.cs before it is sent.
            params.put("FancierTopicId", DataUtil.cs(fancierTopicId));
            NFacade.get().getFancierTopicLikeList(params, new StandardCallback() {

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
                };

                public void onSuccess(int statusCode, org.apache.http.Header[] headers, String json, com.loopj.android.http.RequestParams params,
                                      JSONObject jsonObject) throws JSONException {
                    if (!DataUtil.isContextValid(context)) {
                        // A response that arrives after the context is no longer valid is handled
                        // as a failure, so the list is not changed.
                        onFailure(ErrorMsg.InvalidParameter());
                        return;
                    }
                    if (newprogress != null)
                        newprogress.dismiss();
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                    }
                    // A page-1 response clears the old likes, so a pull-down does not duplicate
                    // rows.
                    if (PageIndex == 1) {
                        likeList.clear();
                    }
                    if (GetJsonUtil.getJsonPath(json, bary).size() > 0) {
                        likeList.addAll(GetJsonUtil
                                .getJsonArray(json, bary, LikeItemBean.class).getList());
                        // Loading stays enabled after any non-empty page, and the first empty page
                        // turns it off.
                        pullToRefreshListView.setHasMoreData(true);
                    } else {
                        pullToRefreshListView.setHasMoreData(false);
                    }
                    // The empty view check runs before the adapter refresh, so an empty first page
                    // shows the empty view.
                    updateEmptyView();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
