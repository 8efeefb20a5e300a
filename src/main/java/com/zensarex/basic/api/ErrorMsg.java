package com.zensarex.basic.api;

/**
 * 请求失败的原因。
 */
public class ErrorMsg {

	private String msg;

	public ErrorMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 界面已关闭等调用方不能处理应答的情况
	 */
	public static ErrorMsg InvalidParameter() {
		return new ErrorMsg("invalid parameter");
	}

	@Override
	public String toString() {
		return msg;
	}
}
