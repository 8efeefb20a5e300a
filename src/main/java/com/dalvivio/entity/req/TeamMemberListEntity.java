/*
 * Receives the object Gson decodes from TeamMemberEntity's ExtInfo: a list of TeamMemberBean
 * items, plus Updates and TotalCount kept as strings.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.TeamMemberBean;

import java.util.ArrayList;

public class TeamMemberListEntity {
    /**
     * Gson leaves this null when the Items key is absent, so check it before iterating.
     */
    private ArrayList<TeamMemberBean> Items;
    private String Updates;
    private String TotalCount;


    public ArrayList<TeamMemberBean> getItems() {
        return Items;
    }

    public void setItems(ArrayList<TeamMemberBean> items) {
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
