package com.zensarex.basic.http.files.exception;

/**
 * 文件请求失败：连接或读写出错 (exceptionCode 为 0)，或服务器回答的 HTTP 状态码不是 2xx
 * (exceptionCode 为该状态码)。
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
