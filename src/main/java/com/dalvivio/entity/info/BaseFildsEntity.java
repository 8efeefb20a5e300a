package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 比赛报名要填的一个字段 (比赛详情、订单详情里的 BaseFilds / ExtFields 列表的元素)。
 */
public class BaseFildsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

}
