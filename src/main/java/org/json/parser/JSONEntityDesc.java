/*
 * Contract for entities that load their state from a JSON object and write it back to one; either
 * step may throw.
 */
package org.json.parser;

import org.json.me.JSONObjectDef;

public interface JSONEntityDesc {

	public void fromJson(JSONObjectDef json) throws Exception;

	public JSONObjectDef toJson() throws Exception;

}
