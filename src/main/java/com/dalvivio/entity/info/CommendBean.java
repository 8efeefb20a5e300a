package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 发表的评论
 */
public class CommendBean implements Serializable {
}
