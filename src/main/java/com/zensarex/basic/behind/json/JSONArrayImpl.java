package com.zensarex.basic.behind.json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * JSONArrayDef over android's org.json.JSONArray.
 */
public class JSONArrayImpl implements JSONArrayDef {

    private final JSONArray jsonArray;

    public JSONArrayImpl() {
        jsonArray = new JSONArray();
    }

    public JSONArrayImpl(String content) throws JSONException {
        try {
            jsonArray = new JSONArray(content);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArrayImpl(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    @Override
    public JSONObjectDef getJSONObject(int index) throws JSONException {
        try {
            return new JSONObjectImpl(jsonArray.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Nested objects and arrays come back as JSONObjectDef / JSONArrayDef.
     */
    @Override
    public Object get(int index) throws JSONException {
        try {
            Object value = jsonArray.get(index);
            if (value instanceof JSONObject) {
                return new JSONObjectImpl((JSONObject) value);
            }
            if (value instanceof JSONArray) {
                return new JSONArrayImpl((JSONArray) value);
            }
            return value;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public void put(int index, Object value) throws JSONException {
        try {
            jsonArray.put(index, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public void put(Object value) {
        jsonArray.put(unwrap(value));
    }

    @Override
    public int length() {
        return jsonArray.length();
    }

    @Override
    public String toString() {
        return jsonArray.toString();
    }

    /**
     * A JSONObjectDef / JSONArrayDef value becomes the org.json value behind it, so it is written
     * as nested JSON and not as a quoted string.
     */
    static Object unwrap(Object value) {
        if (value instanceof JSONObjectDef) {
            return ((JSONObjectDef) value).getJsonObject();
        }
        if (value instanceof JSONArrayImpl) {
            return ((JSONArrayImpl) value).getJsonArray();
        }
        if (value instanceof JSONArrayDef) {
            try {
                return new JSONArray(value.toString());
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        return value;
    }
}
