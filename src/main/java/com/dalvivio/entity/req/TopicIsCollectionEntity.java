package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 收藏或取消收藏话题的回答：只看是否成功。
 */
public class TopicIsCollectionEntity extends BaseRespBean {
}
