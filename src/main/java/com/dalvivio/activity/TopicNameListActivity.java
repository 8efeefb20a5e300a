/*
 * Lists topics matching a search keyword, with a search box that sends a new query once typing
 * pauses. onCreate inflates the layout, binds the back button, search box and list, hides the
 * standard navigation bar, wires listeners and sends a first search. scheduleSearch replaces any
 * pending search task with a new one posted 1500 ms later, so only the last keyword typed within
 * that pause is sent. TopicListCallback receives results, and updateEmptyView switches between the
 * list and the no-data image.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TopicListAdapter3;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import java.util.ArrayList;
import org.json.me.JSONObjectDef;

/**
 * 话题名称列表
 *
 * @ClassName TopicNameListActivity
 */
public class TopicNameListActivity extends NfBaseActivity {

    PullToRefreshListView listView;

    private View backButton = null;

    private EditText searchEdit;

    TopicListAdapter3 adapter = null;

    ArrayList<NowTopicListEntity> topics = new ArrayList<>();

    private ImageView noDataImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.topic_name_refresh_layout, null);
        m_contentView.addView(view);

        bindViews();
        // The screen has its own back button and search box, so the base navigation bar is hidden.
        hideNavigationBar();
        initListeners();
        newProgress(context);

        // keyword is still "" here, so the first request searches with an empty keyword.
        searchTopics(keyword);
    }

    private void bindViews() {
        backButton = findViewById(R.id.btn_back);
        searchEdit = (EditText) findViewById(R.id.search);
        initList();
    }

    private void hideNavigationBar(){
        getNavigationBar().setVisibility(View.GONE);
    }

    /***
     * 【初始化监听】
     *
     * @return void
     */
    private void initListeners() {
        // Both listeners receive this activity so they can call back into it.
        backButton.setOnClickListener(new TopicBackListener(this));
        searchEdit.addTextChangedListener(new TopicSearchWatcher(this));
    }

    String keyword = "";
    Boolean searchPending = false;
    Runnable searchTask = null;

    /**
     * Each call cancels the previous pending task, so typing "a" then "ab" within 1500 ms sends
     * one request, for "ab", 1500 ms after the last change.
     */
    final void scheduleSearch(String newKeyword) {
        if (searchTask != null) {
            UiHandlers.removeCallback(searchTask);
        }
        searchTask = new TopicSearchTask(this, newKeyword);
        UiHandlers.postDelayed(searchTask, 1500);
    }

    @Override
    protected void onDestroy() {
        // A pending search is removed so it cannot run after the activity is destroyed.
        if (searchTask != null) {
            UiHandlers.removeCallback(searchTask);
            searchTask = null;
        }
        super.onDestroy();
    }

    /***
     * 【初始化刷新列表】
     * @return void
     */
    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        noDataImage=(ImageView)findViewById(R.id.pulltorefresh_nodata);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        ListView refreshableListView = listView.getRefreshableView();
         // The adapter shares the topics list, so changes to topics appear after
         // notifyDataSetChanged.
         adapter = new TopicListAdapter3(context,topics);
        refreshableListView.setAdapter(adapter);
        listView.setOnRefreshListener(new TopicRefreshListener(this));
    }

    final void updateEmptyView() {
        // After notifying the adapter, exactly one of the no-data image and the list is made
        // visible.
        adapter.notifyDataSetChanged();
        if (DataUtil.isNull(topics) || topics.size() == 0) {
            noDataImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            noDataImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 【加载数据】
     *
     * @return void
     */
    final void searchTopics(String keyword) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        // Type is fixed at "2" for every search; page size and index come from the base class.
        params.put("Type", "2");
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        params.put("KeyWord", keyword);

        NFacade.get().searchTopics(params, new TopicListCallback(this));
    }

    /**
     * 监听屏幕触摸事件
     *
     * @param ev 事件
     * @return 获取事件是否完成
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is routed through hideKeyBoard, and its return value is reported as the
        // dispatch result.
        return hideKeyBoard(ev);
    }
}
