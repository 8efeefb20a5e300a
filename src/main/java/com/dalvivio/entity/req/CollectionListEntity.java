/*
 * Payload parsed from CollectionEntity's ExtInfo: a page of CollectionListBean entries plus a
 * total count. Gson matches JSON keys to these exact field names, including the lowercase list key
 * and the capitalised TotalCount, which is kept as a String.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.CollectionListBean;

import java.util.ArrayList;

public class CollectionListEntity {

    private ArrayList<CollectionListBean> nowtopiccollectionlist;
    private String TotalCount;

    public ArrayList<CollectionListBean> getNowtopiccollectionlist() {
        return nowtopiccollectionlist;
    }

    public void setNowtopiccollectionlist(ArrayList<CollectionListBean> nowtopiccollectionlist) {
        this.nowtopiccollectionlist = nowtopiccollectionlist;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
