/*
 * Carries one battle record as a mutable Serializable bean made of thirty-six private fields, each
 * with a getter and a setter and no logic in between. It has exactly the same field names and
 * types as GathersBean but no code link to it, so a field added or renamed in one class does not
 * appear in the other. Objects come from the implicit no-argument constructor and are filled
 * through setters. Until set, strings and the two Double coordinates stay null, ints stay 0 and
 * IsTrial stays false.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class GamesBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps the stream identity stable when members change. Data written
	 * before a field was added still loads, and the new field comes back at its default.
	 */
	private static final long serialVersionUID = 1L;
	private String Becareful;
	private String CreateId;
	private String CreateName;
	private String FancierAddress;
	private String FancierBattleId;
	private String FancierImage;
	private String FancierName;
	/**
	 * FancierState, ResultState, Type and ExpenseType are plain int codes, and no constant or
	 * check in this class limits which values they take.
	 */
	private int FancierState;
	private String FancierTime;
	/**
	 * The accessors keep this field's exact spelling, GuesTcaptainId, so the JavaBeans property
	 * derived from them is guesTcaptainId.
	 */
	private String GuesTcaptainId;
	private String GuestId;
	private String GuestName;
	private String GuestTeamId;
	private String GuestTeamName;
    
	private String HomeTeamName;
	private String HomeTeamId;
	/**
	 * ReadNum, ShareNum and TotalScore are ints that the setters take as given, with negatives
	 * allowed and no upper bound.
	 */
	private int ReadNum;
	private String ReleaseTeamId;
	private String Result;
	private int ResultState;
	/**
	 * Score and WinRate are Strings while TotalScore is an int. Nothing here parses, formats or
	 * cross-checks the text forms.
	 */
	private String Score;
	private int ShareNum;
	private int Type;
	private int ExpenseType;
	private String ApplyTime;
	private String EndTime;
	private String ImageUrl;
	/**
	 * Paired with isTrial and setTrial, JavaBeans introspection names this property "trial", not
	 * "isTrial".
	 */
	private boolean IsTrial;
	/**
	 * Lat and Lng are boxed Doubles that start as null. Any caller that unboxes them to double
	 * throws NullPointerException if they were never set.
	 */
	private Double Lat;
	private Double Lng;
	private String Mb;
	private String ResultTime;
	private int TotalScore;
	private String UserName;
	private String WinRate;
	private String FancierCircleId;
    
    public String getBecareful() {
        return Becareful;
    }
    public void setBecareful(String becareful) {
        Becareful = becareful;
    }
    public String getCreateId() {
        return CreateId;
    }
    public void setCreateId(String createId) {
        CreateId = createId;
    }
    public String getCreateName() {
        return CreateName;
    }
    public void setCreateName(String createName) {
        CreateName = createName;
    }
    public String getFancierAddress() {
        return FancierAddress;
    }
    public void setFancierAddress(String fancierAddress) {
        FancierAddress = fancierAddress;
    }
    public String getFancierBattleId() {
        return FancierBattleId;
    }
    public void setFancierBattleId(String fancierBattleId) {
        FancierBattleId = fancierBattleId;
    }
    public String getFancierImage() {
        return FancierImage;
    }
    public void setFancierImage(String fancierImage) {
        FancierImage = fancierImage;
    }
    public String getFancierName() {
        return FancierName;
    }
    public void setFancierName(String fancierName) {
        FancierName = fancierName;
    }
    public int getFancierState() {
        return FancierState;
    }
    public void setFancierState(int fancierState) {
        FancierState = fancierState;
    }
    public String getFancierTime() {
        return FancierTime;
    }
    public void setFancierTime(String fancierTime) {
        FancierTime = fancierTime;
    }
    public String getGuesTcaptainId() {
        return GuesTcaptainId;
    }
    public void setGuesTcaptainId(String guesTcaptainId) {
        GuesTcaptainId = guesTcaptainId;
    }
    public String getGuestId() {
        return GuestId;
    }
    public void setGuestId(String guestId) {
        GuestId = guestId;
    }
    public String getGuestName() {
        return GuestName;
    }
    public void setGuestName(String guestName) {
        GuestName = guestName;
    }
    public String getGuestTeamId() {
        return GuestTeamId;
    }
    public void setGuestTeamId(String guestTeamId) {
        GuestTeamId = guestTeamId;
    }
    public String getGuestTeamName() {
        return GuestTeamName;
    }
    public void setGuestTeamName(String guestTeamName) {
        GuestTeamName = guestTeamName;
    }
    public String getHomeTeamId() {
        return HomeTeamId;
    }
    public void setHomeTeamId(String homeTeamId) {
        HomeTeamId = homeTeamId;
    }
    public String getHomeTeamName() {
        return HomeTeamName;
    }
    public void setHomeTeamName(String homeTeamName) {
        HomeTeamName = homeTeamName;
    }
    public int getReadNum() {
        return ReadNum;
    }
    public void setReadNum(int readNum) {
        ReadNum = readNum;
    }
    public String getReleaseTeamId() {
        return ReleaseTeamId;
    }
    public void setReleaseTeamId(String releaseTeamId) {
        ReleaseTeamId = releaseTeamId;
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
    public String getScore() {
        return Score;
    }
    public void setScore(String score) {
        Score = score;
    }
    public int getShareNum() {
        return ShareNum;
    }
    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }
    public int getType() {
        return Type;
    }
    public void setType(int type) {
        Type = type;
    }
    public int getExpenseType() {
        return ExpenseType;
    }
    public void setExpenseType(int expenseType) {
        ExpenseType = expenseType;
    }
    public String getApplyTime() {
        return ApplyTime;
    }
    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }
    public String getEndTime() {
        return EndTime;
    }
    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
    public String getFancierCircleId() {
        return FancierCircleId;
    }
    public void setFancierCircleId(String fancierCircleId) {
        FancierCircleId = fancierCircleId;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
    public boolean isTrial() {
        return IsTrial;
    }
    public void setTrial(boolean trial) {
        IsTrial = trial;
    }
    /**
     * Returns the boxed value exactly as stored, null included.
     */
    public Double getLat() {
        return Lat;
    }
    public void setLat(Double lat) {
        Lat = lat;
    }
    public Double getLng() {
        return Lng;
    }
    public void setLng(Double lng) {
        Lng = lng;
    }
    public String getMb() {
        return Mb;
    }
    public void setMb(String mb) {
        Mb = mb;
    }
    public String getResultTime() {
        return ResultTime;
    }
    public void setResultTime(String resultTime) {
        ResultTime = resultTime;
    }
    public int getTotalScore() {
        return TotalScore;
    }
    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }
    public String getWinRate() {
        return WinRate;
    }
    public void setWinRate(String winRate) {
        WinRate = winRate;
    }

}
