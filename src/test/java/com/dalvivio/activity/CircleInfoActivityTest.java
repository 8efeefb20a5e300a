package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.common.DataCenter;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** C3 a circle's page, C4 joining it by each verification type, C5 quitting it. */
@RunWith(RobolectricTestRunner.class)
public class CircleInfoActivityTest {

	/** The circle page as a circle row opens it, once the circle's details have arrived. */
	static CircleInfoActivity open(String circleId, String circleType) throws InterruptedException {
		return shown(circleId, circleType).get();
	}

	private static ActivityController<CircleInfoActivity> shown(String circleId, String circleType) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleInfoActivity.class);
		intent.putExtra("CircleId", circleId);
		intent.putExtra("CircleType", circleType);
		intent.putExtra("position", 0);
		ActivityController<CircleInfoActivity> page = Robolectric.buildActivity(CircleInfoActivity.class, intent).setup();
		View setting = page.get().findViewById(R.id.setting);
		assertTrue(MainLooper.idleUntil(setting::isEnabled, 10, TimeUnit.SECONDS));
		return page;
	}

	/** Whether the view shows in its list row: it and each parent up to the row are visible. */
	private static boolean shows(View view, View row) {
		for (View v = view; v != row; v = (View) v.getParent()) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	/** Opens the page's menu and returns its content. */
	static View menu(CircleInfoActivity page) {
		page.findViewById(R.id.setting).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	private static String joinAs(User user, int verification, String problem, String answer) {
		return Backend.createCircle(Backend.register("c4o"), "C4圈" + verification + "_" + System.nanoTime() % 1000000,
				verification, problem, answer);
	}

	private static boolean member(String circleId, User user) {
		return Backend.call("CircleService", "CirclePeople", "{\"CircleId\":\"" + circleId + "\",\"PageIndex\":1,\"PageSize\":50}")
				.get("ExtInfo").getAsString().contains(user.getUserId());
	}

	@Test
	public void theCirclePageShowsItsDetailsActivitiesAndTopics() throws Exception {
		User owner = Backend.logIn(Backend.register("c3"));
		String name = "C3圈" + System.nanoTime() % 100000;
		String id = Backend.createCircle(owner, name, 1, "", "");
		Backend.call("ActivityService", "CreateCircleActivity", "{\"Token\":\"" + owner.getToken()
				+ "\",\"viewModel\":{\"CircleId\":\"" + id + "\",\"ActivityName\":\"周六约球\",\"StartTime\":\"2030-01-01 10:00\",\"Price\":\"0\"}}");
		Backend.call("TopicService", "CreateTopicInfo", "{\"Token\":\"" + owner.getToken() + "\",\"CircleId\":\"" + id
				+ "\",\"Content\":\"今晚有人打球吗\",\"Category\":\"1\"}");

		CircleInfoActivity page = open(id, "1");
		assertEquals(name, ((TextView) page.findViewById(R.id.quan_name)).getText().toString());
		assertEquals(owner.getUserName(), ((TextView) page.findViewById(R.id.quan_creater)).getText().toString());
		assertEquals(name + "的介绍", ((TextView) page.findViewById(R.id.introduct)).getText().toString());
		assertEquals("1", ((TextView) page.findViewById(R.id.count)).getText().toString());

		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pulltorefresh)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> "1".equals(((TextView) page.findViewById(R.id.compaign_number)).getText().toString())
				&& "1".equals(((TextView) page.findViewById(R.id.trends_number)).getText().toString()), 10, TimeUnit.SECONDS));
		View activityRow = list.getAdapter().getView(1, null, list);
		assertEquals("周六约球", ((TextView) activityRow.findViewById(R.id.compaign_name)).getText().toString());
		assertFalse(shows(activityRow.findViewById(R.id.people_name), activityRow));
		page.findViewById(R.id.trends).performClick();
		View topicRow = list.getAdapter().getView(1, null, list);
		assertEquals("今晚有人打球吗", ((TextView) topicRow.findViewById(R.id.content)).getText().toString());
		assertTrue(shows(topicRow.findViewById(R.id.content), topicRow));
		assertFalse(shows(topicRow.findViewById(R.id.compaign_name), topicRow));
	}

	@Test
	public void joiningAnOpenCircleWelcomesTheUserAndQuittingLeavesIt() throws Exception {
		User me = Backend.logIn(Backend.register("c4a"));
		String id = joinAs(me, 1, "", "");
		ActivityController<CircleInfoActivity> shown = shown(id, "3");
		CircleInfoActivity page = shown.get();
		View menu = menu(page);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.join).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.quit).getVisibility());
		menu.findViewById(R.id.join).performClick();
		assertTrue(MainLooper.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 10, TimeUnit.SECONDS));
		CircleJoinSuccessActivity success = Backend.next(CircleJoinSuccessActivity.class);
		assertTrue(((TextView) success.findViewById(R.id.name)).getText().toString().contains("C4圈1"));
		assertTrue(member(id, me));
		// back on the page, its count has the new member
		shown.pause().resume();
		assertTrue(MainLooper.idleUntil(() -> "2".equals(((TextView) page.findViewById(R.id.count)).getText().toString()), 10, TimeUnit.SECONDS));

		// C5: now a member ("2"), the menu offers quit
		CircleInfoActivity again = open(id, "2");
		View menu2 = menu(again);
		assertEquals(View.VISIBLE, menu2.findViewById(R.id.quit).getVisibility());
		DataCenter.getInstance().setIsCircleInfoChanged(false);
		menu2.findViewById(R.id.quit).performClick();
		assertTrue(MainLooper.idleUntil(again::isFinishing, 10, TimeUnit.SECONDS));
		assertEquals("您已退出该圈子", Backend.latestToast());
		assertFalse(member(id, me));
		// the circles tab reloads when it shows again
		assertTrue(DataCenter.getInstance().getIsCircleInfoChanged());
	}

	@Test
	public void aCircleWithApprovalTakesAMessageForTheOwner() throws Exception {
		User me = Backend.logIn(Backend.register("c4b"));
		String id = joinAs(me, 2, "", "");
		CircleInfoActivity page = open(id, "3");
		menu(page).findViewById(R.id.join).performClick();
		CircleSubmitApplyActivity apply = Backend.next(CircleSubmitApplyActivity.class);
		((EditText) apply.findViewById(R.id.content)).setText("我是附近的球友");
		Backend.clickRight(apply);
		assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("JoinCircle") != null
				&& StandIn.get().lastRequest("JoinCircle").contains("我是附近的球友"), 10, TimeUnit.SECONDS));
		assertFalse(member(id, me));
	}

	@Test
	public void aCircleWithAQuestionLetsInOnlyTheRightAnswer() throws Exception {
		User me = Backend.logIn(Backend.register("c4c"));
		String id = joinAs(me, 3, "篮球几个人一队?", "5");
		CircleInfoActivity page = open(id, "3");
		menu(page).findViewById(R.id.join).performClick();
		CircleJoinCheckActivity check = Backend.next(CircleJoinCheckActivity.class);
		assertEquals("篮球几个人一队?", ((TextView) check.findViewById(R.id.question)).getText().toString());

		((EditText) check.findViewById(R.id.answer)).setText("3");
		Backend.clickRight(check);
		assertTrue(Backend.toastShown("答案不正确"));
		assertFalse(member(id, me));

		((EditText) check.findViewById(R.id.answer)).setText("5");
		DataCenter.getInstance().setIsCircleInfoChanged(false);
		Backend.clickRight(check);
		assertTrue(MainLooper.idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null, 10, TimeUnit.SECONDS));
		assertEquals(CircleJoinSuccessActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		assertTrue(member(id, me));
		assertTrue(DataCenter.getInstance().getIsCircleInfoChanged());
	}
}
