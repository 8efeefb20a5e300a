package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 报名表的一个填写项 (EditInfo 的基础信息、扩展信息两个列表的元素)。
 */
public class BaseFildsViewBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
