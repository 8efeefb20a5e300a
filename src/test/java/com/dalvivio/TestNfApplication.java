package com.dalvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.dalvivio.activity.login.SplashActivity;
import com.dalvivio.base.ActivityStack;
import com.dalvivio.common.DataCenter;
import com.android.volley.RequestQueue;
import com.dao.manager.DBHandler;
import com.zensarex.basic.http.VolleyManager;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Robolectric creates this in place of NfApplication (its "Test" + application class rule). Each
 * test is a new process for the app: the session and database caches it keeps in static fields
 * start empty, and the backend stand-in is set as the app's server before its first request.
 */
public class TestNfApplication extends NfApplication {

    @Override
    public void onCreate() {
        freshProcess();
        StandIn.get();
        // as on a device, the app's own task is running (NfBaseActivity.onStop reads its top)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, SplashActivity.class);
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        super.onCreate();
    }

    /** Robolectric ends each test with this: answers still on their way are not delivered. */
    @Override
    public void onTerminate() {
        RequestQueue queue = (RequestQueue) get(VolleyManager.class, "requestQueue");
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
        super.onTerminate();
    }

    /** Empties the static caches a new process of the app would start without. */
    public static void freshProcess() {
        clear(DataCenter.class, "instance");
        clear(DBHandler.class, "daoMaster");
        clear(DBHandler.class, "daoSession");
        // Volley's queue too: a request the last test left in flight would hold back every later
        // request to its URL (Volley stages same-key requests until the first one is delivered)
        RequestQueue queue = (RequestQueue) get(VolleyManager.class, "requestQueue");
        if (queue != null) {
            queue.cancelAll(request -> true); // an answer still on its way is then not delivered
            queue.stop();
        }
        clear(VolleyManager.class, "requestQueue");
        // getActivityList() hands out a copy: empty the list itself
        ((java.util.List<?>) get(ActivityStack.class, "activityList")).clear();
    }

    private static Object get(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
