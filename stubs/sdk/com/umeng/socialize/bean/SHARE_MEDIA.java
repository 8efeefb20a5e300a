package com.umeng.socialize.bean;

// Stands in for the Umeng social SDK's SHARE_MEDIA: the platforms the app signs in with or shares
// to.
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
