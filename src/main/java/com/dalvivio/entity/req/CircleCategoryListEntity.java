package com.dalvivio.entity.req;

import com.dalvivio.entity.info.TypeBean;

import java.util.ArrayList;

/**
 * Gson fills this from CircleCategoryEntity.getExtInfo: the activity and circle categories.
 */
public class CircleCategoryListEntity {

    private ArrayList<TypeBean> Items;

    public ArrayList<TypeBean> getItems() {
        return Items;
    }

    public void setItems(ArrayList<TypeBean> items) {
        Items = items;
    }
}
