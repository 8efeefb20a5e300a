package com.dalvivio.activity.circlepage;

/**
 * 一次成功的应答：value 是数据的 JSON 文本
 */
class Result {

	final String value;

	Result(String value) {
		this.value = value;
	}
}
