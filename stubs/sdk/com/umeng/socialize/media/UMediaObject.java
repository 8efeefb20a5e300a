package com.umeng.socialize.media;

// Stands in for the Umeng social SDK's UMediaObject: anything a share carries (content, image).
public interface UMediaObject {
}
