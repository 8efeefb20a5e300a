package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 在子线程里调支付宝付款，结果交给界面的 handler (PayHandler)
 */
class PayTaskRunnable implements Runnable {

	static final int SDK_PAY_FLAG = 1;

	private final FancierMatchPayActivity activity;

	private final String payInfo;

	PayTaskRunnable(FancierMatchPayActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo, true);
		Message msg = new Message();
		msg.what = SDK_PAY_FLAG;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
