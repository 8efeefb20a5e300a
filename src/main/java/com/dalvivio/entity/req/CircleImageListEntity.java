/*
 * Page of circle images produced by CircleImageEntity's parse, holding the item list plus Updates,
 * NextPage and TotalCount, all kept as text.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.CircleImageBean;

import java.util.ArrayList;

public class CircleImageListEntity {

    private ArrayList<CircleImageBean> Items;
    private String Updates;
    /**
     * NextPage and TotalCount are strings, so a caller deciding whether to request more must parse
     * them itself; nothing here checks them against the item count.
     */
    private String NextPage;
    private String TotalCount;

    public ArrayList<CircleImageBean> getItems() {
        return Items;
    }

    public void setItems(ArrayList<CircleImageBean> items) {
        Items = items;
    }

    public String getUpdates() {
        return Updates;
    }

    public void setUpdates(String updates) {
        Updates = updates;
    }

    public String getNextPage() {
        return NextPage;
    }

    public void setNextPage(String nextPage) {
        NextPage = nextPage;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

}
