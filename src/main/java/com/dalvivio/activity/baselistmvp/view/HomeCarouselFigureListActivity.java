/*
 * Shows CircleImageBean items in the shared list screen and hands all loading to a
 * CarouselPresenter that initViews creates. The presenter reports back through showList, clearData
 * and showEmptyView. The adapter is built over circleImageList, which clearData empties and
 * showEmptyView inspects.
 */
package com.dalvivio.activity.baselistmvp.view;

import com.dalvivio.activity.adapter.CarouselFigureAdapter;
import com.dalvivio.activity.baselistmvp.BaseListBeanActivity;
import com.dalvivio.activity.baselistmvp.presenter.CarouselPresenter;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.util.DensityUtil;

import java.util.ArrayList;

public class HomeCarouselFigureListActivity extends BaseListBeanActivity {

    private CarouselPresenter presenter;

    private CarouselFigureAdapter adapter;

    private ArrayList<CircleImageBean> circleImageList = new ArrayList<>();


    @Override
    protected void loadData() {

        // The presenter exists once initViews has run, which the base class does before loadData.
        if (presenter != null) {
            presenter.loadData();
        }
    }


    @Override
    protected void setupTitle() {

        getNavigationBar().setAppWidgeTitle("体育竞猜", listView);
    }

    @Override
    protected void initViews() {

        presenter = new CarouselPresenter(this);

        adapter = new CarouselFigureAdapter(circleImageList, context);

        listView.setAdapter(adapter);

    }


    @Override
    public void loadPage(int PageIndex) {

        if (presenter != null) {
            presenter.loadPage(PageIndex);
        }
    }


    @Override
    public void showList(ArrayList data) {

        if (adapter != null) {

            // circleImageList itself is not reassigned here, so showEmptyView still checks the
            // list that the adapter was built with.
            adapter.setList(data);
        }
    }


    @Override
    public void clearData() {

        if (circleImageList != null) {
            circleImageList.clear();
        }
    }


    @Override
    public void showEmptyView() {

        // Decides on the empty view from circleImageList, the list the adapter was built with.
        DensityUtil.setEmptyView(context, circleImageList, listView);

    }
}
