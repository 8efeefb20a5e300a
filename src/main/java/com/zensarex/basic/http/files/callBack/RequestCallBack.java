package com.zensarex.basic.http.files.callBack;

import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;

/**
 * 文件上传/下载的回调 (xUtils 式)。UploadManager 和 DownloadManager 在主线程上调用，
 * 每个请求只调用其中一个方法一次。
 *
 * @param <T> 结果的类型：上传是服务器的回答 (String)，下载是存好的 File
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /**
     * @param error 失败原因，HTTP 状态码不是 2xx 时带状态码
     * @param msg   error 的描述
     */
    public abstract void onFailure(HttpException error, String msg);
}
