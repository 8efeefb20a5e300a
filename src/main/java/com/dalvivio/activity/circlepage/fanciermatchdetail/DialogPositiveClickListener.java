package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Intent;
import android.view.View;

import com.dalvivio.entity.info.MatchOrderDetailBean;

/**
 * 付款成功对话框的“确定”：从别处来付款的 (GotoDetail) 回到这场赛事的详情，详情重新加载；告诉打开它的界面付好了，关闭
 */
class DialogPositiveClickListener implements View.OnClickListener {

	private final FancierMatchPayActivity activity;

	DialogPositiveClickListener(FancierMatchPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.newdialog.dismiss();
		if (activity.gotoDetail) {
			MatchOrderDetailBean order = (MatchOrderDetailBean) activity.getIntent()
					.getSerializableExtra("MatchOrderDetailBean");
			Intent intent = new Intent(activity, FancierMatchDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (order != null && order.getBaseDetail() != null) {
				intent.putExtra("MatchId", order.getBaseDetail().getMatchId());
				intent.putExtra("MatchNature", order.getBaseDetail().getNature());
			}
			activity.startActivity(intent);
		}
		activity.setResult(FancierMatchPayActivity.RESULT_OK);
		activity.finish();
	}
}
