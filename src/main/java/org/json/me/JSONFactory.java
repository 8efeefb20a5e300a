/*
 * Builds JSON object and array abstractions from text; either method may throw JSONException.
 */
package org.json.me;

public interface JSONFactory {
	JSONObjectDef createJSONObject(String content) throws JSONException;

	JSONArrayDef createJSONArray(String content) throws JSONException;
}
