package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.base.NfBaseActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C7: the owner edits the circle from the circle page's menu; a plain member gets no settings. */
@RunWith(RobolectricTestRunner.class)
public class MyCircleInfoActivityTest {

	/** Starts the screen {@code from} opened last, lets {@code use} work on it and hands its result back. */
	static <T extends Activity> T child(Activity from, Class<T> type, java.util.function.Consumer<T> use) {
		Intent to = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), to.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, to).setup().get();
		use.accept(screen);
		shadowOf(from).receiveResult(to, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/** Taps the row of {@code list} at which {@code match} is true, once the rows are there. */
	static void pick(ListView list, java.util.function.Predicate<Object> match) {
		int[] at = {-1};
		try {
			assertTrue(MainLooper.idleUntil(() -> {
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					if (match.test(list.getAdapter().getItem(i))) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}, 10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		list.performItemClick(null, at[0], at[0]);
	}

	/** Picks the first sport tag once the tags have arrived, and saves. */
	static void pickFirstTag(ChooseSignInfoActivity tags) {
		GridView grid = (GridView) tags.findViewById(R.id.sports_gv);
		try {
			assertTrue(MainLooper.idleUntil(() -> grid.getAdapter().getCount() > 0, 10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		grid.performItemClick(null, 0, 0);
		Backend.clickRight(tags);
	}

	private static JsonObject detail(String id) {
		return JsonParser.parseString(Backend.call("CircleService", "SelectCircleDetailInfos", "{\"CircleId\":\"" + id + "\"}")
				.get("ExtInfo").getAsString()).getAsJsonObject();
	}

	@Test
	public void theOwnerEditsEverySettingAndTheCirclePageShowsThem() throws Exception {
		User owner = Backend.logIn(Backend.register("c7"));
		String id = Backend.createCircle(owner, "C7圈" + System.nanoTime() % 100000, 1, "", "");
		String name = "C7新名" + System.nanoTime() % 100000;

		CircleInfoActivity page = CircleInfoActivityTest.open(id, "1");
		CircleInfoActivityTest.menu(page).findViewById(R.id.install).performClick();
		MyCircleInfoActivity edit = Robolectric.buildActivity(MyCircleInfoActivity.class, shadowOf(page).getNextStartedActivity())
				.setup().get();
		TextView shownName = (TextView) edit.findViewById(R.id.nametext);
		assertTrue(MainLooper.idleUntil(() -> shownName.getText().length() > 0, 10, TimeUnit.SECONDS));
		assertEquals("任何人都可加入", ((TextView) edit.findViewById(R.id.checkwaytext)).getText().toString());

		// logo: album, crop, upload
		String before = StandIn.get().lastRequest("upload");
		edit.findViewById(R.id.icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fromalbum).performClick();
		Intent album = shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, CreateCircleActivityTest.albumPick());
		CreateCircleActivityTest.crop(edit);
		assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("upload") != null
				&& !StandIn.get().lastRequest("upload").equals(before), 10, TimeUnit.SECONDS));

		edit.findViewById(R.id.name).performClick();
		child(edit, CircleNameSettingActivity.class, s -> {
			((EditText) s.findViewById(R.id.content)).setText(name);
			Backend.clickRight(s);
		});
		edit.findViewById(R.id.introduce).performClick();
		child(edit, CircleInfoSettingActivity.class, s -> {
			((EditText) s.findViewById(R.id.content)).setText("每周三晚上打球");
			Backend.clickRight(s);
		});
		edit.findViewById(R.id.location).performClick();
		child(edit, AddressProvinceListActivity.class, province -> {
			pick((ListView) province.findViewById(R.id.listView), o -> "浙江省".equals(((main.java.com.rockey.dao.gen.Address) o).getName()));
			child(province, AddressCityListActivity.class,
					city -> pick((ListView) city.findViewById(R.id.listView), o -> "杭州市".equals(((main.java.com.rockey.dao.gen.Address) o).getName())));
		});
		edit.findViewById(R.id.signinfo).performClick();
		child(edit, ChooseSignInfoActivity.class, MyCircleInfoActivityTest::pickFirstTag);
		String tag = ((TextView) edit.findViewById(R.id.signinfotext)).getText().toString();
		edit.findViewById(R.id.checkway).performClick();
		child(edit, ChooseCheckWayActivity.class, check -> {
			check.findViewById(R.id.questions).performClick();
			((EditText) check.findViewById(R.id.problem)).setText("主场在哪?");
			((EditText) check.findViewById(R.id.answer)).setText("黄龙");
			Backend.clickRight(check);
		});
		edit.findViewById(R.id.copyright).performClick();
		child(edit, ChooseCopyRightActivity.class, right -> {
			right.findViewById(R.id.see_all).performClick();
			Backend.clickRight(right);
		});
		assertEquals("浙江省杭州市", ((TextView) edit.findViewById(R.id.locationtext)).getText().toString());
		assertEquals("需要回答问题", ((TextView) edit.findViewById(R.id.checkwaytext)).getText().toString());
		assertEquals("仅圈主可发起活动", ((TextView) edit.findViewById(R.id.copyrighttext)).getText().toString());

		Backend.clickRight(edit);
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null, 10, TimeUnit.SECONDS));
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		CircleInfoActivity shown = Robolectric.buildActivity(CircleInfoActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
		assertTrue(MainLooper.idleUntil(() -> name.equals(((TextView) shown.findViewById(R.id.quan_name)).getText().toString()),
				10, TimeUnit.SECONDS));
		assertEquals("每周三晚上打球", ((TextView) shown.findViewById(R.id.introduct)).getText().toString());

		JsonObject saved = detail(id);
		assertEquals("浙江省杭州市", saved.get("Address").getAsString());
		assertEquals(tag, saved.get("Label").getAsString());
		assertEquals(3, saved.get("VerificationType").getAsInt());
		assertEquals("主场在哪?", saved.get("Problem").getAsString());
		assertEquals(1, saved.get("ActiveAuthority").getAsInt());
		assertTrue(saved.get("MainLogo").getAsString().endsWith(StandIn.get().lastRequest("upload")));

		// an edit of the introduction alone keeps the rules, the question and its answer
		CircleInfoActivityTest.menu(shown).findViewById(R.id.install).performClick();
		MyCircleInfoActivity again = Robolectric.buildActivity(MyCircleInfoActivity.class, shadowOf(shown).getNextStartedActivity())
				.setup().get();
		assertTrue(MainLooper.idleUntil(() -> name.contentEquals(((TextView) again.findViewById(R.id.nametext)).getText()), 10, TimeUnit.SECONDS));
		again.findViewById(R.id.introduce).performClick();
		child(again, CircleInfoSettingActivity.class, s -> {
			((EditText) s.findViewById(R.id.content)).setText("每周四晚上打球");
			Backend.clickRight(s);
		});
		Backend.clickRight(again);
		assertTrue(MainLooper.idleUntil(() -> "每周四晚上打球".equals(detail(id).get("Suggest").getAsString()), 10, TimeUnit.SECONDS));
		saved = detail(id);
		assertEquals(3, saved.get("VerificationType").getAsInt());
		assertEquals("主场在哪?", saved.get("Problem").getAsString());
		assertEquals(1, saved.get("ActiveAuthority").getAsInt());
		User fan = Backend.register("c7f");
		Backend.call("CircleService", "JoinCircle", "{\"Token\":\"" + fan.getToken() + "\",\"CircleId\":\"" + id + "\",\"Answer\":\"黄龙\"}");
	}

	@Test
	public void aMemberHasNoSettingsInTheMenu() throws Exception {
		User owner = Backend.register("c7o");
		String id = Backend.createCircle(owner, "C7成员圈" + System.nanoTime() % 100000, 1, "", "");
		User me = Backend.logIn(Backend.register("c7m"));
		Backend.joinCircle(me, id, "");
		View menu = CircleInfoActivityTest.menu(CircleInfoActivityTest.open(id, "2"));
		assertEquals(View.GONE, menu.findViewById(R.id.install).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.quit).getVisibility());
	}
}
