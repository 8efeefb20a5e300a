/*
 * Unlike the other entities here, ExtInfo is a real list of strings, so it is stored and returned
 * as the same list, not parsed again.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class UsersListEntity extends BaseRespBean{
    private ArrayList<String> ExtInfo;

    public ArrayList<String> getExtInfo() {
        return ExtInfo;
    }

    public void setExtInfo(ArrayList<String> extInfo) {
        ExtInfo = extInfo;
    }
}
