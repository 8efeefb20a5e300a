/*
 * Carries one message entry identified by a Type code, with circle and battle ids, fancier name,
 * image, address, time and state, home and guest team names and ids, creator and guest info,
 * result text and state, score, and read and share counts. Every accessor is a direct field read
 * or write with no checks or derived values, so which fields are filled for a given Type depends
 * entirely on the code that populates the bean. Fields are declared between the methods, but
 * declaration order has no effect on behavior.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class MsgCrazyBean implements Serializable {

    /**
     * The setter accepts any int, so a code outside the listed ones is stored unchanged and left
     * for readers of getType to handle; an unset Type reads as 0.
     */
    private int Type;// 1约战 3对战推荐  2赛事提醒
    private String FancierCircleId;
    /**
     * FancierState and ResultState are raw int codes that default to 0 when never set.
     */
    private int FancierState;

    public String getFancierImage() {
        return FancierImage;
    }

    public void setFancierImage(String fancierImage) {
        FancierImage = fancierImage;
    }

    private String FancierAddress;
    private String FancierBattleId;

    public void setFancierCircleId(String  fancierCircleId){
        this.FancierCircleId=fancierCircleId;
    }
    public String  getFancierCircleId(){
        return  FancierCircleId;
    }

    private String CreateName;
    /**
     * Score is text here, unlike the int scores in the team beans, so no numeric comparison
     * happens in this class.
     */
    private String Score;

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getHomeTeamName() {
        return HomeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        HomeTeamName = homeTeamName;
    }

    public String getGuestTeamName() {
        return GuestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        GuestTeamName = guestTeamName;
    }

    private String GuestName;
    private String HomeTeamName;
    private String GuestTeamName;

    private String FancierImage;

    public String getFancierBattleId() {
        return FancierBattleId;
    }

    public void setFancierBattleId(String fancierBattleId) {
        FancierBattleId = fancierBattleId;
    }

    public String getFancierAddress() {
        return FancierAddress;
    }

    public void setFancierAddress(String fancierAddress) {
        FancierAddress = fancierAddress;
    }

    public String getFancierName() {
        return FancierName;
    }

    public void setFancierName(String fancierName) {
        FancierName = fancierName;
    }

    private String FancierName;
    private String ReleaseTeamId;

    public int getFancierState() {
        return FancierState;
    }

    public void setFancierState(int fancierState) {
        FancierState = fancierState;
    }

    public String getReleaseTeamId() {
        return ReleaseTeamId;
    }

    public void setReleaseTeamId(String releaseTeamId) {
        ReleaseTeamId = releaseTeamId;
    }

    private String  CreateId ;
    private String  HomeTeamId ;
    private String  GuestTeamId ;

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getHomeTeamId() {
        return HomeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        HomeTeamId = homeTeamId;
    }

    public String getGuestTeamId() {
        return GuestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        GuestTeamId = guestTeamId;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getResultState() {
        return ResultState;
    }

    public void setResultState(int resultState) {
        ResultState = resultState;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getGuestId() {
        return GuestId;
    }

    public void setGuestId(String guestId) {
        GuestId = guestId;
    }

    private String GuestId;
    /**
     * Result holds text while ResultState holds a separate int code; nothing links the two.
     */
    private String    Result ;
    private int    ResultState ;

    public int getReadNum() {
        return ReadNum;
    }

    public void setReadNum(int readNum) {
        ReadNum = readNum;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }

    public String getFancierTime() {
        return FancierTime;
    }

    public void setFancierTime(String fancierTime) {
        FancierTime = fancierTime;
    }

    /**
     * ReadNum and ShareNum are ints, so counts start at 0 and a count past Integer.MAX_VALUE would
     * wrap to a negative value.
     */
    private int  ReadNum ;
    private int  ShareNum;
    private String FancierTime;
}
