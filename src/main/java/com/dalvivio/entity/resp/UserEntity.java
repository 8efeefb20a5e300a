/*
 * Holds a response whose ExtInfo JSON string is parsed into a User with Gson on each getExtInfo
 * call.
 */
package com.dalvivio.entity.resp;

import com.google.gson.Gson;

import main.java.com.rockey.dao.gen.User;

public class UserEntity extends BaseRespBean {

	private String ExtInfo;



	public User getExtInfo() {
		Gson gs = new Gson();
		User bean = gs.fromJson(ExtInfo, User.class);
		return bean;
	}

	public void setExtInfo(String extInfo) {
		ExtInfo = extInfo;
	}

}
