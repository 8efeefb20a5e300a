/*
 * Exposes setUpOrdownloadMaximum, which takes a byte count for uploads or downloads.
 */
package com.zensarex.basic.http;

public class HttpControler {
    /**
     * 最大上传或下载的字节数
     * @param maxByteNumber
     */
    public void setUpOrdownloadMaximum(int maxByteNumber){

    }
}
