/*
 * Holds the details of one team as created: ids, name, image, owner, fan count and match tallies.
 * Every setter assigns one field and every getter returns one, so the bean performs no calculation
 * or checks. It is Serializable, and because it declares no serialVersionUID the serialization
 * runtime derives one from the class shape, so adding or removing fields changes it.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class TeamCreatedBean  implements Serializable
{
    /**
     * Set on its own; nothing here keeps it equal to Win plus Ping plus Loss. Setting Win to 3 and
     * Loss to 1 still leaves CountPlay at 0 until setCountPlay is called.
     */
    private int CountPlay;

    /**
     * Kept as text and never parsed in this class.
     */
    private String CreateTime;

    private int FanNum;

    private String FancierCircleId;

    private String FancierTeamId;

    private String FancierTeamImage;

    private String FancierTeamMaster;

    private String FancierTeamName;

    private String Introduction;

    /**
     * The three boolean flags default to false, and their getters are named getIsTemporary,
     * getIsTrial and getIsView, so bean introspection sees the properties isTemporary, isTrial and
     * isView.
     */
    private boolean IsTemporary;

    private boolean IsTrial;

    private boolean IsView;

    private int Loss;

    private int Ping;

    /**
     * A single String rather than a list; this class does not parse or split it.
     */
    private String TemporaryMember;

    private int Win;

    public void setCountPlay(int CountPlay){
        this.CountPlay = CountPlay;
    }
    public void setCreateTime(String CreateTime){
        this.CreateTime = CreateTime;
    }
    public void setFanNum(int FanNum){
        this.FanNum = FanNum;
    }
    public void setFancierCircleId(String FancierCircleId){
        this.FancierCircleId = FancierCircleId;
    }
    public void setFancierTeamId(String FancierTeamId){
        this.FancierTeamId = FancierTeamId;
    }
    public void setFancierTeamImage(String FancierTeamImage){
        this.FancierTeamImage = FancierTeamImage;
    }
    public void setFancierTeamMaster(String FancierTeamMaster){
        this.FancierTeamMaster = FancierTeamMaster;
    }
    public void setFancierTeamName(String FancierTeamName){
        this.FancierTeamName = FancierTeamName;
    }
    public void setIntroduction(String Introduction){
        this.Introduction = Introduction;
    }
    public void setIsTemporary(boolean IsTemporary){
        this.IsTemporary = IsTemporary;
    }
    public void setIsTrial(boolean IsTrial){
        this.IsTrial = IsTrial;
    }
    public void setIsView(boolean IsView){
        this.IsView = IsView;
    }
    public void setLoss(int Loss){
        this.Loss = Loss;
    }
    public void setPing(int Ping){
        this.Ping = Ping;
    }
    public void setTemporaryMember(String TemporaryMember){
        this.TemporaryMember = TemporaryMember;
    }
    public void setWin(int Win){
        this.Win = Win;
    }
    public int getCountPlay(){
        return this.CountPlay;
    }
    public String getCreateTime(){
        return this.CreateTime;
    }
    public int getFanNum(){
        return this.FanNum;
    }
    public String getFancierCircleId(){
        return this.FancierCircleId;
    }
    public String getFancierTeamId(){
        return this.FancierTeamId;
    }
    public String getFancierTeamImage(){
        return this.FancierTeamImage;
    }
    public String getFancierTeamMaster(){
        return this.FancierTeamMaster;
    }
    public String getFancierTeamName(){
        return this.FancierTeamName;
    }
    public String getIntroduction(){
        return this.Introduction;
    }
    public boolean getIsTemporary(){
        return this.IsTemporary;
    }
    public boolean getIsTrial(){
        return this.IsTrial;
    }
    public boolean getIsView(){
        return this.IsView;
    }
    public int getLoss(){
        return this.Loss;
    }
    public int getPing(){
        return this.Ping;
    }
    public String getTemporaryMember(){
        return this.TemporaryMember;
    }
    public int getWin(){
        return this.Win;
    }
}
