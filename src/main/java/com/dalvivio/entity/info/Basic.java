package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 约战的基本信息 (FancierBattleInfoBean 的 Basic 部分)。
 */
public class Basic implements Serializable {

    private static final long serialVersionUID = 1L;

}
