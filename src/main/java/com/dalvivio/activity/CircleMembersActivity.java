/*
 * Shows the members of the group named by the CircleId extra as a paged list. A header shows the
 * member total and, for admins, the number of pending join requests. onCreate builds the views and
 * then starts two requests: reqCirclePeople loads pages of members, and reqApplyPeople decides
 * isAdmin and shows the request row. The settings button appears only to the user whose id matches
 * the useId extra. Its popup can switch on delete mode, and in that mode the same button sends the
 * ids in adapter.useIds to reqDeleteCirclePeople. A RESULT_OK from the request or invite screens
 * resets paging and reruns both requests.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.QuanMemberAdapter;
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
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class CircleMembersActivity extends NfBaseActivity {
    private LinearLayout back;
    public RelativeLayout setting;
    private TextView save;
    private ImageView manageIcon;
    private PopupWindow pupup;
    private ListView memberList;
    private QuanMemberAdapter adapter;
    private ArrayList<String> datas = new ArrayList<String>();
    /**
     * The list handed to the adapter at construction; it is cleared before a reply flagged UP is
     * applied.
     */
    public ArrayList<CirclePeopleBean> listBean = new ArrayList<CirclePeopleBean>();
    private View topView;
    private LinearLayout into;
    private TextView number;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * Pattern gives month-day and 24-hour time for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Rows asked for per request; PageIndex is the 1-based page to request next.
     */
    private int PageSize = 12;
    /**
     * Set back to 1 on refresh and raised by one after each successful reply, so after the first
     * page succeeds the next scroll load asks for page 2.
     */
    public int PageIndex = 1;
    /**
     * Starts at 0, which matches neither UP nor DOWN, so the first load from onCreate does not
     * clear listBean. UP and DOWN only need to differ.
     */
    public int lastPullUpOrDown = 0;
    public int UP = 0x0c8b;
    public int DOWN = 0x0c97;
    /**
     * Copied from the reply's NextPage flag; when false, a scroll load ends its indicator without
     * sending a request.
     */
    private boolean hasNextPage = true;
    public boolean isCancelDelete = false;
    /**
     * True while delete mode is on; it changes what a tap on the settings button does, and each
     * change is followed by notifyDataSetChanged so the rows redraw.
     */
    public boolean isShowDelete = false;
    /**
     * Written only by the reqApplyPeople reply, so it stays false and invite is refused until that
     * reply arrives.
     */
    private boolean isAdmin = false;
    private String circleId = "";
    /**
     * Compared with the signed-in user's id to decide whether the settings button is shown.
     */
    private String quanZhuId = "";
    /**
     * Taken from the first row's TotalCount and reduced by the number of ids after a successful
     * delete.
     */
    public int memberCount = 0;

    /**
     * Request code for the join-request screen; onActivityResult handles it the same way as 0x448.
     */
    private static final int QUANMEMBER = 30190;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quan_members);
        // context is the context that the listeners and callbacks use for toasts and intents.
        context = this;
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        circleId = getIntent().getStringExtra("CircleId");
        quanZhuId = getIntent().getStringExtra("useId");
        // initView must run before the requests, because their callbacks write to number,
        // memberNumber, into and adapter.
        initView();
        newProgress(context);
        // The reply to this first request dismisses newprogress.
        reqCirclePeople();
        reqApplyPeople();
    }

    private void initView() {
        context = this;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; initPullToRefreshListView later adds it as the list header.
        topView = inflater.inflate(R.layout.quan_members_top, null);
        into = (LinearLayout) topView.findViewById(R.id.into);
        number = (TextView) topView.findViewById(R.id.number);
        // memberNumber is declared further down, next to formatDateTime.
        memberNumber = (TextView) topView.findViewById(R.id.member_number);
        // Stays hidden until reqApplyPeople gets a successful reply that carries ExtInfo.
        into.setVisibility(View.GONE);
        back = (LinearLayout) findViewById(R.id.back);
        setting = (RelativeLayout) findViewById(R.id.setting);
        save = (TextView) findViewById(R.id.save);
        manageIcon = (ImageView) findViewById(R.id.manage_icon);

        String useId = DataCenter.getInstance().getUser().getUserId();
        // Only the user whose id matches the useId extra sees the settings button.
        if (Strings.equals(useId, quanZhuId)) {
            setting.setVisibility(View.VISIBLE);
        } else {
            setting.setVisibility(View.GONE);
        }

        initPullToRefreshListView();

        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Outside delete mode the button opens the popup; inside it, the button acts as
                // save.
                if (!isShowDelete) {
                    showPopWindow();

                } else {
                    // Copies the adapter's selected ids into an array. If nothing is selected, the
                    // delete request is still sent with an empty array.
                    ArrayList<String> useIDs = adapter.useIds;
                    String[] ids = new String[useIDs.size()];
                    for (int i = 0; i < useIDs.size(); i++) {
                        ids[i] = useIDs.get(i);
                    }
                    reqDeleteCirclePeople(ids);

                    // Leaves delete mode at once, without waiting for the delete reply.
                    isShowDelete = false;
                    manageIcon.setVisibility(View.VISIBLE);
                    save.setVisibility(View.GONE);
                    dismissPop();
                    adapter.notifyDataSetChanged();
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        into.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CircleMembersApplyActivity.class);
                intent.putExtra("CircleId", circleId);
                // The result comes back under QUANMEMBER in onActivityResult.
                gotoActivityForResult(intent, QUANMEMBER);
            }
        });
    }

    /**
     * Builds a new PopupWindow on each call and stores it in pupup, so dismissPop closes the one
     * shown last.
     */
    public void showPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.quan_member_pop, null);
        LinearLayout manage = (LinearLayout) popView.findViewById(R.id.manage);
        LinearLayout invite = (LinearLayout) popView.findViewById(R.id.invite);

        int[] location = new int[2];
        setting.getLocationOnScreen(location);

        // 显示popupWindow
        pupup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is shown below the settings button. Focus and outside touch are set
        // afterwards, so update() is called to apply them.
        pupup.showAsDropDown(findViewById(R.id.setting));
        pupup.setFocusable(true);
        pupup.setOutsideTouchable(true);
        pupup.update();
        manage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The guard keeps a second tap from toggling delete mode again.
                if (!isShowDelete) {
                    isShowDelete = true;
                    manageIcon.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    dismissPop();
                }

            }
        });
        invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Non-admins, and anyone tapping before the apply reply arrives, get a toast
                // instead of the invite screen.
                if (isAdmin) { // 如果是管理员
                    Intent intent = new Intent(CircleMembersActivity.this, SearchFriendActivity.class);
                    intent.putExtra("CircleId", circleId);
                    // Request code that onActivityResult handles in the same way as QUANMEMBER.
                    gotoActivityForResult(intent, 0x448);
                    dismissPop();
                } else {
                    toastShow("您无此权限", context);
                    dismissPop();
                }
            }
        });
        // A touch that reaches the content view itself closes the popup and is consumed.
        pupup.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPop();

                return true;
            }
        });


    }

    /**
     * pupup is assigned only in showPopWindow, so this must not run before a popup has been shown.
     */
    public void dismissPop() {
        pupup.dismiss();
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull gestures are off and only scroll-to-bottom loading is on.
        mPullListView.setPullRefreshEnabled(false);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        // The screen width in pixels is passed to the adapter.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        adapter = new QuanMemberAdapter(listBean, this, dm.widthPixels, circleId);
        mListView = mPullListView.getRefreshableView();
        // The header is added before setAdapter, as ListView needs on older platform versions.
        mListView.addHeaderView(topView);
        mListView.setAdapter(adapter);
        setPullToRefreshListView();
    }

    public void setPullToRefreshListView() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh marks the reply as a replacement and starts again from page 1.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqCirclePeople();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                // With no next page, the loading indicator is ended without sending a request.
                if (hasNextPage) {

                    reqCirclePeople();

                } else {
                    mPullListView.onPullUpRefreshComplete();
                }

            }
        });

        // The label is set once here and is not updated by the replies.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private TextView memberNumber;

    private String formatDateTime(long time) {
        // A zero time gives an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Asks for the pending join-request count. The reply also decides isAdmin and whether the into
     * row is shown.
     */
    private void reqApplyPeople() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CircleId", circleId);
        try {
            // The Token is added only when a user is signed in; an exception while reading it
            // drops the request.
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }
        NFacade.get().getApplyJoinCircleCount(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The payload sits under the key "d"; when it is absent, nothing on screen
                // changes.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e1) {
                        return;
                    }
                    // A success with ExtInfo shows the count and enables admin actions. A failure
                    // with response code 0x2 hides the row, and any other failure leaves the
                    // current state.
                    if (respEntity.getIsSuccess()) { // 是管理员角色
                        if (respEntity.getExtInfo() != null) {
                            number.setText(respEntity.getExtInfo());
                            into.setVisibility(View.VISIBLE);
                            isAdmin = true;
                        }
                    } else {
                        if (respEntity.getResponseCode() == 0x2) {
                            into.setVisibility(View.GONE);
                            isAdmin = false;
                        }
                    }
                }
            }
        });
    }

    public void reqCirclePeople() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CircleId", circleId);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);

        NFacade.get().circlePeople(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // Both indicators are ended first, so they stop even when the reply cannot be
                // parsed.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The progress dialog from onCreate is dismissed on every reply.
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    CirclePeopleEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), CirclePeopleEntity.class);
                    } catch (Exception e1) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        // setHasMoreData follows the server's NextPage flag.
                        hasNextPage = respEntity.getNextPage();
                        if (!hasNextPage) {
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }
                        ArrayList<CirclePeopleBean> arrayList = respEntity.getExtInfo();

                        // A reply flagged UP replaces the old rows, also when it is empty.
                        if (lastPullUpOrDown == UP) {
                            listBean.clear();
                        }
                        if (arrayList != null && arrayList.size() > 0) {
                            // The total comes from the first row, so a first row reporting 37
                            // shows 37 in the header.
                            memberCount = arrayList.get(0).getTotalCount();
                            memberNumber.setText(memberCount + "");
                            adapter.setMemberLists(arrayList);
                        } else {
                            // An empty page stops further loading, even when NextPage was true.
                            mPullListView.setHasMoreData(false);
                        }
                        // Raised on every success, including empty pages: a refresh sets 1, and
                        // the reply moves it to 2.
                        PageIndex++;
                    } else {
                        // On failure the server's error message is shown and PageIndex stays the
                        // same.
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }

            }
        });

    }

    /**
     * 删除选中的圈子成员
     */
    private void reqDeleteCirclePeople(final String[] UserIds) {
        // Sends CircleId, the ids as a JSON array, and the Token when a user is signed in.
        JSONObjectDef params = JSONUtil.createJSONObject();
        JSONArrayDef array = JSONUtil.createJSONArray();

        params.put("CircleId", circleId);
        for (int i = 0; i < UserIds.length; i++) {
            try {
                // Each id goes in at its own index; a JSONException skips only that id.
                array.put(i, UserIds[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("UserIds", array);

        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }

        NFacade.get().deleteCirclePeople(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e2) {
                        return;
                    }
                    // On success, the selection is cleared and the header count goes down by the
                    // number of ids sent, so 20 minus 3 ids shows 17.
                    if (respEntity.getIsSuccess()) {
                        adapter.useIds.clear();
                        toastShow("删除成功", context);
                        memberCount -= UserIds.length;
                        memberNumber.setText(memberCount + "");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Acts only on RESULT_OK. Both request codes go back to page 1 with the UP flag and rerun the
     * member and join-request requests; other codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case QUANMEMBER:
                case 0x448:
                    lastPullUpOrDown = UP;
                    PageIndex = 1;
                    reqCirclePeople();
                    reqApplyPeople();
                    break;
            }
        }
    }


}
