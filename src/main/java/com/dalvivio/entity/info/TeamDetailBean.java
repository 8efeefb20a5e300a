/*
 * Holds the detail view of one team: ids, owner, name, image, introduction, share link, fan count,
 * result tallies and two scores. Each accessor only reads or writes its own field, so no value is
 * computed from another, and the class is Serializable.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class TeamDetailBean implements Serializable
{
    private String FancierCircleId;
    private String FancierTeamId;
    private String FancierTeamMaster;
    /**
     * The accessors for this flag are isTrial and setIsTrial, so introspection reads a property
     * named trial but writes one named isTrial; code that binds by property name sees two
     * different names.
     */
    private boolean IsTrial;
    /**
     * An int rather than a boolean, so any number is accepted; this class attaches no meaning to
     * particular values.
     */
    private int IsCaptain;
    private String FancierTeamName;

    private String FancierTeamImage;

    private String Introduction;

    private int FanNum;

    private int Win;

    private int Ping;

    private int Loss;

    /**
     * Score1 and Score2 are stored independently; neither is compared with the other or with Win,
     * Ping and Loss here.
     */
    private int Score1;

    private int Score2;

    /**
     * Not derived from the tallies: with Win 2, Ping 1 and Loss 0 set, CountPlay stays 0 unless
     * setCountPlay is called.
     */
    private int CountPlay;

    private String ShareUrl;

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getFancierCircleId() {
        return FancierCircleId;
    }

    public void setFancierCircleId(String fancierCircleId) {
        FancierCircleId = fancierCircleId;
    }

    public String getFancierTeamId() {
        return FancierTeamId;
    }

    public void setFancierTeamId(String fancierTeamId) {
        FancierTeamId = fancierTeamId;
    }

    public String getFancierTeamMaster() {
        return FancierTeamMaster;
    }

    public void setFancierTeamMaster(String fancierTeamMaster) {
        FancierTeamMaster = fancierTeamMaster;
    }

    public boolean isTrial() {
        return IsTrial;
    }

    public void setIsTrial(boolean isTrial) {
        IsTrial = isTrial;
    }

    public int getIsCaptain() {
        return IsCaptain;
    }

    public void setIsCaptain(int isCaptain) {
        IsCaptain = isCaptain;
    }

    public void setFancierTeamName(String FancierTeamName){
        this.FancierTeamName = FancierTeamName;
    }
    public void setFancierTeamImage(String FancierTeamImage){
        this.FancierTeamImage = FancierTeamImage;
    }
    public void setIntroduction(String Introduction){
        this.Introduction = Introduction;
    }
    public void setFanNum(int FanNum){
        this.FanNum = FanNum;
    }
    public void setWin(int Win){
        this.Win = Win;
    }
    public void setPing(int Ping){
        this.Ping = Ping;
    }
    public void setLoss(int Loss){
        this.Loss = Loss;
    }
    public void setScore1(int Score1){
        this.Score1 = Score1;
    }
    public void setScore2(int Score2){
        this.Score2 = Score2;
    }
    public void setCountPlay(int CountPlay){
        this.CountPlay = CountPlay;
    }
    public String getFancierTeamName(){
        return this.FancierTeamName;
    }
    public String getFancierTeamImage(){
        return this.FancierTeamImage;
    }
    public String getIntroduction(){
        return this.Introduction;
    }
    public int getFanNum(){
        return this.FanNum;
    }
    public int getWin(){
        return this.Win;
    }
    public int getPing(){
        return this.Ping;
    }
    public int getLoss(){
        return this.Loss;
    }
    public int getScore1(){
        return this.Score1;
    }
    public int getScore2(){
        return this.Score2;
    }
    public int getCountPlay(){
        return this.CountPlay;
    }
}
