/*
 * Carries the same user fields as a plain bean, and getChildParams also turns four of them into a
 * JSON object to pass elsewhere.
 */
package com.dalvivio.entity.info;

import com.zensarex.basic.util.json.JSONUtil;

import java.io.Serializable;

import org.json.me.JSONObjectDef;

public class ChildTeamInfoBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String UserName;
	private String Telephone;
	private int UserType;
	private String UserId;
	private String ImageUrl;
	
	public JSONObjectDef childParams;
	
	
	/**
	 * Each call creates a fresh object through JSONUtil and stores it in the public childParams
	 * field, so references taken earlier keep the old object. It then adds UserName, Telephone,
	 * UserType as an int and UserId; ImageUrl is not put into the object.
	 */
	public JSONObjectDef getChildParams(){
		childParams = JSONUtil.createJSONObject();
		childParams.put("UserName", UserName);
		childParams.put("Telephone", Telephone);
		childParams.put("UserType", UserType);
		childParams.put("UserId", UserId);
		return childParams;
	}
	

	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

}
