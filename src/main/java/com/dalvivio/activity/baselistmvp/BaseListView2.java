package com.dalvivio.activity.baselistmvp;

import android.content.Context;

import java.util.ArrayList;

/**
 * What a list presenter tells its screen: progress, errors, the rows and the paging state.
 */
public interface BaseListView2 {

    void showProgress();

    void dismissProgress();

    void showNetworkError();

    void showEmptyView();

    void setHasMoreData(boolean hasMoreData);

    void onRefreshComplete();

    void showList(ArrayList data);

    Context getContext();
}
