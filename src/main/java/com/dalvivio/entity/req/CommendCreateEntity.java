/*
 * Response wrapper whose ExtInfo is already a CommendBean object, so the getter returns the stored
 * reference without any parsing.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.CommendBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class CommendCreateEntity extends BaseRespBean {

    private CommendBean ExtInfo;

    public CommendBean getExtInfo() {
        return ExtInfo;
    }

    public void setExtInfo(CommendBean extInfo) {
        ExtInfo = extInfo;
    }

}
