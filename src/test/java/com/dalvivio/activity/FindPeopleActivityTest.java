package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.activity.login.LoginActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E1: Find → people: the nearby list and the friends' circle, filtered by sex. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleActivityTest {

	static List<String> names(View page, int listId) {
		return FindUsers.texts(page, listId, R.id.people_name);
	}

	private static List<String> nearest(View root, int n) {
		List<String> all = names(root, R.id.nearby_list);
		return all.subList(0, Math.min(n, all.size()));
	}

	@Test
	public void nearbyPeopleAndFriendsShowAndFollowTheSexFilter() throws Exception {
		double[] spot = FindUsers.freshSpot();
		User me = FindUsers.register("我", "1", spot[0], spot[1]);
		User girl = FindUsers.register("阿娟", "0", spot[0] + 0.001, spot[1]);
		User boy = FindUsers.register("阿强", "1", spot[0] + 0.002, spot[1]);
		Backend.call("FriendRingService", "Concern", "{\"UserID\":\"" + girl.getUserId() + "\",\"Token\":\"" + me.getToken() + "\"}");
		FindUsers.logIn(me, spot[0], spot[1]);

		MainActivity main = Backend.openTab(R.id.find);
		main.findViewById(R.id.nearby).performClick();
		FindPeopleActivity screen = Backend.next(FindPeopleActivity.class);
		assertEquals("附近的人", ((TextView) screen.findViewById(R.id.title)).getText().toString());

		View root = screen.getWindow().getDecorView();
		// nearest first (other tests' users may follow further away); the friends' circle holds who I follow
		assertTrue(MainLooper.idleUntil(() -> nearest(root, 2).equals(List.of(girl.getUserName(), boy.getUserName()))
				&& names(root, R.id.friend_list).equals(List.of(girl.getUserName())), 10, TimeUnit.SECONDS));
		assertFalse(names(root, R.id.nearby_list).contains(me.getUserName()));
		JsonObject nearby = Backend.sent("SelectNearby");
		assertEquals(spot[0], nearby.get("Latitude").getAsDouble(), 1e-9);
		assertEquals(spot[1], nearby.get("Longitude").getAsDouble(), 1e-9);
		assertEquals(me.getToken(), nearby.get("Token").getAsString());

		pick(screen, R.id.see_girl);
		assertTrue(MainLooper.idleUntil(() -> nearest(root, 1).equals(List.of(girl.getUserName()))
				&& !names(root, R.id.nearby_list).contains(boy.getUserName())
				&& names(root, R.id.friend_list).equals(List.of(girl.getUserName())), 10, TimeUnit.SECONDS));
	}

	@Test
	public void scrolledToItsEndTheFriendsCircleAddsItsNextPage() throws Exception {
		double[] spot = FindUsers.freshSpot();
		User me = FindUsers.register("我", "1", spot[0], spot[1]);
		for (int i = 0; i < 13; i++) {
			User friend = FindUsers.register("友" + i, "0", spot[0], spot[1]);
			Backend.call("FriendRingService", "Concern", "{\"UserID\":\"" + friend.getUserId() + "\",\"Token\":\"" + me.getToken() + "\"}");
		}
		FindUsers.logIn(me, spot[0], spot[1]);
		MainActivity main = Backend.openTab(R.id.find);
		main.findViewById(R.id.nearby).performClick();
		FindPeopleActivity screen = Backend.next(FindPeopleActivity.class);
		screen.findViewById(R.id.friendChoose).performClick();
		View root = screen.getWindow().getDecorView();
		assertTrue(MainLooper.idleUntil(() -> names(root, R.id.friend_list).size() == 12, 10, TimeUnit.SECONDS));

		PullToRefreshListView pull = root.findViewById(R.id.friend_list);
		ListView list = pull.getRefreshableView();
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(MainLooper.idleUntil(() -> names(root, R.id.friend_list).size() == 13, 10, TimeUnit.SECONDS));
	}

	/** Picks an entry of the sex sheet; the sheet closes. */
	private static void pick(FindPeopleActivity screen, int entry) {
		screen.findViewById(R.id.choose_sex).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(entry).performClick();
		assertFalse(sheet.isShowing());
	}

	private static String sexSent(String op) {
		JsonObject body = Backend.sent(op);
		return body.has("Sex") ? body.get("Sex").getAsString() : null;
	}

	@Test
	public void theSexSheetSendsOneForMenZeroForWomenAndNothingForAll() throws Exception {
		double[] spot = FindUsers.freshSpot();
		User me = FindUsers.register("我", "0", spot[0], spot[1]);
		FindUsers.logIn(me, spot[0], spot[1]);
		MainActivity main = Backend.openTab(R.id.find);
		main.findViewById(R.id.nearby).performClick();
		FindPeopleActivity screen = Backend.next(FindPeopleActivity.class);
		assertTrue(MainLooper.idleUntil(() -> Backend.sent("SelectFriendRing") != null, 10, TimeUnit.SECONDS));

		String[] expected = {"1", "0", null};
		int[] entries = {R.id.see_boy, R.id.see_girl, R.id.see_all};
		for (int i = 0; i < entries.length; i++) {
			String sex = expected[i];
			pick(screen, entries[i]);
			assertTrue(MainLooper.idleUntil(() -> Objects.equals(sex, sexSent("SelectNearby"))
					&& Objects.equals(sex, sexSent("SelectFriendRing")), 10, TimeUnit.SECONDS));
			assertEquals(sex, screen.getSex());
		}
		pick(screen, R.id.cancel); // cancel keeps the filter
		assertEquals(null, screen.getSex());
	}

	@Test
	public void withoutLoginPeopleOpensTheLogin() {
		MainActivity main = Backend.openTab(R.id.find);
		main.findViewById(R.id.nearby).performClick();
		Backend.next(LoginActivity.class);
	}
}
