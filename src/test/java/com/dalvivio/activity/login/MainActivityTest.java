package com.dalvivio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;
import com.dalvivio.activity.fragment.CircleFragment;
import com.dalvivio.activity.fragment.FindFragment;
import com.dalvivio.activity.fragment.HomeFragment;
import com.dalvivio.activity.fragment.MsgFragment;
import com.dalvivio.activity.fragment.PersonalFragment;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.zensarex.basic.constans.Constants;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A9 and the tab host: the session kept at start and on return, the version check, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The tab host's own requests answer before the next test's process starts. */
    @After
    public void answersArrive() throws InterruptedException {
        Backend.settle();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theStoredUserIsRestoredAndTheFiveTabsOpen() throws Exception {
        User user = Backend.logIn(Backend.register("u"));
        DataCenter.getInstance().setUser(null);
        DataCenter.getInstance().setToken(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(MainLooper.idleUntil(() -> DataCenter.getInstance().getUser() != null
                && user.getUserName().equals(DataCenter.getInstance().getUser().getUserName()), 10, TimeUnit.SECONDS));
        assertTrue(StandIn.get().lastRequest("GetTokenInfo").contains(user.getToken()));
        int[] tabs = {R.id.quan, R.id.find, R.id.msg, R.id.personal, R.id.yue};
        Class<?>[] fragments = {CircleFragment.class, FindFragment.class, MsgFragment.class, PersonalFragment.class,
                HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Backend.settle();
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    @Test
    public void withoutATokenCirclesAndMeAskForLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.quan).performClick();
        assertNotNull(Backend.started(LoginActivity.class));
        assertEquals("请先登录", Backend.latestToast());
        main.findViewById(R.id.personal).performClick();
        assertNotNull(Backend.started(LoginActivity.class));
        assertEquals(HomeFragment.class, shown(main).getClass());
    }

    @Test
    public void aRejectedStoredTokenEndsTheSession() throws Exception {
        User stale = new User();
        stale.setUserId("gone");
        stale.setToken("stale-" + Backend.newPhone());
        DBHandler.getDaoSession().getUserDao().insert(stale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(MainLooper.idleUntil(() -> "".equals(DataCenter.getInstance().getToken()), 10, TimeUnit.SECONDS));
        main.findViewById(R.id.personal).performClick();
        assertNotNull(Backend.started(LoginActivity.class));
    }

    @Test
    public void returningFromTheHomeScreenRefreshesTheToken() throws Exception {
        User user = Backend.logIn(Backend.register("u"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();

        main.pause().stop().restart().start().resume();

        assertTrue(MainLooper.idleUntil(() -> String.valueOf(StandIn.get().lastRequest("Refresh")).contains(user.getToken()),
                10, TimeUnit.SECONDS));
    }

    private Dialog versionDialog(String installed) throws InterruptedException {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
        Robolectric.buildActivity(MainActivity.class).setup();
        // the Home tab may show its loading dialog first
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_msg) != null, 10, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOldVersionIsForcedToUpdate() throws Exception {
        Dialog dialog = versionDialog("0.5");
        assertEquals("发现新版本请及时更新", ((TextView) dialog.findViewById(R.id.base_dialog_msg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.id_dialog_cancel).getVisibility());

        dialog.findViewById(R.id.id_dialog_sure).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Constants.AppUrl + "app/dalvivio.apk", download.getDataString());
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        Dialog dialog = versionDialog("0.95");
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_dialog_cancel).getVisibility());
        assertEquals("1.0", app.getSharedPreferences("dalvivio_version", Context.MODE_PRIVATE).getString("version", ""));
    }

    @Test
    public void theCurrentVersionOpensNoDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("AppUpdate") != null, 10, TimeUnit.SECONDS));
        Backend.settle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
