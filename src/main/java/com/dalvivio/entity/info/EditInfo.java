/*
 * Groups two lists of BaseFildsViewBean, one for base fields and one for extended fields, in a
 * serializable holder.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.List;

public class EditInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    //基础信息
    private List<BaseFildsViewBean> baseViewList;
    //扩展信息
    private List<BaseFildsViewBean> extViewList;

    public List<BaseFildsViewBean> getBaseViewList() {
        return baseViewList;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through the getter; both lists are null until set.
     */
    public void setBaseViewList(List<BaseFildsViewBean> baseViewList) {
        this.baseViewList = baseViewList;
    }

    public List<BaseFildsViewBean> getExtViewList() {
        return extViewList;
    }

    public void setExtViewList(List<BaseFildsViewBean> extViewList) {
        this.extViewList = extViewList;
    }


}
