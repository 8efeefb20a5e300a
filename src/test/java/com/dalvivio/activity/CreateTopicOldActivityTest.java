package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.multiple.AlbumActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** B5: publishing a topic with a picture from Home; the picture is uploaded, then the topic is created and shows in the feed. */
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
		TopicTestUsers.signIn("publisher");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fabu).performClick();
		Intent toPublish = shadowOf(main).getNextStartedActivity();
		assertEquals(CreateTopicOldActivity.class.getName(), toPublish.getComponent().getClassName());
		CreateTopicOldActivity publish = Robolectric.buildActivity(CreateTopicOldActivity.class, toPublish).setup().get();

		// empty content is refused before anything is sent
		publish.findViewById(R.id.send).performClick();
		assertEquals("输入内容不为空", ThemeDetailActivityTest.toast());

		// the add cell opens the sheet, its [照片] the album; the album hands back the picked picture
		GridView grid = (GridView) publish.findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent toAlbum = shadowOf(publish).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
		PhotoListEntity picked = new PhotoListEntity();
		PhotoBean bean = new PhotoBean();
		bean.setSourcePath(picture().getPath());
		picked.getList().add(bean);
		shadowOf(publish).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("photo", picked));
		assertEquals(2, grid.getAdapter().getCount());

		String content = "新话题" + System.nanoTime();
		((EditText) publish.findViewById(R.id.content)).setText(content);
		publish.findViewById(R.id.send).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null, 10, TimeUnit.SECONDS));
		JsonObject sent = JsonParser.parseString(StandIn.get().lastRequest("CreateTopicInfo")).getAsJsonObject();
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
}
