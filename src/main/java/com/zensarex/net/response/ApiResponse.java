package com.zensarex.net.response;

/**
 * The answer text of a request, as ResponseCallback hands it on.
 */
public class ApiResponse {

	private final String body;

	public ApiResponse(String body) {
		this.body = body;
	}

	/**
	 * 服务器返回的内容
	 */
	public String getBody() {
		return body;
	}
}
