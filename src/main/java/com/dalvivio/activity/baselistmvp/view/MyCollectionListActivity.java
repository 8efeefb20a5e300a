/*
 * Shows CollectionListBean items in the shared list screen, with a CollectionPresenter doing all
 * loading. The presenter is created in initViews and drives the screen through showList, clearData
 * and showEmptyView. collectionList is the list the adapter is built over and the one that gets
 * cleared and checked for emptiness.
 */
package com.dalvivio.activity.baselistmvp.view;

import com.dalvivio.activity.adapter.CollectionAdapter;
import com.dalvivio.activity.baselistmvp.BaseListBeanActivity;
import com.dalvivio.activity.baselistmvp.presenter.CollectionPresenter;
import com.dalvivio.entity.info.CollectionListBean;
import com.dalvivio.util.DensityUtil;

import java.util.ArrayList;

public class MyCollectionListActivity extends BaseListBeanActivity {

    private CollectionPresenter presenter;

    private CollectionAdapter adapter;

    private ArrayList<CollectionListBean> collectionList = new ArrayList<>();


    @Override
    protected void loadData() {

        // The null check only matters if loading is triggered before initViews has created the
        // presenter.
        if (presenter != null) {
            presenter.loadData();
        }
    }


    @Override
    protected void setupTitle() {

        getNavigationBar().setAppWidgeTitle("我的收藏", listView);
    }

    @Override
    protected void initViews() {

        presenter = new CollectionPresenter(this);

        adapter = new CollectionAdapter(context, collectionList);

        listView.setAdapter(adapter);

    }


    @Override
    public void loadPage(int PageIndex) {

        if (presenter != null) {
            // Page requests are dropped until the presenter exists.
            presenter.loadPage(PageIndex);
        }
    }


    @Override
    public void showList(ArrayList data) {

        if (adapter != null) {

            // collectionList is not reassigned here, so clearData and showEmptyView keep working
            // on the list the adapter was built with.
            adapter.setList(data);
        }
    }


    @Override
    public void clearData() {

        if (collectionList != null) {
            collectionList.clear();
        }
    }


    @Override
    public void showEmptyView() {

        // Empty-state handling reads collectionList.
        DensityUtil.setEmptyView(context, collectionList, listView);

    }
}
