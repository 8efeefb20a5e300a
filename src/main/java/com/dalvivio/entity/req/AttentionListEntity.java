/*
 * Item list produced when AttentionDetailEntity parses its ExtInfo; the setter stores the given
 * list by reference, not as a copy.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.AttentionTypeBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class AttentionListEntity extends BaseRespBean {

    private ArrayList<AttentionTypeBean> Items;

    public ArrayList<AttentionTypeBean> getItems() {
        return Items;
    }

    public void setItems(ArrayList<AttentionTypeBean> items) {
        Items = items;
    }

}
