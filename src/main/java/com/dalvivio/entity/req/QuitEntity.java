package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 退出登录的返回
 */
public class QuitEntity extends BaseRespBean {
}
