package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.entity.info.CirclePeopleApplyBean;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C8 the owner's member list (badge, make and unmake admin, remove), C9 join requests accepted and refused, C10 an invitation, and the role checks. */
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
		for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(Backend.call("CircleService", "CirclePeople",
				"{\"CircleId\":\"" + circleId + "\",\"PageIndex\":1,\"PageSize\":50}").get("ExtInfo").getAsString()).getAsJsonArray()) {
			if (e.getAsJsonObject().get("UserId").getAsString().equals(u.getUserId())) {
				return e.getAsJsonObject().get("UserType").getAsString();
			}
		}
		return null;
	}

	@Test
	public void theOwnerAcceptsARequestAndMakesTheNewMemberAdmin() throws Exception {
		User owner = Backend.logIn(Backend.register("c8"));
		User applicant = Backend.register("c9");
		String id = Backend.createCircle(owner, "C8圈" + System.nanoTime() % 100000, 2, "", "");
		Backend.joinCircle(applicant, id, "带我一个");

		CircleMembersActivity members = members(id, owner);
		ListView list = list(members);
		row(list, owner.getUserName());
		View badge = badge(members);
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
		row(list(members(id, owner)), applicant.getUserName()).findViewById(R.id.operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertTrue(MainLooper.idleUntil(() -> "0".equals(role(id, applicant)), 10, TimeUnit.SECONDS));
	}

	/** The member list as the circle page opens it for {@code owner}'s circle, once its rows are there. */
	private static CircleMembersActivity members(String circleId, User owner) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMembersActivity.class);
		intent.putExtra("CircleId", circleId);
		intent.putExtra("useId", owner.getUserId());
		return Robolectric.buildActivity(CircleMembersActivity.class, intent).setup().get();
	}

	private static ListView list(android.app.Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh)).getRefreshableView();
	}

	/** The member list's join-request badge, once it shows (the owner's circle has requests). */
	private static View badge(CircleMembersActivity screen) throws InterruptedException {
		View badge = list(screen).findViewById(R.id.into);
		assertTrue(MainLooper.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 10, TimeUnit.SECONDS));
		return badge;
	}

	@Test
	public void theOwnerUnmakesAnAdminAndRemovesAMember() throws Exception {
		User owner = Backend.logIn(Backend.register("c8o"));
		User admin = Backend.register("c8a");
		User member = Backend.register("c8m");
		String id = Backend.createCircle(owner, "C8管理圈" + System.nanoTime() % 100000, 1, "", "");
		Backend.joinCircle(admin, id, "");
		Backend.joinCircle(member, id, "");
		Backend.call("CircleService", "SetAdministrator", "{\"Token\":\"" + owner.getToken() + "\",\"CircleId\":\"" + id
				+ "\",\"UserId\":\"" + admin.getUserId() + "\"}");

		CircleMembersActivity screen = members(id, owner);
		ListView list = list(screen);
		assertTrue(MainLooper.idleUntil(() -> "3".equals(((TextView) list.findViewById(R.id.member_number)).getText().toString()),
				10, TimeUnit.SECONDS));

		// unmake the admin
		row(list, admin.getUserName()).findViewById(R.id.operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertTrue(MainLooper.idleUntil(() -> "1".equals(role(id, admin)), 10, TimeUnit.SECONDS));

		// remove a member: menu, manage, tap the member's delete, then the same button submits
		screen.findViewById(R.id.setting).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.manage).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.save).getVisibility());
		View gone = row(list, member.getUserName()).findViewById(R.id.delete_layout);
		assertEquals(View.VISIBLE, gone.getVisibility());
		gone.performClick();
		screen.findViewById(R.id.setting).performClick();
		assertTrue(Backend.toastShown("删除成功"));
		assertNull(role(id, member));
		assertEquals("2", ((TextView) list.findViewById(R.id.member_number)).getText().toString());
	}

	@Test
	public void theOwnerRefusesARequest() throws Exception {
		User owner = Backend.logIn(Backend.register("c9o"));
		User applicant = Backend.register("c9r");
		String id = Backend.createCircle(owner, "C9拒绝圈" + System.nanoTime() % 100000, 2, "", "");
		Backend.joinCircle(applicant, id, "我也想来");

		CircleMembersActivity screen = members(id, owner);
		badge(screen).performClick();
		CircleMembersApplyActivity requests = Robolectric.buildActivity(CircleMembersApplyActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		View ask = row(list(requests), applicant.getUserName());
		ask.findViewById(R.id.refuse).performClick();
		assertEquals("已拒绝", ((TextView) ask.findViewById(R.id.result)).getText().toString());
		assertTrue(Backend.toastShown("已拒绝"));
		assertTrue(Backend.call("CircleService", "CirclePeopleApply", "{\"Token\":\"" + owner.getToken()
				+ "\",\"CircleId\":\"" + id + "\",\"PageIndex\":1,\"PageSize\":10}").get("ExtInfo").getAsString()
				.contains("\"TrialState\":2"));
		assertNull(role(id, applicant));
	}

	/** The position of {@code list}'s row showing {@code name}, once it is there. */
	private static int position(ListView list, String name) throws InterruptedException {
		row(list, name);
		for (int i = 0; ; i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CirclePeopleApplyBean && name.equals(((CirclePeopleApplyBean) item).getUserName())) {
				return i;
			}
		}
	}

	@Test
	public void anAcceptedRequestShowsItsResultAndItsRecycledRowServesTheNextRequest() throws Exception {
		User owner = Backend.logIn(Backend.register("c9a"));
		User first = Backend.register("c9f");
		User second = Backend.register("c9s");
		String id = Backend.createCircle(owner, "C9回收圈" + System.nanoTime() % 100000, 2, "", "");
		Backend.joinCircle(first, id, "");
		Backend.joinCircle(second, id, "");

		CircleMembersActivity screen = members(id, owner);
		badge(screen).performClick();
		ListView asks = list(Robolectric.buildActivity(CircleMembersApplyActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get());
		int accepted = position(asks, first.getUserName());
		int pending = position(asks, second.getUserName());
		View row = asks.getAdapter().getView(accepted, null, asks);
		row.findViewById(R.id.agree).performClick();
		assertTrue(Backend.toastShown("已同意"));

		// the list draws the accepted request again in the same row view, then reuses the view for the other one
		asks.getAdapter().getView(accepted, row, asks);
		assertEquals(View.GONE, row.findViewById(R.id.operate).getVisibility());
		assertEquals("已通过", ((TextView) row.findViewById(R.id.result)).getText().toString());
		asks.getAdapter().getView(pending, row, asks);
		assertEquals(View.VISIBLE, row.findViewById(R.id.operate).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.agree).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.refuse).getVisibility());
		assertEquals("", ((TextView) row.findViewById(R.id.result)).getText().toString());
	}

	@Test
	public void aPlainMemberGetsNoApplicationsAndCannotMakeAnAdmin() throws Exception {
		User owner = Backend.register("c8p");
		User other = Backend.register("c8q");
		String id = Backend.createCircle(owner, "C8成员圈" + System.nanoTime() % 100000, 1, "", "");
		Backend.joinCircle(other, id, "");
		User me = Backend.logIn(Backend.register("c8s"));
		Backend.joinCircle(me, id, "");

		CircleMembersActivity screen = members(id, owner);
		ListView list = list(screen);
		View row = row(list, other.getUserName());
		assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("GetApplyJoinCircleCount") != null, 10, TimeUnit.SECONDS));
		Backend.settle();
		assertEquals(View.GONE, screen.findViewById(R.id.setting).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.into).getVisibility());

		// the row's admin button is there for everyone, but the server answers code 2
		row.findViewById(R.id.operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertTrue(Backend.toastShown("只有圈主可以设置管理员"));
		assertEquals("1", role(id, other));
	}

	@Test
	public void theOwnerInvitesAUserFoundByName() throws Exception {
		User owner = Backend.logIn(Backend.register("c10o"));
		User friend = Backend.register("c10f");
		String id = Backend.createCircle(owner, "C10邀请圈" + System.nanoTime() % 100000, 2, "", "");

		CircleMembersActivity screen = members(id, owner);
		badge(screen);
		screen.findViewById(R.id.setting).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.invite).performClick();
		Intent toSearch = shadowOf(screen).getNextStartedActivity();
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, toSearch).setup().get();
		android.widget.EditText box = (android.widget.EditText) search.findViewById(R.id.circlesearch);
		box.setText(friend.getUserName());
		box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertEquals(friend.getUserName(), com.dao.manager.DBHandler.getDaoSession().getHistoryDataDao().loadAll().get(0).getDataName());

		Intent toInvite = shadowOf(search).getNextStartedActivity();
		CircleFriendsInviteActivity invite = Robolectric.buildActivity(CircleFriendsInviteActivity.class, toInvite).setup().get();
		View row = row(list(invite), friend.getUserName());
		assertEquals("邀请", ((TextView) row.findViewById(R.id.result)).getText().toString());
		row.findViewById(R.id.state).performClick();
		assertTrue(MainLooper.idleUntil(() -> "已邀请".equals(((TextView) row.findViewById(R.id.result)).getText().toString()),
				10, TimeUnit.SECONDS));
		assertEquals("1", role(id, friend));

		// back through the search to the member list, which reloads with the new member
		invite.findViewById(R.id.back).performClick();
		shadowOf(search).receiveResult(toInvite, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
		shadowOf(screen).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		row(list(screen), friend.getUserName());
	}
}
