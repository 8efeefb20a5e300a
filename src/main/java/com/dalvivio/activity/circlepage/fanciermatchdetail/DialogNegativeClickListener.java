package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.view.View;

/**
 * 付款成功对话框的“取消”：关掉对话框，告诉打开它的界面付好了，关闭
 */
class DialogNegativeClickListener implements View.OnClickListener {

	private final FancierMatchPayActivity activity;

	DialogNegativeClickListener(FancierMatchPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.newdialog.dismiss();
		activity.setResult(FancierMatchPayActivity.RESULT_OK);
		activity.finish();
	}
}
