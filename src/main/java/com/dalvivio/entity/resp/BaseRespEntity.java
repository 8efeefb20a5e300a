package com.dalvivio.entity.resp;

/**
 * The envelope whose ExtInfo is plain text: a token, a count such as "3", or a message.
 */
public class BaseRespEntity extends BaseRespBean {

    private String ExtInfo;

    public String getExtInfo() {
        return ExtInfo;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
