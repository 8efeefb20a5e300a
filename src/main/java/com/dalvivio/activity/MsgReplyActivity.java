package com.dalvivio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.MsgReplyListAdapter;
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

//回复消息
public class MsgReplyActivity extends NfBaseActivity {

    private View view;
    private WidgeButton backbtn;

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private MsgReplyListAdapter adapter;
    /**
     * Gives labels such as 07-14 18:30 (month-day, 24-hour clock).
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The adapter is built on this same list, so clearing or appending here changes what it shows.
     */
    private ArrayList<CircleListBean> listBean = new ArrayList<>();
    private int PageSize = 12;
    /**
     * Page number sent with the next request, counting from 1; a success moves it from 1 to 2, a
     * pull-down returns it to 1.
     */
    private int PageIndex = 1;
    /**
     * Left at 0 for the first request, which therefore appends rather than clears.
     */
    protected int lastPullUpOrDown = 0;
    /**
     * Plain tags tested with == in the handler; a pull-down sets UP and a pull-up sets DOWN.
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
        // The first request is sent before initPullToRefreshListView sets mPullListView and
        // adapter, both used by its handler.
        reqHttp();
        setListener();
        initPullToRefreshListView();
    }

    private void initView() {
        // context is used later for the login prompt and toasts.
        context = this;
        getNavigationBar().setAppWidgeTitle("回复");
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
        adapter = new MsgReplyListAdapter(listBean, this);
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
                // Follows the server's last next-page flag; without a next page the footer is
                // closed and nothing is fetched.
                if (hasNextPage) {
                    reqCircleList();
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // The label holds the setup time; no later refresh here changes it.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero returns an empty string, not an epoch date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void reqCircleList() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            // No user means certiLogin is called while the request still proceeds without Token;
            // an exception while filling token or location aborts it quietly.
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
                // Closing both indicators first means an early return below leaves neither the
                // header nor the footer open.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    // Invalid JSON is only printed, leaving jsonstring null for the "d" lookup.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (newprogress != null)
                    newprogress.dismiss();
                JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
                // No "d" object means rows and page counter stay unchanged.
                if (!DataUtil.isNull(value)) {
                    CircleEntity respEntity;
                    try {
                        respEntity = gson.fromJson(value.toString(), CircleEntity.class);

                    } catch (Exception e) {
                        // A body Gson cannot map is ignored silently.
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        hasNextPage = respEntity.getNextPage();
                        // Every success turns more-data off, whatever getNextPage returned.
                        mPullListView.setHasMoreData(false);
                        ArrayList<CircleListBean> totalList = new ArrayList<>();
                        if (respEntity.getExtInfo() != null) {
                            ArrayList<CircleListBean> createList = respEntity.getExtInfo().getCreateCircles();
                            ArrayList<CircleListBean> joinList = respEntity.getExtInfo().getJoinCircles();
                            // Created circles go in before joined ones; 3 created and 2 joined
                            // make 5 rows, the 3 created first. A null ExtInfo yields no rows.
                            for (int i = 0; i < createList.size(); i += 1) {
                                totalList.add(createList.get(i));
                            }
                            for (int i = 0; i < joinList.size(); i += 1) {
                                totalList.add(joinList.get(i));
                            }
                        }
                        // Earlier rows are dropped only for a pull-down refresh.
                        if (lastPullUpOrDown == UP) {
                            listBean.clear();
                        }
                        // setmList appends this page's list to the adapter's list, which is listBean.
                        if (totalList != null && totalList.size() > 0) {
                            adapter.setmList(totalList);
                        } else {
                            // An empty page, including a null ExtInfo, is handed to noneListData.
                            noneListData();
                        }
                        // Moves on even after an empty page.
                        PageIndex += 1;
                    } else {
                        // A failed reply toasts its error and keeps PageIndex and rows as they
                        // were.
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
        // The empty view is inflated and added to the list's parent only once.
        if (listBean.isEmpty()) {
            // An existing empty view needs only a redraw, since a pull-down may have emptied
            // listBean. If listBean still has rows, nothing is done.
            if (mListView.getEmptyView() != null) {
                adapter.notifyDataSetChanged();
                return;
            }
            View emptyview = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // Starts hidden; setEmptyView then lets the ListView show it only while the adapter is
            // empty.
            emptyview.setVisibility(View.GONE);
            ((ViewGroup) mListView.getParent()).addView(emptyview);
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(emptyview);
        }
    }
}
