/*
 * Lets the user pick team members for a match from a searchable list loaded from the server, then
 * returns the picks to the calling screen. onCreate reads the team id, the people already entered
 * and the match's person limits from the intent. It then builds the list and its
 * TeamMemberAdapter, wires the back, confirm and search-text listeners, and runs a first search
 * with an empty keyword. Typing goes through scheduleSearch, which posts a delayed task. Before
 * each request, searchMembers copies the adapter's current selection back into the adapter.
 * submitSelection checks the minimum count before returning the chosen members.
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
import com.dalvivio.activity.adapter.TeamMemberAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.info.GamePeopleBean;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.info.TeamMemberList;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

public class ChooseMatchMemberActivity extends NfBaseActivity {

    /**
     * Set from the adapter's chosen count each time submitSelection runs.
     */
    public int selectedCount;
    PullToRefreshListView listView;
    private LinearLayout backLayout, sureLayout;
    private EditText searchEdit;
    private TextView sureText;
    private String teamId = "";
    /**
     * maxCount and minCount stay 0 unless the match detail gives a valid range; existingCount is
     * the number of people passed in, or 0.
     */
    private int maxCount, minCount, existingCount;
    TeamMemberAdapter adapter;
    ArrayList<TeamMemberBean> members = new ArrayList<>();
    private ArrayList<TeamMemberBean> selectedMembers;
    /**
     * One list instance is reused: collectSelected refills it in place and refreshAdapter hands it
     * to the adapter.
     */
    private ArrayList<TeamMemberBean> displayedMembers = new ArrayList<>();
    boolean selectionChanged;
    String keyword = "";
    /**
     * Kept so a newer keystroke or onDestroy can cancel a search that has not run yet.
     */
    Runnable searchTask = null;
    private List<GamePeopleBean> existingPeople;
    private FancierMatchDetailBean matchDetail;
    Boolean pending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_play_members);
        // Intent data must load before bindViews, because initList passes maxCount and
        // existingCount to the adapter and bindViews shows existingCount on the confirm label.
        loadIntentData();
        bindViews();
        bindListeners();
        // The progress dialog is created before the first search so the offline branch of
        // searchMembers has something to dismiss.
        newProgress(context);
        searchMembers(keyword);
    }

    private void loadIntentData() {
        teamId = getIntent().getStringExtra("FancierTeamId");
        // The extra is optional; without it existingPeople stays null and existingCount stays 0.
        if (getIntent().getSerializableExtra("GamePeopleBean") != null) {
            existingPeople = ((GamePeopleBean) getIntent().getSerializableExtra("GamePeopleBean")).getList();
        }
        matchDetail = (FancierMatchDetailBean) getIntent().getSerializableExtra("FancierMatchDetailBean");
        if (existingPeople != null) {
            existingCount = existingPeople.size();
        }
        // Limits are taken only when max is strictly above min and min is positive: min 2, max 5
        // is used, while min 3, max 3 or min 0 leaves both at 0.
        if (matchDetail != null && matchDetail.getPersonCountMax() > matchDetail.getPersonCountMin() && matchDetail.getPersonCountMin() > 0) {
            maxCount = matchDetail.getPersonCountMax();
            minCount = matchDetail.getPersonCountMin();
        }
    }


    private void bindViews() {
        initList();
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        sureLayout = (LinearLayout) findViewById(R.id.sure_layout);
        sureText = (TextView) findViewById(R.id.sure_text);
        searchEdit = (EditText) findViewById(R.id.et_search);
        // With 3 people already entered, the label reads "确定(3)"; with none it keeps its layout
        // text.
        if (existingCount > 0) {
            sureText.setText("确定" + "(" + existingCount + ")");
        }
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new MatchMemberBackListener(this));
        sureLayout.setOnClickListener(new MatchMemberSureListener(this));
        searchEdit.addTextChangedListener(new MatchMemberSearchWatcher(this));
    }

    /**
     * Null or empty text, as judged by DataUtil.isNull, falls back to the plain "确定" label.
     */
    public void setSureText(String addText) {
        if (!DataUtil.isNull(addText)) {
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
        // Only the adapter's chosen count is compared: with minCount 2 and one member chosen, a
        // toast is shown and the screen stays open. When minCount is 0, the result is always
        // returned.
        if (selectedCount < minCount) {
            toastShow("选择人数低于要求" + minCount + "人数", context);
        } else {
            // The result goes back under the key "GamePeopleChooseBean" with RESULT_OK, and
            // onBackPressed then closes the screen.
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
        adapter = new TeamMemberAdapter(members, context);
        ref.setAdapter(adapter);
        // The limits are already loaded at this point because loadIntentData runs before
        // bindViews.
        adapter.setMaxCount(maxCount);
        adapter.setExistingCount(existingCount);
        refreshAdapter();
        listView.setOnRefreshListener(new MatchMemberRefreshListener(this));
    }

    /**
     * Sets both the chosen and chosen-last flags on every list entry whose userId matches a person
     * passed in, changing the beans in place and returning the same list.
     */
    private ArrayList<TeamMemberBean> markChosen(ArrayList<TeamMemberBean> list) {
        if (existingPeople != null) {
            for (TeamMemberBean bean :
                    list) {
                for (GamePeopleBean person :
                        existingPeople) {
                    if (Strings.equals(bean.getUserId(), person.getUserid())) {
                        bean.setIsChoose(true);
                        bean.setChooseLast(true);
                    }
                }
            }
        }
        return list;
    }

    private void collectSelected() {
        selectedMembers = adapter.getSelectedMembers();
        // An empty adapter selection leaves displayedMembers untouched, so the previous selection
        // is kept.
        if (selectedMembers.size() > 0) {
            displayedMembers.clear();
            for (TeamMemberBean bean :
                    selectedMembers) {
                displayedMembers.add(bean);
            }
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        adapter.setSelectedMembers(displayedMembers);
    }

    final void scheduleSearch(String text) {
        // Cancelling the earlier task means that, among keystrokes less than 800 ms apart, only
        // the last one posts a search that runs.
        if (searchTask != null) {
            UiHandlers.removeCallback(searchTask);
        }
        searchTask = new MatchMemberSearchTask(this, text);
        UiHandlers.postDelayed(searchTask, 800);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending search so it cannot run after the activity is gone.
        if (searchTask != null) {
            UiHandlers.removeCallback(searchTask);
        }
        super.onDestroy();
    }

    final void searchMembers(String from) {
        // Without a network, the progress dialog is dismissed, a toast is shown and no request is
        // sent.
        if (!DataUtil.isNetConnected(context)) {
            if (newprogress != null)
                newprogress.dismiss();
            toastShow("无网络连接", context);
            return;
        }
        // The current selection is saved into the adapter before the new results arrive.
        collectSelected();
        JSONObjectDef js = JSONUtil.createJSONObject();
        js.put("FancierTeamId", teamId);
        js.put("Keyword", from);
        // PageSize and PageIndex are not declared here and come from the base activity.
        js.put("PageSize", PageSize);
        js.put("PageIndex", PageIndex);
        // The callback also receives the keyword that produced this request.
        NFacade.get().getTeamMembers(js, new MatchMemberSearchCallback(this, from));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return hideKeyBoard(event);
    }
}
