/*
 * Runs a paged, pull-to-refresh list built from the circleList request. onCreate sets up the
 * screen and issues the first request before the list and adapter exist. reqCircleList sends the
 * token, location, PageSize and PageIndex. Its handler turns the "d" object into a CircleEntity,
 * joins created and joined circles into one page, and hands that page to the adapter, whose list
 * is the shared listBean. lastPullUpOrDown tells the handler whether to clear old rows (UP, after
 * a pull-down) or keep them, and PageIndex counts pages from 1. noneListData attaches a shared
 * empty view when nothing is left to show.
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
import com.dalvivio.activity.adapter.MsgNotifyListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.entity.req.CircleEntity;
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

//通知消息
public class MsgNotifyActivity extends NfBaseActivity {

    private View view;
    private WidgeButton backbtn;

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private MsgNotifyListAdapter adapter;
    /**
     * Renders the refresh label as MM-dd HH:mm, for example 11-30 09:05.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Shared with the adapter as its list; rows from every page since the last pull-down
     * accumulate here.
     */
    private ArrayList<CircleListBean> listBean = new ArrayList<>();
    private int PageSize = 12;
    /**
     * Next page to fetch, counted from 1: the first success makes it 2, a scroll load then makes
     * it 3, and a pull-down puts it back to 1.
     */
    private int PageIndex = 1;
    /**
     * Zero until the first gesture, so the initial response appends without clearing.
     */
    protected int lastPullUpOrDown = 0;
    /**
     * Only compared for equality in the response handler; UP is set by a pull-down, DOWN by a
     * pull-up.
     */
    protected int UP = 3211;
    protected int DOWN = 3223;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.homepager, null);
        m_contentView.addView(view);
        newProgress(context);
        initView();
        // The response handler uses mPullListView and adapter, which are assigned two calls later
        // in initPullToRefreshListView.
        reqHttp();
        setListener();
        initPullToRefreshListView();
    }

    private void initView() {
        // Login prompts and toasts use context.
        context = this;
        getNavigationBar().setAppWidgeTitle("通知");
        backbtn = new WidgeButton(this);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void reqHttp() {
        reqCircleList();
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new MsgNotifyListAdapter(listBean, this);
        mListView.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqCircleList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                // hasNextPage is refreshed by each successful response; with no next page only the
                // footer is closed.
                if (hasNextPage) {
                    reqCircleList();
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // Set once at setup; later refreshes do not change the label.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time maps to an empty string instead of an epoch date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void reqCircleList() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            // A missing user triggers certiLogin but not an early return, so the request is sent
            // without Token; an exception while reading token or location returns before sending.
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                DataUtil.certiLogin(context);
            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
            params.put("Latitude", DataCenter.getInstance().getLatitude());
            params.put("Longitude", DataCenter.getInstance().getLongitude());
        } catch (Exception e) {
            return;
        }
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        NFacade.get().circleList(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Closing both indicators up front keeps the header or footer from staying open
                // when a later step returns early.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    // If the data is not valid JSON the exception is printed and jsonstring stays
                    // null.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (newprogress != null)
                    newprogress.dismiss();
                JSONObjectDef value =  EntityParser.getJSONObject("d",jsonstring, null);
                // A missing "d" object ends the handling with no change to rows or page.
                if (!DataUtil.isNull(value)) {
                    CircleEntity respEntity;
                    try {
                        respEntity = gson.fromJson(value.toString(), CircleEntity.class);

                    } catch (Exception e) {
                        // Unmappable JSON is dropped without notice.
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        hasNextPage = respEntity.getNextPage();
                        // More-data is turned off on each success regardless of the next-page
                        // flag.
                        mPullListView.setHasMoreData(false);
                        ArrayList<CircleListBean> totalList = new ArrayList<>();
                        if (respEntity.getExtInfo() != null) {
                            ArrayList<CircleListBean> createList = respEntity.getExtInfo().getCreateCircles();
                            ArrayList<CircleListBean> joinList = respEntity.getExtInfo().getJoinCircles();
                            // The page lists created circles before joined ones, so 1 created and
                            // 4 joined give 5 rows with the created one first.
                            for (int i = 0; i < createList.size(); i += 1) {
                                totalList.add(createList.get(i));
                            }
                            for (int i = 0; i < joinList.size(); i += 1) {
                                totalList.add(joinList.get(i));
                            }
                        }
                        // Only a refresh discards earlier rows before this page is added.
                        if (lastPullUpOrDown == UP) {
                            listBean.clear();
                        }
                        // setmList appends this page's merged list to the adapter's list, which is
                        // listBean.
                        if (totalList != null && totalList.size() > 0) {
                            adapter.setmList(totalList);
                        } else {
                            // An empty page, also the case when ExtInfo is null, is routed to
                            // noneListData.
                            noneListData();
                        }
                        // Advanced even when the page was empty.
                        PageIndex += 1;
                    } else {
                        // An unsuccessful reply shows its error message and leaves PageIndex and
                        // rows untouched.
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * 当服务器数据为空时的显示，列表为空
     */
    private void noneListData() {
        // The empty view is added to the parent only once.
        if (listBean.isEmpty()) {
            // If the empty view already exists, only a redraw is needed: a pull-down may just have
            // cleared listBean. When listBean still has rows, nothing happens at all.
            if (mListView.getEmptyView() != null) {
                adapter.notifyDataSetChanged();
                return;
            }
            View emptyview = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // Hidden at first; after setEmptyView the ListView toggles it by whether the adapter
            // is empty.
            emptyview.setVisibility(View.GONE);
            ((ViewGroup) mListView.getParent()).addView(emptyview);
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(emptyview);
        }
    }
}
