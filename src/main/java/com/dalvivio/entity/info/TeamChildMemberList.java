/*
 * Wraps a list of ChildChooseTeamInfoBean in one Serializable object; the setter keeps the
 * caller's list itself, not a copy.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamChildMemberList implements Serializable
{
    public ArrayList<ChildChooseTeamInfoBean> memberBeans;

    public void setMemberBeans(ArrayList<ChildChooseTeamInfoBean> memberBeans) {
        this.memberBeans = memberBeans;
    }

    public ArrayList<ChildChooseTeamInfoBean> getMemberBeans(){
        return this.memberBeans;
    }
}
