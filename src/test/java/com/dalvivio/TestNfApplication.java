package com.dalvivio;

import com.dalvivio.base.ActivityStack;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;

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

    /** Empties the static caches a new process of the app would start without. */
    public static void freshProcess() {
        clear(DataCenter.class, "instance");
        clear(DBHandler.class, "daoMaster");
        clear(DBHandler.class, "daoSession");
        ActivityStack.getActivityList().clear();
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
