/*
 * Shows the message list. The messages list backs MsgAdapter inside a pull-to-refresh view with
 * only pull-down enabled. loadMessages sends the user's token, passed through
 * StringChecker.encode, and MsgListCallback receives this fragment. Messages load once when the
 * view is created and again on every onResume, which also sets isVisibleToUser.
 * sendUnreadBroadcast tells receivers of the message action whether any message is unread.
 */
package com.dalvivio.activity.msgpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.AppContext;
import com.dalvivio.activity.adapter.MsgAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.util.StringChecker;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.common.json.JsonFactory;
import com.zensarex.basic.net.ApiClient;

import org.json.b.d;

import java.util.ArrayList;

/**
 * 消息fragment
 *
 */
public class MsgFragment extends NfBaseFragment {
    private View contentView;
    MsgAdapter adapter;
    PullToRefreshListView pullRefreshView;
    private ListView listView;
    ArrayList<MsgMainBean> messages = new ArrayList<>();

    protected int pageIndex = 0;
    protected int requestTypeFirst = 3211;
    protected int requestTypeSecond = 3223;

    protected int pageNumber = 1;
    protected int pageSize = 12;
    protected boolean hasMore = true;

    /**
     * Starts false and becomes true on each onResume.
     */
    public boolean isVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.refresh_layout, container, false);
        contentLayout.addView(contentView);

        setupView();
        // Combined with onResume, a new fragment sends two message requests: one here and one when
        // it first resumes.
        loadMessages();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
        isVisibleToUser = true;
    }

    private void setupView() {
        getTitleBar().setAppWidgeTitle(R.string.fragment_message);
        initListView();
    }

    private void initListView() {
        pullRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.pulltorefresh);
        pullRefreshView.setPullRefreshEnabled(true);
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(false);
        listView = pullRefreshView.getRefreshableView();
        adapter = new MsgAdapter(messages, context);
        listView.setAdapter(adapter);
        pullRefreshView.setOnRefreshListener(new MsgRefreshListener(this));
    }

    /**
     * 发送未读消息广播
     */
    public void sendUnreadBroadcast() {
        // With an empty list no broadcast is sent at all.
        if (messages.size() > 0) {
            // Stays false only if every message is read; for example, read flags true, false, true
            // give true. The loop keeps going after a hit, but the result is the same.
            boolean isNoReadItem = false;
            for (MsgMainBean notifyNotifyDetail : messages) {
                if (notifyNotifyDetail.getIsRead() == false) {
                    isNoReadItem = true;
                }
            }
            // Receivers can tell senders apart by the type extra; isVisible carries whether any
            // unread message exists.
            Intent mIntent = new Intent("com.dalvivio.mi.push.message");
            mIntent.putExtra("isVisible", isNoReadItem);
            mIntent.putExtra("type", "MsgFragment");
            context.sendBroadcast(mIntent); //发送消息显示广播
        }
    }

    public void loadMessages() {
        d req = JsonFactory.createJson();

        try {
            if (!StringChecker.isEmpty(AppContext.getInstance().getUser())) {
                // The token goes through StringChecker.encode here, unlike the plain token sent by
                // the home requests.
                req.a("Token", StringChecker.encode(AppContext.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().requestMessageList(req, new MsgListCallback(this));
    }

}
