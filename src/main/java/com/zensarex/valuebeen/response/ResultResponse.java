package com.zensarex.valuebeen.response;

/**
 * What a packet hands to its HttpCallBack: the state (a State value) and the answer text.
 * On TIMEOUT the data is "".
 */
public class ResultResponse {

	public enum State {
		SUCCESS(0), TIMEOUT(1);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private final int state;
	private final String data;

	public ResultResponse(int state, String data) {
		this.state = state;
		this.data = data;
	}

	public int getState() {
		return state;
	}

	/**
	 * 服务器返回的内容（已解密）
	 */
	public String getData() {
		return data;
	}
}
