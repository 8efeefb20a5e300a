/*
 * Provides a shared base for list screens that load data through a presenter. onCreate adds the
 * pull-to-refresh layout, sets up the list, shows progress and builds the title bar. The title bar
 * setup calls the subclass hooks setupTitle and initViews. initContent then empties the data with
 * clearData and starts loading with loadData. The view callbacks a presenter uses through
 * BaseListView2 are implemented here, so subclasses only supply loading, an adapter and their
 * backing list. The refresh and back listeners receive this activity.
 */
package com.dalvivio.activity.baselistmvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;

public abstract class BaseListBeanActivity extends NfBaseActivity implements BaseListView2 {

    protected View refreshView = null;

    protected PullToRefreshListView refreshListView;

    protected ListView listView;

    protected boolean hasMoreData;

    protected WidgeButton backButton = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent and then attached to m_contentView.
        // initRefreshView's findViewById can only find the pull-to-refresh view after this
        // addView.
        refreshView = m_inflater.inflate(R.layout.refresh_layout, null);
        m_contentView.addView(refreshView);

        initRefreshView();

        showProgress();

        // Order matters. setupTitle and initViews run after initRefreshView, so they see a
        // non-null listView. initContent runs last, so loadData finds the presenter that initViews
        // creates.
        initTitleBar();

        initContent();



    }

    protected abstract void loadData();

    protected abstract void loadPage(int page);

    protected abstract void setupTitle();

    protected abstract void initViews();


    private void initRefreshView() {

        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh and load-on-scroll are on and pull-up load is off, so further pages
        // are requested by scrolling to the end.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        listView = refreshListView.getRefreshableView();

        refreshListView.setOnRefreshListener(new PullRefreshListener(this));

    }

    private void initTitleBar() {

        setupTitle();

        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        initViews();

        backButton.setOnClickListener(new BackClickListener(this));

    }


    /**
     * Being final keeps the reset-then-load order for every subclass: the backing list is emptied
     * before a fresh load starts.
     */
    final void initContent() {
        clearData();

        loadData();
    }

    protected abstract void clearData();


    @Override
    public void showProgress() {
        // Reuses the existing dialog; only the first call creates one through newProgress.
        if (newprogress != null) {
            newprogress.show();
        } else {
            newProgress(context);
        }
    }

    @Override
    public void dismissProgress() {
        // Does nothing when no dialog has been created yet.
        if (newprogress != null) {
            newprogress.dismiss();
        }
    }

    @Override
    public void showNetworkError() {
        toastShow("请检查网络连接...", context);
    }

    @Override
    public void showEmptyView() {}

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        // Stored and forwarded to the list. There is no null check here, so this must not run
        // before initRefreshView has assigned refreshListView.
        this.hasMoreData = hasMoreData;

        refreshListView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onRefreshComplete() {
        // Both directions are completed because the caller does not say which gesture started the
        // load. The null check makes a call before setup harmless.
        if (refreshListView != null) {
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
