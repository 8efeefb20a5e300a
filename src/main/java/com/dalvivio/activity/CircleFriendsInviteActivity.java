/*
 * Shows a paged, pull-to-refresh list of users to invite into a circle, filtered by the CircleId
 * and keyword intent extras. onCreate builds the list and asks for page 1. Pulling down resets
 * PageIndex to 1 and tags the reply so it replaces the rows. Pulling up asks for the next page
 * only while the last reply reported more. Each reply ends both refresh states, closes any
 * progress dialog, parses the "d" object into a FriendEntity and hands its rows to the adapter
 * built over listBean. Leaving by the back button or the back key returns RESULT_OK with an empty
 * intent.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.QuanFriendsInviteAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.entity.req.FriendEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.constans.Constants;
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
 * 加好友邀请加入界面
 */
public class CircleFriendsInviteActivity extends NfBaseActivity {
    private PullToRefreshListView mPullListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView mListView;
    /**
     * Rows asked for per request, sent as PageSize.
     */
    private int PageSize = 12;
    /**
     * 1-based page sent next. It is reset to 1 on pull-down and raised by one after each
     * successful reply, even an empty one.
     */
    private int PageIndex = 1;
    /**
     * Which gesture started the last request. It starts at 0, which matches neither UP nor DOWN,
     * so the first load from onCreate does not clear listBean.
     */
    protected int lastPullUpOrDown = 0;
    /**
     * UP tags a pull-down and DOWN a pull-up; the two values are only compared with each other.
     */
    protected int UP = 3211;
    protected int DOWN = 3223;
    /**
     * Copied from the reply's next-page flag. While it is false, a pull-up only ends its refresh
     * state and sends no request.
     */
    private boolean hasNextPage = true;
    /**
     * Backing list handed to the adapter. It is cleared for pull-down replies and checked by
     * noneListData before adding the empty view.
     */
    private ArrayList<FriendBean> listBean = new ArrayList<FriendBean>();
    private QuanFriendsInviteAdapter adapter;
    private View topView;
    private String circleid = "";
    private String keywords = "";
    private TextView memberNumber;//圈子成员数量
    private LinearLayout back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_invite_apply);
        circleid = getIntent().getStringExtra("CircleId");
        keywords = getIntent().getStringExtra("keyword");
        // initView must run before reqFriend, because the reply callback uses mPullListView and
        // adapter, which initView creates.
        initView();
        reqFriend();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result carries no extras, so the caller only learns that the screen was left
                // with RESULT_OK.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                CircleFriendsInviteActivity.this.onBackPressed();
            }
        });
        initPullToRefreshListView();
    }

    //监听返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, returning the same RESULT_OK as the back
        // button. Repeats and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            CircleFriendsInviteActivity.this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        // The adapter is built over listBean and also receives circleid.
        adapter = new QuanFriendsInviteAdapter(listBean, this, circleid);
        mListView = mPullListView.getRefreshableView();

        mListView.setAdapter(adapter);

        // 刷新监听
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqFriend();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                if (hasNextPage) {
                    reqFriend();
                } else {
                    // With no further page, the pull-up state is still ended, but no request is
                    // sent.
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });

        // The label shows the time the list was set up, formatted as MM-dd HH:mm; nothing in this
        // code updates it after later refreshes.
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

    public void reqFriend() {
        // Filters are the name keyword, the circle id and Constants.AllSex, plus the page to fetch
        // and its size.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("UserName", keywords);
        params.put("CircleID", circleid);
        params.put("Sex", Constants.AllSex);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        try {
            params.put("Token", DataCenter.getInstance().getToken());
        } catch (Exception e) {
            return;
        }
        NFacade.get().selectUserList(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both refresh states are ended first, whichever gesture started the request, so
                // the early returns below still release the list.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                JSONObjectDef jsonstring = null;
                // A parse failure is only logged; jsonstring stays null and is passed to
                // getJSONObject as it is.
                try {
                    jsonstring = JSONUtil.createJSONObject(response
                            .getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser
                        .getJSONObject("d", jsonstring, null);
                // With no "d" object nothing else happens, so the rows and PageIndex stay as they
                // were.
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    FriendEntity extInfo;
                    try {
                        // A Gson failure ends the callback quietly and leaves PageIndex unchanged,
                        // so the next request asks for the same page.
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), FriendEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (extInfo.getIsSuccess()) {
                        hasNextPage = extInfo.getNextPage();
                        if (!hasNextPage) {
                            // setHasMoreData mirrors the reply's next-page flag onto the list.
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }

                        ArrayList<FriendBean> friendBeans = extInfo.getExtInfo();
                        // Only a pull-down reply empties listBean. The initial page-1 reply and
                        // pull-up pages are not cleared first.
                        if (lastPullUpOrDown == UP){
                            listBean.clear();
                        }
                        // Non-empty rows go to the adapter through setmList. An empty or missing
                        // page goes to noneListData instead.
                        if (friendBeans != null && friendBeans.size()>0){
                            adapter.setmList(friendBeans);
                        }else {
                            noneListData();
                        }


                        // After the reply for page 1 arrives, this makes the next pull-up request
                        // page 2 with 12 rows.
                        PageIndex++;
                    } else {

                        // Code 104 sends the user through DataUtil.certiLogin. Any other failure
                        // is dropped without a message.
                        if (extInfo.getResponseCode() == 104) {
                            DataUtil.certiLogin(context);
                        }
                    }
                }

            }
        });
    }
    /**
     * Notifies the adapter, then adds the empty view only when listBean is empty and none is set
     * yet. The view starts as GONE and is attached to the list's parent. setEmptyView then shows
     * or hides it from the adapter's row count.
     */
    private void noneListData() {
        // This notify runs in every case, so a clear done by a pull-down reply reaches the list
        // even when no empty view is added.
        adapter.notifyDataSetChanged();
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
