/*
 * Shows a paged, pull-to-refresh list of comments for one topic, whose id comes from the fragment
 * arguments. A resume or a pull-down reloads page 1 through reqComment. A pull-up asks for the
 * next page only while Count exceeds PageIndex. The reqComment callback parses the "d" object of
 * the response into a CommendEntity and either replaces or extends itemBeans. The fields
 * lastPullUpOrDown, PageIndex, Count and itemBeans carry the paging state between the listeners
 * and the callback.
 */
package com.dalvivio.activityhula.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.CommendListAdapter;
import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.entity.req.CommendEntity;
import com.dalvivio.entity.req.CommendListEntity;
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

public class DiscussFragment extends Fragment {
    private View view;
    private Context context;
    private LayoutInflater inflater;
    private PullToRefreshListView mPullListView;
    private ListView baseListView;
    /**
     * Format for the last-updated label, as month-day hour:minute. The label is set once, when the
     * list is built.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private CommendListAdapter discussAdapter;
    private ArrayList<CommendItemBean> itemBeans = new ArrayList<CommendItemBean>();
    private CommendListEntity listBeans = new CommendListEntity();
    /**
     * Records which gesture started the latest request: UP for a pull-down, DOWN for a pull-up, 0
     * for a resume. Only DOWN makes reqComment append.
     */
    protected int lastPullUpOrDown = 0;
    protected int UP = 3211, DOWN = 3223;
    private String topic = "Topi100000008";
    private int PageSize = 10;
    private int PageIndex = 1;
    /**
     * Stays 0 until a response with items arrives, so no pull-up loads before then.
     */
    private float Count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.discuss_list, null);
        initContext();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, and the response replaces the list.
        lastPullUpOrDown = 0;
        PageIndex = 1;
        reqComment(topic, PageSize, PageIndex);
    }

    private void initContext() {
        context = getActivity();
        // Replaces the default topic before onResume sends any request. The fragment must have an
        // arguments bundle, because getArguments() is used directly.
        topic = getArguments().getString("TopicId");
    }

    private void initView() {
        initPullToRefreshListView();
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.discuss_list);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        baseListView = mPullListView.getRefreshableView();
        // The adapter starts on the empty itemBeans list, and the callback later hands it each
        // resulting list through setmList.
        discussAdapter = new CommendListAdapter(itemBeans, getActivity());
        baseListView.setAdapter(discussAdapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqComment(topic, PageSize, PageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with 30 comments and PageSize 10, Count is 3, so pull-ups load pages 2
                // and 3 and then stop at PageIndex 3.
                if (Count > PageIndex) {
                    lastPullUpOrDown = DOWN;
                    PageIndex++;
                    reqComment(topic, PageSize, PageIndex);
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
        if (0 == time) return "";
        return mDateFormat.format(new Date(time));
    }

    private void reqComment(String TopicId, int PageSize, int PageIndex) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("TopicId", TopicId);
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        // Captured when the request starts, so the callback follows the gesture that sent it even
        // if lastPullUpOrDown changes before the response arrives.
        final boolean append = lastPullUpOrDown == DOWN;
        NFacade.get().selectTopicCommentList(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // Both indicators are closed first, so they stop even when the response is later
                // dropped.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under the "d" key. Without it the callback returns and leaves
                // the list untouched.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    CommendEntity extInfo;
                    try {
                        // Any Gson failure ends the callback and leaves the current list
                        // unchanged.
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), CommendEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    // An unsuccessful response changes nothing.
                    if (extInfo.getIsSuccess()) {
                        listBeans = extInfo.getExtInfo();
                        if (listBeans != null) {
                            // A pull-up response appends the returned page to the shown items;
                            // any other successful response replaces them.
                            if (!append && !itemBeans.isEmpty()) {
                                itemBeans.clear();
                                discussAdapter.setmList(itemBeans);
                                discussAdapter.notifyDataSetChanged();
                            }
                            // itemBeans now refers to the list from the response, or to the shown
                            // list with the new page appended, and that list is what the adapter
                            // is given.
                            if (!append) {
                                itemBeans = listBeans.getUsers();
                            } else if (listBeans.getUsers() != null) {
                                itemBeans.addAll(listBeans.getUsers());
                            }
                            // Count is recomputed and the adapter updated only when the resulting
                            // list has items. Count is the comment total divided by PageSize.
                            if (itemBeans != null && itemBeans.size() > 0) {
                                Count = listBeans.getTopicCommentCount() / PageSize;
                                if (itemBeans != null && itemBeans.size() > 0) {
                                    discussAdapter.setmList(itemBeans);
                                    discussAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

}
