/*
 * Gathers the details of one battle and turns them into a JSON object for sending on. Its eighteen
 * data fields are set by setters or all at once by the full constructor. getChildParams then
 * copies every one of them into a freshly created JSONObjectDef under keys spelled like the field
 * names. Several fields share names with GathersBean but differ in type: Lng and Lat are Strings,
 * IsTrial is a Boolean, and Type and ExpenseType are Integers. Values moved between these beans
 * therefore need conversion.
 */
package com.dalvivio.entity.info;

import com.zensarex.basic.util.json.JSONUtil;

import java.io.Serializable;

import org.json.me.JSONObjectDef;

public class GathersDetailsInfoBean implements Serializable {
    /**
     * Public and overwritten on each getChildParams call, so anything a caller puts into it
     * directly is lost on the next call.
     */
    public JSONObjectDef childParams;
	private static final long serialVersionUID = 1L;
	/**
	 * Lng and Lat start as empty strings rather than null, so getChildParams writes "" for them
	 * when no coordinates were given. The other sixteen fields start as null.
	 */
	private String Lng="";
	private String Lat="";
	private String FancierBattleId;
	private String FancierCircleId;
	private String  FancierAddress;
	private String  FancierName;
	private String  FancierTime;
	private String  EndTime;
	/**
	 * The boxed Boolean and the two Integers can hold null, and getChildParams passes them to put
	 * unchanged.
	 */
	private Boolean IsTrial;
	private String  ApplyTime;
	private Integer  ExpenseType;
	private String  Becareful;
	private String  ReleaseTeamId;
	private String  HomeTeamId;
	private Integer  Type;
	private String  FancierImage;
	private String  GuestTeamId;
	private String  GuesTcaptainId;
    public String getLng() {
        return Lng;
    }
    public void setLng(String lng) {
        Lng = lng;
    }
    public String getLat() {
        return Lat;
    }
    public void setLat(String lat) {
        Lat = lat;
    }
    public String getGuestTeamId() {
        return GuestTeamId;
    }
    public void setGuestTeamId(String guestTeamId) {
        GuestTeamId = guestTeamId;
    }
    public String getGuesTcaptainId() {
        return GuesTcaptainId;
    }
    public void setGuesTcaptainId(String guesTcaptainId) {
        GuesTcaptainId = guesTcaptainId;
    }
    public String getFancierBattleId() {
        return FancierBattleId;
    }
    public void setFancierBattleId(String fancierBattleId) {
        FancierBattleId = fancierBattleId;
    }
    public String getFancierCircleId() {
        return FancierCircleId;
    }
    public void setFancierCircleId(String fancierCircleId) {
        FancierCircleId = fancierCircleId;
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
    public String getFancierTime() {
        return FancierTime;
    }
    public void setFancierTime(String fancierTime) {
        FancierTime = fancierTime;
    }
    public String getEndTime() {
        return EndTime;
    }
    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
    public Boolean getTrial() {
        return IsTrial;
    }
    public void setTrial(Boolean isTrial) {
        IsTrial = isTrial;
    }
    public String getApplyTime() {
        return ApplyTime;
    }
    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }
    public Integer getExpenseType() {
        return ExpenseType;
    }
    public void setExpenseType(Integer expenseType) {
        ExpenseType = expenseType;
    }
    public String getBecareful() {
        return Becareful;
    }
    public void setBecareful(String becareful) {
        Becareful = becareful;
    }
    public String getReleaseTeamId() {
        return ReleaseTeamId;
    }
    public void setReleaseTeamId(String releaseTeamId) {
        ReleaseTeamId = releaseTeamId;
    }
    public String getHomeTeamId() {
        return HomeTeamId;
    }
    public void setHomeTeamId(String homeTeamId) {
        HomeTeamId = homeTeamId;
    }
    public Integer getType() {
        return Type;
    }
    public void setType(Integer type) {
        Type = type;
    }
    public String getFancierImage() {
        return FancierImage;
    }
    public void setFancierImage(String fancierImage) {
        FancierImage = fancierImage;
    }

    public GathersDetailsInfoBean() {
    }
    /**
     * Sets all eighteen fields in one call. Fifteen of the parameters are Strings, so swapped
     * arguments still compile, and the order must match the signature exactly, with Lng and Lat
     * last.
     */
    public GathersDetailsInfoBean(String fancierBattleId,
            String fancierCircleId, String fancierAddress, String fancierName,
            String fancierTime, String endTime, Boolean isTrial,
            String applyTime, Integer expenseType, String becareful,
            String releaseTeamId, String homeTeamId, Integer type,
            String fancierImage, String guestTeamId, String guesTcaptainId,String Lng,String Lat) {
        super();
        FancierBattleId = fancierBattleId;
        FancierCircleId = fancierCircleId;
        FancierAddress = fancierAddress;
        FancierName = fancierName;
        FancierTime = fancierTime;
        EndTime = endTime;
        IsTrial = isTrial;
        ApplyTime = applyTime;
        ExpenseType = expenseType;
        Becareful = becareful;
        ReleaseTeamId = releaseTeamId;
        HomeTeamId = homeTeamId;
        Type = type;
        FancierImage = fancierImage;
        GuestTeamId = guestTeamId;
        GuesTcaptainId = guesTcaptainId;
        // The parameters Lng and Lat have the same names as the fields, so this. is required.
        // Without it, each parameter would be assigned to itself and the fields would stay "".
        // Passing null here replaces the "" default with null.
        this.Lng=Lng;
        this.Lat=Lat;
    }
    /**
     * Not a plain getter. Each call replaces childParams with what JSONUtil.createJSONObject()
     * returns and then writes all eighteen fields into it.
     */
    public JSONObjectDef getChildParams() {
        // A new object is created on every call, so an object returned earlier is not updated by
        // later calls.
        childParams = JSONUtil.createJSONObject();
        // Keys are written in the same order and spelling as the fields, including GuesTcaptainId.
        // Renaming a field does not change its key unless the literal here is changed too.
        childParams.put("FancierBattleId",FancierBattleId);
        childParams.put("FancierCircleId",FancierCircleId);
        childParams.put("FancierAddress",FancierAddress);
        childParams.put("FancierName",FancierName);
        childParams.put("FancierTime",FancierTime);
        childParams.put("EndTime",EndTime);
        childParams.put("IsTrial",IsTrial);
        childParams.put("ApplyTime",ApplyTime);
        childParams.put("ExpenseType",ExpenseType);
        childParams.put("Becareful",Becareful);
        childParams.put("ReleaseTeamId",ReleaseTeamId);
        childParams.put("HomeTeamId",HomeTeamId);
        childParams.put("Type",Type);
        childParams.put("FancierImage",FancierImage);
        childParams.put("GuestTeamId",GuestTeamId);
        childParams.put("GuesTcaptainId",GuesTcaptainId);
        // Lng and Lat go in as text, not numbers, so a reader of this JSON receives string
        // coordinates.
        childParams.put("Lng",Lng);
        childParams.put("Lat",Lat);
        return childParams;
    }

    
}
