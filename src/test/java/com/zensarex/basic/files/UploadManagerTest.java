package com.zensarex.basic.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvivio.MainLooper;
import com.dalvivio.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload posts the file to the storage service, which serves it back under the name. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private final Object[] outcome = new Object[1];

    private RequestCallBack<String> callback() {
        return new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                outcome[0] = info.result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                outcome[0] = error;
            }
        };
    }

    @Test
    public void theStoredFileIsServedBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up_" + System.nanoTime() + ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);

        UploadManager.get().uploadToYun(file, callback());
        assertTrue(MainLooper.idleUntil(() -> outcome[0] != null, 10, TimeUnit.SECONDS));
        JsonObject answer = JsonParser.parseString((String) outcome[0]).getAsJsonObject();
        assertEquals(200, answer.get("code").getAsInt());
        try (InputStream in = new URL(StandIn.get().uploadUrl() + file.getName()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aFileThatCannotBeReadIsAFailure() throws Exception {
        UploadManager.get().uploadToYun(new File("/no/such/picture.jpg"), callback());
        assertTrue(MainLooper.idleUntil(() -> outcome[0] != null, 10, TimeUnit.SECONDS));
        assertTrue(outcome[0] instanceof HttpException);
    }
}
