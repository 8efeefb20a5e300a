/*
 * Shows the signed-in user's saved venues in a pull-to-refresh list, loaded page by page from the
 * server. onCreate builds the list and its adapter, adds the back button and title, then fires the
 * first page request. The activity and MyVenueAdapter share one backing list: the HTTP callback
 * clears it on a pull-down refresh and appends each page through the adapter. The inherited page,
 * count, hasNextPage and lastPullUpOrDown fields carry paging state between the refresh listener
 * and the callback.
 */
package com.dalvivio.module.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyVenueInfoBean;
import com.dalvivio.entity.resp.MyVenueRespEntity;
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

import org.json.me.JSONObjectDef;

/**
 * 我的  场馆
 */
public class MyVenueActivity extends NfBaseActivity {

    private WidgeButton backbtn = null;
    /**
     * Backing list for the list view; the adapter holds this same object, so clearing it here also
     * empties the adapter.
     */
    private ArrayList<MyVenueInfoBean> drivingSchoolList = new ArrayList<MyVenueInfoBean>();
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * Month-day and 24-hour time, with no year, for the refresh header's last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private MyVenueAdapter adapter = null;
    private View view = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the base activity's content container rather than set as the whole window,
        // so the base layout's title bar stays.
        view = m_inflater.inflate(R.layout.myvenue_activity, null);
        m_contentView.addView(view);

        // context must be set first, because newProgress and the adapter built in initView both
        // take it.
        initContext();
        initView();
        newProgress(context);
        setView();
        setListener();
        reqHttp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initContext() {
        context = this;
    }

    private void initView() {
        initPullToRefreshListView();
    }

    private void reqHttp() {
        reqMyVenueData(page, count);
    }

    private void setView() {
        backbtn = new WidgeButton(this);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
        setAppWidgeTitle("我收藏的场馆");
    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyVenueActivity.this.onBackPressed();
            }
        });
    }

    private void noneData() {
        // Acts only when the whole list is empty. The first call that gets this far inflates the
        // empty view and adds it to the list's parent; later calls reuse it.
        if (DataUtil.isNull(drivingSchoolList) || drivingSchoolList.size() == 0) {
            View emptyView = mListView.getEmptyView();
            if (emptyView == null) {
                emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
                emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView
                        .LayoutParams.MATCH_PARENT));
                // 8 is View.GONE; once setEmptyView is called, the list view decides when to show
                // this view, which is whenever the adapter reports zero items.
                emptyView.setVisibility(8);
                ((ViewGroup)mListView.getParent()).addView(emptyView);
            }
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(emptyView);
        }
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        // Passes drivingSchoolList itself, which is what lets the callback's clear() and the
        // adapter's setList work on the same data.
        adapter = new MyVenueAdapter(context,drivingSchoolList);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()

        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 and marks the load as UP so the callback clears
                // the old rows before appending the fresh first page.
                lastPullUpOrDown = UP;
                page = 1;
                reqMyVenueData(page, count);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                // When the last response said there is no next page, the footer is closed at once
                // and no request is sent.
                if (hasNextPage) {
                    reqMyVenueData(page, count);
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted epoch.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    /**
     * 获取我的场馆 初始化ListView
     */
    public void reqMyVenueData(int dataPage, int count) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("PageIndex", dataPage);
        params.put("PageSize", count);
        // If there is no user or token, the exception is swallowed and the request goes out
        // without a Token field.
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch (Exception e) {
        }
        NFacade.get().myVenue(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both refresh states are closed first, so the header or footer spinner stops even
                // when parsing fails below.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null)
                    newprogress.dismiss();
                JSONObjectDef jsonString = null;
                try {
                    jsonString = JSONUtil.createJSONObject(response.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The payload sits under the "d" key; when that object is missing, nothing changes
                // and page is not advanced.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonString, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    MyVenueRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(value.toString(), MyVenueRespEntity.class);
                    } catch (Exception e) {
                        // Malformed payload: return before touching the list or page, so the same
                        // page is requested again next time.
                        return;
                    }

                    if (respEntity.getIsSuccess()) {
                        // The server's next-page flag both gates later pull-ups and toggles the
                        // footer's "more data" state.
                        hasNextPage = respEntity.getNextPage();
                        if (!hasNextPage)
                            mPullListView.setHasMoreData(false);
                        else
                            mPullListView.setHasMoreData(true);
                        // Only the pull-down path sets UP, so pull-up pages append to what is
                        // already shown.
                        if (lastPullUpOrDown == UP)
                            drivingSchoolList.clear();
                        if (respEntity.getExtInfo() != null) {
                            ArrayList<MyVenueInfoBean> beans = respEntity.getExtInfo();
                            if (beans != null && beans.size() > 0) {
                                // Appends this page's rows and notifies the list; an empty or
                                // missing page falls through to the empty view.
                                adapter.setList(beans);
                            } else
                                noneData();
                        } else
                            noneData();
                        // Advances only after a successful response: a refresh sets page to 1,
                        // this makes it 2, and the next pull-up asks for page 2.
                        page++;
                    }
                }
            }
        });
    }
}
