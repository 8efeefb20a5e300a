/*
 * Carries three strings describing a patch update, each exposed through a plain getter and setter
 * with no checks. Implementing Serializable lets an instance pass through Java object
 * serialization whole.
 */
package com.dalvivio.entity.info.patch;

import java.io.Serializable;

/**
 * 补丁更新相关的实体类
 * 有app_v,patch_v,url,
 */
public class PatchBean implements Serializable{
    private String app_v;
    private String patch_v;
    private String url;

    public String getApp_v() {
        return app_v;
    }



    public void setApp_v(String app_v) {
        this.app_v = app_v;
    }

    public String getPatch_v() {
        return patch_v;
    }

    public void setPatch_v(String patch_v) {
        this.patch_v = patch_v;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
