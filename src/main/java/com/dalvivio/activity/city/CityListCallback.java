package com.dalvivio.activity.city;

import com.dalvivio.entity.info.CityHotBean;
import com.dalvivio.entity.req.CityHotEntity;
import com.dalvivio.entity.req.CityHotItemsEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 国内热门城市的回答：填入热门城市，重新显示列表
 */
public class CityListCallback implements HttpCallBack {

    private final CityListActivity activity;

    public CityListCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        CityHotEntity entity = EntityParser.getEntity(response.getData(), CityHotEntity.class);
        if (entity == null || !entity.getIsSuccess()) {
            return;
        }
        CityHotItemsEntity items = entity.getExtInfo();
        if (items == null || items.getItems() == null) {
            return;
        }
        activity.hotCities.clear();
        for (CityHotBean bean : items.getItems()) {
            activity.hotCities.add(new CityItem(DataUtil.cs(bean.getCityName()), 0, DataUtil.cs(bean.getAreaId())));
        }
        activity.showCityLists(activity.categoryList, activity.nearbyCities, activity.hotCities, activity.searchHistory);
    }
}
