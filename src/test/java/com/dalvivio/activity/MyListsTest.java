package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** G3: my trainings, venues, circles and activities, each row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ActivityController<? extends Activity> list;
    private View row;

    /** Opens a list from the Me tab, waits for a row named {@code name} and taps it; returns the detail's intent. */
    private Intent openRow(int entry, Class<? extends Activity> list, int nameId, String name) throws Exception {
        main.findViewById(entry).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(list.getName(), next.getComponent().getClassName());
        this.list = Robolectric.buildActivity(list, next).setup();
        assertTrue(name, MainLooper.idleUntil(() -> rows(nameId, name) > 0, 10, TimeUnit.SECONDS));
        row.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** How many rows of the open list show {@code name}; the last of them is kept in {@code row}. */
    private int rows(int nameId, String name) {
        ListView rows = ((PullToRefreshListView) list.get().findViewById(R.id.pulltorefresh)).getRefreshableView();
        int count = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View shown = rows.getAdapter().getView(i, null, rows);
            TextView text = (TextView) shown.findViewById(nameId);
            if (text != null && name.contentEquals(text.getText())) {
                row = shown;
                count++;
            }
        }
        return count;
    }

    @Test
    public void myListsOpenTheirDetails() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        Backend.call("TrainService", "ScheduledTraining", "{\"CourseId\":\"k2\",\"ReserveName\":\"我\",\"ReservePhone\":\"" + me.getMb() + "\"}");
        Backend.call("CollectionService", "Collection", "{\"Token\":\"" + me.getToken() + "\",\"CollectionTypeId\":\"v1\",\"CollType\":\"1\"}");
        String circle = "我的圈" + me.getMb(), activity = "周末约球" + me.getMb();
        String circleId = Backend.call("CircleService", "CreateCircle", "{\"Token\":\"" + me.getToken() + "\",\"viewModel\":{\"CircleName\":\""
                + circle + "\",\"Suggest\":\"周末打球\",\"Address\":\"静安区\"}}").get("ExtInfo").getAsString();
        String activityId = Backend.call("ActivityService", "CreateCircleActivity", "{\"Token\":\"" + me.getToken() + "\",\"viewModel\":{\"CircleId\":\""
                + circleId + "\",\"ActivityName\":\"" + activity + "\"}}").get("ExtInfo").getAsString();
        String others = "别人的活动" + me.getMb();
        Backend.createActivity(Backend.register("other"), others, "");
        main = Backend.openTab(R.id.personal);

        Intent detail = openRow(R.id.my_train, MyTrainActivity.class, R.id.train_name, "成人游泳速成");
        assertEquals(FindTrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k2", detail.getStringExtra("CourseID"));
        // one row per course, also after coming back to the list
        assertEquals(1, rows(R.id.train_name, "成人游泳速成"));
        list.pause().resume();
        Backend.settle();
        assertEquals(1, rows(R.id.train_name, "成人游泳速成"));

        detail = openRow(R.id.my_venue, MyVenueActivity.class, R.id.venue_name, "静安体育中心");
        assertEquals(FindVenueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1", detail.getStringExtra("VenueID"));

        detail = openRow(R.id.my_quanzi, MyCircleActivity.class, R.id.compaign_name, circle);
        assertEquals("周末打球", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("静安区", ((TextView) row.findViewById(R.id.site)).getText().toString());
        assertEquals(CircleInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(circleId, detail.getStringExtra("CircleId"));

        detail = openRow(R.id.my_compaign, MyActivityActivity.class, R.id.compaign_name, activity);
        assertEquals(ActivityInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(activityId, detail.getStringExtra("ActivityId"));
        assertEquals(0, rows(R.id.compaign_name, others));
    }

    @Test
    public void aPullDownAfterMyOnlyActivityWasCancelledShowsNone() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        String activity = "取消的活动" + me.getMb();
        String activityId = Backend.createActivity(me, activity, "");
        main = Backend.openTab(R.id.personal);
        main.findViewById(R.id.my_compaign).performClick();
        list = Robolectric.buildActivity(MyActivityActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(MainLooper.idleUntil(() -> rows(R.id.compaign_name, activity) == 1, 10, TimeUnit.SECONDS));

        Backend.call("ActivityService", "CancelApplyActivity", "{\"Token\":\"" + me.getToken() + "\",\"ActivityId\":\"" + activityId + "\"}");
        PullToRefreshListView pull = (PullToRefreshListView) list.get().findViewById(R.id.pulltorefresh);
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 100, 2000, 2000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        assertTrue(MainLooper.idleUntil(() -> rows(R.id.compaign_name, activity) == 0, 10, TimeUnit.SECONDS));
    }
}
