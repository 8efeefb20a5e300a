package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.activity.login.LoginActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.entity.info.TypeBean;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** E3 find a training course (list, filters, detail) and E4 book it. */
@RunWith(RobolectricTestRunner.class)
public class FindTrainActivityTest {

	private static final double LAT = 31.2304, LON = 121.4520; // at the basketball course

	private static FindTrainActivity openTrains() throws Exception {
		MainActivity main = Backend.openTab(R.id.find);
		main.findViewById(R.id.train).performClick();
		FindTrainActivity trains = Backend.next(FindTrainActivity.class);
		assertTrue(MainLooper.idleUntil(() -> names(trains).size() == 3, 10, TimeUnit.SECONDS));
		return trains;
	}

	private static List<String> names(FindTrainActivity trains) {
		return FindUsers.texts(trains.getWindow().getDecorView(), R.id.train_list, R.id.train_name);
	}

	private static FindTrainDetailActivity openFirst(FindTrainActivity trains) throws Exception {
		ListView list = ((PullToRefreshListView) trains.findViewById(R.id.train_list)).getRefreshableView();
		list.performItemClick(FindUsers.rows(list).get(0), 0, 0);
		FindTrainDetailActivity detail = Backend.next(FindTrainDetailActivity.class);
		assertTrue(MainLooper.idleUntil(() -> "少儿篮球基础班".equals(text(detail, R.id.course_name)), 10, TimeUnit.SECONDS));
		return detail;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int orders() {
		String info = Backend.call("TrainService", "SelectTrainInfo", "{\"CourseID\":\"k1\"}").get("ExtInfo").getAsString();
		return com.google.gson.JsonParser.parseString(info).getAsJsonObject().get("TrainOrderCount").getAsInt();
	}

	@Test
	public void aCourseFoundNearbyOpensItsDetailAndIsBooked() throws Exception {
		User me = FindUsers.register("我", "1", LAT, LON);
		FindUsers.logIn(me, LAT, LON);
		FindTrainActivity trains = openTrains();
		assertEquals(List.of("少儿篮球基础班", "成人游泳速成", "网球入门"), names(trains)); // nearest first

		FindTrainDetailActivity detail = openFirst(trains);
		assertEquals("跃动篮球训练营", text(detail, R.id.train_name));
		assertEquals("980", text(detail, R.id.train_new_price));
		assertEquals("0.00 km", text(detail, R.id.distance));
		int before = orders();

		detail.findViewById(R.id.free_order).performClick();
		FindTrainSignupActivity signup = Backend.next(FindTrainSignupActivity.class);
		((EditText) signup.findViewById(R.id.username)).setText("王小明");
		((EditText) signup.findViewById(R.id.phone)).setText(me.getMb());
		((EditText) signup.findViewById(R.id.message)).setText("周六上午有空");
		signup.findViewById(R.id.submit).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), 10, TimeUnit.SECONDS));
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("报名成功", ((TextView) done.findViewById(R.id.base_dialog_msg)).getText().toString());
		assertEquals(before + 1, orders());
		JsonObject sent = Backend.sent("ScheduledTraining");
		assertEquals("k1", sent.get("CourseId").getAsString());
		assertEquals("王小明", sent.get("ReserveName").getAsString());
		assertEquals("周六上午有空", sent.get("ReserveMessage").getAsString());

		done.findViewById(R.id.id_dialog_sure).performClick();
		assertTrue(signup.isFinishing());
	}

	@Test
	public void theListIsAskedForAroundTheStoredPositionAndTheFiltersOnlyMarkTheirChoice() throws Exception {
		FindUsers.logIn(FindUsers.register("我", "1", LAT, LON), LAT, LON);
		FindTrainActivity trains = openTrains();
		JsonObject sent = Backend.sent("SelectTrainList");
		assertEquals(LAT, sent.get("Latitude").getAsDouble(), 1e-9);
		assertEquals(LON, sent.get("Longitude").getAsDouble(), 1e-9);
		for (String code : new String[] {"ST", "SP", "SO"}) {
			assertEquals("0", sent.get(code).getAsString());
		}
		assertEquals(1, sent.get("PageIndex").getAsInt());
		assertEquals(10, sent.get("PageSize").getAsInt());

		trains.findViewById(R.id.auto_sort).performClick();
		PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sort.isShowing());
		sort.getContentView().findViewById(R.id.lately).performClick();
		assertEquals("离我最近", text(trains, R.id.auto_sort_text));
		assertTrue(!sort.isShowing());

		trains.findViewById(R.id.choose).performClick();
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView types = (GridView) filter.getContentView().findViewById(R.id.type_gv);
		types.performItemClick(null, 1, 1);
		assertTrue(((TypeBean) types.getAdapter().getItem(1)).isChecked());
		filter.getContentView().findViewById(R.id.reset).performClick();
		assertTrue(!((TypeBean) types.getAdapter().getItem(1)).isChecked());

		trains.findViewById(R.id.nearby).performClick();
		PopupWindow district = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(district.isShowing());
		assertEquals(11, ((ListView) district.getContentView().findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void bookingNeedsLoginAndANameAndAPhone() throws Exception {
		FindTrainActivity trains = openTrains();
		FindTrainDetailActivity detail = openFirst(trains);
		detail.findViewById(R.id.free_order).performClick();
		Backend.next(LoginActivity.class);

		FindUsers.logIn(FindUsers.register("我", "1", LAT, LON), LAT, LON);
		detail.findViewById(R.id.free_order).performClick();
		FindTrainSignupActivity signup = Backend.next(FindTrainSignupActivity.class);
		String before = String.valueOf(Backend.sent("ScheduledTraining"));
		signup.findViewById(R.id.submit).performClick();
		assertEquals("姓名不可为空", Backend.latestToast());
		((EditText) signup.findViewById(R.id.username)).setText("王小明");
		signup.findViewById(R.id.submit).performClick();
		assertEquals("电话不可为空", Backend.latestToast());
		Backend.settle();
		assertEquals(before, String.valueOf(Backend.sent("ScheduledTraining")));
	}
}
