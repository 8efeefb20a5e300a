/*
 * Shows GathersBean items in the shared list screen, delegating loading and paging to a
 * DataWarPresenter created in initViews. The presenter calls showList, clearData and
 * showEmptyView. dataWarList is the list the adapter was built over and the one those callbacks
 * clear and inspect.
 */
package com.dalvivio.activity.baselistmvp.view;

import com.dalvivio.activity.adapter.DataWarAdapter;
import com.dalvivio.activity.baselistmvp.BaseListBeanActivity;
import com.dalvivio.activity.baselistmvp.presenter.DataWarPresenter;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.util.DensityUtil;

import java.util.ArrayList;

public class MyDataWarListActivity extends BaseListBeanActivity {

    private DataWarPresenter presenter;

    private DataWarAdapter adapter;

    private ArrayList<GathersBean> dataWarList = new ArrayList<>();


    @Override
    protected void loadData() {

        // The presenter is created in initViews, which the base class calls before loadData, so
        // this normally proceeds.
        if (presenter != null) {
            presenter.loadData();
        }
    }


    @Override
    protected void setupTitle() {

        getNavigationBar().setAppWidgeTitle("我的约战", listView);
    }

    @Override
    protected void initViews() {

        presenter = new DataWarPresenter(this);

        adapter = new DataWarAdapter(dataWarList, context);

        listView.setAdapter(adapter);

    }


    @Override
    public void loadPage(int PageIndex) {

        if (presenter != null) {
            // Page requests before the presenter exists are ignored.
            presenter.loadPage(PageIndex);
        }
    }


    @Override
    public void showList(ArrayList data) {

        if (adapter != null) {

            // dataWarList is not reassigned, so later clears and empty checks use the list the
            // adapter was built with.
            adapter.setList(data);
        }
    }


    @Override
    public void clearData() {

        if (dataWarList != null) {
            dataWarList.clear();
        }
    }


    @Override
    public void showEmptyView() {

        // The empty view is chosen from dataWarList.
        DensityUtil.setEmptyView(context, dataWarList, listView);

    }
}
