package com.zensarex.basic.files;

import android.os.Handler;
import android.os.Looper;

import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * UploadManager 和 DownloadManager 共用的部分：后台线程、流的拷贝、在主线程上回调。
 */
class FileTransfers {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileTransfers() {
    }

    // threads 个名为 name 的守护线程
    static ExecutorService executor(int threads, final String name) {
        return Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        });
    }

    // 把 in 读完写进 out，然后关闭两者
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    // 回调在主线程上进行：error 为 null 时 onSuccess(info)，否则 onFailure
    static <T> void post(final RequestCallBack<T> callBack, final ResponseInfo<T> info, final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
