package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

// Stands in for the Umeng social SDK's CircleShareContent: a share to WeChat Moments.
public class CircleShareContent extends BaseShareContent {
}
