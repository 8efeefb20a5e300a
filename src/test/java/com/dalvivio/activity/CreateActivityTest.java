package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** D6: an activity started from a circle page with the form, then listed on that page; the form's time rules. */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

	private CircleInfoActivity page;
	private Intent toForm;

	/** The circle page of a new circle of a new signed-in user, and the form its [create] button opens. */
	private CreateActivity openForm() throws Exception {
		User owner = Backend.logIn(Backend.register("d6"));
		String circleId = Backend.createCircle(owner, "D6圈" + System.nanoTime() % 100000, 1, "", "");
		page = CircleInfoActivityTest.open(circleId, "1");
		assertEquals(View.VISIBLE, page.findViewById(R.id.create_compaign).getVisibility());
		page.findViewById(R.id.create_compaign).performClick();
		toForm = shadowOf(page).getNextStartedActivity();
		assertEquals(CreateActivity.class.getName(), toForm.getComponent().getClassName());
		return Robolectric.buildActivity(CreateActivity.class, toForm).setup().get();
	}

	/** Opens the picker of a time row, drags one wheel by {@code rows} rows (up, later, when positive), and returns the picker. */
	private static View picker(CreateActivity form, int row, int wheel, int rows) {
		form.findViewById(row).performClick();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		shadowOf(Looper.getMainLooper()).idle();
		drag(picker, wheel, rows);
		return picker;
	}

	/** Drags one wheel of an open picker by {@code rows} rows (up, later, when positive). */
	private static void drag(View picker, int wheel, int rows) {
		if (rows != 0) {
			View w = picker.findViewById(wheel);
			// the wheel shows five rows; a slow drag that rests before the finger lifts (no fling)
			float dy = -rows * w.getHeight() / 5f;
			long t = SystemClock.uptimeMillis();
			float x = w.getWidth() / 2f, y = w.getHeight() / 2f;
			w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 5; i++) {
				w.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
			}
			for (int i = 1; i <= 5; i++) {
				w.dispatchTouchEvent(MotionEvent.obtain(t, t + 250 + i * 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
			}
			w.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y + dy, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void anActivityMadeOnACirclePageIsListedThere() throws Exception {
		// the place the start screen's location fix left (SplashActivity)
		Address here = new Address();
		here.setCity("杭州市");
		here.setAddress("浙江省杭州市西湖区黄龙体育中心");
		DataCenter.getInstance().setAddress(here);
		DataCenter.getInstance().setLatitude(30.27);
		DataCenter.getInstance().setLongitude(120.13);
		CreateActivity form = openForm();
		String name = "D6活动" + System.nanoTime() % 100000;

		// cover: album, then crop; it is uploaded at once
		String uploadedBefore = StandIn.get().lastRequest("upload");
		form.findViewById(R.id.image_layout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.fromalbum).performClick();
		Intent album = shadowOf(form).getNextStartedActivity();
		assertEquals(AlbumSingleActivity.class.getName(), album.getComponent().getClassName());
		shadowOf(form).receiveResult(album, Activity.RESULT_OK, CreateCircleActivityTest.albumPick());
		CreateCircleActivityTest.crop(form);
		assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("upload") != null
				&& !StandIn.get().lastRequest("upload").equals(uploadedBefore), 10, TimeUnit.SECONDS));
		Backend.settle();

		((EditText) form.findViewById(R.id.input_title)).setText(name);
		((EditText) form.findViewById(R.id.introduct)).setText("周末一起打羽毛球");

		// a tag, and the nature: in the circle only
		form.findViewById(R.id.choose_type).performClick();
		MyCircleInfoActivityTest.child(form, ChooseSignInfoActivity.class, MyCircleInfoActivityTest::pickFirstTag);
		String tag = text(form, R.id.activity_type);
		assertTrue(tag.length() > 0);
		form.findViewById(R.id.type_layout).performClick();
		MyCircleInfoActivityTest.child(form, ChooseActiTypeActivity.class, nature -> {
			nature.findViewById(R.id.see_all).performClick();
			nature.findViewById(R.id.see_own).performClick();
			Backend.clickRight(nature);
		});
		assertEquals("圈内活动", text(form, R.id.type));

		// start: three years on; end: two years after that (the year wheel is the one that cannot wrap back)
		// in January, so the month has a digit to pad
		View startPicker = picker(form, R.id.start, R.id.year, 3);
		drag(startPicker, R.id.month, 24 - Calendar.getInstance().get(Calendar.MONTH));
		startPicker.findViewById(R.id.sure).performClick();
		String start = text(form, R.id.start_time);
		assertTrue(start, start.matches("\\d{4}-01-\\d{2} \\d{2}:\\d{2}"));
		assertTrue(start, Integer.parseInt(start.substring(0, 4)) > Calendar.getInstance().get(Calendar.YEAR));
		assertEquals(start, text(form, R.id.stop_time));
		picker(form, R.id.end, R.id.year, 2).findViewById(R.id.sure).performClick();
		String end = text(form, R.id.end_time);
		assertTrue(end, Integer.parseInt(end.substring(0, 4)) > Integer.parseInt(start.substring(0, 4)));

		// the place: the row opens the picker; the current location's row
		form.findViewById(R.id.choose_site).performClick();
		MyCircleInfoActivityTest.child(form, ChooseSiteLocationActivity.class, sites -> {
			ListView list = (ListView) sites.findViewById(R.id.listview);
			list.getAdapter().getView(0, null, list).performClick();
		});
		assertEquals("浙江省杭州市西湖区黄龙体育中心", text(form, R.id.site));

		((EditText) form.findViewById(R.id.people_number)).setText("12");
		((EditText) form.findViewById(R.id.money)).setText("30");
		assertEquals("付费", text(form, R.id.money_type));
		form.findViewById(R.id.name).performClick();
		form.findViewById(R.id.more_install).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.moreview).getVisibility());
		((EditText) form.findViewById(R.id.describe)).setText("自带球拍");
		form.findViewById(R.id.ischeck_pic).performClick();

		form.findViewById(R.id.btn_create).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null, 10, TimeUnit.SECONDS));
		JsonObject sent = Backend.sent("CreateCircleActivity").getAsJsonObject("viewModel");
		assertEquals(name, sent.get("ActivityName").getAsString());
		assertEquals(start, sent.get("StartTime").getAsString());
		assertEquals(end, sent.get("EndTime").getAsString());
		assertEquals(start, sent.get("EnrollEndTime").getAsString());
		assertEquals("浙江省杭州市西湖区黄龙体育中心", sent.get("Address").getAsString());
		assertEquals("30", sent.get("Price").getAsString());
		assertEquals("12", sent.get("EnrollPeople").getAsString());
		assertEquals("1", sent.get("Character").getAsString());
		assertTrue(sent.get("IsName").getAsBoolean());
		assertTrue(sent.get("IsTrial").getAsBoolean());
		assertEquals("自带球拍", sent.get("Remark").getAsString());
		assertTrue(sent.get("LogoImage").getAsString().endsWith("/" + StandIn.get().lastRequest("upload")));

		// confirmed, the form hands back to the circle page, which lists the new activity
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertTrue(form.isFinishing());
		shadowOf(page).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pulltorefresh)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> list.getAdapter().getCount() > 1
				&& list.getAdapter().getView(1, null, list).findViewById(R.id.compaign_name) != null
				&& name.equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.compaign_name)).getText().toString()),
				10, TimeUnit.SECONDS));
		assertEquals(tag, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.sports_tag)).getText().toString());
	}

	@Test
	public void theFormRefusesAStartBeforeNowAnEndNotAfterTheStartAndAMissingName() throws Exception {
		CreateActivity form = openForm();

		form.findViewById(R.id.end).performClick();
		assertEquals("请先设置开始时间", Backend.latestToast());

		picker(form, R.id.start, R.id.year, -2).findViewById(R.id.sure).performClick();
		assertEquals("开始时间需在当前时间之后", Backend.latestToast());
		assertEquals("时间选择不合法", text(form, R.id.start_time));

		picker(form, R.id.start, R.id.year, 2).findViewById(R.id.sure).performClick();
		String start = text(form, R.id.start_time);
		picker(form, R.id.end, R.id.year, 0).findViewById(R.id.sure).performClick();
		assertEquals("结束时间需在开始时间之后", Backend.latestToast());
		assertEquals("时间选择不合法", text(form, R.id.end_time));
		assertEquals(start, text(form, R.id.start_time));

		picker(form, R.id.end, R.id.year, 2).findViewById(R.id.sure).performClick();
		assertTrue(text(form, R.id.end_time).compareTo(start) > 0);
		form.findViewById(R.id.btn_create).performClick();
		assertEquals("请设置活动名称", Backend.latestToast());
		// refused before anything is sent: the button that sending disables stays on
		assertTrue(form.findViewById(R.id.btn_create).isEnabled());
	}
}
