package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 未读的评论数和消息数
 */
public class MsgCountBean implements Serializable {

    private int CommentCount;
    private int NewsCount;

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(int newsCount) {
        NewsCount = newsCount;
    }
}
