package com.zensarex.basic.files;

import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * 把一个 URL 下载存成文件 (视频缓存)。先写到 target + ".tmp"，下完才改名为 target，
 * 所以调用方用 target 是否存在来判断是否已下载。
 */
public class DownloadManager {

    private static DownloadManager instance;

    // 最多同时下载三个
    private final ExecutorService executor = FileTransfers.executor(3, "DownloadManager");

    private DownloadManager() {
    }

    public static synchronized DownloadManager get() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 在后台线程下载 url，成功后在主线程调用 onSuccess，result 是存好的文件。
     *
     * @param url        下载地址
     * @param fileName   显示用的名称 (存放位置由 target 决定)
     * @param target     存放的完整路径，所在文件夹须已存在
     * @param autoResume 上次没下完的 .tmp 文件从断点续传 (服务器不支持 Range 时重新下载)
     * @param autoRename 服务器在 Content-Disposition 里给出文件名时，在同一文件夹里改用这个名字
     */
    public void addNewDownload(final String url, String fileName, final String target, final boolean autoResume,
                               final boolean autoRename, final RequestCallBack<File> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File temp = new File(target + ".tmp");
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(Constants.timeout);
                    conn.setReadTimeout(Constants.timeout);
                    long done = autoResume && temp.exists() ? temp.length() : 0;
                    if (done > 0) {
                        conn.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int status = conn.getResponseCode();
                    if (status / 100 != 2) {
                        FileTransfers.post(callBack, null, new HttpException(status, conn.getResponseMessage()));
                        return;
                    }
                    // 206 才是接着上次写，否则从头写
                    InputStream in = conn.getInputStream();
                    FileTransfers.copy(in, new FileOutputStream(temp, status == HttpURLConnection.HTTP_PARTIAL));
                    File file = new File(target);
                    String responseName = autoRename ? fileNameOf(conn.getHeaderField("Content-Disposition")) : null;
                    if (responseName != null) {
                        file = new File(file.getParentFile(), responseName);
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot rename " + temp + " to " + file);
                    }
                    FileTransfers.post(callBack, new ResponseInfo<File>(file, conn.getHeaderFields()), null);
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

    // Content-Disposition: attachment; filename="a.mp4" 里的文件名，没有时为 null
    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        for (String part : disposition.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("filename=")) {
                String name = part.substring("filename=".length()).replace("\"", "").trim();
                name = name.substring(name.lastIndexOf('/') + 1);
                return name.length() > 0 ? name : null;
            }
        }
        return null;
    }
}
