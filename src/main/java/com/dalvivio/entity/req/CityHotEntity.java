/*
 * Stores ExtInfo as JSON text and parses it on each getExtInfo call into one CityHotItemsEntity,
 * which carries the city list.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class CityHotEntity extends BaseRespBean {

       private String ExtInfo;

       public CityHotItemsEntity getExtInfo() {
              Gson gson = new Gson();
              return gson.fromJson(ExtInfo, CityHotItemsEntity.class);
       }

       public void setExtInfo(String extInfo) {
              ExtInfo = extInfo;
       }
}
