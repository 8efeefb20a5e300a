package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.account.UserManager;
import com.dalvivio.activity.adapter.TopManAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.TopManListEntity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.json.params.JsonParamsFactory;

import org.json.b.d_2;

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

        // The refresh layout must be in the content view before initContentView, because
        // findViewById looks up the pull-to-refresh list inside it.
        refreshLayoutView = m_inflater.inflate(R.layout.refresh_layout, null);

        m_contentView.addView(refreshLayoutView);

        initContentView();

        // The title bar creates backButton, so it has to run before bindClickListeners sets its
        // listener.
        initTitleBar();

        bindClickListeners();

        newProgress(context);

        loadTopManList();
    }

    private void initContentView() {

        initListView();

    }

    private void initTitleBar() {
        backButton = new WidgeButton(this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        setAppWidgeTitle("达人");
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new BackClickListener(this));


    }

    private void initListView() {

        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);

        refreshListView.setPullRefreshEnabled(true);

        refreshListView.setPullLoadEnabled(false);

        refreshListView.setScrollLoadEnabled(true);

        listView = refreshListView.getRefreshableView();

        adapter = new TopManAdapter(context, topManList);

        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new RefreshListener(this));
    }

    final void showEmptyView() {
        // The empty view is only attached when there are no entries.
        if (CommonUtils.isEmpty((Object) topManList) || topManList.size() == 0) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    final void loadTopManList() {
        // Without a network no request is sent; both refresh indicators are closed so the list
        // does not stay in a loading state.
        if (!CommonUtils.isNetworkAvailable(context)) {
            toastShow("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            return;
        }
        d_2 params = JsonParamsFactory.create();
        params.a("PageSize", Integer.valueOf(PageSize));
        params.a("PageIndex", Integer.valueOf(PageIndex));
        params.a("Type", "0");
        try {
            // With no user info the request still goes out, with an empty Token.
            if (CommonUtils.isEmpty(UserManager.getInstance().getUserInfo()))
                params.a("Token", "");
            else
                params.a("Token", CommonUtils.encodeToken(UserManager.getInstance().getUserInfo().getToken()));
        } catch (Exception e) {
            // Any exception while reading or encoding the token ends the call here, before the
            // request is posted.
            return;
        }


        ApiClient.getInstance().post(params, new TopManCallback(this));
    }


}
