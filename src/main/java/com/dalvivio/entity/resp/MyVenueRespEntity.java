/*
 * Holds a response whose ExtInfo arrives as a JSON string, and parses it into a fresh list of
 * MyVenueInfoBean with Gson on every getExtInfo call.
 */
package com.dalvivio.entity.resp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MyVenueInfoBean;

import java.util.ArrayList;

public class MyVenueRespEntity extends BaseRespBean {

	private String ExtInfo;



	public ArrayList<MyVenueInfoBean> getExtInfo() {
		Gson gs = new Gson();

		ArrayList<MyVenueInfoBean> bean = gs.fromJson(ExtInfo,
				new TypeToken<ArrayList<MyVenueInfoBean>>() {
				}.getType());
		return bean;
	}

	public void setExtInfo(String extInfo) {
		ExtInfo = extInfo;
	}

}
