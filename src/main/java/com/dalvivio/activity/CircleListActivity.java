/*
 * Shows circle search results for the keyword extra as a paged pull-to-refresh list. Each request
 * sends the keyword as CircleName, the longitude and latitude stored in DataCenter, the page
 * index, a page size of 12, and a token when a user is logged in. onCreate shows a progress dialog
 * and asks for page 1. Pull-down restarts at page 1 and replaces the rows, and pull-up asks for
 * the next page while the last reply reported more. Replies end the refresh states, close the
 * dialog and pass rows to the adapter built over listBean, falling back to an empty view when
 * nothing arrives.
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
import com.dalvivio.activity.adapter.QuanListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.QuanEntity;
import com.dalvivio.entity.req.QuanListEntity;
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
 * 圈搜索界面
 */
public class CircleListActivity extends NfBaseActivity {
    private View view;
    private WidgeButton backbtn;


    private WidgeButton savebtn = null;
    private PullToRefreshListView mPullListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView mListView;
    /**
     * Backing list for the adapter. It is emptied for pull-down replies and checked by
     * noneVenueData.
     */
    private ArrayList<QuanListEntity> listBean = new ArrayList<QuanListEntity>();

    private QuanListAdapter adapter;
    private int PageSize = 12;
    /**
     * 1-based page sent next. Pull-down resets it, and each successful reply raises it by one.
     */
    private int PageIndex = 1;
    /**
     * Set by each gesture and 0 at first, so the initial load does not clear listBean. UP tags a
     * pull-down and DOWN a pull-up, and the values are only compared with each other.
     */
    protected int lastPullUpOrDown = 0;
    protected int UP = 3211;
    protected int DOWN = 3223;
    private boolean hasNextPage = true;

    /**
     * Search text from the intent, sent as CircleName.
     */
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.quan_list, null);
        m_contentView.addView(view);
        getIntentData();
        initView();
        setView();
        // initView must already have set context. The dialog opened here is closed in the reply
        // callback.
        newProgress(context);
        // The position is read from DataCenter at each request, so refreshes use whatever
        // coordinates are stored at that moment.
        reqQuanList(DataCenter.getInstance().getLongitude(), DataCenter.getInstance().getLatitude());
        // setListener comes after setView, which creates backbtn.
        setListener();
    }
    private void getIntentData() {
        keyword = getIntent().getStringExtra("keyword");
    }

    private void initView() {
        // context is set here, before setView builds the back button from it and before onCreate
        // passes it to newProgress.
        context = this;
        initPullToRefreshListView();


    }

    private void setView() {


        getNavigationBar().setAppWidgeTitle("搜索结果");


        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);

    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CircleListActivity.this.onBackPressed();
            }
        });
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        // Pull-down refresh and scroll loading are on, and pull-to-load is off.
        mPullListView.setScrollLoadEnabled(true);
        adapter = new QuanListAdapter(listBean, this);
        mListView = mPullListView.getRefreshableView();

        mListView.setAdapter(adapter);

        // 刷新监听
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = UP;
                // A pull-down starts again at page 1, and its reply then clears listBean.
                PageIndex = 1;
                reqQuanList(DataCenter.getInstance().getLongitude(), DataCenter.getInstance().getLatitude());

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                if (hasNextPage) {
                    reqQuanList(DataCenter.getInstance().getLongitude(), DataCenter.getInstance().getLatitude());
                } else {
                    // Without a next page, only the pull-up state is ended and no request is sent.
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });

        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);

    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted start of the epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 圈搜索 查询
     */
    private void reqQuanList(double Longitude, double Latitude) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Longitude", Longitude);
        params.put("Latitude", Latitude);
        params.put("CircleName", keyword);
        try {
            // No user means no Token. An exception while reading the token cancels the request
            // before any refresh state is ended.
            if (DataCenter.getInstance().getUser() != null) {
                params.put("Token", DataCenter.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        NFacade.get().circleSearch(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both refresh states end, and the dialog from onCreate closes, before parsing, so
                // the early returns below leave the list usable.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response
                            .getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                    noneVenueData();
                    return;
                }
                JSONObjectDef value = EntityParser
                        .getJSONObject("d", jsonstring, null);
                // With no "d" object nothing changes, not even PageIndex.
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    QuanEntity respEntity;
                    try {
                        // value's text is mapped directly. A Gson failure ends the callback and
                        // keeps PageIndex, so the same page is asked for again.
                        respEntity = gson.fromJson(value.toString(), QuanEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        // The flag also gates later pull-ups: while it is false, they end without
                        // a request.
                        hasNextPage = respEntity.getNextPage();
                        if (!hasNextPage) {
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }

                        ArrayList<QuanListEntity> newDatas = respEntity.getExtInfo();

                        // A pull-down reply replaces the old rows, also when it is empty.
                        if (lastPullUpOrDown == UP) {
                            listBean.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Non-empty rows go to setmList. An empty page calls noneVenueData, which
                        // adds the empty view only when listBean is empty.
                        if (newDatas != null && newDatas.size() > 0) {
                            adapter.setmList(newDatas);
                        } else {
                            noneVenueData();
                        }
                        // This runs even for an empty page: after page 1 arrives, the next pull-up
                        // asks for page 2.
                        PageIndex++;
                    } else {

                        // A failed search is handled like an empty one; no response code is
                        // checked and no message is shown.
                        noneVenueData();
                    }
                }
            }
        });
    }

    /**
     * Runs only when listBean is empty and no empty view is set yet. The GONE view is attached to
     * the list's parent, and setEmptyView then shows it while the adapter has no rows.
     */
    private void noneVenueData() {
        if (listBean.isEmpty() && mListView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(
                    R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) mListView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(emptyView);
        }
    }
}
