/*
 * Plain bean for a circle's id, type id, type image link and int team type; unlike most beans in
 * this package, it does not implement Serializable.
 */
package com.dalvivio.entity.info;

public class FancierCircleBean {
private String  FancierCircleId;
private String FancierTypeId;
private String FancierTypeImageNew;
private int TeamType;
public void setFancierCircleId(String fancierCircleId) {
	this.FancierCircleId = fancierCircleId;
}
public void setFancierTypeId(String fancierTypeId) {
	this.FancierTypeId = fancierTypeId;
}
public void setFancierTypeImageNew(String fancierTypeImageNew) {
	this.FancierTypeImageNew = fancierTypeImageNew;
}
/**
 * TeamType reads 0 until this setter is called.
 */
public void setTeamType(int teamType) {
	this.TeamType = teamType;
}
public String getFancierCircleId() {
	return FancierCircleId;
}
public String getFancierTypeId() {
	return FancierTypeId;
}
public String getFancierTypeImageNew() {
	return FancierTypeImageNew;
}
public int getTeamType() {
	return TeamType;
}

	

}
