package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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

/** G3: my trainings, venues, circles and activities, each row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /** Opens a list from the Me tab, waits for a row named {@code name} and taps it; returns the detail's intent. */
    private Intent openRow(int entry, Class<? extends Activity> list, int nameId, String name) throws Exception {
        main.findViewById(entry).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(list.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(list, next).setup().get();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh)).getRefreshableView();
        View[] row = new View[1];
        assertTrue(name, MainLooper.idleUntil(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                row[0] = rows.getAdapter().getView(i, null, rows);
                TextView shown = (TextView) row[0].findViewById(nameId);
                if (shown != null && name.contentEquals(shown.getText())) {
                    return true;
                }
            }
            return false;
        }, 10, TimeUnit.SECONDS));
        row[0].performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void myListsOpenTheirDetails() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        Backend.call("TrainService", "ScheduledTraining", "{\"CourseId\":\"k2\",\"ReserveName\":\"我\",\"ReservePhone\":\"" + me.getMb() + "\"}");
        Backend.call("CollectionService", "Collection", "{\"Token\":\"" + me.getToken() + "\",\"CollectionTypeId\":\"v1\",\"CollType\":\"1\"}");
        String circle = "我的圈" + me.getMb(), activity = "周末约球" + me.getMb();
        String circleId = Backend.call("CircleService", "CreateCircle", "{\"Token\":\"" + me.getToken() + "\",\"viewModel\":{\"CircleName\":\""
                + circle + "\"}}").get("ExtInfo").getAsString();
        String activityId = Backend.call("ActivityService", "CreateCircleActivity", "{\"Token\":\"" + me.getToken() + "\",\"viewModel\":{\"CircleId\":\""
                + circleId + "\",\"ActivityName\":\"" + activity + "\"}}").get("ExtInfo").getAsString();
        main = Backend.openTab(R.id.personal);

        Intent detail = openRow(R.id.my_train, MyTrainActivity.class, R.id.train_name, "成人游泳速成");
        assertEquals(FindTrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k2", detail.getStringExtra("CourseID"));

        detail = openRow(R.id.my_venue, MyVenueActivity.class, R.id.venue_name, "静安体育中心");
        assertEquals(FindVenueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1", detail.getStringExtra("VenueID"));

        detail = openRow(R.id.my_quanzi, MyCircleActivity.class, R.id.compaign_name, circle);
        assertEquals(CircleInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(circleId, detail.getStringExtra("CircleId"));

        detail = openRow(R.id.my_compaign, MyActivityActivity.class, R.id.compaign_name, activity);
        assertEquals(ActivityInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(activityId, detail.getStringExtra("ActivityId"));
    }
}
