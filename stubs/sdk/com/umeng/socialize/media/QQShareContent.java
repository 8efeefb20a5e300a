package com.umeng.socialize.media;

// Stands in for the Umeng social SDK's QQShareContent: a share to a QQ friend.
public class QQShareContent extends BaseShareContent {
}
