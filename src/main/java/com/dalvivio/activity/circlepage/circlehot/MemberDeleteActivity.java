/*
 * Lets the user pick members of one team and delete them. onCreate reads the team id from the
 * intent, builds the list and the menu buttons, and then loads the first unfiltered page. Typing
 * in the search box goes through scheduleSearch, which keeps at most one search runnable waiting.
 * Checked rows are read back from the adapter. deleteMembers then sends their ids, with the team
 * id and the user's token, through NFacade. The helpers are final and package-private, so the
 * listener and callback classes in this package can call back into the activity.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.TeamDeleteAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class MemberDeleteActivity extends NfBaseActivity {

    private WidgeButton leftButton;
    WidgeButton rightButton;
    EditText searchEdit;//搜索
    private Button cancelButton;//取消
    PullToRefreshListView refreshListView;
    private ListView listView;
    TeamDeleteAdapter adapter;
    /**
     * The adapter is built on this same list in initList, so changes made to it show in the list
     * view after notifyDataSetChanged.
     */
    ArrayList<TeamMemberBean> members = new ArrayList<>();
    /**
     * Starts empty, so the first load in onCreate asks for members with no keyword filter.
     */
    String keyword = "";
    private String teamId = "";
    Boolean flag = false;
    /**
     * Holds the one search that is still waiting to run, so scheduleSearch and onDestroy can
     * cancel it.
     */
    Runnable searchRunnable = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View viewContent = m_inflater.inflate(R.layout.team_refresh_layout, null);
        m_contentView.addView(viewContent);

        teamId = getIntent().getStringExtra("FancierTeamId");

        // Order matters here. bindListeners uses the cancel button found in initViews and the menu
        // buttons made in initMenu, so calling it earlier would hit null fields.
        initViews();
        initMenu();
        bindListeners();

        // The dialog is created before the first request, so the offline branch of loadMembers has
        // a dialog to dismiss.
        newProgress(context);
        loadMembers(keyword);
    }


    /**
     * 1.初始化
     */

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.sh);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setVisibility(View.GONE);
        initList();
    }

    private void initMenu() {
        leftButton = new WidgeButton(this.context, R.string.app_cancel);
        this.setLeftMenu(leftButton);
        rightButton = new WidgeButton(this.context, R.string.app_delete);
        this.setRightMenu(rightButton);
        this.getNavigationBar().setAppWidgeTitle("删除队伍成员");
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new DeleteLeftClickListener(this));
        rightButton.setOnClickListener(new DeleteRightClickListener(this));
        cancelButton.setOnClickListener(new DeleteCancelClickListener(this));
        searchEdit.addTextChangedListener(new DeleteSearchTextWatcher(this));
    }

    /**
     * Debounces search input by cancelling the queued search before posting a new one 800 ms
     * later. Keystrokes at 0 ms and 500 ms leave only the second search, which runs at 1300 ms.
     */
    final void scheduleSearch(String key) {
        if (searchRunnable != null) {
            UiHandlers.removeCallback(searchRunnable);
        }
        searchRunnable = new DeleteSearchRunnable(this,key);
        UiHandlers.postDelayed(searchRunnable, 800L);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the queued search keeps it from running after the activity is gone.
        if (searchRunnable != null) {
            UiHandlers.removeCallback(searchRunnable);
        }
        super.onDestroy();
    }

    private void initList() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        listView = refreshListView.getRefreshableView();

        adapter = new TeamDeleteAdapter(context, members);
        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new DeleteRefreshListener(this));
    }

    /**
     * 2.列表为空时设置空视图
     */
    final void updateEmptyView() {
        // Builds the empty view only once. The getEmptyView check stops later calls from adding
        // more copies to the layout.
        if ((DataUtil.isNull(members) || members.size() == 0) && listView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * 3.刷新列表 网络请求
     */

    final void loadMembers(String name) {
        // When offline, the progress dialog is dismissed, a toast is shown and no request is sent.
        if (!DataUtil.isNetConnected(context)) {
            if (newprogress != null) {
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef p = JSONUtil.createJSONObject();
            p.put("FancierTeamId", teamId);
            p.put("Keyword", name);
            // PageSize and PageIndex are fields of the base activity, so the paging state lives
            // there and not in this class.
            p.put("PageSize", Integer.valueOf(PageSize));
            p.put("PageIndex", Integer.valueOf(PageIndex));
            // The keyword is passed to the callback along with the request, so the response
            // handler knows which search it answers.
            NFacade.get().getTeamMembers(p, new DeleteLoadMembersCallback(this,name));
        }
    }

    /**
     * 4.获得选择项
     */
    final ArrayList<String> getSelectedUserIds() {
        // Reads the adapter's own list, where the check marks are kept, and returns ids in list
        // order. It returns an empty list when nothing is checked.
        ArrayList<TeamMemberBean> membs = adapter.getList();
        ArrayList<String> ids = new ArrayList<>();
        for (TeamMemberBean m : membs
                ) {
            if (m.isChoose()) {
                ids.add(m.getUserId());
            }
        }
        return ids;
    }

    /**
     * 完成删除
     */
    final void deleteMembers(ArrayList<String> ids) {
        // Reuses the existing dialog or creates one, so the offline branch below always has a
        // dialog to dismiss.
        if(newprogress != null){
            newprogress.show();
        }else{
            newProgress(context);
        }
        // Disabling the delete button blocks a second submit while this request is built. The
        // offline branch turns it back on.
        rightButton.setEnabled(false);
        if (!DataUtil.isNetConnected(context)) {
            rightButton.setEnabled(true);
            if (newprogress != null) {
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef p = JSONUtil.createJSONObject();
            JSONArrayDef ids_j = JSONUtil.createJSONArray();
            for (int i = 0; i < ids.size(); i++) {
                try {
                    // Each id is placed at the same index it has in the list, so the array keeps
                    // the selection order.
                    ids_j.put(i, ids.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            p.put("DeleteUserIds", ids_j);
            p.put("FancierTeamId", teamId);
            try {
                // With no signed-in user the token is sent as an empty string. Any exception while
                // reading the token ends the method before a request is sent.
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    p.put("Token", "");
                } else {
                    p.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            }catch (Exception e){
                return;
            }

            if(newprogress != null){
                newprogress.dismiss();
            }
            NFacade.get().deleteTeamMembers(p, new DeleteMembersCallback(this));
        }
    }


    /**
     * 触点监听，隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through hideKeyBoard, and its return value decides whether the event
        // counts as consumed.
        return this.hideKeyBoard(ev);
    }
}
