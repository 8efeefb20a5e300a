package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the controller the Umeng social SDK's UMServiceFactory makes. Answers come on the
// main thread after onStart.
// Sign-in: the profile of a platform comes from the system properties dalvivio.wechat.*,
// dalvivio.qq.* or dalvivio.sina.* (openid, unionid, nickname, sex (a number), headimgurl,
// province, city, country, language). With an openid, doOauthVerify completes with it as "uid"
// and getPlatformInfo answers 200 with the set fields; without one, doOauthVerify cancels and
// getPlatformInfo answers ST_CODE_SDK_NO_OAUTH with no profile.
// Share: no target app is installed, so every postShare answers ST_CODE_ERROR.
class SocialService implements UMSocialService {

    private static final String[] PROFILE_FIELDS = {"openid", "unionid", "nickname", "headimgurl",
            "province", "city", "country", "language"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SocializeEntity entity = new SocializeEntity();

    @Override
    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    @Override
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final UMAuthListener listener) {
        listener.onStart(platform);
        final String openid = System.getProperty(prefix(platform) + "openid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (openid != null) {
                    Bundle value = new Bundle();
                    value.putString("uid", openid);
                    listener.onComplete(value, platform);
                } else {
                    listener.onCancel(platform);
                }
            }
        });
    }

    @Override
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
            final UMDataListener listener) {
        listener.onStart();
        final Map<String, Object> info = profile(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    listener.onComplete(StatusCode.ST_CODE_SUCCESSED, info);
                } else {
                    listener.onComplete(StatusCode.ST_CODE_SDK_NO_OAUTH, null);
                }
            }
        });
    }

    @Override
    public void setShareMedia(UMediaObject media) {
    }

    @Override
    public void postShare(Context context, final SHARE_MEDIA platform,
            final SnsPostListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, StatusCode.ST_CODE_ERROR, entity);
            }
        });
    }

    /** The profile the settings give, holding only the fields set; null without an openid. */
    private static Map<String, Object> profile(SHARE_MEDIA platform) {
        String prefix = prefix(platform);
        if (System.getProperty(prefix + "openid") == null) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String field : PROFILE_FIELDS) {
            String value = System.getProperty(prefix + field);
            if (value != null) {
                info.put(field, value);
            }
        }
        String sex = System.getProperty(prefix + "sex");
        if (sex != null) {
            info.put("sex", Integer.valueOf(sex.trim()));
        }
        return info;
    }

    private static String prefix(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "dalvivio.qq.";
            case SINA:
                return "dalvivio.sina.";
            default:
                return "dalvivio.wechat.";
        }
    }
}
