package com.zensarex.basic.files;

import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;

/**
 * 上传文件到图片存储服务 (又拍云表单式)。文件以 multipart/form-data 的 file 字段、原文件名
 * POST 到 Constants.upYunPicHead (系统属性 dalvivio.upload)；服务器按文件名存下，回答
 * {"code":200,"message":"ok","url":"/files/<name>"}。
 */
public class UploadManager {

    private static UploadManager instance;

    // 一个线程，上传按提交的顺序一个个进行
    private final ExecutorService executor = FileTransfers.executor(1, "UploadManager");

    private UploadManager() {
    }

    public static synchronized UploadManager get() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * 在后台线程上传 file。HTTP 200 时在主线程调用 onSuccess，result 是回答的正文 (String，
     * 调用方自己解析 code 和 url)；连接出错或其它状态码时调用 onFailure。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void uploadToYun(final File file, final RequestCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(Constants.upYunPicHead).openConnection();
                    String boundary = "----dalvivio" + System.currentTimeMillis();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    byte[] head = ("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                            .getBytes("UTF-8");
                    byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
                    conn.setConnectTimeout(Constants.timeout);
                    conn.setReadTimeout(Constants.timeout);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setFixedLengthStreamingMode((int) (head.length + file.length() + tail.length));
                    OutputStream out = conn.getOutputStream();
                    InputStream in = new SequenceInputStream(new ByteArrayInputStream(head),
                            new SequenceInputStream(new FileInputStream(file), new ByteArrayInputStream(tail)));
                    FileTransfers.copy(in, out);
                    int status = conn.getResponseCode();
                    if (status / 100 != 2) {
                        FileTransfers.post(callBack, null, new HttpException(status, conn.getResponseMessage()));
                        return;
                    }
                    FileTransfers.post(callBack, new ResponseInfo(read(conn.getInputStream()), conn.getHeaderFields()), null);
                } catch (IOException e) {
                    FileTransfers.post(callBack, null, new HttpException(e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileTransfers.copy(in, bytes);
        return bytes.toString("UTF-8");
    }
}
