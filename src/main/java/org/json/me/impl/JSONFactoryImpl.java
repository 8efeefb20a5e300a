/*
 * Supplies the concrete JSONObject and JSONArray behind the factory interface. Text that passes
 * Strings.notNullOrEmpty goes to the String constructor; otherwise a fresh empty instance is
 * returned with no parsing attempted.
 */
package org.json.me.impl;

import com.zensarex.basic.util.Strings;

import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONFactory;
import org.json.me.JSONObjectDef;

public class JSONFactoryImpl implements JSONFactory {
	@Override
	public JSONObjectDef createJSONObject(String content) throws JSONException {
		return Strings.notNullOrEmpty(content) ? new JSONObject(content) : new JSONObject();
	}

	@Override
	public JSONArrayDef createJSONArray(String content) throws JSONException {
		return Strings.notNullOrEmpty(content) ? new JSONArray(content): new JSONArray();

	}
}
