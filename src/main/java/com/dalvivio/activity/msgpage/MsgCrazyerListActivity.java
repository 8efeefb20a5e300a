package com.dalvivio.activity.msgpage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.MsgCrazyerAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * Enthusiast-message list, fetched with psType 5. Rows can carry battle invites, join requests and
 * team invites that are answered from here.
 */
public class MsgCrazyerListActivity extends NfBaseActivity {

    private WidgeButton backButton;

    ArrayList<MsgMainBean> messages = new ArrayList<>();
    MsgCrazyerAdapter adapter;
    PullToRefreshListView listView;
    private ListView refreshableListView;

    /**
     * Static bridges so listener and callback classes in this package can reach the private
     * auditBattle and replyJoinRequest. position is the row index passed on to the callback.
     */
    static void auditBattleOf(MsgCrazyerListActivity activity, String battleId, int audit, String userId, String messagePushId, int position) {
        activity.auditBattle(battleId, audit, userId, messagePushId, position);
    }

    static void replyJoinRequestOf(MsgCrazyerListActivity activity, String messagePushID, String teamId, String userId, boolean agree, int position) {
        activity.replyJoinRequest(messagePushID, teamId, userId, agree, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layoutView = m_inflater.inflate(R.layout.homepager, null);
        m_contentView.addView(layoutView);
        newProgress(context);
        initView();
        // bindListeners also creates the list, so it must run before requestMessages and before
        // anything that touches adapter.
        bindListeners();
        requestMessages();
    }

    private void initView() {

        // 头部导航栏
        getNavigationBar().setAppWidgeTitle("发烧友");
        backButton = new WidgeButton(context);

        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    private void bindListeners() {
        // setupList must come first here: adapter is null until it runs, and the team and captain
        // listeners are set on it.
        setupList();
        backButton.setOnClickListener(new CrazyerListBackListener(this));

        //点击队名
        adapter.setTeamNameListener(new TeamNameClickListener(this));

        //点击队长
        adapter.setCaptainNameListener(new CaptainNameClickListener(this));
    }

    private void setupList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        // Pull-up loading is off; more rows load on scroll instead.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        refreshableListView = listView.getRefreshableView();
        adapter = new MsgCrazyerAdapter(messages, MsgCrazyerListActivity.this);
        refreshableListView.setAdapter(adapter);
        listView.setOnRefreshListener(new CrazyerListRefreshListener(this));
    }
    final void requestMessages() {
        JSONObjectDef param = JSONUtil.createJSONObject();
        try {
            // Token and UserId are sent only when a user exists, and the request still goes out
            // without them. If reading the user throws, nothing is sent.
            if( ! DataUtil.isNull(DataCenter.getInstance().getUser()))
            {
                param.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                param.put("UserId", DataUtil.cs(DataCenter.getInstance().getUser().getUserId()));
            }
        }catch (Exception ex){
            return;
        }
        param.put("PageSize", PageSize);
        param.put("PageIndex", PageIndex);
        param.put("psType", 5);

        NFacade.get().getMessageList(param, new CrazyerListCallback(this));

    }


    /**
     * Acts only while messages is empty. The view starts GONE and the list shows it through
     * setEmptyView. Only the first such call adds a view to the list's parent.
     */
    final void showEmptyView() {
        if (messages.isEmpty() && refreshableListView.getEmptyView() == null) {
            LayoutInflater inflater = LayoutInflater.from(MsgCrazyerListActivity.this);
            View emptyView = inflater.inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            ImageView pic = (ImageView) emptyView.findViewById(R.id.empty_pic);
            pic.setImageResource(R.drawable.bg_lu_quan);
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) refreshableListView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            refreshableListView.setEmptyView(emptyView);
        }
    }


    /**
     * 处理爆团邀请
     */
    private void auditBattle(final String battleId, final int audit, final String userId, final String messagePushId, final int position) {
        // With no session, only the login screen is shown and no request is sent.
        if(DataUtil.isNull(DataCenter.getInstance().getUser())) {
            DataUtil.certiLogin(context);
        }else{
            newProgress(context);
            JSONObjectDef param = JSONUtil.createJSONObject();
            param.put("FancierBattleId", battleId);
            param.put("battleAudit", audit);
            param.put("UserId", userId);
            param.put("MessagePushId", messagePushId);
            // Token is added only when a user exists. If reading the user throws, the method
            // returns and no request is sent.
            try {
                if( ! DataUtil.isNull(DataCenter.getInstance().getUser()))
                    param.put("Token", DataCenter.getInstance().getUser().getToken());
            }catch (Exception ex){
                return;
            }

            // BattleAuditCallback gets the row position, so the answer can be tied to the row that
            // started it.
            NFacade.get().auditBattle(param, new BattleAuditCallback(this, position));
        }
    }

    /**
     * 处理加入队伍请求
     */
    private void replyJoinRequest (final String messagePushID, final String teamId, final String userId, final boolean agree, final int position) {
        // With no session, only the login screen is shown and no request is sent.
        if(DataUtil.isNull(DataCenter.getInstance().getUser())) {
            DataUtil.certiLogin(context);
        }else{
            newProgress(context);
            JSONObjectDef param = JSONUtil.createJSONObject();
            param.put("MessagePushId", messagePushID);
            param.put("FancierTeamId", teamId);
            param.put("UserID", userId);
            param.put("IsAgree", agree);
            try {
                if( ! DataUtil.isNull(DataCenter.getInstance().getUser()))
                    param.put("Token", DataCenter.getInstance().getUser().getToken());
            }catch (Exception ex){
                return;
            }

            // Same parameters as replyTeamInvite; only the endpoint and the callback differ.
            NFacade.get().replyJoinRequest(param, new JoinRequestReplyCallback(this, position));
        }
    }

    /**
     * 处理加入队伍邀请
     */
    final void replyTeamInvite (final String messagePushID, final String teamId, final String userId, final boolean agree, final int position) {
        // With no session, only the login screen is shown and no request is sent.
        if(DataUtil.isNull(DataCenter.getInstance().getUser())) {
            DataUtil.certiLogin(context);
        }else{

            newProgress(context);
            JSONObjectDef param = JSONUtil.createJSONObject();
            param.put("MessagePushId", messagePushID);
            param.put("FancierTeamId", teamId);
            param.put("UserID", userId);
            param.put("IsAgree", agree);
            try {
                if( ! DataUtil.isNull(DataCenter.getInstance().getUser()))
                    param.put("Token", DataCenter.getInstance().getUser().getToken());
            }catch (Exception ex){
                return;
            }

            // Same parameters as replyJoinRequest, but sent to replyTeamInvite with its own
            // callback.
            NFacade.get().replyTeamInvite(param, new TeamInviteReplyCallback(this, position));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回
     */
    final void onBack() {
        onBackPressed();
        // After onBackPressed, home is also opened when NfApplication.activityIsNull() is true.
        if(NfApplication.activityIsNull())
            ViewUtils.openApp(context);
    }


}
