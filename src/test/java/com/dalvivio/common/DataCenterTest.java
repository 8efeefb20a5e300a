package com.dalvivio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dalvivio.util.DataUtil;
import com.dao.manager.DBHandler;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session: a new start of the app restores the stored user, token and position. */
@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRestartRestoresTheStoredSession() {
        assertNull(DataCenter.getInstance().getToken());
        User user = new User();
        user.setUserId("u7");
        user.setToken("tok7");
        DBHandler.getDaoSession().getUserDao().insert(user);
        DataUtil.setSharePre(app, "latitude", "31.23");
        DataUtil.setSharePre(app, "longitude", "121.47");

        app.onCreate(); // the next process start

        DataCenter session = DataCenter.getInstance();
        assertEquals("tok7", session.getToken());
        assertEquals("u7", session.getUser().getUserId());
        assertEquals(31.23, session.getLatitude(), 1e-9);
        assertEquals(121.47, session.getLongitude(), 1e-9);
    }
}
