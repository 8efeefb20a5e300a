/*
 * Lets the user search friends within a circle and invite the checked ones to a team. onCreate
 * reads the team, team name and circle ids from the intent, then builds the list and menu and
 * loads the first page. Search input is debounced through scheduleSearch. Checks made on earlier
 * pages are restored on new result pages by markSelected, through the selectedFriends cache, and
 * clearSelection resets both the rows and the cache. inviteMembers sends the ids from
 * getSelectedUserIds with the team id and token, and InviteMembersCallback handles the response.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.FriendInviteAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MyFriendsBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class MemberInviteActivity extends NfBaseActivity {
    private WidgeButton leftButton;
    WidgeButton rightButton;
    EditText searchEdit;
    private Button cancelButton;//取消
    private LinearLayout wechatInviteLayout;//微信邀请

    PullToRefreshListView refreshListView;
    private ListView listView;
    FriendInviteAdapter adapter;
    /**
     * The adapter is built on this same list, so whatever fills it shows in the list after a
     * notify.
     */
    ArrayList<MyFriendsBean> friends = new ArrayList<>();
    String keyword = "";
    String teamId = "";
    String teamName = "";
    String shareUrl = "http://www.teamshare.example/View/Mobile/FancierTeamDetailShare.aspx";
    Boolean flag = false;
    Runnable searchRunnable = null;

    /**
     * Scopes the friend search in loadFriends, while teamId names the team the invitations go to.
     */
    private String circleId = "";

    /**
     * Cache of checked friends that markSelected uses to re-check rows on a new result page.
     * clearSelection empties it.
     */
    ArrayList<MyFriendsBean> selectedFriends = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View viewContent = m_inflater.inflate(R.layout.invite_team_refresh_layout, null);
        m_contentView.addView(viewContent);

        teamId = getIntent().getStringExtra("FancierTeamId");
        teamName = getIntent().getStringExtra("FancierTeamName");
        circleId = getIntent().getStringExtra("FancierCircleId");


        // bindListeners runs last because it needs the cancel button and invite layout from
        // initViews and the menu buttons from initMenu.
        initViews();
        initMenu();
        bindListeners();

        newProgress(context);
        loadFriends(keyword);
    }


    /**
     * 1.初始化
     */

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.sh);
        wechatInviteLayout = (LinearLayout) findViewById(R.id.wechat_invite);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setVisibility(View.GONE);


        initList();
    }

    private void initMenu() {
        leftButton = new WidgeButton(this.context, R.string.app_cancel);
        this.setLeftMenu(leftButton);
        rightButton = new WidgeButton(this.context, R.string.app_complete);
        this.setRightMenu(rightButton);
        this.getNavigationBar().setAppWidgeTitle("邀请队伍成员");
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new InviteLeftClickListener(this));
        rightButton.setOnClickListener(new InviteRightClickListener(this));
        cancelButton.setOnClickListener(new InviteCancelClickListener(this));
        wechatInviteLayout.setOnClickListener(new WechatInviteClickListener(this));
        searchEdit.addTextChangedListener(new InviteSearchTextWatcher(this));
    }

    /**
     * Keeps one pending search. Each call cancels the queued runnable and posts a new one 800 ms
     * later, so only the last edit in a quick burst triggers a load.
     */
    final void scheduleSearch(String key) {
        if (searchRunnable != null) {
            UiHandlers.removeCallback(searchRunnable);
        }
        searchRunnable = new InviteSearchRunnable(this,key);
        UiHandlers.postDelayed(searchRunnable, 800L);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the queued search keeps it from running after the activity is destroyed.
        if (searchRunnable != null) {
            UiHandlers.removeCallback(searchRunnable);
        }
        super.onDestroy();
    }

    private void initList() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        adapter = new FriendInviteAdapter(context, friends);
        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new InviteRefreshListener(this));
    }

    /**
     * 2.列表为空时设置空视图
     */
    final void updateEmptyView() {
        // Adds the empty view only once. Later calls find an empty view already set and do
        // nothing.
        if ((DataUtil.isNull(friends) || friends.size() == 0) && listView.getEmptyView() == null) {
            // Inflating with the root and attachToRoot false does not attach the view. The layout
            // params are then replaced with list params that fill the parent.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, getRoot(), false);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }
    /**
     * 3.加载要邀请的成员
     */

    final void loadFriends(String name) {
        // When offline, the progress dialog is dismissed, a toast is shown and no request is sent.
        if (!DataUtil.isNetConnected(context)) {
            if(newprogress != null){
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef p = JSONUtil.createJSONObject();
            // Unlike the team member lookup, this request filters by UserName within the circle
            // and also carries the user's token.
            p.put("PageSize", Integer.valueOf(PageSize));
            p.put("UserName", name);
            p.put("FancierCircleId", circleId);
            p.put("PageIndex", Integer.valueOf(PageIndex));
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    p.put("Token", "");
                } else {
                    p.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            }catch (Exception e){
                // Any exception while reading the token ends the load without a request. No
                // signed-in user sends an empty token instead.
                return;
            }

            // The search name is passed to the callback along with the request, so the handler
            // knows which search it answers.
            NFacade.get().getInviteFriends(p, new InviteLoadFriendsCallback(this,name));
        }
    }

    /**
     * 3.获得选中的列表
     */
    final ArrayList<String> getSelectedUserIds() {
        // Check marks live on the adapter's beans, so the ids are gathered from the adapter's list
        // in row order. An empty list means nothing is checked.
        ArrayList<MyFriendsBean> members = adapter.getList();
        ArrayList<String> ids = new ArrayList<>();
        for (MyFriendsBean m : members
                ) {
            if (m.isCheck()) {
                ids.add(m.getUserId());
            }
        }
        return ids;
    }

    /**
     * 切页后选择成员反选问题
     */
    final ArrayList<MyFriendsBean> markSelected(ArrayList<MyFriendsBean> re) {
        // Fills the cache from the adapter only while it is empty, so picks captured earlier
        // survive later page changes.
        if (selectedFriends.size() == 0) {
            selectedFriends = adapter.getSelectedFriends();
        }
        for (MyFriendsBean selected : selectedFriends) {
            // Compares every cached friend with every new row by user id. For example, if friend A
            // was checked before and appears again in the new page, that row comes back checked.
            // Twenty rows against three cached picks make sixty comparisons.
            for (MyFriendsBean member : re) {
                if (Strings.equals(member.getUserId(), selected
                        .getUserId())) {
                    member.setIsCheck(true);
                }
            }
        }
        return re;
    }

    /**
     * 清除所有成员的选择
     */

    final void clearSelection() {
        // Unchecks every row the adapter holds, empties the cache so markSelected will not restore
        // old picks, and then redraws the list.
        ArrayList<MyFriendsBean> friendsBeans = adapter.getList();
        for (MyFriendsBean friendsBean : friendsBeans
                ) {
            friendsBean.setIsCheck(false);
        }
        if (selectedFriends != null)
            selectedFriends.clear();
        adapter.notifyDataSetChanged();

    }

    /**
     * 4.邀请成员
     */
    final void inviteMembers(ArrayList<String> ids) {
        // Shows the dialog only if one was created earlier.
        if(newprogress != null){
            newprogress.show();
        }
        // Disabling the complete button blocks a double submit. The offline branch re-enables it.
        rightButton.setEnabled(false);
        if (!DataUtil.isNetConnected(context)) {
            if(newprogress != null){
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
            rightButton.setEnabled(true);
        } else {
            JSONObjectDef p = JSONUtil.createJSONObject();
            JSONArrayDef ids_j = JSONUtil.createJSONArray();
            for (int i = 0; i < ids.size(); i++) {
                try {
                    // Each id keeps its list index in the JSON array.
                    ids_j.put(i, ids.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            p.put("InvitationUserIds", ids_j);
            p.put("FancierTeamId", teamId);
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    p.put("Token", "");
                } else {
                    p.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            }catch (Exception e){
                return;
            }

            // The request carries the invited user ids, the team id and the token.
            NFacade.get().inviteTeamMembers(p, new InviteMembersCallback(this));
        }
    }

    /**
     * 触点监听，隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is routed through hideKeyBoard, and its result is returned as the dispatch
        // result.
        return this.hideKeyBoard(ev);
    }
}
