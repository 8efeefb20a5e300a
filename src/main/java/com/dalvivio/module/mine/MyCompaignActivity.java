/*
 * Shows the signed-in user's campaigns as a paged pull-to-refresh list. onCreate inflates the
 * layout into the base content view, sets context, builds the list and adapter, shows progress,
 * sets up the title bar and back button, and requests the first page. Pulling down resets page to
 * 1 and marks UP so the response clears the list. Scrolling up requests the next page only while
 * hasNextPage holds. The inherited fields page, count, hasNextPage and lastPullUpOrDown carry
 * paging state between gestures and the asynchronous response handler in reqMyCompaignData.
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
import com.dalvivio.entity.info.MyCompaignInfoBean;
import com.dalvivio.entity.resp.MyCompaignRespEntity;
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

public class MyCompaignActivity extends NfBaseActivity {

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private WidgeButton backbtn = null;
    /**
     * This same list instance is handed to the adapter, so clear() here and the adapter's appends
     * act on one shared list.
     */
    private ArrayList<MyCompaignInfoBean> drivingSchoolList = new ArrayList<MyCompaignInfoBean>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private MyCompaignAdapter adapter = null;

    private View view = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then attached to the content container
        // supplied by the base activity.
        view = m_inflater.inflate(R.layout.mycompaign_activity, null);
        m_contentView.addView(view);
        initContext();
        initView();
        // context must be set by initContext before this and before initView, which builds the
        // adapter with it.
        newProgress(context);
        setView();
        setListener();
        reqHttp();


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void reqHttp() {
        reqMyCompaignData(page, count);
    }

    private void initContext() {
        context = this;
    }

    private void initView() {
        initPullToRefreshListView();

    }

    private void setView() {
        backbtn = new WidgeButton(this);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
        setAppWidgeTitle("我的活动");
    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Acts only when the list is empty. The empty view is created once, attached to the list's
     * parent and registered with the ListView, which then shows it while the adapter has no rows.
     * The notify call redraws the list after a pull-down cleared it.
     */
    private void noneData() {
        if (DataUtil.isNull(drivingSchoolList) || drivingSchoolList.size() == 0) {
            if (mListView.getEmptyView() == null) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
                emptyView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                emptyView.setVisibility(View.GONE);
                ((ViewGroup) mListView.getParent()).addView(emptyView);
                mListView.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        // Needs context already set and drivingSchoolList allocated, because the adapter keeps
        // both references.
        adapter = new MyCompaignAdapter(context, drivingSchoolList);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // UP plus page 1 make the response handler discard the old rows before adding the
                // first page again.
                lastPullUpOrDown = UP;
                page = 1;
                reqMyCompaignData(page, count);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;

                // When the last response said there is no next page, no request is sent and the
                // loading indicator is simply closed.
                if (hasNextPage) {
                    reqMyCompaignData(page, count);
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // The label is stamped with the time the list was set up, in the month-day hour:minute
        // pattern of mDateFormat.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 produces an empty label instead of a formatted epoch date.
        return 0 == time ? "" : mDateFormat.format(new Date(time));
    }


    /**
     * 我的活动接口
     */
    public void reqMyCompaignData(final int dataPage, int count) {
        // Builds the paging request. If reading the user's token throws, the Token field is left
        // out and the request is still sent.
        JSONObjectDef param = JSONUtil.createJSONObject();
        param.put("PageIndex", dataPage);
        param.put("PageSize", count);
        try {
            param.put("Token", DataCenter.getInstance().getUser().getToken());

        } catch (Exception e) {

        }
        NFacade.get().myCompaign(param, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {

                // Both indicators are closed because the callback does not know which gesture
                // started the request.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null) {
                    newprogress.dismiss();
                }

                JSONObjectDef jsonstring = null;

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The payload sits under "d". If the response cannot be parsed or lacks "d", the
                // method returns here, leaving page, hasNextPage and the list unchanged.
                JSONObjectDef itemobj = EntityParser.getJSONObject("d", jsonstring, null);

                if (DataUtil.isNull(itemobj)) {
                    return;
                }
                Gson gson = new Gson();
                MyCompaignRespEntity myCompaignRespEntity = null;
                try {
                    myCompaignRespEntity = gson.fromJson(itemobj.toString(), MyCompaignRespEntity.class);
                } catch (Exception ex) {
                    return;
                }

                // State changes only when the server reports success. On failure, the list, page
                // and hasNextPage stay as they were.
                if (myCompaignRespEntity.getIsSuccess()) {
                    hasNextPage = myCompaignRespEntity.getNextPage();
                    if (!hasNextPage) {
                        mPullListView.setHasMoreData(false);
                    } else {
                        mPullListView.setHasMoreData(true);
                    }
                    // Only a pull-down, or any request made while lastPullUpOrDown is UP, replaces
                    // the list. Scroll loads append.
                    if (lastPullUpOrDown == UP) {
                        drivingSchoolList.clear();
                    }
                    if (myCompaignRespEntity.getExtInfo() != null) {
                        ArrayList<MyCompaignInfoBean> temp = myCompaignRespEntity.getExtInfo();
                        if (temp != null && temp.size() > 0) {
                            // setList appends to the shared list and refreshes the adapter.
                            adapter.setList(temp);

                        } else {
                            noneData();
                        }


                    } else {

                        noneData();

                    }

                    // Advances after every successful response, even an empty one. After page 1
                    // succeeds, page becomes 2 and the next scroll load asks for page 2.
                    page ++;
                }
            }

        });
    }

}
