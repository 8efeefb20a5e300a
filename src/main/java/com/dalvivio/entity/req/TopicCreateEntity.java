package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 发布话题、评论的返回
 */
public class TopicCreateEntity extends BaseRespBean {
}
