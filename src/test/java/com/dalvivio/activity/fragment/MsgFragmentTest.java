package com.dalvivio.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.activity.MsgActivityActivity;
import com.dalvivio.activity.MsgCircleActivity;
import com.dalvivio.activity.MsgNotifyActivity;
import com.dalvivio.activity.MsgReplyActivity;
import com.dalvivio.activity.MsgZanActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F1: the Messages tab, its category screens, and a row opening the circle. */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMessagesTabOpensACategoryWhoseRowOpensTheCircle() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        String circle = "圈" + me.getMb();
        Backend.call("CircleService", "CreateCircle", "{\"Token\":\"" + me.getToken() + "\",\"viewModel\":{\"CircleName\":\"" + circle
                + "\",\"Suggest\":\"周末一起跑\"}}");
        MainActivity main = Backend.openTab(R.id.msg);
        View dot = main.findViewById(R.id.circle_dot);
        assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("SelectUserAddInfos") != null
                && StandIn.get().lastRequest("SelectUserAddInfos").contains(me.getUserId()) && dot.getVisibility() == View.GONE, 10, TimeUnit.SECONDS));

        main.findViewById(R.id.circle).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgCircleActivity.class.getName(), next.getComponent().getClassName());
        MsgCircleActivity screen = Robolectric.buildActivity(MsgCircleActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh)).getRefreshableView();
        // the list's "load more" footer is counted too: wait for a row besides it
        assertTrue(MainLooper.idleUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount(), 10, TimeUnit.SECONDS));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(circle, ((TextView) row.findViewById(R.id.circle_name)).getText().toString());
        assertEquals("周末一起跑", ((TextView) row.findViewById(R.id.circle_content)).getText().toString());
        row.findViewById(R.id.readmore).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CircleInfoActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("CircleId").startsWith("c"));
    }

    @Test
    public void eachCategoryScreenListsMyCircles() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        Backend.call("CircleService", "CreateCircle", "{\"Token\":\"" + me.getToken() + "\",\"viewModel\":{\"CircleName\":\"类" + me.getMb() + "\"}}");
        MainActivity main = Backend.openTab(R.id.msg);
        View tab = null; // the other tabs' views hold ids such as "activity" too
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) {
                tab = f.getView();
            }
        }
        int[] entries = {R.id.notify, R.id.zan, R.id.circle, R.id.activity, R.id.reply};
        Class<?>[] screens = {MsgNotifyActivity.class, MsgZanActivity.class, MsgCircleActivity.class, MsgActivityActivity.class, MsgReplyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            android.app.Activity screen = Robolectric.buildActivity((Class<android.app.Activity>) screens[i], next).setup().get();
            ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh)).getRefreshableView();
            assertTrue(screens[i].getSimpleName(), MainLooper.idleUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount(), 10, TimeUnit.SECONDS));
            assertNotNull(list.getAdapter().getView(0, null, list));
        }
    }

    @Test
    public void onlyTheCategoriesWithNewMessagesShowADot() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        User fan = Backend.register("fan");
        Backend.call("FriendRingService", "Concern", "{\"UserID\":\"" + me.getUserId() + "\",\"Token\":\"" + fan.getToken() + "\"}");
        MainActivity main = Backend.openTab(R.id.msg);
        View circleDot = main.findViewById(R.id.circle_dot);
        assertTrue(MainLooper.idleUntil(() -> circleDot.getVisibility() == View.GONE, 10, TimeUnit.SECONDS));
        // a new follower is a new notice; no activity news, no likes
        assertEquals(View.VISIBLE, main.findViewById(R.id.notify_dot).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_dot).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.zan_dot).getVisibility());
    }
}
