package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMediaObject;

// Stands in for the Umeng social SDK's UMSocialService, the controller for sign-in and share
// (UMServiceFactory makes it).
public interface UMSocialService {

    SocializeConfig getConfig();

    void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener);

    void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener);

    void setShareMedia(UMediaObject media);

    void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener);
}
