package com.zensarex.basic.util.json;

import com.zensarex.basic.defer.CoreDeferObject;

import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONFactory;
import org.json.me.JSONObjectDef;

/**
 * Builds JSON values with the factory registered in CoreDeferObject. Null or empty text gives an
 * empty object.
 */
public class JSONUtil {

	private JSONUtil() {
	}

	private static JSONFactory factory() {
		return CoreDeferObject.get().getJsonFactory();
	}

	public static JSONObjectDef createJSONObject(String content) throws JSONException {
		return factory().createJSONObject(content);
	}

	public static JSONObjectDef createJSONObject() {
		try {
			return factory().createJSONObject(null);
		} catch (JSONException e) {
			// empty content is never parsed
			throw new IllegalStateException(e);
		}
	}

	public static JSONArrayDef createJSONArray() {
		try {
			return factory().createJSONArray(null);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
