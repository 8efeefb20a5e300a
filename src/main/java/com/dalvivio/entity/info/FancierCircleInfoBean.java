/*
 * Holds the detail of one circle: address, area, creator, name, type, introduction, head count,
 * scores and rank, plus a recommended match, a ranking type and a list of DataWarListBean ranking
 * rows. It does not implement Serializable. Each accessor only reads or writes its own field, and
 * no method derives one value from another.
 */
package com.dalvivio.entity.info;

import java.util.ArrayList;

public class FancierCircleInfoBean {
	// 地址
	private String Address;
	// 区域标识
	private String AreaId;
	// 创建时间
	private String CreateTime;
	// 社群标识
	private String FancierCircleId;
	// 社群图标
	private String FancierCircleLog;
	// 创建人
	private String FancierCircleMaster;
	// 社群名称
	private String FancierCircleName;
	// 所属行业
	private String FancierTypeName;
	// 简介
	private String Introduction;
	// 社群内总人数
	private int PeopleNum;
	// 个人积分
	private String PersonalScore;
	// 排名
	private int RanksNum;
	// 团队积分
	private String TeamScore;
	// 社群推荐赛事
	private FancireMatch FancierRecommendMatch;
	// 社群排名类型
	private int CircleRankingType;
	// 排名集合
	private ArrayList<DataWarListBean> FancierScoreRankList;
	// 社群类型
	private String CircleType;
	// 社群赛事标识
	private String FancierCompetitionId;

	/**
	 * The match object is returned as the same reference that was set, and it is null until set.
	 */
	public FancireMatch getFancierRecommendMatch() {
		return FancierRecommendMatch;
	}

	public void setFancierRecommendMatch(FancireMatch fancierRecommendMatch) {
		FancierRecommendMatch = fancierRecommendMatch;
	}

	/**
	 * The field is an int but the accessors use Integer. The getter boxes the value, so it never
	 * returns null, and passing null to the setter throws NullPointerException when the value is
	 * unboxed. For example, setCircleRankingType(2) stores 2, and getCircleRankingType() then
	 * returns Integer 2.
	 */
	public Integer getCircleRankingType() {
		return CircleRankingType;
	}

	public void setCircleRankingType(Integer circleRankingType) {
		CircleRankingType = circleRankingType;
	}

	/**
	 * The list is stored by reference, not copied, so the caller and this bean share one
	 * ArrayList; it stays null until set.
	 */
	public void setFancierScoreRankList(
			ArrayList<DataWarListBean> fancierScoreRankList) {
		FancierScoreRankList = fancierScoreRankList;
	}

	public ArrayList<DataWarListBean> getFancierScoreRankList() {
		return FancierScoreRankList;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public void setAreaId(String areaId) {
		this.AreaId = areaId;
	}

	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}

	public void setFancierCircleId(String fancierCircleId) {
		this.FancierCircleId = fancierCircleId;
	}

	public void setFancierCircleLog(String fancierCircleLog) {
		this.FancierCircleLog = fancierCircleLog;
	}

	public void setFancierCircleMaster(String fancierCircleMaster) {
		this.FancierCircleMaster = fancierCircleMaster;
	}

	public void setFancierCircleName(String fancierCircleName) {
		this.FancierCircleName = fancierCircleName;
	}

	public void setFancierTypeName(String fancierTypeName) {
		this.FancierTypeName = fancierTypeName;
	}

	public void setIntroduction(String introduction) {
		this.Introduction = introduction;
	}

	public void setPeopleNum(int peopleNum) {
		this.PeopleNum = peopleNum;
	}

	/**
	 * PersonalScore and TeamScore are strings, so no numeric check happens here, while PeopleNum
	 * and RanksNum are ints that read 0 until set.
	 */
	public void setPersonalScore(String personalScore) {
		this.PersonalScore = personalScore;
	}

	public void setRanksNum(int ranksNum) {
		this.RanksNum = ranksNum;
	}

	public void setTeamScore(String teamScore) {
		this.TeamScore = teamScore;
	}

	public String getAddress() {
		return Address;
	}

	public String getAreaId() {
		return AreaId;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getFancierCircleId() {
		return FancierCircleId;
	}

	public String getFancierCircleLog() {
		return FancierCircleLog;
	}

	public String getFancierCircleMaster() {
		return FancierCircleMaster;
	}

	public String getFancierCircleName() {
		return FancierCircleName;
	}

	public String getFancierTypeName() {
		return FancierTypeName;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public int getPeopleNum() {
		return PeopleNum;
	}

	public String getPersonalScore() {
		return PersonalScore;
	}

	public int getRanksNum() {
		return RanksNum;
	}

	public String getTeamScore() {
		return TeamScore;
	}

	/**
	 * CircleType is a string, unlike CircleRankingType, which is an int.
	 */
	public String getCircleType() {
		return CircleType;
	}

	public void setCircleType(String circleType) {
		CircleType = circleType;
	}

	public String getFancierCompetitionId() {
		return FancierCompetitionId;
	}

	public void setFancierCompetitionId(String fancierCompetitionId) {
		FancierCompetitionId = fancierCompetitionId;
	}
}
