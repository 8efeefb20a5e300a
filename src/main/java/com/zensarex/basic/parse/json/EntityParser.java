package com.zensarex.basic.parse.json;

import com.google.gson.Gson;
import com.zensarex.basic.behind.json.JSONObjectImpl;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.JSONObject;
import org.json.me.JSONObjectDef;

/**
 * Reads members of an answer, e.g. the envelope {"d": {...}}. A missing object, a missing key or
 * a JSON null gives the default.
 */
public class EntityParser {

	private EntityParser() {
	}

	/**
	 * The object under key; the default when json is null or the member is not an object.
	 */
	public static JSONObjectDef getJSONObject(String key, JSONObjectDef json, JSONObjectDef defaultValue) {
		if (json == null || json.getJsonObject() == null) {
			return defaultValue;
		}
		JSONObject value = json.getJsonObject().optJSONObject(key);
		return value == null ? defaultValue : new JSONObjectImpl(value);
	}

	/**
	 * The member as text (true gives "true", 3 gives "3").
	 */
	public static String getString(String key, JSONObjectDef json, String defaultValue) {
		if (json == null || json.getJsonObject() == null || json.getJsonObject().isNull(key)) {
			return defaultValue;
		}
		return json.getJsonObject().optString(key, defaultValue);
	}

	/**
	 * The envelope "d" of an answer's text read into type with Gson; null when the text is empty
	 * (a timeout), is not JSON, has no "d" or does not fit type.
	 */
	public static <T> T getEntity(String data, Class<T> type) {
		try {
			JSONObjectDef value = getJSONObject("d", JSONUtil.createJSONObject(data), null);
			return value == null ? null : new Gson().fromJson(value.toString(), type);
		} catch (Exception e) {
			return null;
		}
	}
}
