/*
 * Parsed result of CommendEntity's ExtInfo: a list of CommendItemBean users and a topic comment
 * count.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CommendListEntity extends BaseRespBean {

    private ArrayList<CommendItemBean> Users;
    /**
     * Being an int, the count is 0 when never set, not null, and nothing here ties it to the size
     * of Users.
     */
    private int TopicCommentCount;

    public ArrayList<CommendItemBean> getUsers() {
        return Users;
    }

    public void setUsers(ArrayList<CommendItemBean> users) {
        Users = users;
    }

    public int getTopicCommentCount() {
        return TopicCommentCount;
    }

    public void setTopicCommentCount(int topicCommentCount) {
        TopicCommentCount = topicCommentCount;
    }

}
