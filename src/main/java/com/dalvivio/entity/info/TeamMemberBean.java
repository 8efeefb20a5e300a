/*
 * Describes one team member record, combining stored ids, names, image, times, state and role with
 * the two lower-case flags isChoose and isChooseLast. Every accessor just reads or writes one
 * field with no range checks, and the class is Serializable.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class TeamMemberBean implements Serializable
{
    /**
     * The accessors are isChoose and setIsChoose, so introspection reads a property named choose
     * and writes one named isChoose; the field starts false.
     */
    private boolean isChoose;
    /**
     * Any int is accepted; only the values 0 and 1 are described, and nothing here rejects other
     * values.
     */
    private int UserType;//0 ==> chanllenge team, 1 == 我的车队
    private String CreateId;
    private String CreateTime;
    private String FancierTeam;
    private String FancierTeamId;
    private String RemoveTime;
    /**
     * A plain int with no named constants or checks in this class, so its values are interpreted
     * only by callers.
     */
    private int State;
    private String TeamMemberId;
    private String TeamMemberImage;
    private String TeamMemberName;
    /**
     * Accessed as isType and setType; its false default means a new bean starts as an ordinary
     * member until setType(true) is called.
     */
    private boolean Type;//true==》leader队长 ； false==》member = 普通队员
    private String UserId;
    /**
     * The accessors are isChooseLast and setChooseLast, so introspection names this property
     * chooseLast; like isChoose, it starts false.
     */
    private boolean isChooseLast;

    public boolean isChooseLast() {
        return isChooseLast;
    }

    public void setChooseLast(boolean isChooseLast) {
        this.isChooseLast = isChooseLast;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getFancierTeam() {
        return FancierTeam;
    }

    public void setFancierTeam(String fancierTeam) {
        FancierTeam = fancierTeam;
    }

    public String getFancierTeamId() {
        return FancierTeamId;
    }

    public void setFancierTeamId(String fancierTeamId) {
        FancierTeamId = fancierTeamId;
    }

    public String getRemoveTime() {
        return RemoveTime;
    }

    public void setRemoveTime(String removeTime) {
        RemoveTime = removeTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getTeamMemberId() {
        return TeamMemberId;
    }

    public void setTeamMemberId(String teamMemberId) {
        TeamMemberId = teamMemberId;
    }

    public String getTeamMemberImage() {
        return TeamMemberImage;
    }

    public void setTeamMemberImage(String teamMemberImage) {
        TeamMemberImage = teamMemberImage;
    }

    public String getTeamMemberName() {
        return TeamMemberName;
    }

    public void setTeamMemberName(String teamMemberName) {
        TeamMemberName = teamMemberName;
    }

    public boolean isType() {
        return Type;
    }

    public void setType(boolean type) {
        Type = type;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
