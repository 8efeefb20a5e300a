package com.zensarex.basic.http.files.filehttp;

import java.util.List;
import java.util.Map;

/**
 * 一次成功请求的结果和服务器回答的头。
 *
 * @param <T> 上传时是回答的正文 (String)，下载时是存好的 File
 */
public class ResponseInfo<T> {

    public final T result;
    private final Map<String, List<String>> headers;

    public ResponseInfo(T result, Map<String, List<String>> headers) {
        this.result = result;
        this.headers = headers;
    }

    /**
     * 回答的全部头，如 HttpURLConnection.getHeaderFields() 给出 (键 null 是状态行)。
     */
    public Map<String, List<String>> getAllHeaders() {
        return headers;
    }
}
