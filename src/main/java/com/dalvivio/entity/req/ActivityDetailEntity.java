/*
 * Response wrapper whose ExtInfo text is parsed by Gson into an ActivityItemBean each time the
 * getter runs.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.ActivityItemBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class ActivityDetailEntity extends BaseRespBean {

    private String ExtInfo;

    public ActivityItemBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, ActivityItemBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

    public static class ActivityListEntity extends BaseRespBean {
        /**
         * Inside this nested class the simple name would resolve to the nested class itself, so
         * the package-qualified name is needed to reach the top-level holder; this field already
         * holds an object, so its getter does no parsing.
         */
        private com.dalvivio.entity.req.ActivityListEntity ExtInfo;

        public com.dalvivio.entity.req.ActivityListEntity getExtInfo() {
            return ExtInfo;
        }

        public void setExtInfo(com.dalvivio.entity.req.ActivityListEntity extInfo) {
            ExtInfo = extInfo;
        }
    }
}
