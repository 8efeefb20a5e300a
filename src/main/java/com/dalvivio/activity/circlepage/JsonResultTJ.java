package com.dalvivio.activity.circlepage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.util.DataUtil;

/**
 * 把应答数据的 JSON 文本转成对象；文本为空或转不了时得 null
 */
class JsonResultTJ {

	static <T> T parse(String value, Class<T> cls) {
		if (DataUtil.isNull(value))
			return null;
		try {
			return new Gson().fromJson(value, cls);
		} catch (Exception e) {
			return null;
		}
	}

	static <T> T parse(String value, TypeToken<T> type) {
		if (DataUtil.isNull(value))
			return null;
		try {
			return new Gson().fromJson(value, type.getType());
		} catch (Exception e) {
			return null;
		}
	}
}
