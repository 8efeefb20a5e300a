package com.umeng.socialize.media;

// Stands in for the Umeng social SDK's SinaShareContent: a share to Sina Weibo.
public class SinaShareContent extends BaseShareContent {
}
