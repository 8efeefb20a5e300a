/*
 * Lists the members of one team so that one can be picked as the new owner in a transfer. It
 * reuses the layout of the delete screen but has no right menu button and shows the normal-member
 * label. onCreate reads the team id, builds the views, then loads the first unfiltered page.
 * Search text is debounced through scheduleSearch, and the pull-to-refresh listener, search
 * runnable and load callback call back into the package-private helpers here.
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
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TeamTransferAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class MemberTeansferActivity extends NfBaseActivity {
    private WidgeButton leftButton;
    EditText searchEdit;//搜索
    /**
     * Hidden or shown by the shared layout. This screen sets it visible in initMenu.
     */
    private TextView normalMemberLabel;//普通成员标签
    private Button cancelButton;//取消

    PullToRefreshListView refreshListView;
    private ListView listView;
    TeamTransferAdapter adapter;
    /**
     * The adapter wraps this same list, so filling it and notifying the adapter updates the rows.
     */
    ArrayList<TeamMemberBean> members = new ArrayList<>();
    /**
     * Starts empty, so the first request returns members with no keyword filter.
     */
    String keyword = "";
    private String teamId = "";
    Boolean flag = false;
    Runnable searchRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewContent = m_inflater.inflate(R.layout.team_refresh_layout, null);
        m_contentView.addView(viewContent);
        teamId = getIntent().getStringExtra("FancierTeamId");
        // initViews must run first. initMenu shows the label it found, and bindListeners uses the
        // cancel button it found and the left button made in initMenu.
        initViews();
        initMenu();
        bindListeners();
        newProgress(context);
        loadMembers(keyword);
    }


    /**
     * 1.初始化
     */

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.sh);
        normalMemberLabel = (TextView) findViewById(R.id.normal_mem);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setVisibility(View.GONE);
        initList();
    }

    private void initMenu() {
        leftButton = new WidgeButton(this.context, R.string.app_cancel);
        this.setLeftMenu(leftButton);
        this.getNavigationBar().setAppWidgeTitle("转让球队");
        // Shown only here, after initViews has looked it up. Calling it before initViews would hit
        // a null field.
        normalMemberLabel.setVisibility(View.VISIBLE);

    }

    private void bindListeners() {
        leftButton.setOnClickListener(new TransferLeftClickListener(this));
        cancelButton.setOnClickListener(new TransferCancelClickListener(this));
        searchEdit.addTextChangedListener(new TransferSearchTextWatcher(this));
    }

    /**
     * Debounces search by replacing any queued runnable with one that runs 800 ms later. Typing at
     * 0 ms and 300 ms leaves only the second search, which runs at 1100 ms.
     */
    final void scheduleSearch(String key) {
        if (searchRunnable != null) {
            UiHandlers.removeCallback(searchRunnable);
        }
        searchRunnable = new TransferSearchRunnable(this,key);
        UiHandlers.postDelayed(searchRunnable, 800L);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the queued search keeps it from running against a destroyed activity.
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

        adapter = new TeamTransferAdapter(context, members);
        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new TransferRefreshListener(this));
    }

    /**
     * 2.列表为空时设置空视图
     */
    final void updateEmptyView() {
        // Runs only when the list is empty and no empty view is set yet, so repeated calls add
        // nothing.
        if ((DataUtil.isNull(members) || members.size() == 0) && listView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, getRoot(), false);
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
            // PageSize and PageIndex are inherited from the base activity, which holds the paging
            // state.
            p.put("PageSize", Integer.valueOf(PageSize));
            p.put("Keyword", name);
            p.put("PageIndex", Integer.valueOf(PageIndex));
            // The same member query as the delete screen, and the keyword is passed to the
            // callback with it.
            NFacade.get().getTeamMembers(p, new TransferLoadMembersCallback(this,name));
        }
    }


    /**
     * 触点监听，隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are routed through hideKeyBoard, whose result decides whether the event is
        // consumed.
        return this.hideKeyBoard(ev);
    }
}
