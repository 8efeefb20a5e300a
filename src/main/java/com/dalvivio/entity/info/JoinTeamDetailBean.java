/*
 * Holds a team summary (id, image, name, score, member count and win rate); MatchOrderDetailBean
 * embeds one as its Team, and it is serialized along with that object.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class JoinTeamDetailBean implements Serializable {
   private String FancierTeamId;
    private String FancierTeamImage;
    private String FancierTeamName;
    /**
     * Score and TeamMemberCount are ints that default to 0 when the data never sets them.
     */
    private int Score;
    private int TeamMemberCount;
    /**
     * WinRate is plain text, so any percent sign or formatting arrives and leaves exactly as
     * stored.
     */
    private String WinRate;

    public void setFancierTeamId(String fancierTeamId) {
        this.FancierTeamId = fancierTeamId;
    }

    public void setFancierTeamImage(String fancierTeamImage) {
        this.FancierTeamImage = fancierTeamImage;
    }

    public void setFancierTeamName(String fancierTeamName) {
        this.FancierTeamName = fancierTeamName;
    }

    public void setScore(int score) {
        this.Score = score;
    }

    public void setTeamMemberCount(int teamMemberCount) {
        this.TeamMemberCount = teamMemberCount;
    }

    public void setWinRate(String winRate) {
        this.WinRate = winRate;
    }

    public String getFancierTeamId() {
        return FancierTeamId;
    }

    public String getFancierTeamImage() {
        return FancierTeamImage;
    }

    public String getFancierTeamName() {
        return FancierTeamName;
    }

    public int getScore() {
        return Score;
    }

    public int getTeamMemberCount() {
        return TeamMemberCount;
    }

    public String getWinRate() {
        return WinRate;
    }
}
