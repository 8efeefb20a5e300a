/*
 * Takes a key string and pushes parse events to a JsonObjectTrigger handler; it returns nothing,
 * so results arrive only through the handler.
 */
package org.json.parser;

public interface LargeJsonParserDef {
	public void parse(String key, JsonObjectTrigger handler);
}
