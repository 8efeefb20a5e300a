package com.dalvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dao.manager.DBHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.InstallParamEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A9: NfApplication records the install with the backend once, on the first start. */
@RunWith(RobolectricTestRunner.class)
public class InstallRecordTest {

    @Test
    public void theFirstStartSendsTheInstallRecordOnce() throws Exception {
        List<InstallParamEntity> installs = DBHandler.getDaoSession().getInstallParamEntityDao().loadAll();
        assertEquals(1, installs.size());
        String uuid = installs.get(0).getOnlyNumber().split(",")[0];
        assertTrue(uuid + " / " + StandIn.get().lastRequest("InsertInstallRecord"), MainLooper.idleUntil(
                () -> String.valueOf(StandIn.get().lastRequest("InsertInstallRecord")).contains(uuid), 10, TimeUnit.SECONDS));
        String sent = StandIn.get().lastRequest("InsertInstallRecord");
        // the channel is the manifest's GEGISTER_CHANNEL
        assertTrue(sent, sent.contains("\"SourceType\":\"dalvivio\""));

        // the app starts again in a new process
        TestNfApplication.freshProcess();
        ((NfApplication) RuntimeEnvironment.getApplication()).onCreate();
        Thread.sleep(300);
        MainLooper.idleUntil(() -> false, 1, TimeUnit.SECONDS);

        assertEquals(1, DBHandler.getDaoSession().getInstallParamEntityDao().loadAll().size());
        assertEquals(sent, StandIn.get().lastRequest("InsertInstallRecord"));
    }
}
