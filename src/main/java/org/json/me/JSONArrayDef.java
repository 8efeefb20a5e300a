/*
 * Abstraction over a JSON array offering indexed read and write, appending, length and text
 * output. Indexed access may throw JSONException.
 */
package org.json.me;

public abstract interface JSONArrayDef {
	public abstract JSONObjectDef getJSONObject(int index) throws JSONException;

	public abstract Object get(int index) throws JSONException;

	public abstract void put(int index, Object value) throws JSONException;

	public abstract void put(Object value);

	public abstract int length();

	public abstract String toString();

}
