package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.util.ShareUtil;
import com.dalvivio.util.DataUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 微信邀请：把球队的分享页发给微信好友
 */
class WechatInviteClickListener implements View.OnClickListener {

    private final MemberInviteActivity activity;

    WechatInviteClickListener(MemberInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UMSocialService controller = ShareUtil.getInstance(activity).getmController();
        WeiXinShareContent content = new WeiXinShareContent();
        content.setTitle("邀请你加入球队");
        content.setShareContent("快来加入球队" + DataUtil.cs(activity.teamName) + "吧");
        content.setTargetUrl(activity.shareUrl + "?FancierTeamId=" + DataUtil.cs(activity.teamId));
        controller.setShareMedia(content);
        controller.postShare(activity, SHARE_MEDIA.WEIXIN, new SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                activity.toastShow(stCode == 200 ? "邀请已发出" : "邀请失败", activity);
            }
        });
    }
}
