/*
 * Shows a paged list of comments for one activity within a circle. Pulling down reloads the list
 * and pulling up fetches further pages. onCreate wires the views and the refresh listener, shows a
 * progress dialog and calls reqTopicList, which sends the activity and circle ids with PageIndex
 * and PageSize. Each callback that runs ends both refresh animations, parses the "d" object into a
 * CTopicEntity, records whether another page exists, hands the items to the adapter and advances
 * PageIndex. lastPullUpOrDown is set by the refresh callbacks and decides whether the shared
 * listBean is cleared before new items arrive.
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
import com.dalvivio.activity.adapter.CommentAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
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
 * Activity  评论列表
 *
 */

public class ActivityCommentListActivity extends NfBaseActivity {

    private LinearLayout back;

    /**
     * Shows the comment total, taken from the TotalCount of the first item of each non-empty page.
     */
    private TextView number;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    private PullToRefreshListView mPullListView;

    private CommentAdapter adapter;

    /**
     * Handed to CommentAdapter at setup; reqTopicList clears it before applying the items of a
     * pull-down reload.
     */
    private ArrayList<TopicListEntity> listBean = new ArrayList<>();

    //活动的id
    private String activityId = "";
    //契约圈的id
    private String circleId = "";

    /**
     * 按每页12条数据加载评论列表
     */
    private int PageSize = 12;
    /**
     * 当前页码
     */
    private int PageIndex = 1;

    /**
     * Records which refresh gesture sent the pending request; it starts at 0, which equals neither
     * UP nor DOWN, so the first load never clears listBean.
     */
    protected int lastPullUpOrDown = 0;

    /**
     * Pull-down sets UP and pull-up sets DOWN; only equality against lastPullUpOrDown is ever
     * tested.
     */
    protected int UP = 0xc8b;

    protected int DOWN = 0xc97;

    private ListView listView;

    /**
     * Copied from each successful response; once false, pull-up only ends its animation and sends
     * no request.
     */
    private boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        initView();
        setListener();
        // The dialog created here is dismissed in the reqTopicList callback.
        newProgress(context);
        reqTopicList();
    }

    private void initView() {
        context = this;
        back = (LinearLayout) findViewById(R.id.back);
        number = (TextView) findViewById(R.id.comment_number);
        // Both ids come from the launching Intent; a missing extra makes the field null rather
        // than the "" default.
        activityId = getIntent().getStringExtra("ActivityId");
        circleId = getIntent().getStringExtra("CircleId");
        initPullToRefreshListView();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initPullToRefreshListView() {

        // Pull-down refresh is enabled here, and further pages are requested through
        // onPullUpToRefresh below.
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        listView = mPullListView.getRefreshableView();
        adapter = new CommentAdapter(context, listBean);
        listView.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Pull-down restarts at page 1 and marks the request so that the response replaces
                // listBean rather than adding to it.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqTopicList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                lastPullUpOrDown = DOWN;
                if (hasNextPage) {
                    // Without a token, pull-up opens login through certiLogin and ends the
                    // animation instead of requesting; pull-down makes no such check.
                    if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                        DataUtil.certiLogin(context);
                        mPullListView.onPullUpRefreshComplete();
                    } else {
                        reqTopicList();
                    }
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // The last-updated label is set once, at setup, to the current time; later loads do not
        // change it.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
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

    private void noneData() {
        // Acts only when listBean is empty. The empty view is inflated and attached to the list's
        // parent once, and later calls reuse the one returned by getEmptyView.
        if (DataUtil.isNull(listBean) || listBean.size() == 0) {
            View emptyView = listView.getEmptyView();
            if (emptyView == null) {
                emptyView = LayoutInflater.from(this).inflate(
                        R.layout.empty_view, null);
                emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT));
                // Starts hidden; once registered through setEmptyView, the ListView itself shows
                // it while the adapter is empty and hides it otherwise.
                emptyView.setVisibility(View.GONE);
                ((ViewGroup) listView.getParent()).addView(emptyView);
            }
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * 请求话题动态列表
     */
    private void reqTopicList() {
        // Content, Type and UserId are sent empty, while Order and Category are fixed strings.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Content", "");
        params.put("Type", "");
        params.put("ActivityID", activityId);
        params.put("Order", "0");
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        params.put("UserId", "");
        params.put("Category", "2");
        params.put("CircleID", circleId);
        try {
            // A null user sends an empty Token; any exception while reading the token abandons the
            // load before a request is made.
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", "");
            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance()
                        .getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }
        NFacade.get().selectTopicList(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // Both animations end first, so they stop even when parsing fails and the callback
                // returns early.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                try {
                    // Data that is not valid JSON prints a stack trace and leaves jsonstring null
                    // for the "d" lookup below.
                    jsonstring = JSONUtil
                            .createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    CTopicEntity respEntity;
                    try {
                        respEntity = gson.fromJson(value.toString(),
                                CTopicEntity.class);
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
                        ArrayList<TopicListEntity> arrayList = null;
                        if (respEntity.getExtInfo() != null) {
                            arrayList = respEntity.getExtInfo();

                        }
                        // Pull-down responses clear listBean first; pull-up responses leave it as
                        // it is and pass the new page to adapter.setmList.
                        if (UP == lastPullUpOrDown) {
                            listBean.clear();
                        }
                        if (arrayList != null
                                && arrayList.size() > 0) {
                            // The number shown is the server's TotalCount from the first item, not
                            // the size of this page.
                            number.setText(arrayList.get(0).getTotalCount() + "");
                            adapter.setmList(arrayList);
                        } else {
                            noneData();
                        }
                        // Advances after every successful response, empty pages included; for
                        // example, after a pull-down loads page 1, the next pull-up asks for
                        // PageIndex 2 with PageSize 12.
                        PageIndex += 1;
                    } else if (respEntity.getResponseCode() == 104) {
                        DataUtil.certiLogin(ActivityCommentListActivity.this, false);
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }
}
