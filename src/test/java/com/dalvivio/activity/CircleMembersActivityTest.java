package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C8 the owner's member list (badge, make admin), C9 a join request accepted. */
@RunWith(RobolectricTestRunner.class)
public class CircleMembersActivityTest {

	/** The row of {@code list} showing {@code name}, once it is there. */
	private static View row(ListView list, String name) throws InterruptedException {
		View[] found = new View[1];
		assertTrue(MainLooper.idleUntil(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View v = list.getAdapter().getView(i, null, list);
				TextView t = (TextView) v.findViewById(R.id.member_name);
				if (t != null && name.equals(t.getText().toString())) {
					found[0] = v;
					return true;
				}
			}
			return false;
		}, 10, TimeUnit.SECONDS));
		return found[0];
	}

	private static String role(String circleId, User u) {
		for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(CircleTestUsers.call("CircleService", "CirclePeople",
				"{\"CircleId\":\"" + circleId + "\",\"PageIndex\":1,\"PageSize\":50}").get("ExtInfo").getAsString()).getAsJsonArray()) {
			if (e.getAsJsonObject().get("UserId").getAsString().equals(u.getUserId())) {
				return e.getAsJsonObject().get("UserType").getAsString();
			}
		}
		return null;
	}

	@Test
	public void theOwnerAcceptsARequestAndMakesTheNewMemberAdmin() throws Exception {
		User owner = CircleTestUsers.signIn("c8");
		User applicant = CircleTestUsers.register("c9");
		String id = CircleTestUsers.circle(owner, "C8圈" + System.nanoTime() % 100000, 2, "", "");
		CircleTestUsers.call("CircleService", "JoinCircle", "{\"Token\":\"" + applicant.getToken() + "\",\"CircleId\":\"" + id
				+ "\",\"Content\":\"带我一个\",\"Answer\":\"\"}");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMembersActivity.class);
		intent.putExtra("CircleId", id);
		intent.putExtra("useId", owner.getUserId());
		CircleMembersActivity members = Robolectric.buildActivity(CircleMembersActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) members.findViewById(R.id.pulltorefresh)).getRefreshableView();
		row(list, owner.getUserName());
		View badge = list.findViewById(R.id.into);
		assertTrue(MainLooper.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 10, TimeUnit.SECONDS));
		assertEquals("1", ((TextView) list.findViewById(R.id.number)).getText().toString());

		// C9: the request, accepted
		badge.performClick();
		CircleMembersApplyActivity requests = Robolectric.buildActivity(CircleMembersApplyActivity.class,
				shadowOf(members).getNextStartedActivity()).setup().get();
		ListView asks = ((PullToRefreshListView) requests.findViewById(R.id.pulltorefresh)).getRefreshableView();
		View ask = row(asks, applicant.getUserName());
		assertEquals("带我一个", ((TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.agree).performClick();
		assertTrue(MainLooper.idleUntil(() -> "1".equals(role(id, applicant)), 10, TimeUnit.SECONDS));

		// C8: the new member made admin
		members = Robolectric.buildActivity(CircleMembersActivity.class, intent).setup().get();
		list = ((PullToRefreshListView) members.findViewById(R.id.pulltorefresh)).getRefreshableView();
		row(list, applicant.getUserName()).findViewById(R.id.operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertTrue(MainLooper.idleUntil(() -> "0".equals(role(id, applicant)), 10, TimeUnit.SECONDS));
	}
}
