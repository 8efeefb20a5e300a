package org.json.me;

/**
 * Thrown when JSON text cannot be parsed or a value cannot be read.
 */
public class JSONException extends Exception {

	public JSONException(String message) {
		super(message);
	}

	public JSONException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
