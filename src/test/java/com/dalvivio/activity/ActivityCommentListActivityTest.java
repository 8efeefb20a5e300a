package com.dalvivio.activity;

import static com.dalvivio.activity.ActivityInfoActivityTest.open;
import static com.dalvivio.activity.ActivityInfoActivityTest.text;
import static com.dalvivio.activity.ActivityInfoActivityTest.waitFor;
import static com.dalvivio.activity.fragment.CircleHotActivityFragmentTest.row;
import static com.dalvivio.activity.fragment.CircleHotActivityFragmentTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.view.uploadphoto.multiple.AlbumActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** D9 reviewing a finished activity, D10 reading its reviews and liking one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentListActivityTest {

    private static final String FINISHED = "\"StartTime\":\"2020-05-01 09:00\",\"EndTime\":\"2020-05-01 11:00\"";

    @Test
    public void aFinishedActivityTurnsSignUpIntoAReview() throws Exception {
        String id = Backend.createActivity(Backend.register(), "环湖跑", FINISHED);
        Backend.logIn(Backend.register());
        ActivityInfoActivity info = open(id);
        Button review = (Button) info.findViewById(R.id.compaign_signup);
        assertEquals("活动点评", review.getText().toString());

        review.performClick();
        ActiCommentOldActivity screen = Backend.next(ActiCommentOldActivity.class);
        ((EditText) screen.findViewById(R.id.activity_content)).setText("风景很好");
        screen.findViewById(R.id.activity_comment).performClick();
        waitFor(() -> String.valueOf(StandIn.get().lastRequest("CreateTopicInfo")).contains(id)
                && screen.findViewById(R.id.activity_comment).isEnabled());
        String sent = StandIn.get().lastRequest("CreateTopicInfo");
        assertTrue(sent, sent.contains("\"ActivityID\":\"" + id + "\"") && sent.contains("\"Content\":\"风景很好\""));
        assertEquals(1, Backend.comInfo(Backend.register(), id).get("ActivityCommentNum").getAsInt());
    }

    @Test
    public void theReviewsAreListedAndOneIsLiked() throws Exception {
        String id = Backend.createActivity(Backend.register(), "徒步", FINISHED);
        User author = Backend.register();
        String content = Backend.unique("值得再去");
        Backend.call("TopicService", "CreateTopicInfo", "{\"Token\":\"" + author.getToken() + "\",\"ActivityID\":\"" + id
                + "\",\"Content\":\"" + content + "\",\"Type\":1,\"Category\":\"2\",\"IsLook\":0,\"ImageNames\":\"\"}");
        Backend.logIn(Backend.register());

        ActivityInfoActivity info = open(id);
        assertEquals("1", text(info.getWindow().getDecorView(), R.id.comment_number));
        info.findViewById(R.id.comment_layout).performClick();
        ActivityCommentListActivity reviews = Backend.next(ActivityCommentListActivity.class);

        View row = row(waitForText(reviews, content));
        row.findViewById(R.id.praise).performClick();
        assertEquals("1", text(row, R.id.zan_number));
        waitFor(() -> String.valueOf(StandIn.get().lastRequest("AddPraiseUsers")).contains("\"TopicId\":\"t"));
        // let the answer reach the screen before the test ends
        Backend.settle();
    }

    @Test
    public void aReviewWithAPictureIsUploadedAndShownWithItInTheReviews() throws Exception {
        String id = Backend.createActivity(Backend.register(), "骑行", FINISHED);
        Backend.logIn(Backend.register());
        open(id).findViewById(R.id.compaign_signup).performClick();
        ActiCommentOldActivity screen = Backend.next(ActiCommentOldActivity.class);

        // the picture button's sheet opens the album of the device's pictures
        addPicture(screen);
        assertEquals(2, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());

        String content = Backend.unique("沿途风景");
        ((EditText) screen.findViewById(R.id.activity_content)).setText(content);
        screen.findViewById(R.id.activity_comment).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null);
        JsonObject sent = Backend.sent("CreateTopicInfo");
        assertEquals(id, sent.get("ActivityID").getAsString());
        assertEquals("2", sent.get("Category").getAsString());
        assertEquals(2, sent.get("Type").getAsInt());
        JsonArray names = JsonParser.parseString(sent.get("ImageNames").getAsString()).getAsJsonArray();
        assertEquals(1, names.size());
        assertEquals(StandIn.get().lastRequest("upload"), names.get(0).getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
        assertTrue(screen.isFinishing());

        // the activity's reviews show it with its picture
        open(id).findViewById(R.id.comment_layout).performClick();
        ActivityCommentListActivity reviews = Backend.next(ActivityCommentListActivity.class);
        View row = row(waitForText(reviews, content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_piclayout).getVisibility());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.evalue_pic_layout)).getChildCount());
    }

    /** Adds a picture through the picture button's sheet and the album of the device's pictures. */
    private static void addPicture(ActiCommentOldActivity screen) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "review" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CreateTopicOldActivityTest.MediaStoreRows.pictures = new String[] {png.getPath()};
        Robolectric.setupContentProvider(CreateTopicOldActivityTest.MediaStoreRows.class, MediaStore.AUTHORITY);
        screen.findViewById(R.id.choose_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent toAlbum = shadowOf(screen).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        GridView pictures = (GridView) album.findViewById(R.id.gridview);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.item_img).performClick();
        album.findViewById(R.id.complete).performClick();
        shadowOf(screen).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void aPictureAloneMayBePostedAndRemovingItWithoutTextDisablesPosting() throws Exception {
        String id = Backend.createActivity(Backend.register(), "登山", FINISHED);
        Backend.logIn(Backend.register());
        open(id).findViewById(R.id.compaign_signup).performClick();
        ActiCommentOldActivity screen = Backend.next(ActiCommentOldActivity.class);
        View post = screen.findViewById(R.id.activity_comment);
        assertFalse(post.isEnabled());
        addPicture(screen);
        assertTrue(post.isEnabled());

        GridView grid = (GridView) screen.findViewById(R.id.gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(post.isEnabled());
    }
}
