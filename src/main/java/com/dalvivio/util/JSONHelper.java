package com.dalvivio.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

/**
 * JSON文本转为实体或实体集合（Gson，字段名即JSON的键）。
 */
public class JSONHelper {

	private JSONHelper() {
	}

	public static <T> T parseObject(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}

	/**
	 * 例：parseCollection(json, ArrayList.class, MemberBean.class) 得到 ArrayList&lt;MemberBean&gt;。
	 */
	@SuppressWarnings("rawtypes")
	public static <T> Collection<T> parseCollection(String json, Class<? extends Collection> collectionClass, Class<T> itemClass) {
		return new Gson().fromJson(json, TypeToken.getParameterized(collectionClass, itemClass).getType());
	}
}
