/*
 * Shows the users who took part in a topic, in a pull-to-refresh list. onCreate builds the list
 * with an adapter over the participants list, reads topicId from the intent, then requests a page.
 * ParticipantsRequestCallback receives the results. onActivityResult copies a changed follow state
 * back into matching rows.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.ParticipantAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TopicNewPeopleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * @function 参与话题人员列表
 *
 * **/
public class TopicParticipantActivity extends NfBaseActivity {

    private ListView listView;
    private WidgeButton backButton = null;
    ParticipantAdapter adapter = null;
    private String topicId = "";
    public static final int PARTICIPANT_LIMIT = 200;
    /**
     * The adapter is given this list, so changes to it show after notifyDataSetChanged.
     */
    ArrayList<TopicNewPeopleBean> participants = new ArrayList<>();
    PullToRefreshListView  refreshListView;

    /**
     * initContext must run before initListView, which gives context to the adapter. initListeners
     * reads topicId and so must run before loadTopicParticipants.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.refresh_layout,null);
        m_contentView.addView(view);

        //初始化context
        initContext();
        //初始化数据
        initData();
        // 查询数据
        newProgress(context);
        //初始化标题栏
        initTitleBar();
        // 初始化监听器
        initListeners();
        //加载参与人员
        loadTopicParticipants();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化context
     */
    private void initContext() {
        context=this;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initListView();
    }


    /**
     * 加载参与话题人员
     */
    final void loadTopicParticipants(){
        // Always requests with the current topicId field.
        requestParticipants(topicId);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        backButton = new WidgeButton(this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        setAppWidgeTitle("参与话题人员");
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        backButton.setOnClickListener(new TopicBackClickListener(this));
        // Replaces the initial "" and is null if the intent has no extra.
        topicId = getIntent().getStringExtra("topicId");
    }

    /**
     * 显示空的view
     */
    final void showEmptyView(){
        // Runs only while the list is empty and no empty view is set yet, so at most one empty
        // view is added.
        if ((DataUtil.isNull(participants)||participants.size()==0) && listView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, getRoot(), false);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(param);
            // Starts hidden; after setEmptyView, the ListView itself toggles its visibility
            // according to whether the adapter is empty.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * 话题列表初始化
     */
    private void initListView() {

        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh and loading on scroll are on, pull-up loading is off.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        adapter = new ParticipantAdapter(context,participants);
        listView = refreshListView.getRefreshableView();
        listView .setAdapter(adapter);
        refreshListView.setOnRefreshListener(new TopicRefreshListener(this));
    }


    /**
     * 发送请求话题数据
     *
     * **/
    private void requestParticipants(String topicId) {
        // When offline, both refresh states are completed so the indicators stop, and no request
        // is sent.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            return ;
        }
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("PageSize", PageSize);
        jp.put("PageIndex", PageIndex);
        jp.put("NowTopicID",topicId);
        try {
            // No user sends an empty token; an exception while reading the user aborts without
            // sending.
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                jp.put("Token", "");
            } else {
                jp.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return ;
        }
        NFacade.get().getTopicParticipants(jp, new ParticipantsRequestCallback(this));
    }

    /**
     *  直接回调变更状态即可
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK, and the Intent must then be non-null.
        if (resultCode == Activity.RESULT_OK) {
            boolean isConcern = data.getBooleanExtra("isConcern",false);
            boolean isSelect = data.getBooleanExtra("isSelectFocus",false);
            String userId = data.getStringExtra("userid");
            // When isSelectFocus is true, userid must be present, because equals is called on it.
            // Every row with that user id takes the new follow state.
            if (isSelect) {
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (userId.equals(adapter.getDataList().get(i).getUserId())) {
                        adapter.getDataList().get(i).setConcern(isConcern);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
