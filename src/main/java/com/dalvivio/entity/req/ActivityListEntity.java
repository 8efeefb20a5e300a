/*
 * Holds one page of activity items with a TotalCount and an Updates value, both kept as text; it
 * is the type of the nested wrapper's ExtInfo in ActivityDetailEntity, and the item list is stored
 * by reference.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.ActivityItemBean;

import java.util.ArrayList;

public class ActivityListEntity {

    private String TotalCount;
    private String Updates;
    private ArrayList<ActivityItemBean> Items;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getUpdates() {
        return Updates;
    }

    public void setUpdates(String updates) {
        Updates = updates;
    }

    public ArrayList<ActivityItemBean> getItems() {
        return Items;
    }

    public void setItems(ArrayList<ActivityItemBean> items) {
        Items = items;
    }

}
