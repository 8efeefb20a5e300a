/*
 * Shows a paged, pull-to-refresh list of other users for the sex chosen in the host
 * FindPeopleActivity. A resume or a pull-down resets to page 1 and calls reqFriend. A pull-up
 * calls reqFriend again only while the last response reported a next page. The callback drops the
 * signed-in user from each page, merges the rest into the friendBeans field and hands the adapter
 * a copy. PageIndex advances when a successful response arrives, not when a request is sent.
 */
package com.dalvivio.activityhula.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.YueFriendsAdapter;
import com.dalvivio.activityhula.FindPeopleActivity;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.entity.req.FriendEntity;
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
import java.util.List;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class FriendFragment extends NfBaseFragment {
    private View view;
    private Context context;
    private LayoutInflater inflater;
    private ListView friendList;
    private List<String> datas;
    private ArrayList<FriendBean> friendBeans = new ArrayList<FriendBean>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView mPullListView;
    private YueFriendsAdapter yueFriendAdapter;
    private int PageSize = 12;
    private int PageIndex = 1;
    private float Count;
    protected int lastPullUpOrDown = 0;
    /**
     * UP marks a pull-down or resume, whose page replaces friendBeans. DOWN marks a pull-up, whose
     * page is appended.
     */
    protected int UP = 3211, DOWN = 3223;

    /**
     * Copied from each successful response's next-page flag and checked before a pull-up sends a
     * request. It starts as true, so the first pull-up can load.
     */
    private boolean hasNextPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.yue_friend, null);
        initContext();
        // Runs after initContext because it needs the context. The reqFriend callback dismisses
        // newprogress when it is set.
        newProgress(context);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, replacing the current list (as NearbyFriendFragment does).
        lastPullUpOrDown = UP;
        PageIndex = 1;
        // The cast requires the host activity to be a FindPeopleActivity.
        reqFriend(((FindPeopleActivity) context).getSex());
    }

    private void initContext() {
        context = getActivity();
    }

    private void initView() {
        initPullToRefreshListView();
    }


    /**
     * Adds an empty view to the list's parent once, and setEmptyView shows it only
     * while the adapter has no items. It checks the friendBeans field, not the page just received.
     */
    private void nonePeopleData() {
        if ((DataUtil.isNull(friendBeans) || friendBeans.size() == 0) && friendList.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) friendList.getParent()).addView(emptyView);
            yueFriendAdapter.notifyDataSetChanged();
            friendList.setEmptyView(emptyView);
        }
    }

    /**
     * 请求好友列表
     */
    public void reqFriend( String Sex) {

        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Sex", Sex);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        try {
            // If the token cannot be read, the method returns before sending anything, so no
            // callback runs.
            params.put("Token", DataCenter.getInstance().getToken());
        } catch (Exception e1) {
            return;
        }
        NFacade.get().selectFriendRing(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // The indicators and progress are closed before parsing, so they stop even when
                // the response is dropped below.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under "d". Without it the callback returns and leaves the list
                // unchanged.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    FriendEntity extInfo;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), FriendEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (extInfo.getIsSuccess()) {
                        //是否还有下一页数据
                        hasNextPage= extInfo.getNextPage();
                        if(!hasNextPage){
                            mPullListView.setHasMoreData(false);
                        }else{
                            mPullListView.setHasMoreData(true);
                        }
                        // This local list shadows the friendBeans field. The field is reached
                        // below through FriendFragment.this.
                        ArrayList<FriendBean> friendBeans = extInfo.getExtInfo();
                        ArrayList<FriendBean> friends = new ArrayList<FriendBean>();
                        if (friendBeans != null && friendBeans.size() > 0) {
                            if (lastPullUpOrDown == UP) {
                                friends.clear();
                            }
                            for (int i = 0; i < friendBeans.size(); i++) {
                                // Keeps every user except the signed-in one. When DataCenter holds
                                // no user, nothing is kept and the page counts as empty.
                                if (!DataUtil.isNull(DataCenter.getInstance().getUser()) && !Strings.equals(friendBeans.get(i).getUserId(), DataCenter.getInstance().getUser().getUserId())) {
                                    friends.add(friendBeans.get(i));
                                }
                            }
                            if (friends != null && friends.size() > 0) {
                                // This page's filtered users are added to the loaded list; a pull-down starts it afresh.
                                if (lastPullUpOrDown == UP) {
                                    FriendFragment.this.friendBeans.clear();
                                }
                                FriendFragment.this.friendBeans.addAll(friends);
                                // The adapter gets a copy, so later changes to the field do not
                                // reach it until the next setmList call.
                                yueFriendAdapter.setmList(new ArrayList<FriendBean>(FriendFragment.this.friendBeans));
                            }else{
                                // Reached when every returned user was filtered out, for example a
                                // page holding only the signed-in user.
                                nonePeopleData();
                            }
                        } else {
                            nonePeopleData();
                        }
                        // Advances on every successful response, even an empty one. Example: a
                        // resume sets PageIndex to 1 and its response makes it 2. The next pull-up
                        // then requests page 2, and its response makes it 3.
                        PageIndex ++;

                    } else {

                        // On a failed response with code 104, DataUtil.certiLogin is called with
                        // the context. Other failures change nothing.
                        if(extInfo.getResponseCode() == 104){
                            DataUtil.certiLogin(context);
                        }

                    }
                }
            }
        });
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.friend_list);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        friendList = mPullListView.getRefreshableView();
        // The adapter starts on the friendBeans field itself. After the first page with users, it
        // holds copies instead.
        yueFriendAdapter = new YueFriendsAdapter(friendBeans, getActivity());
        friendList.setAdapter(yueFriendAdapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqFriend(((FindPeopleActivity) context).getSex());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode is set to DOWN even when no request goes out. PageIndex is not changed
                // here, because the callback already advanced it.
                lastPullUpOrDown = DOWN;


                    if(hasNextPage){
                        reqFriend(((FindPeopleActivity) context).getSex());
                    }else {
                        mPullListView.onPullUpRefreshComplete();
                    }


            }
        });

        setLastUpdateTime();
    }

    /**
     * These accessors let other code set the mode and page that the next reqFriend call reads.
     */
    public int getLastPullUpOrDown() {
        return lastPullUpOrDown;
    }

    public void setLastPullUpOrDown(int lastPullUpOrDown) {
        this.lastPullUpOrDown = lastPullUpOrDown;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
