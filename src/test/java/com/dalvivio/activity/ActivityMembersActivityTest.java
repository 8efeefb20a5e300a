package com.dalvivio.activity;

import static com.dalvivio.activity.ActivityInfoActivityTest.open;
import static com.dalvivio.activity.fragment.CircleHotActivityFragmentTest.row;
import static com.dalvivio.activity.fragment.CircleHotActivityFragmentTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dalvivio.R;
import com.dalvivio.activity.circlepage.ActivityLocationMapActivity;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D8 participants and sign-up applications, D11 the activity's place on the map. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMembersActivityTest {

    @Test
    public void theOrganiserAcceptsOneApplicationAndRejectsAnother() throws Exception {
        User creator = Backend.register();
        String id = Backend.createActivity(creator, "夜跑", "\"IsTrial\":true");
        User first = Backend.register(), second = Backend.register();
        Backend.signUp(first, id);
        Backend.signUp(second, id);
        Backend.logIn(creator);

        open(id).findViewById(R.id.people).performClick();
        ActivityMembersActivity members = Backend.next(ActivityMembersActivity.class);
        View into = row(waitForText(members, "2")).findViewById(R.id.into);
        assertEquals(View.VISIBLE, into.getVisibility());
        into.performClick();
        ActivityMembersApplyActivity applications = Backend.next(ActivityMembersApplyActivity.class);

        row(waitForText(applications, first.getUserName())).findViewById(R.id.agree).performClick();
        assertTrue(Backend.toastShown("已同意"));
        row(waitForText(applications, second.getUserName())).findViewById(R.id.refuse).performClick();
        assertTrue(Backend.toastShown("已拒绝"));
        // each decided row shows its outcome
        assertTrue(waitForText(applications, "审核通过").isShown());
        assertTrue(waitForText(applications, "审核不通过").isShown());

        assertEquals("1", Backend.comInfo(first, id).get("ApplyType").getAsString());
        assertEquals("3", Backend.comInfo(second, id).get("ApplyType").getAsString());
        assertEquals("1", Backend.comInfo(creator, id).get("EnrollPeople").getAsString());
    }

    @Test
    public void theAddressRowShowsThePlaceOnTheMap() throws Exception {
        String id = Backend.createActivity(Backend.register(), "登山", "");
        Backend.logIn(Backend.register());

        open(id).findViewById(R.id.address_layout).performClick();
        ActivityLocationMapActivity map = Backend.next(ActivityLocationMapActivity.class);
        LatLng marker = ((MapView) map.findViewById(R.id.mapview)).getMap().getMarkers().get(0).getPosition();
        assertEquals(40.0, marker.latitude, 1e-9);
        assertEquals(116.39, marker.longitude, 1e-9);
    }
}
