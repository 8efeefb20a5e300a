package org.json.me.impl;

import com.zensarex.basic.behind.json.JSONArrayImpl;

import org.json.me.JSONException;

/**
 * The JSONArrayDef JSONFactoryImpl builds: the same array as JSONArrayImpl.
 */
public class JSONArray extends JSONArrayImpl {

	public JSONArray() {
		super();
	}

	public JSONArray(String content) throws JSONException {
		super(content);
	}
}
