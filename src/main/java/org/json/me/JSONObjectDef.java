package org.json.me;

import org.json.JSONObject;

/**
 * A JSON object. put with a null value removes the key; a JSONObjectDef or JSONArrayDef value is
 * stored as nested JSON. toString() gives the JSON text.
 */
public abstract interface JSONObjectDef {

	public abstract void put(String key, Object value);

	/**
	 * The android org.json object behind it (HttpPacket posts it as the request body).
	 */
	public abstract JSONObject getJsonObject();

	public abstract String toString();

}
