/*
 * Serializable bean for one ranking row: ids and names for a user and a team, an image link, a
 * score, a ranking type and a win rate. FancierCircleInfoBean keeps a list of these as its ranking
 * list. Each accessor only reads or writes its own field.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 *排名数据
 *
 */
public class DataWarListBean implements Serializable{
	//排名属性唯一标识
	private String FancierScoreRankId ;
	private String FancierTeamId ;
	private String FancierTeamName ;
	private String ImageUrl ;
	private String Mb ;
	//排名类型
	private int RankingType;
	/**
	 * TotalScore is an int that defaults to 0, while WinRate is kept as a string, so any rate
	 * arithmetic needs a parse outside this class.
	 */
	private int TotalScore ;
	private String UserId ;
	private String UserName;
	private String WinRate ;
	public String getFancierScoreRankId() {
		return FancierScoreRankId;
	}
	public void setFancierScoreRankId(String fancierScoreRankId) {
		FancierScoreRankId = fancierScoreRankId;
	}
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
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getMb() {
		return Mb;
	}
	public void setMb(String mb) {
		Mb = mb;
	}
	/**
	 * RankingType reads 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	public int getRankingType() {
		return RankingType;
	}
	public void setRankingType(int rankingType) {
		RankingType = rankingType;
	}
	public int getTotalScore() {
		return TotalScore;
	}
	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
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
