/*
 * Shows one page-by-page, pull-to-refresh list filled by the circleList request. onCreate builds
 * the screen, sends the first request and only then wires the list. reqCircleList posts the token,
 * location, PageSize and PageIndex. Its callback reads the "d" object into a CircleEntity, merges
 * created and joined circles, and appends them through the adapter into listBean, which the
 * adapter and this activity share. A pull-down sets lastPullUpOrDown to UP and resets PageIndex to
 * 1, so the next success clears listBean first. A pull-up asks for more only while hasNextPage is
 * set, and noneListData handles a page with no rows.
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
import com.dalvivio.activity.adapter.MsgCircleListAdapter;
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

//圈子消息
public class MsgCircleActivity extends NfBaseActivity {

    private View view;
    private WidgeButton backbtn;

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private MsgCircleListAdapter adapter;
    /**
     * Formats the last-updated label as month-day and 24-hour time; 5 March at 14:07 becomes 03-05
     * 14:07.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Backing list handed to the adapter, so it holds every row loaded since the last pull-down.
     */
    private ArrayList<CircleListBean> listBean = new ArrayList<>();
    private int PageSize = 12;
    /**
     * One-based page to request next: it starts at 1, a pull-down resets it to 1, and each
     * successful response adds 1, so after the first load and one scroll load it is 3.
     */
    private int PageIndex = 1;
    /**
     * Stays 0 for the first load, so that response neither clears listBean nor counts as a
     * refresh.
     */
    protected int lastPullUpOrDown = 0;
    /**
     * UP and DOWN only serve as tags compared in the response handler; UP marks a pull-down
     * refresh.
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
        // The first request goes out before initPullToRefreshListView assigns mPullListView and
        // adapter, which the response handler uses.
        reqHttp();
        setListener();
        initPullToRefreshListView();
    }

    private void initView() {
        // Later login prompts and toasts use context.
        context = this;
        getNavigationBar().setAppWidgeTitle("圈子");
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
        adapter = new MsgCircleListAdapter(listBean, this);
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
                // hasNextPage holds the server's last next-page flag; when it is false the footer
                // is just closed and no request is made.
                if (hasNextPage) {
                    reqCircleList();
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // The label gets the setup time only; nothing here updates it after later refreshes.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty label rather than a date at the epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void reqCircleList() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            // With no user, certiLogin is called, yet the request still goes out without a Token;
            // any exception while filling token or location drops the request silently.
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
                // Both indicators are closed first, whichever gesture started the request, so
                // neither stays spinning when parsing fails below.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    // On malformed data jsonstring stays null and the lookup of "d" below is given
                    // null.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (newprogress != null)
                    newprogress.dismiss();
                JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
                // Without a "d" object the handler stops here, leaving the rows and PageIndex
                // unchanged.
                if (!DataUtil.isNull(value)) {
                    CircleEntity respEntity;
                    try {
                        respEntity = gson.fromJson(value.toString(), CircleEntity.class);

                    } catch (Exception e) {
                        // A body Gson cannot map ends the handler without any message.
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        hasNextPage = respEntity.getNextPage();
                        // setHasMoreData gets false on every success, whatever the next-page flag
                        // says.
                        mPullListView.setHasMoreData(false);
                        ArrayList<CircleListBean> totalList = new ArrayList<>();
                        if (respEntity.getExtInfo() != null) {
                            ArrayList<CircleListBean> createList = respEntity.getExtInfo().getCreateCircles();
                            ArrayList<CircleListBean> joinList = respEntity.getExtInfo().getJoinCircles();
                            // Created circles come first, then joined ones: 2 created and 3 joined
                            // give a 5-row page in that order. A null ExtInfo leaves the page
                            // empty.
                            for (int i = 0; i < createList.size(); i += 1) {
                                totalList.add(createList.get(i));
                            }
                            for (int i = 0; i < joinList.size(); i += 1) {
                                totalList.add(joinList.get(i));
                            }
                        }
                        // Only a pull-down drops the old rows; the first load and scroll loads
                        // keep them.
                        if (lastPullUpOrDown == UP) {
                            listBean.clear();
                        }
                        if (totalList != null && totalList.size() > 0) {
                            // setmList appends this page's merged list to the adapter's list,
                            // which is listBean.
                            adapter.setmList(totalList);
                        } else {
                            // An empty page, including one with a null ExtInfo, goes here instead
                            // of to the adapter.
                            noneListData();
                        }
                        // The counter advances even for an empty page, so the next pull-up asks
                        // for the page after it.
                        PageIndex += 1;
                    } else {
                        // On failure PageIndex and listBean stay as they were and the server's
                        // error text is toasted.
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
        // A pull-down may have emptied listBean, so the adapter is told in every case.
        adapter.notifyDataSetChanged();
        // Only the first call that passes this check adds an empty view to the list's parent.
        if (listBean.isEmpty() && mListView.getEmptyView() == null) {
            // Filled from empty_view and sized to fill the space the list occupies.
            View emptyview = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // Starts GONE; once it is set as the empty view, the ListView shows it only while the
            // adapter has no rows.
            emptyview.setVisibility(View.GONE);
            ((ViewGroup) mListView.getParent()).addView(emptyview);
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(emptyview);
        }
    }

}
