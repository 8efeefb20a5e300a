package com.dalvivio;

import com.dalvivio.base.ActivityStack;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.android.volley.RequestQueue;
import com.dao.manager.DBHandler;
import com.zensarex.basic.http.VolleyManager;

import java.lang.reflect.Field;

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
        set(DataCenter.class, "instance", null);
        set(DBHandler.class, "daoMaster", null);
        set(DBHandler.class, "daoSession", null);
        // Volley's queue too: a request the last test left in flight would hold back every later
        // request to its URL (Volley stages same-key requests until the first one is delivered)
        RequestQueue queue = (RequestQueue) get(VolleyManager.class, "requestQueue");
        if (queue != null) {
            queue.cancelAll(request -> true); // an answer still on its way is then not delivered
            queue.stop();
        }
        set(VolleyManager.class, "requestQueue", null);
        // getActivityList() hands out a copy: empty the list itself
        ((java.util.List<?>) get(ActivityStack.class, "activityList")).clear();
        // no activity of a new process is started yet (NfBaseActivity.onStop counts them)
        set(NfBaseActivity.class, "sStartedCount", 0);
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

    private static void set(Class<?> owner, String field, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
