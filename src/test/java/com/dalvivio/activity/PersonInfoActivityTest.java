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
import com.dalvivio.activity.login.LoginActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E2: a user's page (card, counts, topics) opened from the nearby list, following them, the avatar preview. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

	private static String text(PersonInfoActivity page, int id) {
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pulltorefresh)).getRefreshableView();
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	private static List<String> topics(PersonInfoActivity page) {
		return FindUsers.texts(page.getWindow().getDecorView(), R.id.pulltorefresh, R.id.content);
	}

	@Test
	public void aNearbyUsersPageShowsTheirTopicsAndCanBeFollowed() throws Exception {
		double[] spot = FindUsers.freshSpot();
		User me = FindUsers.register("我", "1", spot[0], spot[1]);
		User her = FindUsers.register("阿娟", "0", spot[0] + 0.001, spot[1]);
		Backend.call("TopicService", "CreateTopicInfo", "{\"Content\":\"周六早上世纪公园跑步\",\"Token\":\"" + her.getToken() + "\"}");
		FindUsers.logIn(me, spot[0], spot[1]);

		MainActivity main = Backend.openTab(R.id.find);
		main.findViewById(R.id.nearby).performClick();
		FindPeopleActivity people = Backend.next(FindPeopleActivity.class);
		View root = people.getWindow().getDecorView();
		assertTrue(MainLooper.idleUntil(() -> FindPeopleActivityTest.names(root, R.id.nearby_list).contains(her.getUserName()), 10, TimeUnit.SECONDS));
		ListView nearby = ((PullToRefreshListView) root.findViewById(R.id.nearby_list)).getRefreshableView();
		FindUsers.rows(nearby).get(0).performClick();

		PersonInfoActivity page = Backend.next(PersonInfoActivity.class);
		assertTrue(MainLooper.idleUntil(() -> her.getUserName().equals(text(page, R.id.username))
				&& topics(page).equals(List.of("周六早上世纪公园跑步")), 10, TimeUnit.SECONDS));
		assertEquals("1", text(page, R.id.trends_number));
		assertEquals("0", text(page, R.id.fans_number));

		page.findViewById(R.id.attention).performClick();
		assertEquals("1", text(page, R.id.fans_number));
		assertTrue(Backend.toastShown("关注成功"));
		String info = Backend.call("UserService", "SelectUserAddInfos",
				"{\"UserId\":\"" + her.getUserId() + "\",\"Token\":\"" + me.getToken() + "\"}").get("ExtInfo").getAsString();
		assertTrue(JsonParser.parseString(info).getAsJsonObject().get("IsConcern").getAsBoolean());

		page.findViewById(R.id.user_icon).performClick();
		Intent preview = shadowOf(page).getNextStartedActivity();
		assertEquals(PreviewUserIconActivity.class.getName(), preview.getComponent().getClassName());
		Robolectric.buildActivity(PreviewUserIconActivity.class, preview).setup();
	}

	@Test
	public void unfollowingSomeoneFollowedBeforeTakesTheirFanAway() throws Exception {
		double[] spot = FindUsers.freshSpot();
		User me = FindUsers.register("我", "1", spot[0], spot[1]);
		User her = FindUsers.register("阿娟", "0", spot[0], spot[1]);
		Backend.call("FriendRingService", "Concern", "{\"UserID\":\"" + her.getUserId() + "\",\"Token\":\"" + me.getToken() + "\"}");
		FindUsers.logIn(me, spot[0], spot[1]);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("UserId", her.getUserId());
		PersonInfoActivity page = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
		assertTrue(MainLooper.idleUntil(() -> her.getUserName().equals(text(page, R.id.username)), 10, TimeUnit.SECONDS));
		assertEquals("1", text(page, R.id.fans_number));

		page.findViewById(R.id.attention).performClick();
		assertEquals("0", text(page, R.id.fans_number));
		assertTrue(MainLooper.idleUntil(() -> !JsonParser.parseString(Backend.call("UserService", "SelectUserAddInfos",
				"{\"UserId\":\"" + her.getUserId() + "\",\"Token\":\"" + me.getToken() + "\"}").get("ExtInfo").getAsString())
				.getAsJsonObject().get("IsConcern").getAsBoolean(), 10, TimeUnit.SECONDS));
		Backend.settle();
		page.findViewById(R.id.attention).performClick();
		assertEquals("1", text(page, R.id.fans_number));
	}

	@Test
	public void followingWithoutLoginOpensTheLogin() throws Exception {
		double[] spot = FindUsers.freshSpot();
		User her = FindUsers.register("阿娟", "0", spot[0], spot[1]);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("UserId", her.getUserId());
		PersonInfoActivity page = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
		assertTrue(MainLooper.idleUntil(() -> her.getUserName().equals(text(page, R.id.username)), 10, TimeUnit.SECONDS));

		page.findViewById(R.id.attention).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", text(page, R.id.fans_number));
	}
}
