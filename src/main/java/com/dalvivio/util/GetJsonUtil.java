package com.dalvivio.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 按路径取应答里的数组，如 "d.ExtInfo"。路径上的值若是 JSON 文本 (服务器把 ExtInfo 写成字符串)，先解析再往下走。
 */
public class GetJsonUtil {

	/**
	 * 路径处数组的元素；取不到或不是数组时为空表。
	 */
	public static List<JsonElement> getJsonPath(String json, String path) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		JsonElement node = find(json, path);
		if (node != null && node.isJsonArray()) {
			for (JsonElement e : node.getAsJsonArray()) {
				list.add(e);
			}
		}
		return list;
	}

	/**
	 * 路径处的数组，每个元素用 Gson 转成 cls。
	 */
	public static <T> JsonList<T> getJsonArray(String json, String path, Class<T> cls) {
		JsonList<T> result = new JsonList<T>();
		Gson gson = new Gson();
		for (JsonElement e : getJsonPath(json, path)) {
			result.list.add(gson.fromJson(e, cls));
		}
		return result;
	}

	private static JsonElement find(String json, String path) {
		try {
			JsonElement node = JsonParser.parseString(json);
			for (String key : path.split("\\.")) {
				node = unwrap(node);
				if (node == null || !node.isJsonObject()) {
					return null;
				}
				node = node.getAsJsonObject().get(key);
			}
			return unwrap(node);
		} catch (Exception e) {
			return null;
		}
	}

	private static JsonElement unwrap(JsonElement node) {
		if (node != null && node.isJsonPrimitive() && node.getAsJsonPrimitive().isString()) {
			String text = node.getAsString().trim();
			if (text.startsWith("[") || text.startsWith("{")) {
				return JsonParser.parseString(text);
			}
		}
		return node;
	}

	/**
	 * getJsonArray 的结果
	 */
	public static class JsonList<T> {

		private List<T> list = new ArrayList<T>();

		public List<T> getList() {
			return list;
		}
	}
}
