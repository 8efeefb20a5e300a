package com.dalvivio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalvivio.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void blankAndTheServersNullTextAreNoData() {
        assertTrue(DataUtil.isNull(null));
        assertTrue(DataUtil.isNull("  "));
        assertFalse(DataUtil.isNull(new Object()));
        assertFalse(DataUtil.isRightData("null"));
        assertFalse(DataUtil.isRightData(" "));
        assertTrue(DataUtil.isRightData("张三"));
        assertEquals("{\"a\":1}", DataUtil.jsonStringFilter("\uFEFF{\"a\":\n1}"));
    }

    @Test
    public void preferencesKeepWhatWasSetAndReadEmptyOtherwise() {
        assertEquals("", DataUtil.getSharePre(app, "isAddressCode_test"));
        DataUtil.setSharePre(app, "latitude", "31.23");
        assertEquals("31.23", DataUtil.getSharePre(app, "latitude"));
    }

    @Test
    public void certiLoginAsksForLoginAndOpensTheLoginScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DataUtil.certiLogin(screen);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        DataUtil.certiLogin(app, false);
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
