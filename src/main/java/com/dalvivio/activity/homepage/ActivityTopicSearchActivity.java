/*
 * Lets the user find topics, first by tapping tags in a flow layout and then by typing a keyword
 * into a search box. onCreate sets things up in a fixed order: it looks up the views, builds the
 * pull-to-refresh list and its adapter over topicList, shows the tag panel instead of the list,
 * attaches the listeners, and starts the tag request. Typed text reaches scheduleSearch, which
 * debounces through a single pendingSearch runnable; searchTopics then sends a paged request whose
 * callback is built with that keyword. switchResultView toggles which of the two panels is
 * visible, and onDestroy cancels any search still waiting.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TopicListAdapter3;
import com.dalvivio.activity.baselistmvp.model.MatchRequestApi;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.flowlayout.TagFlowLayout;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class ActivityTopicSearchActivity extends NfBaseActivity {

    private LinearLayout flowContainer;
    private View cancelButton;
    private View backButton;
    private EditText searchEdit;
    TagFlowLayout tagFlowLayout;
    PullToRefreshListView refreshListView;
    private ListView listView;
    TopicListAdapter3 topicAdapter;
    String keyword = "";
    ArrayList<NowTopicListEntity> topicList = new ArrayList<>();
    ArrayList<NowTopicListEntity> searchResults = new ArrayList<>();
    Boolean hasSearched = false;
    Runnable pendingSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = m_inflater.inflate(R.layout.activity_topic_search, null);
        m_contentView.addView(contentView);
        // initViews must run before setupInitialState and bindListeners, since both dereference
        // the views it looks up; calling them earlier would throw NullPointerException.
        initViews();
        setupInitialState();
        initPlaceholder();
        bindListeners();
        loadTopicTags();
    }

    private void initViews() {
        cancelButton = findViewById(R.id.btn_cancel);
        backButton = findViewById(R.id.btn_back);
        searchEdit = (EditText) findViewById(R.id.search);
        flowContainer = (LinearLayout) findViewById(R.id.flowview);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
    }

    private void setupInitialState() {
        getNavigationBar().setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        initRefreshList();
        // The screen opens on the tag panel with the result list hidden, and stays that way until
        // switchResultView(false) is called.
        switchResultView(true);
        searchEdit.setFocusable(true);
    }

    private void initPlaceholder() {
    }

    private void bindListeners() {
        tagFlowLayout.setOnTagClickListener(new TagClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        refreshListView.setOnRefreshListener(new TopicRefreshListener(this));
    }

    private void initRefreshList() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        topicAdapter = new TopicListAdapter3(context, topicList);
        listView.setAdapter(topicAdapter);
    }

    // Replaces any pending search so only the latest keyword runs after 1.5 s
    void scheduleSearch(String keyword) {
        if (pendingSearch != null) {
            UiHandlers.removeCallback(pendingSearch);
        }
        pendingSearch = new SearchRunnable(this, keyword);
        UiHandlers.postDelayed(pendingSearch, 1500L);
    }

    @Override
    protected void onDestroy() {
        // Removing the queued runnable stops a delayed search from firing after the activity has
        // started tearing down.
        if (pendingSearch != null) {
            UiHandlers.removeCallback(pendingSearch);
        }
        super.onDestroy();
    }

    final void searchTopics(String keyword) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Type", "2");
        // Paging comes from the inherited PageSize and PageIndex fields, so whatever they hold at
        // call time decides which page is fetched.
        params.put("PageSize", Integer.valueOf(ActivityTopicSearchActivity.this.PageSize));
        params.put("PageIndex", Integer.valueOf(ActivityTopicSearchActivity.this.PageIndex));
        params.put("KeyWord", keyword);
        NFacade.get().searchTopics(params, new SearchCallback(this, keyword));
    }

    private void loadTopicTags() {
        MatchRequestApi.getInstance().requestTopicTags(new TopicTagsCallback(this));
    }

    void showTagList(ArrayList<NowTopicListEntity> entities) {
        // When DataUtil.isNull reports the list as null, the tag layout keeps whatever adapter it
        // already had rather than being cleared.
        if (!DataUtil.isNull(entities)) {
            tagFlowLayout.setAdapter(new TagAdapter(this, entities));
        }
    }

    void switchResultView(boolean showTags) {
        if (showTags) {
            flowContainer.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            flowContainer.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super is not called here, so whether the touch is dispatched and consumed depends
        // entirely on the result of hideKeyBoard.
        return hideKeyBoard(ev);
    }
}
