/*
 * Target type of CityHotEntity.getExtInfo. Gson fills Items from a JSON key spelled exactly Items,
 * since the parsing Gson uses default field naming.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.CityHotBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CityHotItemsEntity extends BaseRespBean {

    private ArrayList<CityHotBean> Items;

    public ArrayList<CityHotBean> getItems() {
        return Items;
    }

    public void setItems(ArrayList<CityHotBean> items) {
        Items = items;
    }
}
