package com.dalvivio.activity.circlepage.fanciermatchdetail;

import com.google.gson.Gson;
import com.dalvivio.entity.info.PaySignBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 支付签名的应答 (支付服务答的就是 PaySignBean)：拿到支付串就去支付宝付款，否则提示支付失败
 */
class SignRequestCallback implements HttpCallBack {

	private final FancierMatchPayActivity activity;

	SignRequestCallback(FancierMatchPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute(ResultResponse response) {
		if (activity.newprogress != null)
			activity.newprogress.dismiss();
		PaySignBean sign = null;
		try {
			if (!DataUtil.isNull(response.getData()))
				sign = new Gson().fromJson(response.getData(), PaySignBean.class);
		} catch (Exception e) {
			sign = null;
		}
		if (sign != null && !DataUtil.isNull(sign.getPayInfo())) {
			activity.startPayTask(sign.getPayInfo());
		} else {
			activity.toastShow("支付失败", activity);
		}
	}
}
