package com.dalvivio.mipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalvivio.MainLooper;
import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.activity.circlepage.ActivityUrlActivity;
import com.dalvivio.activity.login.MainActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H1: a tapped push notification opens what its Type names. */
@RunWith(RobolectricTestRunner.class)
public class MiMessageReceiverTest {

    /** The tab host's own requests answer before the next test's process starts. */
    @After
    public void answersArrive() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        MainLooper.idleUntil(() -> System.currentTimeMillis() > end, 10, TimeUnit.SECONDS);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tap(String type, String destination, String isClick) {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("Type", type);
        extra.put("Destination", destination);
        extra.put("IsClick", isClick);
        MiPushMessage message = new MiPushMessage();
        message.setExtra(extra);
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        Intent circle = tap("2", "c7", "True");
        assertEquals(CircleInfoActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("c7", circle.getStringExtra("CircleId"));
        Intent activity = tap("3", "a9", "True");
        assertEquals(ActivityInfoActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("a9", activity.getStringExtra("ActivityId"));
        Intent url = tap("4", "http://www.appserver.example/web/a.html", "True");
        assertEquals(ActivityUrlActivity.class.getName(), url.getComponent().getClassName());
        assertEquals("http://www.appserver.example/web/a.html", url.getStringExtra("ActivityUrl"));

        // the app is running with its tabs: Type 1 brings them up
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent main = tap("1", "", "True");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aNotificationNotMarkedClickableOpensNothing() {
        assertNull(tap("2", "c7", "False"));
    }
}
