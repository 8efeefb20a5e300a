/*
 * Callbacks a parser invokes as it meets object and array bounds, keys, string values, errors and
 * the end of input.
 */
package org.json.parser;

public interface JsonObjectTrigger {
	public void parserFoundObjectStart();

	public void parserFoundObjectEnd();

	public void parserFoundObjectKey(String key);

	public void parserFoundArrayStart();

	public void parserFoundArrayEnd();

	public void parserFoundString(String value);
	
	public void parserFoundError(String error);

	public void parserFoundEnd();
}
