/*
 * Presents a searchable list of team members for a match, loaded from the server through ApiClient
 * and shown with a MatchMemberAdapter. The chosen members are returned to the caller. onCreate
 * reads the team id, the people already entered and the person limits from the intent, then finds
 * the views, builds the list, attaches the listeners and starts an empty-keyword search. Typing
 * resets the adapter's chosen count and posts a delayed search task. markChosen re-flags, by
 * userId, the members chosen earlier in the results it is given. On confirm, people already
 * entered count toward the minimum before the result is returned.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.MatchMemberAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.info.GamePeopleBean;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.info.TeamMemberList;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.HandlerUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.StringHelper;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;
import java.util.List;

public class ChooseMatchMembersActivity extends NfBaseActivity {
    public int selectedCount;
    PullToRefreshListView listView;
    private LinearLayout backLayout, sureLayout;
    private EditText searchEdit;
    private TextView sureText;
    private String teamId = "";
    /**
     * maxCount and minCount stay 0 unless the match detail gives a valid range; existingCount is
     * the size of the people list passed in.
     */
    private int maxCount, minCount, existingCount;
    MatchMemberAdapter adapter;
    String keyword = "";
    List<TeamMemberBean> members = new ArrayList<>();
    Boolean pending = false;
    Runnable searchTask = null;
    private List<GamePeopleBean> existingPeople;
    /**
     * Filled from the adapter by the first markChosen call that finds it empty, then reused for
     * later calls.
     */
    ArrayList<TeamMemberBean> chosenMembers = new ArrayList<>();
    private FancierMatchDetailBean matchDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_play_members);
        loadIntentData();
        // Views must be found before bindListeners runs, because it builds the list and attaches
        // listeners to those views.
        bindViews();
        bindListeners();
        newProgress(context);
        searchMembers(keyword);
    }

    private void loadIntentData() {
        teamId = getIntent().getStringExtra("FancierTeamId");
        existingPeople = ((GamePeopleBean) getIntent().getSerializableExtra("GamePeopleBean")).getList();
        matchDetail = (FancierMatchDetailBean) getIntent().getSerializableExtra("FancierMatchDetailBean");
        if (existingPeople != null) {
            existingCount = existingPeople.size();
        }
        // Limits are used only when max is strictly above min and min is positive; otherwise both
        // stay 0.
        if (matchDetail != null && matchDetail.getPersonCountMax() > matchDetail.getPersonCountMin() && matchDetail.getPersonCountMin() > 0) {
            maxCount = matchDetail.getPersonCountMax();
            minCount = matchDetail.getPersonCountMin();
        }
    }

    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        sureLayout = (LinearLayout) findViewById(R.id.sure_layout);
        sureText = (TextView) findViewById(R.id.sure_text);
        searchEdit = (EditText) findViewById(R.id.et_search);
    }

    private void bindListeners() {
        // The list and adapter are built here, before any listener that could trigger a search is
        // attached.
        initList();
        backLayout.setOnClickListener(new MembersBackListener(this));
        sureLayout.setOnClickListener(new MembersSureListener(this));
        searchEdit.addTextChangedListener(new MembersSearchWatcher(this));
    }

    /**
     * Null or empty text, as judged by CommonUtils.isNotEmpty, shows the plain "确定" label.
     */
    public void setSureText(String addText) {
        if (CommonUtils.isNotEmpty(addText)) {
            sureText.setText(addText);
        } else {
            sureText.setText("确定");
        }
    }

    final void submitSelection() {
        Intent intent = new Intent();
        TeamMemberList memberList = new TeamMemberList();
        memberList.setMemberBeans(adapter.getChosenMembers());
        selectedCount = adapter.getChosenCount();
        // People already entered count toward the minimum: 2 existing plus 1 chosen gives 3, so
        // with minCount 4 a toast is shown and the screen stays open.
        int total = selectedCount + existingCount;
        if (total < minCount) {
            toastShow("选择人数低于要求" + minCount + "人数", context);
        } else {
            if (total > maxCount) {
            }
            // The chosen members go back under "GamePeopleChooseBean" with RESULT_OK before the
            // screen closes.
            intent.putExtra("GamePeopleChooseBean", memberList);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }

    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        ListView ref = listView.getRefreshableView();
        adapter = new MatchMemberAdapter(context, members);
        ref.setAdapter(adapter);
        listView.setOnRefreshListener(new MembersRefreshListener(this));
    }

    final void scheduleSearch(String text) {
        // Each new search text resets the adapter's chosen count to 0 before the delayed search is
        // posted.
        if (adapter != null) {
            adapter.setChosenCount(0);
        }
        if (searchTask != null) {
            // Only the last text typed within 800 ms leaves a pending task.
            HandlerUtil.removeCallbacks(searchTask);
        }
        searchTask = new MembersSearchTask(this, text);
        HandlerUtil.postDelayed(searchTask, 800);
    }

    final void searchMembers(String from) {
        // Without a network, only a toast is shown and no request is sent.
        if (!CommonUtils.isNetworkAvailable(context)) {
            toastShow("无网络连接", context);
            return;
        }
        d_2 js = JsonParamsFactory.create();
        js.a("FancierTeamId", teamId);
        js.a("Keyword", from);
        js.a("PageSize", PageSize);
        js.a("PageIndex", PageIndex);
        // The callback is given the keyword so it can tell which search produced the response.
        ApiClient.getInstance().getTeamMembers(js, new MembersSearchCallback(this, from));
    }

    private ArrayList<TeamMemberBean> markChosen(ArrayList<TeamMemberBean> list) {
        // The list is read from the adapter only while chosenMembers is empty, so a later
        // selection made in the adapter is not picked up once it has entries.
        if (chosenMembers.size() == 0) {
            chosenMembers = adapter.getChosenMembers();
        }
        for (TeamMemberBean chosen : chosenMembers) {
            for (TeamMemberBean single : list) {
                // Each result whose userId equals a chosen member's is flagged as chosen; the loop
                // costs chosen members times results, and the beans are changed in place.
                if (StringHelper.isEqual(single.getUserId(), chosen.getUserId())) {
                    single.setIsChoose(true);
                }
            }
        }
        return list;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is routed through the base class's hideKeyBoard, and its return value
        // becomes the dispatch result.
        return hideKeyBoard(event);
    }
}
