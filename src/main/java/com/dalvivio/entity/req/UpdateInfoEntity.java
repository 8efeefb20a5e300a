package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 修改个人资料的返回
 */
public class UpdateInfoEntity extends BaseRespBean {
}
