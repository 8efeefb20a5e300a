/*
 * Wraps a list of TeamMemberBean in one Serializable object; the field is public, and the setter
 * keeps the passed list itself, not a copy.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.List;

public class TeamMemberList  implements Serializable
{
    public List<TeamMemberBean> memberBeans;

    public void setMemberBeans(List<TeamMemberBean> memberBeans) {
        this.memberBeans = memberBeans;
    }

    public List<TeamMemberBean> getMemberBeans(){
        return this.memberBeans;
    }
}
