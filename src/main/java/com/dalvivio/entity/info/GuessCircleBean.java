/*
 * Describes one circle as a mutable Serializable bean: seven private fields, each with a getter
 * and setter and no logic. All fields are reference types, so each reads as null until set.
 * GuessinfoBean holds one of these as its fancierCircle.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class GuessCircleBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String FancierCircleId;
	private String FancierCircleName;
	private String Address;
	/**
	 * PeopleNum and RankingType are boxed Integers. Code that assigns them to int throws
	 * NullPointerException when they were never set.
	 */
	private Integer PeopleNum;
	private String Introduction;
	private String FancierCircleLog;
	private Integer RankingType;
   /**
    * The only constructor takes no arguments, so a circle is always built empty and filled through
    * setters.
    */
   public GuessCircleBean() {
    }
   
   public Integer getRankingType() {
    return RankingType;
}

public void setRankingType(Integer rankingType) {
    RankingType = rankingType;
}

public String getFancierCircleId() {
        return FancierCircleId;
    }
    public void setFancierCircleId(String fancierCircleId) {
        FancierCircleId = fancierCircleId;
    }
    public String getFancierCircleName() {
        return FancierCircleName;
    }
    public void setFancierCircleName(String fancierCircleName) {
        FancierCircleName = fancierCircleName;
    }
    public String getAddress() {
        return Address;
    }
    public void setAddress(String address) {
        Address = address;
    }
    public Integer getPeopleNum() {
        return PeopleNum;
    }
    public void setPeopleNum(Integer peopleNum) {
        PeopleNum = peopleNum;
    }
    public String getIntroduction() {
        return Introduction;
    }
    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
    public String getFancierCircleLog() {
        return FancierCircleLog;
    }
    public void setFancierCircleLog(String fancierCircleLog) {
        FancierCircleLog = fancierCircleLog;
    }

	
}
