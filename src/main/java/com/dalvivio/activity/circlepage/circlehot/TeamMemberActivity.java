/*
 * Shows a circle's two-tab list screen: it loads a page of circle activities and a page of topics
 * for the circle id in the launching Intent, and hands both lists to one TeamActivityAdapter.
 * onCreate runs in a fixed order: read extras, bind the tab views, set up the navigation bar,
 * create the progress dialog, send both network requests, then build the list and select the first
 * tab. The tab choice is kept in currentTab and only triggers an adapter redraw. Results from
 * other screens either update the shared topicList in place or reset paging and reload. Leaving
 * through the back button or back key returns the join count and the caller's list position.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.TeamActivityAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleActivityBean;
import com.dalvivio.entity.info.CircleInfoBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * 小组人员
 */

public class TeamMemberActivity extends NfBaseActivity implements View.OnClickListener {

    /**
     * Request code for detail screens; their result can update one topic's praise and comment
     * counts, refresh follow flags by user, or trigger a full topic reload after a deletion.
     */
    public static final int REQUEST_DETAIL = 100;

    PullToRefreshListView listView;
    TeamActivityAdapter adapter;
    /**
     * Both lists are the adapter's backing data and are shared by reference, so the screen updates
     * by changing items here and calling notifyDataSetChanged.
     */
    ArrayList<CircleActivityBean> activityList = new ArrayList<CircleActivityBean>();
    ArrayList<TopicListEntity> topicList = new ArrayList<TopicListEntity>();
    private CircleInfoBean circleInfo = new CircleInfoBean();

    boolean enabled = true;
    /**
     * Each is set to UP, together with resetting its page index to 1, whenever that list is
     * reloaded from the first page.
     */
    protected int activityPullState = 0, topicPullState = 0;
    private WidgeButton leftButton;
    /**
     * Starts equal to raceTabId, so the race tab counts as selected even before selectTab(0) runs;
     * selectTab switches it between raceTabId and trendsTabId.
     */
    public int currentTab = 74387;
    private LinearLayout raceTab;
    private LinearLayout trendsTab;
    private View raceLine;
    private TextView raceTabText;

    private View trendsLine;
    private TextView trendsTabText;
    private final int raceTabId = 74387;
    private final int trendsTabId = 74389;

    /**
     * Overwritten in readIntentExtras with the CircleId extra, which is null when the caller did
     * not send it.
     */
    String circleId = "";
    /**
     * 上级页面listView 的position记忆
     **/
    private int position = 0;


    /*************网络使用分页，默认起始页码值为1*****/
    private static final int REQUEST_ACTIVITY_LIST = 47516;

