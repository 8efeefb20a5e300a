package com.dalvivio.activity.msgpage;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalvivio.activity.adapter.MsgCrazyerAdapter;
import com.dalvivio.entity.info.MsgMainBean;

/**
 * 点击队名：还没答复的约战邀请、球队邀请或入队申请，在对话框里同意或拒绝；已答复的只提示
 */
public class TeamNameClickListener implements MsgCrazyerAdapter.OnNameClickListener {

    private final MsgCrazyerListActivity activity;

    public TeamNameClickListener(MsgCrazyerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameClick(final MsgMainBean bean, final int position) {
        // 0 未邀请：还没答复
        if (bean.getStateType() != 0) {
            activity.toastShow("该消息已处理", activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(bean.getMessageContent())
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reply(bean, true, position);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reply(bean, false, position);
                    }
                })
                .show();
    }

    /**
     * 约战邀请（Type 1）交给约战审核（1同意 2拒绝），球队邀请和入队申请交给各自的答复
     */
    private void reply(MsgMainBean bean, boolean agree, int position) {
        if (bean.getType() == 1) {
            MsgCrazyerListActivity.auditBattleOf(activity, bean.getSourceId(), agree ? 1 : 2,
                    bean.getPushUserID(), bean.getMessagePushId(), position);
        } else if (bean.isInvite()) {
            activity.replyTeamInvite(bean.getMessagePushId(), bean.getSourceId(), bean.getPushUserID(), agree, position);
        } else {
            MsgCrazyerListActivity.replyJoinRequestOf(activity, bean.getMessagePushId(), bean.getSourceId(),
                    bean.getPushUserID(), agree, position);
        }
    }
}
