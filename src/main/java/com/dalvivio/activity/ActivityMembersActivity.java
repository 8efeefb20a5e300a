/*
 * Shows the members of one activity, under a header holding the member total and a row that opens
 * ActivityMembersApplyActivity. onCreate and onResume both load page 1 through reqComPeople and
 * fetch a count through reqApplyPeople; onResume also clears listbean first, so coming back to
 * this screen reloads the list from the start. The reqComPeople callback ends the refresh
 * animations, dismisses the progress dialog, updates hasNextPage and passes each non-empty page to
 * ComMemberAdapter. reqApplyPeople only toggles the header row and its count. Pull-down restarts
 * paging at 1, and pull-up requests the next page while hasNextPage holds.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.ComMemberAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CirclePeopleBean;
import com.dalvivio.entity.req.CirclePeopleEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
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
 * 契约圈/活动里面成员列表
 */
public class ActivityMembersActivity extends NfBaseActivity {

    private ListView mListView;

    private PullToRefreshListView mPullListView;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    private static final int COMMEMBER = 0x79d6;

    /**
     * Header row that opens ActivityMembersApplyActivity; it stays hidden until reqApplyPeople
     * reports a count other than "0".
     */
    private LinearLayout into;

    /**
     * Shows the count returned by reqApplyPeople, inside the into row.
     */
    private TextView number;

    /**
     * Shows the member total, taken from the TotalCount of the first item in a non-empty page.
     */
    private TextView memberNumber;

    private ComMemberAdapter adapter;

    /**
     * Inflated without a parent and added as a ListView header, so into, number and memberNumber
     * are looked up in it rather than in the activity layout.
     */
    private View topView;

    private int PageSize = 12;

    private int PageIndex = 1;

    /**
     * Set by the refresh callbacks and by onResume; UP makes the next non-empty page replace
     * listbean.
     */
    protected int lastPullUpOrDown = 0;

    protected int UP = 0xc8b;

    protected int DOWN = 0xc97;

    /**
     * Copied from each successful response; false makes pull-up end its animation without a
     * request.
     */
    private boolean hasNextPage = true;

    private String activityId = "";

    private LinearLayout back;

    //活动成员的数目
    private int count;

    /**
     * Handed to ComMemberAdapter at setup; it is cleared on UP responses and in onResume.
     */
    private ArrayList<CirclePeopleBean> listbean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_members);
        context = this;
        activityId = getIntent().getStringExtra("ActivityId");
        initView();
        // The dialog created here is dismissed in the reqComPeople callback.
        newProgress(context);
        reqComPeople();

        //初始化申请加入的人数
        reqApplyPeople();
    }

    private void initView() {
        topView = LayoutInflater.from(this).inflate(R.layout.com_members_top, null);
        back = (LinearLayout) findViewById(R.id.back);
        into = (LinearLayout) topView.findViewById(R.id.into);
        number = (TextView) topView.findViewById(R.id.number);
        memberNumber = (TextView) topView.findViewById(R.id.member_number);


        // Hidden until reqApplyPeople returns a count other than "0".
        into.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityMembersActivity.this.onBackPressed();
            }
        });
        initPullToRefreshListView();
        into.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The apply screen receives the same ActivityId; onResume reloads the list and the
                // count when this screen returns.
                Intent intent = new Intent(context, ActivityMembersApplyActivity.class);
                intent.putExtra("ActivityId", activityId);
                gotoActivity(intent);
            }
        });

    }

    private void initPullToRefreshListView() {

        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        adapter = new ComMemberAdapter(listbean, this);
        mListView = mPullListView.getRefreshableView();
        // The header is added before setAdapter, the order that older ListView versions require
        // for header views.
        mListView.addHeaderView(topView);
        mListView.setAdapter(adapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and marks the response to replace the current
                // items.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqComPeople();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                if (hasNextPage) {
                    reqComPeople();
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // onResume also follows onCreate, so on first launch these requests are sent in addition
        // to the ones from onCreate.
        lastPullUpOrDown = UP;
        PageIndex = 1;
        listbean.clear();
        reqComPeople();
        //初始化申请加入的人数
        reqApplyPeople();
    }

    /**
     * 活动成员申请加入信息
     */
    private void reqApplyPeople() {
        JSONObjectDef object = JSONUtil.createJSONObject();
        // The token is added only when a user exists; an exception while reading it skips the
        // request and leaves the into row as it was.
        object.put("ActivityId",activityId);
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                object.put("Token",DataCenter.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        NFacade.get().getApplyJoinActivityCount(object, new HttpCallBack() {
            @Override
            public void execute(ResultResponse rep) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(rep.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {

                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        // The count arrives as a string in ExtInfo. The string "0" hides the
                        // entry.
                        if (!"0".equals(respEntity.getExtInfo())) {
                            number.setText(respEntity.getExtInfo());
                            into.setVisibility(View.VISIBLE);
                        } else {
                            into.setVisibility(View.GONE);
                        }
                    } else {
                        // Of the failures, only response code 2 hides the row; any other failure
                        // leaves its visibility unchanged.
                        if (respEntity.getResponseCode() == 2) {
                            into.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取活动成员列表
     */
    private void reqComPeople() {


        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("ActivityId", activityId);
        // Captured at send time, so the callback advances from the page actually requested even if
        // a pull-down or onResume has reset PageIndex in the meantime.
        final int requestedPage = PageIndex;
        params.put("PageIndex", requestedPage);
        params.put("PageSize", PageSize);
        NFacade.get().comPeople(
                params, new HttpCallBack() {

                    @Override
                    public void execute(ResultResponse rep) {
                        // Both animations end first, so they stop even when parsing fails and the
                        // callback returns early.
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.onPullDownRefreshComplete();
                        JSONObjectDef jsonstring = null;
                        Gson gson = new Gson();
                        try {
                            jsonstring = JSONUtil
                                    .createJSONObject(rep.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Dismissed before the "d" lookup, so a response without that object still
                        // closes the dialog.
                        if (newprogress != null) {
                            newprogress.dismiss();
                        }

                        JSONObjectDef value = EntityParser.getJSONObject("d",
                                jsonstring, null);
                        if (!DataUtil.isNull(value)) {

                            CirclePeopleEntity respEntity;
                            try {
                                respEntity = gson.fromJson(DataUtil.cs(value.toString()),
                                        CirclePeopleEntity.class);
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

                                ArrayList<CirclePeopleBean> arrayList = null;
                                if (respEntity.getExtInfo() != null) {
                                    arrayList = respEntity.getExtInfo();
                                }

                                if (arrayList != null
                                        && arrayList.size() > 0) {

                                    // Only loads marked UP, from pull-down or onResume, clear
                                    // listbean before the page is passed to setmList.
                                    if (UP == lastPullUpOrDown) {
                                        listbean.clear();
                                    }
                                    adapter.setmList(arrayList);
                                    // The total shown is the server's TotalCount from the first
                                    // item, not the size of this page.
                                    if (arrayList.get(0) != null) {
                                        memberNumber.setText(arrayList.get(0).getTotalCount() + "");
                                    }
                                } else {
                                    // An empty page turns off more data even when the response's
                                    // NextPage said otherwise.
                                    mPullListView.setHasMoreData(false);
                                }

                                // The page index moves past the requested page on every successful
                                // response, including an empty page.
                                PageIndex = requestedPage + 1;
                            } else {
                                // On failure the message is shown and PageIndex stays the same, so
                                // the next pull-up asks for the same page again.
                                toastShow(respEntity.getErrorMsg(), context);
                            }
                        }

                    }
                });
    }
}
