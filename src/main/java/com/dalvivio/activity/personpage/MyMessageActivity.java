/*
 * Lists the user's messages in a pull-to-refresh list. onCreate inflates the shared refresh
 * layout, sets up the title bar, list and back button, and starts a load. onResume loads again and
 * marks the screen as resumed, so a fresh open requests the list from both onCreate and the
 * following onResume. MessageListCallback receives each response; the adapter reads from the
 * messages list it was given.
 */
package com.dalvivio.activity.personpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.MessageListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import java.util.ArrayList;
import org.json.me.JSONObjectDef;

public class MyMessageActivity extends NfBaseActivity{
    private View rootView;
    private ListView listView;
    private WidgeButton backButton;

    MessageListAdapter adapter;

    /**
     * The same list object is handed to the adapter, so filling it and notifying the adapter is
     * how new messages appear.
     */
    ArrayList<MsgMainBean> messages = new ArrayList<>();
    PullToRefreshListView refreshListView;

    protected int pageIndex = 0;
    protected int pageSize = 12;

    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = m_inflater.inflate(
                R.layout.refresh_layout, null);
        m_contentView.addView(rootView);

        initTitleBar();
        newProgress(context);
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
        resumed = true;
    }

    private void initTitleBar() {
        getNavigationBar().setAppWidgeTitle(R.string.fragment_message);
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        initListView();
        setListeners();
    }

    private void initListView(){
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        // Only pulling down refreshes; neither pulling up nor scrolling to the end loads more.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);

        listView = refreshListView.getRefreshableView();
        adapter = new MessageListAdapter(messages, context);
        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new MessageRefreshListener(this));
    }

    /**
     * Without a session user the request goes out with no Token, while an exception while adding
     * the token ends the method before any request.
     */
    public void loadMessages() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
        if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        }
        } catch (Exception e) {
            return ;
        }

        NFacade.get().getMessages(params,new MessageListCallback(MyMessageActivity.this));
    }
    private void setListeners() {
        backButton.setOnClickListener(new MessageBackClickListener(this));
    }

    protected int initialPage=1;
    protected int requestCodeDetail=3211;
    protected int requestCodeList=3223;
    protected boolean hasMore = true;
    /**
     * Becomes true after the first resume and is never reset here.
     */
    public boolean resumed = false;
}
