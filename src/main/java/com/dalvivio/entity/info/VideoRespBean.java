package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 上传文件的返回 (UpYun form API): code 200 is ok.
 */
public class VideoRespBean implements Serializable {

    private int code;
    private String url;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
