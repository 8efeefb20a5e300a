package com.dalvivio.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.activity.ActivityListActivity;
import com.dalvivio.activity.Backend;
import com.dalvivio.activity.login.MainActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D1: the Circles tab's hot activities, and the list of one sport. */
@RunWith(RobolectricTestRunner.class)
public class CircleHotActivityFragmentTest {

    /** The view showing exactly this text under root, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of a ListView) holding the view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof android.widget.ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static View waitForText(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        // rows are made in a layout pass, which runs on the next frame
        assertTrue(text, MainLooper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return find(root, text) != null;
        }, 10, TimeUnit.SECONDS));
        return find(root, text);
    }

    /** Logs a new user in and opens the Circles tab's hot activities, once they list {@code name}. */
    private static MainActivity openHotActivities(String name) throws InterruptedException {
        Backend.logIn(Backend.register());
        MainActivity main = Backend.openTab(R.id.quan);
        MainLooper.idleUntil(() -> main.findViewById(R.id.hot_compaign) != null, 5, TimeUnit.SECONDS);
        main.findViewById(R.id.hot_compaign).performClick();
        waitForText(main, name);
        return main;
    }

    @Test
    public void hotActivitiesAndOneSportsListOpenAnActivity() throws Exception {
        String name = Backend.unique("三对三");
        String id = Backend.createActivity(Backend.register(), name, "");
        MainActivity main = openHotActivities(name);
        main.findViewById(R.id.basketball).performClick();
        ActivityListActivity sport = Backend.next(ActivityListActivity.class);
        row(waitForText(sport, name)).performClick();
        assertTrue(StandIn.get().lastRequest("SelectNewestActivity").contains("\"ActivityLabel\":\"篮球\""));

        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(id, info.getStringExtra("ActivityId"));
    }

    @Test
    public void backFromAnActivityShowsItsNewCountOnTheHotRow() throws Exception {
        String name = Backend.unique("羽毛球");
        String id = Backend.createActivity(Backend.register(), name, "");
        MainActivity main = openHotActivities(name);
        View row = row(waitForText(main, name));
        String before = ((TextView) row.findViewById(R.id.people_number)).getText().toString();

        // back before the detail has loaded: nothing to hand back, and nothing breaks
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityInfoActivity early = Robolectric.buildActivity(ActivityInfoActivity.class, open).create().get();
        early.findViewById(R.id.back).performClick();
        shadowOf(main).receiveResult(open, shadowOf(early).getResultCode(), shadowOf(early).getResultIntent());

        Backend.signUp(Backend.register(), id);
        row.performClick();
        open = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityInfoActivity info = Robolectric.buildActivity(ActivityInfoActivity.class, open).setup().get();
        waitForText(info, name);
        info.findViewById(R.id.back).performClick();
        String after = shadowOf(info).getResultIntent().getStringExtra("peopleCount");
        assertNotEquals(before, after);
        shadowOf(main).receiveResult(open, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        View root = main.getWindow().getDecorView();
        assertTrue(MainLooper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return after.contentEquals(((TextView) row(find(root, name)).findViewById(R.id.people_number)).getText());
        }, 10, TimeUnit.SECONDS));
    }
}
