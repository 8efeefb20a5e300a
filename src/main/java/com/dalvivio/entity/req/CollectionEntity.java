/*
 * Keeps ExtInfo as JSON text, and each getExtInfo call parses it afresh into a
 * CollectionListEntity, so edits to a returned object are not kept.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class CollectionEntity extends BaseRespBean{

    private String ExtInfo;

    public CollectionListEntity getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, CollectionListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
