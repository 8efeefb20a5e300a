/*
 * Shows a pull-to-refresh list whose adapter reads the shared topManList. onCreate adds the
 * refresh layout to the base content view, sets up the list, title bar and back button, creates a
 * progress indicator, then requests the first page. loadTopManList builds a JSON request with
 * paging fields, a type and a token, and passes it to NFacade together with a TopManCallback.
 * showEmptyView attaches a placeholder view once the list has no items.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.TopManAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.TopManListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class HomeTopManListActivity extends NfBaseActivity {

    private View refreshLayoutView = null;

    private WidgeButton backButton = null;

    PullToRefreshListView refreshListView;

    private ListView listView;

    TopManAdapter adapter;

    ArrayList<TopManListEntity> topManList = new ArrayList<TopManListEntity>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout has to be in m_contentView before initListView runs, because findViewById
        // there looks up the pull-to-refresh view inside it.
        refreshLayoutView = m_inflater.inflate(R.layout.refresh_layout, null);

        m_contentView.addView(refreshLayoutView);

        initContentView();

        initTitleBar();

        // This relies on initTitleBar having run first, since it creates backButton.
        bindClickListeners();

        newProgress(context);

        loadTopManList();
    }

    private void initContentView() {

        initListView();

    }

    private void initTitleBar() {
        backButton = new WidgeButton(this);
        backButton.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backButton);
        setAppWidgeTitle("达人");
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new BackClickListener(this));


    }

    private void initListView() {

        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);

        refreshListView.setPullRefreshEnabled(true);

        // With pull-up loading off and scroll loading on, further pages are requested by scrolling
        // to the end rather than by pulling.
        refreshListView.setPullLoadEnabled(false);

        refreshListView.setScrollLoadEnabled(true);

        listView = refreshListView.getRefreshableView();

        // The adapter is given the same topManList instance, so later changes to that list appear
        // after notifyDataSetChanged.
        adapter = new TopManAdapter(context, topManList);

        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new RefreshListener(this));
    }

    final void showEmptyView() {
        // The getEmptyView check stops repeated calls from adding a second placeholder.
        if ((DataUtil.isNull(topManList) || topManList.size() == 0) && listView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            // The placeholder starts hidden and is added to the list's parent, because
            // setEmptyView only switches the visibility of a view already in the hierarchy.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    final void loadTopManList() {
        // Without a connection, both refresh directions are marked complete so the refresh
        // indicator stops.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            return;
        }
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("PageSize", Integer.valueOf(PageSize));
        params.put("PageIndex", Integer.valueOf(PageIndex));
        params.put("Type", "0");
        try {
            // A missing user sends an empty token. If reading the token throws, no request is
            // sent.
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                params.put("Token", "");
            else
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }


        // The result arrives later through TopManCallback.
        NFacade.get().getTopManList(params, new TopManCallback(this));
    }


}
