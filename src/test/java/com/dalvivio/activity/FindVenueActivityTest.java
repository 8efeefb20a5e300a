package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.activity.login.LoginActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** E5 find a venue and call it, E6 add it to favourites (shown in Me → my venues). */
@RunWith(RobolectricTestRunner.class)
public class FindVenueActivityTest {

	private static final double LAT = 31.18, LON = 121.46; // at the tennis courts

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<String> names(android.app.Activity a, int listId) {
		return FindUsers.texts(a.getWindow().getDecorView(), listId, R.id.venue_name);
	}

	private static FindVenueDetailActivity openNearest() throws Exception {
		MainActivity main = Backend.openTab(R.id.find);
		main.findViewById(R.id.venue).performClick();
		FindVenueActivity venues = Backend.next(FindVenueActivity.class);
		assertTrue(MainLooper.idleUntil(() -> names(venues, R.id.venue_list).size() == 3, 10, TimeUnit.SECONDS));
		assertEquals(List.of("徐汇滨江网球场", "静安体育中心", "浦东足球公园"), names(venues, R.id.venue_list));
		assertEquals("(3)", text(venues, R.id.top_title_num));
		JsonObject sent = Backend.sent("SelectVenueList");
		assertEquals(LAT, sent.get("Latitude").getAsDouble(), 1e-9);
		assertEquals(LON, sent.get("Longitude").getAsDouble(), 1e-9);
		for (String code : new String[] {"ST", "SP", "SO"}) {
			assertEquals("0", sent.get(code).getAsString());
		}

		ListView list = ((PullToRefreshListView) venues.findViewById(R.id.venue_list)).getRefreshableView();
		list.performItemClick(FindUsers.rows(list).get(0), 0, 0);
		FindVenueDetailActivity detail = Backend.next(FindVenueDetailActivity.class);
		assertTrue(MainLooper.idleUntil(() -> "徐汇滨江网球场".equals(text(detail, R.id.venue_name)), 10, TimeUnit.SECONDS));
		return detail;
	}

	@Test
	public void aVenueFoundNearbyShowsItsDetailAndCallsItsNumber() throws Exception {
		FindVenueDetailActivity detail = openNearestWithoutLogin();
		assertEquals("120", text(detail, R.id.venue_price));
		assertEquals("07:00-21:00", text(detail, R.id.start_time));
		assertEquals("江边露天网球场四片。", text(detail, R.id.venue_introduce_text));

		detail.findViewById(R.id.call_venue).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.call).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-60000002", call.getData().toString());
		// a direct call needs the app to hold CALL_PHONE
		String[] asked = detail.getPackageManager().getPackageInfo(detail.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(java.util.Arrays.asList(asked).contains(android.Manifest.permission.CALL_PHONE));
		assertTrue(!sheet.isShowing());
	}

	@Test
	public void aCollectedVenueShowsInMyVenues() throws Exception {
		User me = FindUsers.register("我", "1", LAT, LON);
		FindUsers.logIn(me, LAT, LON);
		FindVenueDetailActivity detail = openNearest();

		detail.findViewById(R.id.collect).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_msg) != null, 10, TimeUnit.SECONDS));
		assertEquals("收藏成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_msg)).getText().toString());
		JsonObject sent = Backend.sent("Collection");
		assertEquals("v2", sent.get("CollectionTypeId").getAsString());
		assertEquals("1", sent.get("CollType").getAsString());

		MyVenueActivity mine = Robolectric.buildActivity(MyVenueActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyVenueActivity.class)).setup().get();
		assertTrue(MainLooper.idleUntil(() -> names(mine, R.id.pulltorefresh).equals(List.of("徐汇滨江网球场")), 10, TimeUnit.SECONDS));
	}

	@Test
	public void collectingWithoutLoginOpensTheLogin() throws Exception {
		FindVenueDetailActivity detail = openNearestWithoutLogin();
		detail.findViewById(R.id.collect).performClick();
		Backend.next(LoginActivity.class);
	}

	private static FindVenueDetailActivity openNearestWithoutLogin() throws Exception {
		com.dalvivio.common.DataCenter.getInstance().setLatitude(LAT);
		com.dalvivio.common.DataCenter.getInstance().setLongitude(LON);
		return openNearest();
	}
}
