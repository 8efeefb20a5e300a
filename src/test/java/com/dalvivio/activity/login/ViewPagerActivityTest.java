package com.dalvivio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dalvivio.R;
import com.dalvivio.activity.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A1: the intro pages of a first run lead to the guest entry, and only the first run shows them. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theIntroPagesEndOnTheGuestEntry() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent intro = Backend.started(ViewPagerActivity.class);
        ViewPagerActivity pages = Robolectric.buildActivity(ViewPagerActivity.class, intro).setup().get();
        splash.pause().stop().destroy();

        ViewPager pager = (ViewPager) pages.findViewById(R.id.id_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.start).performClick();

        assertNotNull(Backend.started(ShowAttentionActivity.class));
        assertTrue(pages.isFinishing());
        // the first run is over: the next start goes past the intro
        assertFalse(app.getSharedPreferences(SplashActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(SplashActivity.FIRST_RUN, true));
    }
}
