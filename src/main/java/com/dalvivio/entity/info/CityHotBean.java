/*
 * Serializable bean for a hot-city entry: the area id, city name, creation time and hot-city id
 * are kept as strings, plus a boolean view flag.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 城市热点
 *
 */
public class CityHotBean implements Serializable{
	
	private String AreaId;
	//城市名字
	private String CityName;
	private String CreateTime;
	//热点城市唯一标识
	private String HotCityId;
	/**
	 * Reads false until setIsView is called.
	 */
	private boolean IsView;
	public void setAreaId(String areaId) {
		this.AreaId = areaId;
	}
	public void setCityName(String cityName) {
		this.CityName = cityName;
	}
	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}
	public void setHotCityId(String hotCityId) {
		this.HotCityId = hotCityId;
	}
	public void setIsView(boolean isView) {
		this.IsView = isView;
	}
	public String getAreaId() {
		return AreaId;
	}
	public String getCityName() {
		return CityName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public String getHotCityId() {
		return HotCityId;
	}
	public boolean getIsView() {
		return IsView;
	}

}
