/*
 * Lists activities that match a keyword passed as the "keyword" extra, which also becomes the
 * navigation bar title. The layout is inflated into the base class's m_contentView, and
 * reqCompaignList sends ActivityLabel with PageIndex and PageSize to selectNewestActivity. Its
 * callback ends both refresh animations, parses the "d" object into a CompaignEntity, updates
 * hasNextPage and passes each non-empty page to ActiListAdapter. Pull-down resets to page 1 and
 * clears listBean first, while pull-up only requests while hasNextPage holds. An empty page brings
 * up the empty view and a toast of the server's message.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.ActiListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.req.CompaignEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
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
 * 活动列表
 */
public class ActivityListActivity extends NfBaseActivity {

    private WidgeButton backbtn;

    /**
     * Root of the quan_list layout; it is added to m_contentView before initView looks up the
     * pull-to-refresh list.
     */
    private View view;

    private PullToRefreshListView mPullListView;

    private ListView mListView;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    /**
     * Handed to ActiListAdapter at setup; reqCompaignList clears it on responses to a pull-down.
     */
    private ArrayList<CompaignBean> listBean = new ArrayList<CompaignBean>();

    private ActiListAdapter adapter;

    /**
     * 每页的数据条数
     */
    private int PageSize = 12;
    /**
     * 当前页数
     */
    private int PageIndex = 1;

    /**
     * Set by the refresh callbacks; the initial 0 equals neither UP nor DOWN, so the first load
     * clears nothing.
     */
    protected int lastPullUpOrDown = 0;

    protected int UP = 0xc8b;

    protected int DOWN = 0xc97;

    /**
     * Copied from each successful response and read by pull-up to decide whether to request
     * another page.
     */
    private boolean hasNextPage = true;

    //活动标签
    private String activityLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.quan_list, null);
        m_contentView.addView(view);
        // Read before initView because it serves both as the title and as the ActivityLabel
        // request value; a missing extra yields null.
        activityLabel = getIntent().getStringExtra("keyword");
        initView();
        reqCompaignList();
    }

    private void initView() {
        context = this;
        getNavigationBar().setAppWidgeTitle(activityLabel);
        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityListActivity.this.onBackPressed();
            }
        });

        initPullToRefreshListView();
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        adapter = new ActiListAdapter(ActivityListActivity.this, listBean);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and marks the response to replace the current
                // items.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqCompaignList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                // Unlike the comment list, pull-up here needs no login token.
                if (hasNextPage) {
                    reqCompaignList();
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // The last-updated label is set once, at setup, to the current time.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Formats epoch milliseconds with the "MM-dd HH:mm" pattern in the default time zone; 0 yields
     * an empty string.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 获取活动列表信息
     */
    private void reqCompaignList() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        // Only the label and the paging values are sent; no token is attached.
        params.put("ActivityLabel", activityLabel);
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);

        NFacade.get().selectNewestActivity(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // Both animations end before parsing, so the early returns below still stop them.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil
                            .createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);
                // If the data was not JSON or has no "d" object, the callback ends here with the
                // list unchanged.
                if (!DataUtil.isNull(value)) {

                    CompaignEntity respEntity;
                    try {
                        respEntity = gson.fromJson(value.toString(),
                                CompaignEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {

                        hasNextPage = respEntity.getNextPage();

                        if (!hasNextPage) {
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }
                        ArrayList<CompaignBean> lists = respEntity.getExtInfo();
                        if (lists != null && lists.size() > 0) {
                            // Only responses to a pull-down clear listBean before the page is
                            // passed to adapter.setmList.
                            if (UP == lastPullUpOrDown) {
                                listBean.clear();
                            }
                            adapter.setmList(lists);
                        } else {
                            // On an empty pull-down page, the list is cleared and the adapter
                            // notified, so old items disappear before noneData checks for
                            // emptiness.
                            if (UP == lastPullUpOrDown) {
                                listBean.clear();
                                adapter.notifyDataSetChanged();
                            }
                            noneData();
                            // The server's message is shown even though the request succeeded, as
                            // the notice that the page came back empty.
                            toastShow(respEntity.getErrorMsg(), context);
                        }
                        // Advances after every successful response, empty pages included; for
                        // example, once page 1 has loaded, the next pull-up asks for PageIndex 2.
                        PageIndex += 1;
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }

                }
            }
        });
    }

    private void noneData() {
        // Creates the empty view only when listBean is empty and none is registered yet; otherwise
        // it does nothing, so repeated empty pages add no further views.
        if (listBean.isEmpty() && mListView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(context).inflate(
                    R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            // Starts hidden; the ListView shows the registered empty view itself whenever the
            // adapter is empty.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) mListView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(emptyView);
        }
    }

}
