package com.umeng.socialize.media;

// Stands in for the Umeng social SDK's BaseShareContent: what is shared to one platform (text,
// title, link and image). Sharing answers "not installed", so the stand-in keeps none of it.
public abstract class BaseShareContent implements UMediaObject {

    public void setShareContent(String shareContent) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareMedia(UMediaObject shareMedia) {
    }
}
