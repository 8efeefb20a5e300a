package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C6: a circle made with the form (logo from the album through CropActivity, a question to join). */
@RunWith(RobolectricTestRunner.class)
public class CreateCircleActivityTest {

	/** A picture in the album, as AlbumSingleActivity returns it. */
	static Intent albumPick() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + System.nanoTime() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PhotoBean photo = new PhotoBean();
		photo.setSourcePath(png.getPath());
		PhotoListEntity photos = new PhotoListEntity();
		photos.setList(new ArrayList<>(java.util.Collections.singletonList(photo)));
		return new Intent().putExtra("photo", photos);
	}

	/** Runs the crop screen the app opened and hands its result back. */
	static void crop(Activity from) {
		Intent toCrop = shadowOf(from).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
		crop.findViewById(R.id.save).performClick();
		shadowOf(from).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	@After
	public void noFix() {
		System.clearProperty("dalvivio.location.latitude");
		System.clearProperty("dalvivio.location.longitude");
		System.clearProperty("dalvivio.location.city");
	}

	@Test
	public void theFormCreatesACircleWithALogoAndAQuestion() throws Exception {
		User me = Backend.logIn(Backend.register("c6"));
		System.setProperty("dalvivio.location.latitude", "30.27");
		System.setProperty("dalvivio.location.longitude", "120.16");
		System.setProperty("dalvivio.location.city", "杭州");
		String name = "C6表单圈" + System.nanoTime() % 100000;
		CreateCircleActivity form = Robolectric.buildActivity(CreateCircleActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CreateCircleActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.input_title)).setText(name);
		((EditText) form.findViewById(R.id.introduct)).setText("周末一起打球");

		// logo: album, then crop
		form.findViewById(R.id.image_layout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.fromalbum).performClick();
		Intent album = shadowOf(form).getNextStartedActivity();
		assertEquals(AlbumSingleActivity.class.getName(), album.getComponent().getClassName());
		shadowOf(form).receiveResult(album, Activity.RESULT_OK, albumPick());
		crop(form);

		// join by answering a question
		form.findViewById(R.id.type_layout).performClick();
		Intent toCheck = shadowOf(form).getNextStartedActivity();
		ChooseCheckWayActivity check = Robolectric.buildActivity(ChooseCheckWayActivity.class, toCheck).setup().get();
		check.findViewById(R.id.questions).performClick();
		((EditText) check.findViewById(R.id.problem)).setText("最喜欢的球星?");
		((EditText) check.findViewById(R.id.answer)).setText("科比");
		Backend.clickRight(check);
		shadowOf(form).receiveResult(toCheck, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());

		// the logo upload answers in the background: create once it has (once: a second CreateCircle
		// left waiting in Volley's shared queue would hold back every later one in this JVM)
		boolean[] clicked = {false};
		assertTrue(MainLooper.idleUntil(() -> {
			if (!clicked[0] && form.findViewById(R.id.btn_create).isEnabled()) {
				clicked[0] = true;
				form.findViewById(R.id.btn_create).performClick();
			}
			String sent = StandIn.get().lastRequest("CreateCircle");
			return sent != null && sent.contains(name);
		}, 10, TimeUnit.SECONDS));
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing(), 10, TimeUnit.SECONDS));

		JsonObject created = JsonParser.parseString(Backend.call("CircleService", "CircleSearch",
				"{\"CircleName\":\"" + name + "\",\"Token\":\"" + me.getToken() + "\",\"PageIndex\":1,\"PageSize\":5}")
				.get("ExtInfo").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("1", created.get("CircleType").getAsString());
		// it stands where the phone was
		String sent = StandIn.get().lastRequest("CreateCircle");
		assertTrue(sent, sent.contains("30.27") && sent.contains("120.16"));
		assertTrue(created.get("CircleLogo").getAsString().startsWith(StandIn.get().baseUrl()));
		JsonObject detail = JsonParser.parseString(Backend.call("CircleService", "SelectCircleDetailInfos",
				"{\"CircleId\":\"" + created.get("CircleId").getAsString() + "\"}").get("ExtInfo").getAsString()).getAsJsonObject();
		assertEquals(3, detail.get("VerificationType").getAsInt());
		assertEquals("最喜欢的球星?", detail.get("Problem").getAsString());
		// let Volley's last deliveries run: its static queue holds a CreateCircle key until they do,
		// and later CreateCircle requests in this JVM would wait behind it
		MainLooper.idleUntil(() -> false, 1, TimeUnit.SECONDS);
	}
}
