/*
 * Holds one team entry (team id, name and master, total score, user name, Mb, image URL and win
 * rate) as a Serializable bean of plain accessors. It declares no serialVersionUID, so the JVM
 * derives the stream version from its fields.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class ReleaseFancierBattleBean implements Serializable{
   private String FancierTeamId;
    private String FancierTeamName;
    private String FancierTeamMaster;

    public String getFancierTeamMaster() {
        return FancierTeamMaster;
    }

    public void setFancierTeamMaster(String fancierTeamMaster) {
        FancierTeamMaster = fancierTeamMaster;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    /**
     * TotalScore is an int that reads 0 until setTotalScore runs, so an unset score cannot be told
     * from a zero score.
     */
    private int TotalScore;

    public String getFancierTeamId() {
        return FancierTeamId;
    }

    public void setFancierTeamId(String fancierTeamId) {
        FancierTeamId = fancierTeamId;
    }

    public String getFancierTeamName() {
        return FancierTeamName;
    }

    public void setFancierTeamName(String fancierTeamName) {
        FancierTeamName = fancierTeamName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMb() {
        return Mb;
    }

    public void setMb(String mb) {
        this.Mb = mb;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    private String UserName;
    /**
     * Mb is stored and returned as given, with no processing.
     */
    private String Mb;
    private String ImageUrl;

    public String getWinRate() {
        return WinRate;
    }

    public void setWinRate(String winRate) {
        WinRate = winRate;
    }

    /**
     * WinRate is text, so any formatting stays exactly as supplied.
     */
    private String WinRate;
}
