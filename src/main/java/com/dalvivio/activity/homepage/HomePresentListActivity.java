/*
 * Shows a pull-to-refresh list of topics and keeps it in step with the detail screens opened from
 * it. onCreate builds the list with TopicListAdapter over topicList, wires the back, create and
 * share actions, shows progress and calls loadTopicList. loadTopicList posts one page request
 * using the inherited PageSize and PageIndex and hands the reply to TopicListCallback.
 * onActivityResult patches praise, comment and follow state in place from returned extras. It
 * reloads from page 1 after a deletion or when request code 850 returns.
 */
package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TopicListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.dalvivio.util.DataUtil;
import com.dalvivio.common.DataCenter;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

public class HomePresentListActivity extends NfBaseActivity {

    public static final int REQUEST_USER_DETAIL = 100;
    public static final int REQUEST_TOPIC_DETAIL = 200;

    private View createLayout;
    private ListView listView;
    PullToRefreshListView refreshListView;
    TopicListAdapter adapter;

    private WidgeButton backButton = null;

    ArrayList<TopicListEntity> topicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View otherView = m_inflater.inflate(R.layout.present_refresh_layout, null);
        m_contentView.addView(otherView);

        // createLayout is looked up here and backButton is created in initBackButton. Both must
        // exist before bindClickListeners attaches listeners to them.
        initCreateLayout();
        initBackButton();

        bindClickListeners();
        newProgress(context);

        loadTopicList();
    }

    private void initCreateLayout() {
        createLayout = findViewById(R.id.create_layout);
        initRefreshList();
    }

    private void initBackButton() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backButton);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new PresentBackClickListener(this));
        createLayout.setOnClickListener(new CreateLayoutClickListener(this));
    }

    private void initRefreshList() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        // Pull-up loading is off. Loading the next page happens by scrolling to the bottom
        // instead, while pull-down refreshes.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        adapter = new TopicListAdapter(context, topicList, mScreenWidth);
        listView.setAdapter(adapter);
        getNavigationBar().setAppWidgeTitle("此刻动态", listView);
        refreshListView.setOnRefreshListener(new PresentRefreshListener(this));

        adapter.setShareListener(new TopicShareListener(this));

    }

    /**
     * position indexes the adapter's list. An empty URL falls back to the site address, but a null
     * URL is not equal to "" and so is used as is. Missing content gets a default text, and
     * missing images fall back to the launcher icon resource.
     */
    final void shareTopic(int position) {
        TopicItemBean item = ((TopicListEntity) adapter.getList().get(position)).getTopic();
        logoIconType = "topic";
        if (!"".equals(item.getURL())) {
            shareUrl = item.getURL();
        } else {
            shareUrl = "www.quwan.example";
        }

        if (DataUtil.isNull(item.getContent())) {
            shareContent =  "来自趣玩伙伴的话题";
        } else {
            shareContent = item.getContent();
        }
        List imageIcons = item.getImagePaths();
        if (imageIcons != null && imageIcons.size() > 0) {
            logoIcon = imageIcons.get(0);
        } else {
            logoIcon = R.drawable.ic_launcher;
        }
        sharePopwindow();
    }

    final void showEmptyView() {
        // The empty view is added only once: when the list is empty and no empty view is set yet.
        // It is attached to the ListView's parent, and setEmptyView then lets the ListView show or
        // hide it based on the adapter's item count.
        if ((DataUtil.isNull(topicList) || topicList.size() == 0) && listView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);

            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);

            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    final void loadTopicList() {

        // Both refresh indicators are completed so that a pull or scroll load does not keep
        // spinning when no request is sent.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("Content", "");
            params.put("Type", "");
            params.put("ActivityID", "");
            params.put("Order", "0");
            params.put("PageSize", PageSize);
            params.put("PageIndex", PageIndex);

            // An exception while reading the user returns without sending a request and without
            // completing the refresh indicators.
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    params.put("Token", "");
                } else {
                    params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            params.put("UserId", "");
            params.put("Category", "3");
            params.put("CircleID", "");

            NFacade.get().selectTopicList(params, new TopicListCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is then read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USER_DETAIL:
                    boolean isConcern = data.getBooleanExtra("isConcern", false);
                    String userid = data.getStringExtra("userid");
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    int position = data.getIntExtra("position", -1);
                    int zanCount = data.getIntExtra("praiseNumber", -1);
                    int commentNumber = data.getIntExtra("commentNumber", -1);
                    boolean isDianZan = data.getBooleanExtra("isPraise", false);
                    boolean changeGz = data.getBooleanExtra("isSelectFocus", false);

                    // -1 means no specific row was returned. Praise state is set for any given
                    // row, while each count is updated only when it is not -1.
                    if (position != -1) {
                        topicList.get(position).getTopic().setIsPraise(isDianZan);
                        if (zanCount != -1) {
                            topicList.get(position).getTopic().setPraiseNum(zanCount);
                        }
                        if (commentNumber != -1) {
                            topicList.get(position).getTopic().setCommentNum(commentNumber);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // A follow change applies to every topic by that user. userid must be present
                    // whenever isSelectFocus is true.
                    if (changeGz) {
                        for (int i = 0; i < topicList.size(); i++) {
                            if (userid.equals(topicList.get(i).getTopic().getUserId())) {
                                topicList.get(i).getTopic().setIsConcern(isConcern);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // After a deletion the list is rebuilt from page 1 as a pull-down, because the
                    // cached rows and their positions no longer match.
                    if (isDelete) {
                        lastPullUpOrDown = UP;
                        PageIndex = 1;
                        newProgress(context);
                        loadTopicList();
                    }

                    break;
                case REQUEST_TOPIC_DETAIL:
                    String topicUserId = data.getStringExtra("userid");
                    boolean topicChangeGz = data.getBooleanExtra("isSelectFocus", false);
                    boolean topicIsConcern = data.getBooleanExtra("isConcern", false);

                    if (topicChangeGz) {
                        for (int i = 0; i < topicList.size(); i++) {
                            if (topicUserId.equals(topicList.get(i).getTopic().getUserId())) {
                                topicList.get(i).getTopic().setIsConcern(topicIsConcern);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

            // Checked outside the switch. Any RESULT_OK result with this code reloads the list
            // from page 1.
            if (requestCode == 850) {
                lastPullUpOrDown = UP;
                PageIndex = 1;
                newProgress(context);
                loadTopicList();
            }
        }
    }

}
