package com.zensarex.http.response;

/**
 * The answer text of a request, as HttpCallback hands it on.
 */
public class HttpResponse {

	private final String body;

	public HttpResponse(String body) {
		this.body = body;
	}

	/**
	 * 服务器返回的内容
	 */
	public String getBody() {
		return body;
	}
}
