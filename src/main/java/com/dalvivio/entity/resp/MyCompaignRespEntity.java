/*
 * Holds a response whose ExtInfo arrives as a JSON string, and parses it into a fresh list of
 * MyCompaignInfoBean with Gson on every getExtInfo call.
 */
package com.dalvivio.entity.resp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MyCompaignInfoBean;

import java.util.ArrayList;

public class MyCompaignRespEntity extends BaseRespBean {

	private String ExtInfo;



	public ArrayList<MyCompaignInfoBean> getExtInfo() {
		Gson gs = new Gson();

		ArrayList<MyCompaignInfoBean> bean = gs.fromJson(ExtInfo,
				new TypeToken<ArrayList<MyCompaignInfoBean>>() {
				}.getType());
		return bean;
	}

	public void setExtInfo(String extInfo) {
		ExtInfo = extInfo;
	}

}
