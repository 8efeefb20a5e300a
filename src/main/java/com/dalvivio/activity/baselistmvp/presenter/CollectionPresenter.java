package com.dalvivio.activity.baselistmvp.presenter;

import com.dalvivio.activity.baselistmvp.BaseListView2;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CollectionListBean;
import com.dalvivio.entity.req.CollectionEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * Loads the user's collections page by page for its list screen: page 1 replaces the rows, later
 * pages are added to them.
 */
public class CollectionPresenter {

    private static final int PAGE_SIZE = 12;

    private final BaseListView2 view;

    private final ArrayList<CollectionListBean> collections = new ArrayList<CollectionListBean>();

    public CollectionPresenter(BaseListView2 view) {
        this.view = view;
    }

    public void loadData() {
        loadPage(1);
    }

    public void loadPage(final int page) {
        if (!DataUtil.isNetConnected(view.getContext())) {
            view.dismissProgress();
            view.onRefreshComplete();
            view.showNetworkError();
            return;
        }
        JSONObjectDef params = JSONUtil.createJSONObject();
        if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
            params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        }
        params.put("PageSize", PAGE_SIZE);
        params.put("PageIndex", page);
        NFacade.get().getCollectionList(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                view.dismissProgress();
                view.onRefreshComplete();
                CollectionEntity entity = EntityParser.getEntity(response.getData(), CollectionEntity.class);
                if (entity == null || !entity.getIsSuccess()) {
                    view.showEmptyView();
                    return;
                }
                if (page == 1) {
                    collections.clear();
                }
                if (entity.getExtInfo() != null && entity.getExtInfo().getNowtopiccollectionlist() != null) {
                    collections.addAll(entity.getExtInfo().getNowtopiccollectionlist());
                }
                view.showList(collections);
                view.setHasMoreData(entity.getNextPage());
                view.showEmptyView();
            }
        });
    }
}
