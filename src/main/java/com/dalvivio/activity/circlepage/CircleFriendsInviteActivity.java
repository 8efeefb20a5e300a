/*
 * Lists friends that can be invited to a circle, filtered by the keyword extra, in a
 * pull-to-refresh list. onCreate reads the CircleId and keyword extras, wires the back row and the
 * refresh list, and then sends the first friend request. requestFriends posts the name filter,
 * circle id, default sex, paging values and token, and an InviteFriendsHandler built with this
 * activity handles the reply. Leaving by the back row or the back key always returns RESULT_OK
 * with an empty intent.
 */
package com.dalvivio.activity.circlepage;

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

import com.dalvivio.R;
import com.dalvivio.activity.adapter.FriendInviteAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.global.UserManager;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.config.Constants;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

public class CircleFriendsInviteActivity extends NfBaseActivity {
    private ArrayList<FriendBean> friends = new ArrayList<FriendBean>();
    FriendInviteAdapter adapter;
    PullToRefreshListView pullRefreshList;
    private ListView innerListView;
    private String circleId = "";
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_invite_apply);
        circleId = getIntent().getStringExtra("CircleId");
        keyword = getIntent().getStringExtra("keyword");
        bindViews();
        requestFriends();
    }

    private void bindViews() {
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no extras no matter what happened on this screen.
                setResult(Activity.RESULT_OK, new Intent());
                onBackPressed();
            }
        });
        setupRefresh();
    }

    // keyDown事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the same result as the back row. Only the first back event is taken, and returning
        // true stops default handling of that press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(Activity.RESULT_OK, new Intent());
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupRefresh() {
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh and loading on scroll are on, while pull-up loading is off.
        pullRefreshList.setPullRefreshEnabled(true);
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(true);
        // The adapter also receives circleId, the same id sent in requestFriends.
        adapter = new FriendInviteAdapter(friends, this, circleId);
        innerListView = pullRefreshList.getRefreshableView();
        innerListView.setAdapter(adapter);
        pullRefreshList.setOnRefreshListener(new InviteRefreshListener(this));
    }

    // 加载好友的列表数据
    public void requestFriends() {
        d_2 params = JsonParamsFactory.create();
        params.a("UserName", keyword);
        params.a("CircleID", circleId);
        params.a("Sex", Constants.DEFAULT_SEX);
        // PageIndex and PageSize choose which page of friends is requested.
        params.a("PageIndex", PageIndex);
        params.a("PageSize", PageSize);
        try {
            // If reading the token throws, the request is dropped silently and the list keeps its
            // current contents.
            params.a("Token", UserManager.getInstance().getToken());
        } catch (Exception ex) {
            return;
        }
        ApiClient.getInstance().getInviteFriends(params, new InviteFriendsHandler(this));
    }

    final void showEmptyView() {
        // Does nothing when the list already holds friends.
        if (friends.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.empty_view, null);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The view starts hidden and is added to the list's parent, because an AdapterView
            // rejects addView. Once it is the list's empty view, the ListView shows it while the
            // adapter is empty.
            view.setVisibility(View.GONE);
            ((ViewGroup) (innerListView.getParent())).addView(view);
            adapter.notifyDataSetChanged();
            innerListView.setEmptyView(view);
        }
    }
}
