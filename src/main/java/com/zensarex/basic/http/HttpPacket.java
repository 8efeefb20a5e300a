/*
 * Base for request objects that send through VolleyManager's shared queue and report to the
 * HttpCallBack held by SendHttpProtocolWrap. Most URLs are Constants.DEV_HTTP_URL plus the
 * subclass's getHttpUrl(); the GET senders add a query string from encodeParames and the POST
 * senders send JSON. Every success listener runs the body through
 * CoreDeferObject.get().getSec().decrypt when isDecrypt() is true and passes it on as SUCCESS. The
 * three public senders turn every error into TIMEOUT with an empty string, while the two private
 * ones only log errors; isEncrypt() decides whether query strings and string bodies are encrypted
 * first.
 */
package com.zensarex.basic.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.defer.CoreDeferObject;
import com.zensarex.basic.util.RkyLog;
import com.zensarex.valuebeen.response.ResultResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;
import org.json.me.JSONObjectDef;

public abstract class HttpPacket extends SendHttpProtocolWrap {
	/**
	 * Label for every RkyLog.e call in this class.
	 */
	private final String TAG = "HTTP_ERROR";
	private final String format = "UTF-8";

	protected HttpPacket(HttpCallBack callBack) {
		super(callBack);
	}

	private Request sendHttpByGet(Map<String, String> params) {
		RkyLog.getIns().info(getHttpUrl());
		// The URL is DEV_HTTP_URL, then the subclass path, then the query, e.g.
		// "Services/UserService.svc/SelectUserCircleList" plus "?a=1&".
		Request request = VolleyManager.INSTACE.add(new HttpProtocolWrap(Request.Method.GET,
                Constants.DEV_HTTP_URL + getHttpUrl() + encodeParames(params, format), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String deContent = null;
				try {
					if (isDecrypt())
						deContent = CoreDeferObject.get().getSec().decrypt(response);
					else
						deContent = response;
				} catch (Exception e) {
					RkyLog.getIns().info("[http  decrypterror      " + getHttpUrl() + "] " + "---->  " + e.getMessage());
				}
				// SUCCESS is sent even when decryption threw, and in that case the content is
				// null.
				getCallBack().execute(new ResultResponse(ResultResponse.State.SUCCESS.getValue(), deContent));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A null networkResponse means no HTTP reply arrived, so only the message is
				// logged; this path never calls the callback.
				if (error.networkResponse == null)
					RkyLog.getIns().info("[http  error  " + getHttpUrl() + "] " + "---->  " + error.getMessage());
				else
					RkyLog.getIns().info("[http  error  " + error.networkResponse.statusCode + "    " + getHttpUrl() + "] " + "---->  " + error.getMessage());
			}
		}));

		return request;
	}

	
	public Request sendJsonRequestByGet(Map<String, String> params) {
		RkyLog.getIns().info(getHttpUrl());
		JsonProtocolWrap jsonRequest = new JsonProtocolWrap(Constants.DEV_HTTP_URL + getHttpUrl() + encodeParames(params, format),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String deContent = null;
						try {
							if (isDecrypt())
								deContent = CoreDeferObject.get().getSec().decrypt(response.toString());
							else
								deContent = response.toString();
						} catch (Exception e) {
							RkyLog.e(TAG, getHttpUrl() + e.getMessage());
						}
						getCallBack().execute(new ResultResponse(ResultResponse.State.SUCCESS.getValue(), deContent));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						RkyLog.e(TAG, error.getMessage());
						getCallBack().execute(new ResultResponse(ResultResponse.State.TIMEOUT.getValue(), ""));
					}
				});
		// Volley waits 5000 ms, then retries up to 3 times, adding timeout × 1.0 each time (5, 10,
		// 20, then 40 s), so up to 75 s can pass before the error listener runs.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		Request request = VolleyManager.INSTACE.add(jsonRequest);
		return request;

	}
	public Request sendJsonRequestByPost(JSONObjectDef jsonObject) {
		// A null jsonObject sends the request with no body; this body is never passed to encrypt,
		// whatever isEncrypt returns.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, Constants.DEV_HTTP_URL + getHttpUrl(),
				jsonObject == null ? null : jsonObject.getJsonObject(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String deContent = null;
						try {
							if (isDecrypt())
								deContent = CoreDeferObject.get().getSec().decrypt(response.toString());
							else
								deContent = response.toString();
						} catch (Exception e) {
							// Here the raw response is logged, not the exception message.
							RkyLog.getIns()
									.info("[http  decrypterror      " + getHttpUrl() + "] " + "---->  " + response.toString());
						}
						getCallBack().execute(new ResultResponse(ResultResponse.State.SUCCESS.getValue(), deContent));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every failure reaches the callback as TIMEOUT with "", a timeout as well as
						// other failures, including HTTP status errors.
						if (error.networkResponse == null) {
							if (error instanceof TimeoutError) {
								RkyLog.getIns().info("[http   Timeout  " + getHttpUrl() + "] " + "---->  "
										+ error.getMessage());
							}
							RkyLog.getIns().info(
									"[http   error " + getHttpUrl() + "] " + "---->  " + error.getMessage());

						} else
							RkyLog.getIns().info("[http   error " + error.networkResponse.statusCode + "    "
									+ getHttpUrl() + "] " + "---->  " + error.getMessage());
						getCallBack().execute(new ResultResponse(ResultResponse.State.TIMEOUT.getValue(), ""));
					}
				});
		// This uses the same retry policy as the GET sender: timeouts of 5, 10, 20 and 40 s.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		Request request = VolleyManager.INSTACE.add(jsonRequest);

		return request;

	}
	

	/***
	 * 向指定的完整url发送POST请求
	 */
	public Request sendJsonRequestByPost(String url, JSONObjectDef jsonObject) {
		// The given url is used as it is, without DEV_HTTP_URL, though log lines still show
		// getHttpUrl().
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,
				jsonObject == null ? null : jsonObject.getJsonObject(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String deContent = null;
				try {
					if (isDecrypt())
						deContent = CoreDeferObject.get().getSec().decrypt(response.toString());
					else
						deContent = response.toString();
				} catch (Exception e) {
					RkyLog.getIns()
							.info("[http  decrypterror      " + getHttpUrl() + "] " + "---->  " + response.toString());
				}
				getCallBack().execute(new ResultResponse(ResultResponse.State.SUCCESS.getValue(), deContent));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error.networkResponse == null) {
					if (error instanceof TimeoutError) {
						RkyLog.getIns().info("[http   Timeout  " + getHttpUrl() + "] " + "---->  "
								+ error.getMessage());
					}
					RkyLog.getIns().info(
							"[http   error " + getHttpUrl() + "] " + "---->  " + error.getMessage());

				} else
					RkyLog.getIns().info("[http   error " + error.networkResponse.statusCode + "    "
							+ getHttpUrl() + "] " + "---->  " + error.getMessage());
				getCallBack().execute(new ResultResponse(ResultResponse.State.TIMEOUT.getValue(), ""));
			}
		});
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		Request request = VolleyManager.INSTACE.add(jsonRequest);

		return request;

	}

	private Request sendJsonRequestByPost(String jsonObject) {
		if (this.isEncrypt()) {
			try {
				// If encrypt throws, the error is logged and the plain string is sent.
				jsonObject = CoreDeferObject.get().getSec().encrypt(jsonObject);
			} catch (Exception e) {
				RkyLog.e(TAG, getHttpUrl() + e.getMessage());
			}
		}
		Request request = VolleyManager.INSTACE.add(new JsonProtocolWrap(Request.Method.POST, Constants.DEV_HTTP_URL + getHttpUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String deContent = null;
						try {
							if (isDecrypt())
								deContent = CoreDeferObject.get().getSec().decrypt(response.toString());
							else
								deContent = response.toString();
						} catch (Exception e) {
							RkyLog.e(TAG, getHttpUrl() + e.getMessage());
						}
						getCallBack().execute(new ResultResponse(ResultResponse.State.SUCCESS.getValue(), deContent));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged here; the callback is not told.
						RkyLog.e(TAG, error.getMessage());
					}
				}));

		return request;

	}

	private String encodeParames(Map<String, String> params, String paramsEncoding) {
		// An empty map yields "" with no '?'; a null map throws NullPointerException here.
		if (params.isEmpty())
			return "";
		StringBuilder encodedParams = new StringBuilder();
		encodedParams.append("?");
		try {
			// Each pair is encoded and followed by '&', which is kept at the end: {a="x y"} gives
			// "?a=x+y&". The order follows the map's iteration.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
				encodedParams.append('&');
			}
		} catch (UnsupportedEncodingException uee) {
			RkyLog.e(TAG, "Encoding  url not supported: " + paramsEncoding, uee);
		}
		try {
			if (isEncrypt()) {
				// The whole string, '?' included, goes through encrypt and the result is appended
				// to the URL unchanged; if encrypt throws, "" is returned and the request carries
				// no parameters.
				return CoreDeferObject.get().getSec().encrypt(encodedParams.toString());
			} else {
				return encodedParams.toString();
			}
		} catch (Exception e) {
			RkyLog.e(TAG, getHttpUrl() + e.getMessage());
		}

		return "";

	}

	/**
	 * URL地址
	 */
	protected abstract String getHttpUrl();

	/**
	 * Both switches default to off; subclasses override them to turn on encryption or decryption.
	 */
	@Override
	protected boolean isEncrypt() {
		return false;
	}

	@Override
	protected boolean isDecrypt() {
		return false;
	}
}
