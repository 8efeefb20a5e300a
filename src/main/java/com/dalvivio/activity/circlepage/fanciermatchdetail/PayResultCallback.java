package com.dalvivio.activity.circlepage.fanciermatchdetail;

import com.google.gson.Gson;
import com.dalvivio.entity.info.PaySuccessNotify;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 告诉服务器付款结果后的应答：服务器记下了付好的订单 (note 有内容) 就显示付款成功
 */
class PayResultCallback implements HttpCallBack {

	private final FancierMatchPayActivity activity;

	PayResultCallback(FancierMatchPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute(ResultResponse response) {
		if (activity.newprogress != null)
			activity.newprogress.dismiss();
		PaySuccessNotify notify = null;
		try {
			if (!DataUtil.isNull(response.getData()))
				notify = new Gson().fromJson(response.getData(), PaySuccessNotify.class);
		} catch (Exception e) {
			notify = null;
		}
		if (notify != null && DataUtil.isRightData(notify.getNote())) {
			activity.showPaySuccessDialog();
		}
	}
}
