package com.dalvivio.activity.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;
import com.dalvivio.activity.MyInformationActivity;
import com.dao.manager.DBHandler;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A8: logging out from my information deletes the stored user and closes every screen. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    /** The tab host's own requests answer before the next test's process starts. */
    @After
    public void answersArrive() throws InterruptedException {
        Backend.settle();
    }

    @Test
    public void logOutReturnsToTheGuestEntry() throws Exception {
        User user = Backend.logIn(Backend.register("u"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        TextView name = (TextView) info.findViewById(R.id.nickname_text);
        assertTrue(MainLooper.idleUntil(() -> user.getUserName().equals(name.getText().toString()), 10, TimeUnit.SECONDS));

        info.findViewById(R.id.quit).performClick();

        assertNotNull(Backend.started(ShowAttentionActivity.class));
        assertTrue(DBHandler.getDaoSession().getUserDao().loadAll().isEmpty());
        assertTrue(main.isFinishing() && info.isFinishing());
        assertTrue(MainLooper.idleUntil(() -> String.valueOf(StandIn.get().lastRequest("QuitUsers")).contains(user.getToken()),
                10, TimeUnit.SECONDS));
        // the token is gone on the server too
        assertTrue(Backend.post("UserService", "GetTokenInfo", "{\"Token\":\"" + user.getToken() + "\"}")
                .get("ResponseCode").getAsInt() == 104);
    }
}
