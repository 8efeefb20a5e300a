/*
 * Implements JSONFactory by building JSONObjectImpl and JSONArrayImpl instances from text.
 */
package com.zensarex.basic.behind.json;

import com.zensarex.basic.util.Strings;

import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONFactory;
import org.json.me.JSONObjectDef;

public class JSONAndroidFactoryImpl implements JSONFactory {

    @Override
    public JSONObjectDef createJSONObject(
            String content
    ) throws JSONException {
        // When Strings.notNullOrEmpty rejects the content, an empty object is built with no
        // parsing. Any other text goes to the parsing constructor, which may throw JSONException.
        return Strings.notNullOrEmpty(
                content
        ) ? new JSONObjectImpl(
                content
        ) : new JSONObjectImpl(
        );
    }

    @Override
    public JSONArrayDef createJSONArray(
            String content
    ) throws JSONException {
        // Arrays follow the same rule as objects.
        return Strings.notNullOrEmpty(
                content
        ) ? new JSONArrayImpl(
                content
        ) : new JSONArrayImpl(
        );
    }

}
