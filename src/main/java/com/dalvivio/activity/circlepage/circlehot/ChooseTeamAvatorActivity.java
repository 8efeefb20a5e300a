/*
 * Shows a pull-to-refresh list of system avatars for one circle and loads them from the server.
 * onCreate adds the refresh layout to the base content view and reads the circle id. It then
 * builds the list and adapter, puts a back button and the title in the base title bar, and
 * requests the avatars. checkEmpty lets the adapter show its no-data state when a result list is
 * null or empty.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.AvatorAdapter;
import com.dalvivio.activity.adapter.ListAdapterBase;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamAvatorBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

public class ChooseTeamAvatorActivity extends NfBaseActivity {
    /**
     * Shared backing list, passed to the adapter when the list is built.
     */
    ArrayList<TeamAvatorBean> avators = new ArrayList<>();
    PullToRefreshListView listView;
    AvatorAdapter adapter;
    private WidgeButton backButton = null;
    private String circleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inserted before initViews, because initList looks up the
        // pull-to-refresh view inside it.
        View view = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(view);
        // Becomes the only parameter of the avatar request.
        circleId = getIntent().getStringExtra("FancierCircleId");
        initViews();
        setupBackButton( );
        // Must come after setupBackButton, which creates the button this method attaches a
        // listener to.
        bindListeners();
        newProgress(context);
        loadAvators();
    }

    private void initViews() {
        initList();

    }

    private void setupBackButton() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        // "选择系统头像" is the title shown in the base title bar.
        setAppWidgeTitle("选择系统头像");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new AvatorBackListener(this));
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        // Pull-to-refresh and scroll loading are on, while pull-up loading is off.
        listView.setScrollLoadEnabled(true);
        ListView ref = listView.getRefreshableView();
        adapter = new AvatorAdapter(context, avators);
        ref.setAdapter(adapter);
        listView.setOnRefreshListener(new AvatorRefreshListener(this));
    }

    /**
     * Null data, as judged by DataUtil.isNull, or an empty list makes the adapter show its no-data
     * state; a non-empty list leaves the adapter unchanged.
     */
    final void checkEmpty(ListAdapterBase adapter, List data) {
        if (DataUtil.isNull(data) || data.size() == 0) {
            adapter.showNoData();
        }
    }


    final void loadAvators() {
        // With no network the progress dialog is dismissed, a toast is shown and no request is sent.
        if (!DataUtil.isNetConnected(context)) {
            if (newprogress != null)
                newprogress.dismiss();
            toastShow("无网络连接", context);
            return;
        }
        // The request carries only the circle id, and the response is handled by
        // AvatorLoadCallback.
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("FancierCircleId", circleId);
        NFacade.get().getTeamAvators(jsonParams, new AvatorLoadCallback(this));
    }

}