    /**
     * Sent as PageIndex by the two requests and set back to 1 on every reload in onActivityResult.
     */
    int topicPageIndex = 1;
    int activityPageIndex = 1;
    boolean loaded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.dratiger_refresh_layout, null);
        m_contentView.addView(view);
        context = this;
        // Extras must be read before loadData so that both requests carry the circle id.
        readIntentExtras();
        bindViews();
        setupNavBar();
        newProgress(context);
        // Both requests are sent before setupListeners creates the list view and the adapter.
        loadData();
        setupListeners();
    }

    private void readIntentExtras() {
        // Defaults to -1 when the caller sent no position; the value is only echoed back in
        // finishWithResult.
        position = getIntent().getIntExtra("position", -1);
        circleId = getIntent().getStringExtra("CircleId");
    }

    private void loadData() {
        requestActivities(circleId);
        requestTopics(circleId);
    }

    private void bindViews() {
        raceTab = (LinearLayout) findViewById(R.id.race);
        trendsTab = (LinearLayout) findViewById(R.id.trends);
        raceLine = findViewById(R.id.race_line);
        trendsLine = findViewById(R.id.trends_line);
        raceTabText = (TextView) findViewById(R.id.race_tab);
        trendsTabText = (TextView) findViewById(R.id.trends_tab);
    }

    private void setupNavBar() {

        getNavigationBar().setAppWidgeTitle("团队龙虎榜");

        leftButton = new WidgeButton(context);
        leftButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(leftButton);

    }

    private void setupListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });


    raceTab.setOnClickListener(this);
    trendsTab.setOnClickListener(this);

    // initListView must run before selectTab, because selectTab calls notifyDataSetChanged on the
    // adapter that initListView creates.
    initListView();

    selectTab(0);
}

    private void resetTabColors() {
        raceTabText.setTextColor(getResources().getColor(R.color.textnormal));
        trendsTabText.setTextColor(getResources().getColor(R.color.textnormal));

        raceLine.setVisibility(View.INVISIBLE);
        trendsLine.setVisibility(View.INVISIBLE);

    }

    /**
     * Index 0 selects the race tab and 1 the trends tab; any other index leaves both underlines
     * hidden and currentTab unchanged. Both lists stay in the adapter, which is only told to
     * redraw.
     */
    private void selectTab(int index) {
        resetTabColors();

        switch (index) {
            case 0:
                currentTab = raceTabId;
                raceLine.setVisibility(View.VISIBLE);
                raceLine.setBackgroundResource(R.color.green);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                currentTab = trendsTabId;
                trendsLine.setVisibility(View.VISIBLE);
                trendsLine.setBackgroundResource(R.color.green);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.race:
                selectTab(0);
                break;
            case R.id.trends:
                selectTab(1);
                break;

            default:
                break;
        }
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh and scroll-triggered loading are on and pull-up loading is off; the
        // refresh listener is given this activity.
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);

        adapter = new TeamActivityAdapter(context, activityList, topicList, mScreenWidth);
        listView.getRefreshableView().setAdapter(adapter);

        listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * Appends each element in order and never clears, so adding the same page twice duplicates
     * items.
     */
    final void addActivities(ArrayList<CircleActivityBean> list) {
        for (int i = 0; i < list.size(); i++) {
            activityList.add(list.get(i));
        }
    }

    final void addTopics(ArrayList<TopicListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            topicList.add(list.get(i));
        }
    }

    /**
     * Sends the circle id, the page size and the current activityPageIndex, and adds a token only
     * when a user is present. If reading the user throws, no request is sent.
     */
    final void requestActivities(String circleId) {
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("CircleId", circleId);
        jsonParams.put("PageSize", PageSize);
        jsonParams.put("PageIndex", activityPageIndex);
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }

        NFacade.get().circleActivity(jsonParams, new ActivityListCallback(this));
    }

    /**
     * Unlike the activity request, every key is always sent: the filters are blank, Order is 0,
     * Category is 1, and Token is an empty string when no user is present. A failure while reading
     * the user also aborts without sending.
     */
    final void requestTopics(String circleId){
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("Content", "");
        jsonParams.put("Type", "");
        jsonParams.put("ActivityID", "");
        jsonParams.put("Order", 0);
        jsonParams.put("PageSize", PageSize);
        jsonParams.put("PageIndex", topicPageIndex);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                jsonParams.put("Token", "");
            } else {
                jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        jsonParams.put("UserId", "");
        jsonParams.put("Category", 1);
        jsonParams.put("CircleID", circleId);
        NFacade.get().selectTopicList(jsonParams, new TopicListCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; all others are dropped.
        if (resultCode != RESULT_OK)
            return;
        boolean isPraise;
        int praiseNumber, commentNumber;
        switch (requestCode) {
            case REQUEST_DETAIL:
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                // This local position indexes topicList and shadows the field that holds the
                // caller's position; -1 means no single topic changed.
                int position = data.getIntExtra("position", -1);
                // -1 marks a count the detail screen did not send. For example, praiseNumber -1
                // with commentNumber 5 keeps the old praise count and sets comments to 5. isPraise
                // is applied regardless and defaults to false.
                praiseNumber = data.getIntExtra("praiseNumber", -1);
                commentNumber = data.getIntExtra("commentNumber", -1);
                isPraise = data.getBooleanExtra("isPraise", false);
                boolean isConcern, isSelectFocus;
                isConcern = data.getBooleanExtra("isConcern", false);
                isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
                String userid = data.getStringExtra("userid");
                if (position != -1) {
                    topicList.get(position).getTopic().setIsPraise(isPraise);
                    if (praiseNumber != -1)
                        topicList.get(position).getTopic().setPraiseNum(praiseNumber);
                    if (commentNumber != -1)
                        topicList.get(position).getTopic().setCommentNum(commentNumber);

                    adapter.notifyDataSetChanged();
                }

                // A follow change is applied to every topic by the same user id, not only to the
                // opened one.
                if (isSelectFocus) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (userid.equals(topicList.get(i).getTopic().getUserId()))
                            topicList.get(i).getTopic().setIsConcern(isConcern);
                    }
                }
                // After a deletion the topic list reloads from page 1 with the progress dialog
                // shown.
                if (isDelete) {
                    topicPullState = UP;
                    topicPageIndex = 1;
                    newprogress.show();
                    requestTopics(circleId);
                }
                break;

            case REQUEST_ACTIVITY_LIST:
                activityPullState = UP;
                activityPageIndex = 1;
                requestActivities(circleId);
                break;

            // Code 850 reloads topics from page 1, as a deletion does, but without showing
            // progress.
            case 850:
                topicPullState = UP;
                topicPageIndex = 1;
                requestTopics(circleId);
                break;

            default:
                break;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back key event finishes with a result; auto-repeated events go to
                // the default handling.
                if (event.getRepeatCount() == 0) {
                    finishWithResult();
                    handled = true;
                } else
                    handled = super.onKeyDown(keyCode, event);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Returns the join count from circleInfo and the caller's position (-1 if it sent none) as
     * RESULT_OK, then closes through onBackPressed so the result reaches the caller.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("people", circleInfo.getJoinUserNum());
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
