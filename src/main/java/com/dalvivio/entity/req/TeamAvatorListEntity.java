/*
 * Receives the object Gson decodes from TeamAvatorEntity's ExtInfo: a list of TeamAvatorBean
 * items, plus Updates and TotalCount kept as strings.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.TeamAvatorBean;

import java.util.ArrayList;

public class TeamAvatorListEntity {
    /**
     * Gson leaves this null when the Items key is absent, so check it before iterating.
     */
    private ArrayList<TeamAvatorBean> Items;
    private String Updates;
    private String TotalCount;


    public ArrayList<TeamAvatorBean> getItems() {
        return Items;
    }

    public void setItems(ArrayList<TeamAvatorBean> items) {
        Items = items;
    }

    public String getUpdates() {
        return Updates;
    }

    public void setUpdates(String updates) {
        Updates = updates;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
