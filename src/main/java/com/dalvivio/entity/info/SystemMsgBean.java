package com.dalvivio.entity.info;

/**
 * 一条系统消息 (SystemMsgEntity 的 ExtInfo 列表的元素)。
 */
public class SystemMsgBean {

}
