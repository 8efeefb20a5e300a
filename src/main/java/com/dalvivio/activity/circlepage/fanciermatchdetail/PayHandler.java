package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalvivio.util.pay.alipay.PayResult;

/**
 * 支付宝的付款结果：9000 付好了，告诉服务器成功；8000 还在确认；其它按失败告诉服务器
 */
class PayHandler extends Handler {

	private final FancierMatchPayActivity activity;

	PayHandler(FancierMatchPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != PayTaskRunnable.SDK_PAY_FLAG)
			return;
		PayResult payResult = new PayResult((String) msg.obj);
		String resultStatus = payResult.getResultStatus();
		if (TextUtils.equals(resultStatus, "9000")) {
			activity.toastShow("支付成功", activity);
			activity.reportPayResult("0");
		} else if (TextUtils.equals(resultStatus, "8000")) {
			activity.toastShow("支付结果确认中", activity);
		} else {
			activity.toastShow("支付失败", activity);
			activity.reportPayResult("1");
		}
	}
}
