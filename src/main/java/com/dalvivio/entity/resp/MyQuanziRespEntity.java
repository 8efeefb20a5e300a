/*
 * Holds a response whose ExtInfo arrives as a JSON string, and parses it into a fresh list of
 * MyQuanziInfoBean with Gson on every getExtInfo call.
 */
package com.dalvivio.entity.resp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MyQuanziInfoBean;

import java.util.ArrayList;

public class MyQuanziRespEntity extends BaseRespBean {

	private String ExtInfo;

	/**
	 * 返回圈子列表
	 */
	public ArrayList<MyQuanziInfoBean> getExtInfo() {
		Gson gs = new Gson();

		ArrayList<MyQuanziInfoBean> bean = gs.fromJson(ExtInfo,
				new TypeToken<ArrayList<MyQuanziInfoBean>>() {
				}.getType());
		return bean;
	}

	public void setExtInfo(String extInfo) {
		ExtInfo = extInfo;
	}

}
