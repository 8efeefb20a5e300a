/*
 * Lets the user pick members for a child team, starting from the members passed in by the caller,
 * and returns the final choice. loadIntentData reads the team id and child-team data, finds the
 * views and inflates a header row. It must run before bindViews, which splits the passed members
 * into userType 3 and all others, builds the list and attaches listeners. The header row opens an
 * AddMemberDialog. Typing posts a delayed search, and each request first re-splits the adapter's
 * current selection into the same two lists. Confirming returns the adapter's chosen members
 * without checking any count.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.ChildMemberAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ChildChooseTeamInfoBean;
import com.dalvivio.entity.info.TeamChildMemberList;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.info.TeamMemberList;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.dialog.AddMemberDialog;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class ChoosePLayMembersActivity extends NfBaseActivity {

    PullToRefreshListView listView;
    private LinearLayout backLayout, sureLayout, addMembersLayout;
    private EditText searchEdit;
    private String teamId = "";
    ChildMemberAdapter adapter;
    /**
     * Backing list for the adapter; the two selection lists are handed to the adapter separately.
     */
    ArrayList<TeamMemberBean> allMembers = new ArrayList<>();
    private ArrayList<TeamMemberBean> selectedMembers;
    String keyword = "";
    Runnable searchTask = null;
    private TeamChildMemberList childTeam;
    /**
     * Not read or written anywhere in this class.
     */
    boolean hasChanged;
    private ArrayList<TeamMemberBean> specialMembers = new ArrayList<>();
    private ArrayList<TeamMemberBean> normalMembers = new ArrayList<>();
    private View headerView;
    private ArrayList<ChildChooseTeamInfoBean> childMembers;
    Boolean pending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_play_members);
        loadIntentData();
        bindViews();
        newProgress(context);
        searchMembers(keyword);
    }

    //初始化传递过来的数据
    private void loadIntentData() {
        teamId = getIntent().getStringExtra("FancierTeamId");
        // getMemberBeans is called on this extra at once, so the caller must always supply
        // "ChileTeam".
        childTeam = (TeamChildMemberList) getIntent().getSerializableExtra("ChileTeam");
        childMembers = childTeam.getMemberBeans();
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        sureLayout = (LinearLayout) findViewById(R.id.sure_layout);
        searchEdit = (EditText) findViewById(R.id.et_search);
        // The header is inflated without a parent; initList later attaches it to the ListView.
        headerView = LayoutInflater.from(context).inflate(R.layout.choose_play_members_top, null);
        addMembersLayout = (LinearLayout) headerView.findViewById(R.id.add_members_layout);
    }

    //绑定视图以及监听事件
    private void bindViews() {
        // Members with userType 3 go to specialMembers and all others to normalMembers; each is
        // converted into an already-chosen TeamMemberBean.
        if (childMembers.size() > 0) {
            for (ChildChooseTeamInfoBean bean :
                    childMembers) {
                if (bean.getUserType() == 3) {
                    TeamMemberBean item = convertToMember(bean);
                    specialMembers.add(item);
                } else {
                    TeamMemberBean item = convertToMember(bean);
                    normalMembers.add(item);
                }
            }
        }
        // initList needs headerView and both member lists, which are ready by this point.
        initList();
        backLayout.setOnClickListener(new ChildBackListener(this));
        addMembersLayout.setOnClickListener(new ChildAddMembersListener(this));
        sureLayout.setOnClickListener(new ChildSureListener(this));
        searchEdit.addTextChangedListener(new ChildSearchWatcher(this));
    }


    //把已经选择的成员转换成可以显示的成员
    @NonNull
    private TeamMemberBean convertToMember(ChildChooseTeamInfoBean bean) {
        // Copies the id, type, name and image, and marks the member as chosen so it shows up
        // selected.
        TeamMemberBean item = new TeamMemberBean();
        item.setUserId(bean.getUserId());
        item.setUserType(bean.getUserType());
        item.setTeamMemberName(bean.getUserName());
        item.setTeamMemberImage(bean.getImageUrl());
        item.setIsChoose(true);
        return item;
    }


    final void showAddMemberDialog() {
        // The dialog is shown first, then given a callback that holds both this activity and the
        // dialog.
        AddMemberDialog senderDialog = new AddMemberDialog(context, R.style.add_dialog);
        senderDialog.show();
        senderDialog.setReadMemberName(new AddMemberDialogCallback(this, senderDialog));
    }

    //选择完成之后，返回所选成员
    final void submitSelection() {
        Intent intent = new Intent();
        TeamMemberList memberList = new TeamMemberList();
        memberList.setMemberBeans(adapter.getChosenMembers());
        // The result key here is "memberlist"; no minimum or maximum is checked before returning.
        intent.putExtra("memberlist", memberList);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        ListView ref = listView.getRefreshableView();
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        ref.addHeaderView(headerView);
        adapter = new ChildMemberAdapter(allMembers, context);
        ref.setAdapter(adapter);
        // Gives the adapter the member lists built from the intent before any search result
        // arrives.
        refreshAdapter();
        listView.setOnRefreshListener(new ChildRefreshListener(this));
    }

    private void collectSelected() {
        selectedMembers = adapter.getSelectedMembers();
        // An empty adapter selection keeps the current lists, including those built from the
        // intent.
        if (selectedMembers.size() > 0) {
            specialMembers.clear();
            normalMembers.clear();
            for (TeamMemberBean bean :
                    selectedMembers) {
                // The same userType 3 split used in bindViews, applied to the adapter's live
                // selection.
                if (bean.getUserType() == 3) {
                    specialMembers.add(bean);
                } else {
                    normalMembers.add(bean);
                }
            }
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        adapter.setSpecialMembers(specialMembers);
        adapter.setNormalMembers(normalMembers);
    }

    final void scheduleSearch(String text) {
        // Replacing the pending task means only the last text typed within 800 ms starts a search.
        if (searchTask != null) {
            UiHandlers.removeCallback(searchTask);
        }
        searchTask = new ChildSearchTask(this, text);
        UiHandlers.postDelayed(searchTask, 800);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending search so it cannot run after the activity is destroyed.
        if (searchTask != null) {
            UiHandlers.removeCallback(searchTask);
        }
        super.onDestroy();
    }

    final void searchMembers(String from) {
        // Offline, the progress dialog is dismissed, a toast is shown and no request is sent.
        if (!DataUtil.isNetConnected(context)) {
            if (newprogress != null)
                newprogress.dismiss();
            toastShow("无网络连接", context);
            return;
        }
        // The selection is saved into the two lists before the request goes out.
        collectSelected();
        JSONObjectDef js = JSONUtil.createJSONObject();
        js.put("FancierTeamId", teamId);
        js.put("Keyword", from);
        js.put("PageSize", PageSize);
        js.put("PageIndex", PageIndex);
        // PageSize and PageIndex come from the base activity; the callback also gets the keyword.
        NFacade.get().getTeamMembers(js, new ChildSearchCallback(this, from));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return hideKeyBoard(event);
    }
}
