package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C6: a circle made with the wizard the Home tab opens (logo, name, details with a place), then listed. */
@RunWith(RobolectricTestRunner.class)
public class CreateCircleAvatorActivityTest {

	/** The next screen {@code from} starts after a click on {@code next}, once it does. */
	private static Intent next(Activity from, int next) throws InterruptedException {
		assertTrue(MainLooper.idleUntil(() -> {
			from.findViewById(next).performClick();
			return shadowOf(from).peekNextStartedActivity() != null;
		}, 10, TimeUnit.SECONDS));
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void theWizardCreatesACircleThatIsThenListed() throws Exception {
		User me = Backend.logIn(Backend.register("c6w"));
		// the place the start screen's location fix left (SplashActivity)
		Address here = new Address();
		here.setCity("杭州市");
		here.setAddress("浙江省杭州市西湖区文三路");
		DataCenter.getInstance().setAddress(here);
		DataCenter.getInstance().setLatitude(30.28);
		DataCenter.getInstance().setLongitude(120.13);
		String name = "C6向导圈" + System.nanoTime() % 100000;

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent start = next(main, R.id.create);
		assertEquals(CreateCircleAvatorActivity.class.getName(), start.getComponent().getClassName());
		CreateCircleAvatorActivity avator = Robolectric.buildActivity(CreateCircleAvatorActivity.class, start).setup().get();
		avator.findViewById(R.id.choose_album).performClick();
		shadowOf(avator).receiveResult(shadowOf(avator).getNextStartedActivity(), Activity.RESULT_OK, CreateCircleActivityTest.albumPick());
		CreateCircleActivityTest.crop(avator);

		CreateCircleNameActivity naming = Robolectric.buildActivity(CreateCircleNameActivity.class, next(avator, R.id.nextbtn)).setup().get();
		((EditText) naming.findViewById(R.id.circlename)).setText(name);
		((EditText) naming.findViewById(R.id.circleinfo)).setText("一起骑车看风景");

		CreateCircleDetailActivity detail = Robolectric.buildActivity(CreateCircleDetailActivity.class, next(naming, R.id.nextbtn))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// with no fix, the location answer names no place parts; none of them is shown as "null"
		assertFalse(((TextView) detail.findViewById(R.id.site)).getText().toString().contains("null"));
		detail.findViewById(R.id.location).performClick();
		MyCircleInfoActivityTest.child(detail, ChooseSiteLocationActivity.class, sites -> {
			ListView list = (ListView) sites.findViewById(R.id.listview);
			list.getAdapter().getView(0, null, list).performClick();
		});
		assertEquals("浙江省杭州市西湖区文三路", ((TextView) detail.findViewById(R.id.site)).getText().toString());
		detail.findViewById(R.id.signinfo).performClick();
		MyCircleInfoActivityTest.child(detail, ChooseSignInfoActivity.class, MyCircleInfoActivityTest::pickFirstTag);
		detail.findViewById(R.id.checkway).performClick();
		MyCircleInfoActivityTest.child(detail, ChooseCheckWayActivity.class, check -> {
			check.findViewById(R.id.apply).performClick();
			Backend.clickRight(check);
		});
		detail.findViewById(R.id.copyright).performClick();
		MyCircleInfoActivityTest.child(detail, ChooseCopyRightActivity.class, right -> {
			right.findViewById(R.id.see_own).performClick();
			Backend.clickRight(right);
		});
		assertEquals("需要提交申请", ((TextView) detail.findViewById(R.id.checkway_text)).getText().toString());

		detail.findViewById(R.id.nextbtn).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null, 10, TimeUnit.SECONDS));
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

		// listed on the Circles tab among my circles
		MainActivity home = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		home.findViewById(R.id.quan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView circles = ((PullToRefreshListView) home.findViewById(R.id.pulltorefresh)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> {
			for (int i = 0; i < circles.getAdapter().getCount(); i++) {
				TextView t = (TextView) circles.getAdapter().getView(i, null, circles).findViewById(R.id.compaign_name);
				if (t != null && name.equals(t.getText().toString())) {
					return true;
				}
			}
			return false;
		}, 10, TimeUnit.SECONDS));

		JsonObject created = JsonParser.parseString(Backend.call("CircleService", "CircleSearch",
				"{\"CircleName\":\"" + name + "\",\"Token\":\"" + me.getToken() + "\",\"PageIndex\":1,\"PageSize\":5}")
				.get("ExtInfo").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("1", created.get("CircleType").getAsString());
		assertEquals("浙江省杭州市西湖区文三路", created.get("Address").getAsString());
		assertTrue(created.get("CircleLogo").getAsString().endsWith(StandIn.get().lastRequest("upload")));
		JsonObject saved = JsonParser.parseString(Backend.call("CircleService", "SelectCircleDetailInfos",
				"{\"CircleId\":\"" + created.get("CircleId").getAsString() + "\"}").get("ExtInfo").getAsString()).getAsJsonObject();
		assertEquals(2, saved.get("VerificationType").getAsInt());
		assertEquals(2, saved.get("ActiveAuthority").getAsInt());
		assertEquals("一起骑车看风景", saved.get("Suggest").getAsString());
	}
}
