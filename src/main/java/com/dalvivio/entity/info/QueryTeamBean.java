/*
 * Plain holder for one team record: id, name, a view flag, introduction, creation time and user
 * id, each read and written through a direct accessor.
 */
package com.dalvivio.entity.info;

public class QueryTeamBean {

    private String TeamId;
    private String TeamName;
    /**
     * The boolean uses the isView/setIsView pair rather than get-style names and is false until
     * set; CreateTime is kept as raw text.
     */
    private boolean IsView;
    private String Introduction;
    private String CreateTime;
    private String UserId;

    public String getTeamId() {
        return TeamId;
    }

    public void setTeamId(String teamId) {
        TeamId = teamId;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }


    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public boolean isView() {
        return IsView;
    }

    public void setIsView(boolean isView) {
        IsView = isView;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
