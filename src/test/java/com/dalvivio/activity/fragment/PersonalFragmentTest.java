package com.dalvivio.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;
import com.dalvivio.activity.CreateTopicOldActivityTest;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.zensarex.basic.http.VolleyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** G1: my summary on the Me tab, and a new avatar from the album through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMeTabShowsMySummaryAndTakesANewAvatar() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        User fan = Backend.logIn(Backend.register("fan"));
        Backend.call("FriendRingService", "Concern", "{\"UserID\":\"" + me.getUserId() + "\",\"Token\":\"" + fan.getToken() + "\"}");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.5";
        MainActivity main = Backend.openTab(R.id.personal);
        View tab = tab(main);
        TextView fans = (TextView) tab.findViewById(R.id.fans_number);
        TextView name = (TextView) tab.findViewById(R.id.username);
        assertTrue(MainLooper.idleUntil(() -> "1".contentEquals(fans.getText()) && me.getUserName().contentEquals(name.getText()), 10, TimeUnit.SECONDS));
        assertEquals("0", ((TextView) tab.findViewById(R.id.attention_number)).getText().toString());
        // the new follower is one unread item on the badge
        TextView badge = (TextView) tab.findViewById(R.id.msg_num);
        assertTrue(MainLooper.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()), 10, TimeUnit.SECONDS));

        // [检查更新] with a version below the minimum offers the download, as the start screen does
        assertTrue(MainLooper.idleUntil(() -> updateOffers() == 1, 10, TimeUnit.SECONDS));
        tab.findViewById(R.id.updata).performClick();
        assertTrue(MainLooper.idleUntil(() -> updateOffers() == 2, 10, TimeUnit.SECONDS));

        tab.findViewById(R.id.user_icon).performClick();
        Dialog sheet = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.fromalbum) != null) {
                sheet = shown;
            }
        }
        sheet.findViewById(R.id.fromalbum).performClick();
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumSingleActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoBean picked = new PhotoBean();
        picked.setSourcePath(photo.getPath());
        PhotoListEntity photos = new PhotoListEntity();
        photos.setList(new ArrayList<>(Collections.singletonList(picked)));
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("photo", photos));

        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropScreen.findViewById(R.id.save).performClick();
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("UpdateUserImage") != null
                && StandIn.get().lastRequest("UpdateUserImage").contains(me.getToken()), 10, TimeUnit.SECONDS));
        String info = Backend.call("UserService", "GetTokenInfo", "{\"Token\":\"" + me.getToken() + "\"}").get("ExtInfo").getAsString();
        assertTrue(info, info.contains("/files/" + me.getUserId() + "_crop_"));
    }

    @Test
    public void aPhotoTakenWhileTheTabsWereRecreatedGoesOnToTheCropScreen() throws Exception {
        User me = Backend.logIn(Backend.register("camera"));
        Robolectric.setupContentProvider(CreateTopicOldActivityTest.MediaStoreRows.class, MediaStore.AUTHORITY);
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
        before.get().findViewById(R.id.personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = tab(before.get());
        TextView name = (TextView) tab.findViewById(R.id.username);
        assertTrue(MainLooper.idleUntil(() -> me.getUserName().contentEquals(name.getText()), 10, TimeUnit.SECONDS));
        Backend.settle();
        tab.findViewById(R.id.user_icon).performClick();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.takephoto) != null) {
                shown.findViewById(R.id.takephoto).performClick();
            }
        }
        ShadowActivity.IntentForResult camera = shadowOf(before.get()).getNextStartedActivityForResult();

        // the system ends the screen while the camera is open and builds it again on return
        Bundle state = new Bundle();
        before.pause().stop().saveInstanceState(state).destroy();
        MainActivity after = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        shadowOf(after).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent crop = Backend.started(CropActivity.class);
        assertTrue(crop.getStringExtra("iamge_uri").startsWith(CacheSetting.get().getImageSaveFolderPath()));
    }

    @Test
    public void aCountReplyWithoutEntriesLeavesTheBadgeHidden() throws Exception {
        Backend.logIn(Backend.register("nocount"));
        // the server answers the count request with an empty list; every other request goes through
        AtomicBoolean answered = new AtomicBoolean();
        BasicNetwork server = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            if (!request.getUrl().contains("MsgCount")) {
                return server.performRequest(request);
            }
            answered.set(true);
            return new NetworkResponse("{\"d\":{\"IsSuccess\":true,\"ExtInfo\":\"[]\"}}".getBytes(StandardCharsets.UTF_8));
        });
        queue.start();
        Field field = VolleyManager.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(null, queue);

        MainActivity main = Backend.openTab(R.id.personal);
        assertTrue(MainLooper.idleUntil(answered::get, 10, TimeUnit.SECONDS));
        Backend.settle();
        assertEquals(View.GONE, main.findViewById(R.id.msg_num).getVisibility());
    }

    /** The Me tab's view: the Home tab's topic rows hold ids such as "user_icon" too. */
    private static View tab(MainActivity main) {
        View tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                tab = f.getView();
            }
        }
        return tab;
    }

    private static int updateOffers() {
        int n = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView msg = (TextView) shown.findViewById(R.id.base_dialog_msg);
            n += msg != null && "发现新版本请及时更新".contentEquals(msg.getText()) ? 1 : 0;
        }
        return n;
    }
}
