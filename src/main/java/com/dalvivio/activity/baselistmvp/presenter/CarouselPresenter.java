package com.dalvivio.activity.baselistmvp.presenter;

import com.dalvivio.activity.baselistmvp.BaseListView2;
import com.dalvivio.entity.req.CircleImageEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * Loads the carousel pictures (the home page's main images) for its list screen. The server
 * answers them all at once, so there is no further page.
 */
public class CarouselPresenter {

    private final BaseListView2 view;

    public CarouselPresenter(BaseListView2 view) {
        this.view = view;
    }

    public void loadData() {
        if (!DataUtil.isNetConnected(view.getContext())) {
            view.dismissProgress();
            view.onRefreshComplete();
            view.showNetworkError();
            return;
        }
        NFacade.get().getMainImage(JSONUtil.createJSONObject(), new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                view.dismissProgress();
                view.onRefreshComplete();
                CircleImageEntity entity = EntityParser.getEntity(response.getData(), CircleImageEntity.class);
                if (entity != null && entity.getIsSuccess() && entity.getExtInfo() != null
                        && entity.getExtInfo().getItems() != null) {
                    view.showList(entity.getExtInfo().getItems());
                }
                view.setHasMoreData(false);
                view.showEmptyView();
            }
        });
    }

    /**
     * 轮播图只有一页：任何一页都重新读取全部
     */
    public void loadPage(int page) {
        loadData();
    }
}
