package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 举报的返回
 */
public class ReportEntity extends BaseRespBean {
}
