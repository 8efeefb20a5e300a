package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.view.opencamera.TakeVideoActivity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.multiple.AlbumActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** B5: publishing a topic from Home or from a circle page, with pictures from the album or camera, a video, a place and a visibility. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicOldActivityTest {

	private static File picture() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".jpg");
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	@Test
	public void aTopicWithAPictureIsUploadedCreatedAndShownInTheFeed() throws Exception {
		Backend.logIn(Backend.register("publisher"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fabu).performClick();
		Intent toPublish = shadowOf(main).getNextStartedActivity();
		assertEquals(CreateTopicOldActivity.class.getName(), toPublish.getComponent().getClassName());
		CreateTopicOldActivity publish = Robolectric.buildActivity(CreateTopicOldActivity.class, toPublish).setup().get();

		// empty content is refused before anything is sent
		publish.findViewById(R.id.send).performClick();
		assertEquals("输入内容不为空", Backend.latestToast());

		// the add cell opens the sheet, its [照片] the album of the device's pictures; the second is checked
		MediaStoreRows.pictures = new String[] {picture().getPath(), picture().getPath()};
		Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
		sheet(publish, R.id.item_popupwindows_Photo);
		Intent toAlbum = shadowOf(publish).getNextStartedActivity();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
		GridView pictures = (GridView) album.findViewById(R.id.gridview);
		assertEquals(2, pictures.getAdapter().getCount());
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.item_img).performClick();
		assertEquals("1", ((TextView) album.findViewById(R.id.number)).getText().toString());
		album.findViewById(R.id.complete).performClick();
		answer(publish, toAlbum, album);
		GridView grid = (GridView) publish.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(new File(MediaStoreRows.pictures[1]).getName(), ((PhotoBean) grid.getAdapter().getItem(0)).getName());

		String content = "新话题" + System.nanoTime();
		((EditText) publish.findViewById(R.id.content)).setText(content);
		publish.findViewById(R.id.send).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null, 10, TimeUnit.SECONDS));
		JsonObject sent = Backend.sent("CreateTopicInfo");
		assertEquals(content, sent.get("Content").getAsString());
		assertEquals("Circ100000001", sent.get("CircleId").getAsString());
		assertEquals(2, sent.get("Type").getAsInt());
		JsonArray names = JsonParser.parseString(sent.get("ImageNames").getAsString()).getAsJsonArray();
		assertEquals(1, names.size());
		assertEquals(StandIn.get().lastRequest("upload"), names.get(0).getAsString());

		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		shadowOf(main).receiveResult(toPublish, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
		ListView feed = ((PullToRefreshListView) main.findViewById(R.id.topic_list)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> feed.getAdapter().getCount() > feed.getHeaderViewsCount()
				&& feed.getAdapter().getItem(feed.getHeaderViewsCount()) instanceof TopicListEntity
				&& content.equals(((TopicListEntity) feed.getAdapter().getItem(feed.getHeaderViewsCount())).getTopic().getContent()),
				10, TimeUnit.SECONDS));
	}

	/** Opens the add cell's sheet on the publish screen and taps one of its buttons. */
	private static void sheet(CreateTopicOldActivity publish, int button) {
		GridView grid = (GridView) publish.findViewById(R.id.gridview);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** Answers the screen {@code from} started with the result the screen {@code to} set. */
	private static void answer(Activity from, Intent started, Activity to) {
		shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	@Test
	public void aTopicFromACirclePageWithAShotAPlaceAndAVisibilityShowsOnThatPage() throws Exception {
		User owner = Backend.logIn(Backend.register("circlepub"));
		String circleId = Backend.createCircle(owner, "B5圈" + System.nanoTime() % 100000, 1, "", "");
		ActivityController<CircleInfoActivity> pageShown = Robolectric.buildActivity(CircleInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleInfoActivity.class).putExtra("CircleId", circleId)
						.putExtra("CircleType", "1").putExtra("position", 0)).setup();
		CircleInfoActivity page = pageShown.get();
		assertTrue(MainLooper.idleUntil(page.findViewById(R.id.setting)::isEnabled, 10, TimeUnit.SECONDS));
		CircleInfoActivityTest.menu(page).findViewById(R.id.publish).performClick();
		Intent toPublish = shadowOf(page).getNextStartedActivity();
		pageShown.pause().stop();
		CreateTopicOldActivity publish = Robolectric.buildActivity(CreateTopicOldActivity.class, toPublish).setup().get();
		assertEquals("发表动态", ((TextView) publish.findViewById(R.id.title)).getText().toString());

		// the camera writes its shot into the file it was asked for (the media store turns it into a content URI)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
		sheet(publish, R.id.item_popupwindows_camera);
		Intent toCamera = shadowOf(publish).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());
		Uri output = toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(picture().renameTo(MediaStoreRows.file(output)));
		shadowOf(publish).receiveResult(toCamera, Activity.RESULT_OK, null);
		assertEquals(2, ((GridView) publish.findViewById(R.id.gridview)).getAdapter().getCount());

		// the place: a typed name is geocoded, and its row is picked (the location as SplashActivity leaves it)
		Address here = new Address();
		here.setCity("杭州");
		DataCenter.getInstance().setAddress(here);
		DataCenter.getInstance().setLatitude(30.27);
		DataCenter.getInstance().setLongitude(120.16);
		System.setProperty("dalvivio.geocode.address", "杭州市西湖区");
		System.setProperty("dalvivio.geocode.latitude", "30.28");
		System.setProperty("dalvivio.geocode.longitude", "120.13");
		double[] picked = {0};
		try {
			publish.findViewById(R.id.choose_location).performClick();
			Intent toSite = shadowOf(publish).getNextStartedActivity();
			ChooseSiteActivity sites = Robolectric.buildActivity(ChooseSiteActivity.class, toSite).setup().get();
			ListView rows = ((PullToRefreshListView) sites.findViewById(R.id.pulltorefresh)).getRefreshableView();
			((EditText) sites.findViewById(R.id.search_sites)).setText("黄龙体育中心");
			assertTrue(MainLooper.idleUntil(() -> rows.getAdapter().getCount() > 1
					&& "黄龙体育中心".equals(((PoiInfo) rows.getAdapter().getItem(1)).name), 10, TimeUnit.SECONDS));
			picked[0] = ((PoiInfo) rows.getAdapter().getItem(1)).location.latitude;
			rows.getAdapter().getView(1, null, rows).performClick();
			answer(publish, toSite, sites);
		} finally {
			System.clearProperty("dalvivio.geocode.address");
			System.clearProperty("dalvivio.geocode.latitude");
			System.clearProperty("dalvivio.geocode.longitude");
		}
		assertEquals("黄龙体育中心", ((TextView) publish.findViewById(R.id.site)).getText().toString());

		// the visibility
		publish.findViewById(R.id.choose_authority).performClick();
		Intent toRight = shadowOf(publish).getNextStartedActivity();
		ChooseCopyRightActivity right = Robolectric.buildActivity(ChooseCopyRightActivity.class, toRight).setup().get();
		right.findViewById(R.id.see_own).performClick();
		Backend.clickRight(right);
		answer(publish, toRight, right);
		assertEquals("任何人可发起活动", ((TextView) publish.findViewById(R.id.authority)).getText().toString());

		String content = "圈里的新话题" + System.nanoTime();
		((EditText) publish.findViewById(R.id.content)).setText(content);
		publish.findViewById(R.id.send).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null, 10, TimeUnit.SECONDS));
		JsonObject sent = Backend.sent("CreateTopicInfo");
		assertEquals(circleId, sent.get("CircleId").getAsString());
		assertEquals("黄龙体育中心", sent.get("Address").getAsString());
		assertEquals(2, sent.get("IsLook").getAsInt());
		assertEquals(picked[0], sent.get("Latitude").getAsDouble(), 1e-9);
		assertEquals("1", sent.get("Category").getAsString());
		// 任何人: another user sees it too
		User other = Backend.register("reader");
		assertTrue(Backend.call("TopicService", "SelectTopicList", "{\"Token\":\"" + other.getToken() + "\",\"CircleID\":\""
				+ circleId + "\",\"Category\":\"1\",\"PageIndex\":1,\"PageSize\":10}").toString().contains(content));
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertTrue(publish.isFinishing());

		// back on the circle page, its topics tab holds the new topic
		pageShown.restart().resume();
		page.findViewById(R.id.trends).performClick();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pulltorefresh)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> list.getAdapter().getCount() > 1
				&& list.getAdapter().getView(1, null, list).findViewById(R.id.content) != null
				&& content.equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.content)).getText().toString()),
				10, TimeUnit.SECONDS));
	}

	/** The device's media store as the album reads it: one row per picture in {@link #pictures}. */
	public static class MediaStoreRows extends ContentProvider {
		static String[] pictures = {};
		static java.util.List<String> scanned = new java.util.ArrayList<>();

		/** The file entered under a content URI the media store gave out. */
		static File file(Uri uri) {
			return new File(scanned.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			for (int i = 0; i < pictures.length; i++) {
				rows.newRow().add(MediaStore.Images.Media._ID, i + 1).add(MediaStore.Images.Media.DATA, pictures[i])
						.add(MediaStore.Images.Media.BUCKET_ID, "1").add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			}
			return rows;
		}

		/** MediaStore.scanFile: the picture's file is entered under a new content URI. */
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			scanned.add(arg);
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + scanned.size()));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aRecordedVideoTakesThePlaceOfThePictures() throws Exception {
		Backend.logIn(Backend.register("video"));
		Intent toPublish = new Intent(RuntimeEnvironment.getApplication(), CreateTopicOldActivity.class).putExtra("CircleId", "Circ100000001");
		CreateTopicOldActivity publish = Robolectric.buildActivity(CreateTopicOldActivity.class, toPublish).setup().get();
		GridView grid = (GridView) publish.findViewById(R.id.gridview);

		// the video screen records with the back camera and hands back the file's path
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(10, 2, 2, 1, 4000000, 30, 640, 480, 3, 96000, 44100, 1));
		sheet(publish, R.id.take_video);
		Intent toVideo = shadowOf(publish).getNextStartedActivity();
		TakeVideoActivity video = Robolectric.buildActivity(TakeVideoActivity.class, toVideo).setup().get();
		SurfaceHolder surface = ((SurfaceView) video.findViewById(R.id.cameraView)).getHolder();
		for (SurfaceHolder.Callback c : shadowOf((SurfaceView) video.findViewById(R.id.cameraView)).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface);
		}
		video.findViewById(R.id.press).performClick();
		video.findViewById(R.id.press).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
		File recorded = new File(shadowOf(video).getResultIntent().getStringExtra("path"));
		try (FileOutputStream out = new FileOutputStream(recorded)) {
			out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		}
		answer(publish, toVideo, video);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, publish.findViewById(R.id.video_layout).getVisibility());
		// the video alone is uploaded and the topic posted as a video topic with its file's name
		((EditText) publish.findViewById(R.id.content)).setText("一段视频");
		publish.findViewById(R.id.send).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null, 10, TimeUnit.SECONDS));
		assertEquals(recorded.getName(), StandIn.get().lastRequest("upload"));
		JsonObject sent = Backend.sent("CreateTopicInfo");
		assertEquals(3, sent.get("Type").getAsInt());
		assertEquals("[\"" + recorded.getName() + "\"]", sent.get("ImageNames").getAsString());
		publish.findViewById(R.id.delete_video).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
	}
}
