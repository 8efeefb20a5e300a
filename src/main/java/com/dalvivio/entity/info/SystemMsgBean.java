package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 一条系统消息
 */
public class SystemMsgBean implements Serializable {

    private String Content;
    private String CreateTime;
    private boolean IsRead;

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public boolean isRead() {
        return IsRead;
    }
}
