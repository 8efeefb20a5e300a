package com.dalvivio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dalvivio.R;
import com.dao.manager.DBHandler;

import java.time.Duration;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher's splash routes by first run and stored session. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent routeFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(app).getNextStartedActivity();
    }

    private void notFirstRun() {
        app.getSharedPreferences(SplashActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(SplashActivity.FIRST_RUN, false).commit();
    }

    @Test
    public void aFreshInstallOpensTheIntroPages() {
        assertEquals(ViewPagerActivity.class.getName(), routeFromLauncher().getComponent().getClassName());
    }

    @Test
    public void withoutASessionTheGuestEntryOpens() {
        notFirstRun();
        assertEquals(ShowAttentionActivity.class.getName(), routeFromLauncher().getComponent().getClassName());
    }

    @Test
    public void aStoredSessionOpensTheTabsOnHome() {
        notFirstRun();
        User user = new User();
        user.setUserId("u1");
        user.setToken("stored-token");
        DBHandler.getDaoSession().getUserDao().insert(user);

        Intent next = routeFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout tab = (FrameLayout) main.findViewById(R.id.fragment);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(1, tab.getChildCount());
    }
}
