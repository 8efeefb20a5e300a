package com.zensarex.basic.behind.json;

import org.json.JSONObject;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * JSONObjectDef over android's org.json.JSONObject.
 */
public class JSONObjectImpl implements JSONObjectDef {

    private final JSONObject jsonObject;

    public JSONObjectImpl() {
        jsonObject = new JSONObject();
    }

    public JSONObjectImpl(String content) throws JSONException {
        try {
            jsonObject = new JSONObject(content);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Wraps an object already parsed, without copying it.
     */
    public JSONObjectImpl(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public void put(String key, Object value) {
        try {
            jsonObject.put(key, JSONArrayImpl.unwrap(value));
        } catch (org.json.JSONException e) {
            // null key or a non-finite number
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    @Override
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
