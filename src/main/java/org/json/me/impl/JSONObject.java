package org.json.me.impl;

import com.zensarex.basic.behind.json.JSONObjectImpl;

import org.json.me.JSONException;

/**
 * The JSONObjectDef JSONFactoryImpl builds: the same object as JSONObjectImpl.
 */
public class JSONObject extends JSONObjectImpl {

	public JSONObject() {
		super();
	}

	public JSONObject(String content) throws JSONException {
		super(content);
	}
}
