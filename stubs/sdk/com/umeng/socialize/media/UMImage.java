package com.umeng.socialize.media;

import android.content.Context;

// Stands in for the Umeng social SDK's UMImage: a shared image, from a URL or a drawable resource.
// Sharing answers "not installed", so the stand-in keeps neither.
public class UMImage implements UMediaObject {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
