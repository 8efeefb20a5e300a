/*
 * Shows the list of users who liked a topic in a pull-to-refresh list. onCreate inflates the
 * layout, sets context, builds the list and its adapter over likeItems, creates the progress
 * dialog and title bar, then reads the topic id from the intent and requests the first page. The
 * request carries topic id, page size, page index and the user's token to the facade, and
 * ZanLikeCallback receives the result. appendItems and updateEmptyView work on the same likeItems
 * list the adapter shows.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.LikeListAdapter;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import java.util.ArrayList;
import org.json.me.JSONObjectDef;

/**
 * 赞列表
 *  @ClassName CommonZanListActivity
 */
public class CommonZanListActivity extends NfBaseActivity {

    PullToRefreshListView listView;

    private ListView refreshableListView;

    private WidgeButton backButton = null;

    LikeListAdapter adapter = null;

    //赞列表id
    private String topicId = "";

    ArrayList<LikeItemBean> likeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(view);

        // context must be set before initListView, which passes it to the adapter.
        initContext();
        initListView();
        newProgress(context);
        initTitleBar();
        // initListeners also reads topicId from the intent, so it must run before loadData.
        initListeners();

        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initContext() {
        context = this;
    }

    private void initListView() {
        initRefreshList();
    }

    /***
     * 【加载数据】
     * @return void
     */
    final void loadData() {
        // Sends the topicId read from the "topicId" extra; if that extra is missing the value is
        // null rather than the empty default.
        requestLikeList(topicId);
    }

    /***
     * 【初始化标题】
     * @return void
     */
    private void initTitleBar() {
        backButton = new WidgeButton(CommonZanListActivity.this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        setAppWidgeTitle("赞");
    }

    /***
     * 【初始化监听】
     *
     * @return void
     */
    private void initListeners() {
        backButton.setOnClickListener(new ZanBackListener(this));
        topicId = getIntent().getStringExtra("topicId");
    }

    /**
     * 更新空视图
     *
     * @return void
     */
    final void updateEmptyView() {
        // The empty view is created only while the list has no items, and at most once: after
        // setEmptyView, getEmptyView is no longer null and later calls skip this block.
        if ((DataUtil.isNull(likeItems) || likeItems.size() == 0) && refreshableListView.getEmptyView() == null) {
            View m_emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            android.widget.AbsListView.LayoutParams param = new android.widget.AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT);
            m_emptyView.setLayoutParams(param);
            // Starts hidden; ListView shows it itself whenever the adapter reports no items.
            m_emptyView.setVisibility(View.GONE);
            ((ViewGroup) refreshableListView.getParent()).addView(m_emptyView);
            adapter.notifyDataSetChanged();
            refreshableListView.setEmptyView(m_emptyView);
        }
    }

    /***
     * 【初始化刷新列表】
     * @return void
     */
    private void initRefreshList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh is on, pull-up loading off and loading on scrolling to the end on;
        // ZanRefreshListener handles these events.
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        adapter = new LikeListAdapter(likeItems, context);
        refreshableListView = listView.getRefreshableView();
        refreshableListView.setAdapter(adapter);

        listView.setOnRefreshListener(new ZanRefreshListener(this));
    }

    /**
     * 【追加项目】
     *
     * @param items 数据项目
     *
     * @return void
     */

    final void appendItems(ArrayList<LikeItemBean> items) {
        // Adds to the list the adapter holds, so new items appear after notifyDataSetChanged;
        // nothing is removed or deduplicated here.
        likeItems.addAll(items);
    }

    /**
     * 请求赞列表
     *
     * @return void
     */
    private void requestLikeList(String topicId) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("TopicId", topicId);
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        try {
            // Anonymous users send an empty token; a present token is passed through DataUtil.cs.
            if(DataUtil.isNull(DataCenter.getInstance().getUser())){
                params.put("Token", "");
            }else{
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        }catch (Exception e){
            // If reading the user throws, no request is sent and the list stays as it is.
            return;
        }

        NFacade.get().selectPraiseUsers(params, new ZanLikeCallback(this));
    }

}
