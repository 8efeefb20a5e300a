/*
 * Shows the home list. onCreateView inflates the main layout into the base content area and sets
 * up a pull-to-refresh list backed by HomeBgAdapter. It then fires two network requests, one for
 * the list and one for the banner. Each request sends the user's token when a user is present and
 * passes its result to a callback that receives this fragment. Only pull-down refresh is enabled;
 * pull-up and scroll loading are off.
 */
package com.dalvivio.activity.homepage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.AppContext;
import com.dalvivio.activity.adapter.HomeBgAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.util.StringChecker;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.common.json.JsonFactory;
import com.zensarex.basic.net.ApiClient;

import org.json.b.d;

public class MainFragment extends NfBaseFragment {
    private View contentView;
    HomeBgAdapter adapter;
    PullToRefreshListView pullRefreshView;
    private ListView listView;

    protected int pageIndex = 0;
    protected int requestTypeFirst = 3211;
    protected int requestTypeSecond = 3223;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.activity_main_layout, container, false);
        contentLayout.addView(contentView);

        initLayout();
        initProgress(context);
        loadData();//联网请求并显示初始化数据
        loadBanner();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initLayout() {
        initListView();
        getTitleBar().setAppWidgeTitle(R.string.fragment_main);
    }

    private void initListView() {
        pullRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.pulltorefresh);
        pullRefreshView.setPullRefreshEnabled(true);
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(false);
        listView = pullRefreshView.getRefreshableView();
        adapter = new HomeBgAdapter(context);
        listView.setAdapter(adapter);
        // A fully transparent drawable hides the list's pressed-row highlight.
        listView.setSelector(new ColorDrawable(0));
        pullRefreshView.setOnRefreshListener(new HomeRefreshListener(this));
    }

    public void loadData() {
        // Without a network, both refresh directions are marked complete so the pull indicator
        // stops, and no request is sent.
        if (!StringChecker.isNetworkAvailable(context)) {
            showToast("无网络连接", context);
            pullRefreshView.onPullUpRefreshComplete();
            pullRefreshView.onPullDownRefreshComplete();
        } else {
            d req = JsonFactory.createJson();
            // When StringChecker reports this system name, the request carries PF=1; on other
            // systems PF is left out.
            if ("小米".equals(StringChecker.getSystemName(context))) {
                req.a("PF", "1");
            }
            try {
                if (!StringChecker.isEmpty(AppContext.getInstance().getUser())) {
                    req.a("Token", AppContext.getInstance().getUser().getToken());
                }
            } catch (Exception e) {
                // If reading the user throws, the method returns and no list request is sent.
                return;
            }

            ApiClient.getInstance().requestHomeList(req, new HomeDataCallback(this));
        }
    }

    public void loadBanner() {
        // Unlike loadData, the banner request skips the network check and the PF field.
        d req = JsonFactory.createJson();
        try {
            if (!StringChecker.isEmpty(AppContext.getInstance().getUser())) {
                req.a("Token", AppContext.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().requestBanner(req, new BannerCallback(this));

    }

}
