package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

// Stands in for the Umeng social SDK's WeiXinShareContent: a share to a WeChat friend.
public class WeiXinShareContent extends BaseShareContent {
}
