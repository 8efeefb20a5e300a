package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 给话题点赞的回答：只看是否成功。
 */
public class TopicIsLikeEntity extends BaseRespBean {
}
