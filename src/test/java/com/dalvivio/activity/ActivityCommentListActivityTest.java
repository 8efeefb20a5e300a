package com.dalvivio.activity;

import static com.dalvivio.activity.ActivityInfoActivityTest.open;
import static com.dalvivio.activity.ActivityInfoActivityTest.text;
import static com.dalvivio.activity.ActivityInfoActivityTest.waitFor;
import static com.dalvivio.activity.ActivityMembersActivityTest.next;
import static com.dalvivio.activity.fragment.CircleHotActivityFragmentTest.row;
import static com.dalvivio.activity.fragment.CircleHotActivityFragmentTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        ActiCommentOldActivity screen = next(ActiCommentOldActivity.class);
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
        ActivityCommentListActivity reviews = next(ActivityCommentListActivity.class);

        View row = row(waitForText(reviews, content));
        row.findViewById(R.id.praise).performClick();
        assertEquals("1", text(row, R.id.zan_number));
        waitFor(() -> String.valueOf(StandIn.get().lastRequest("AddPraiseUsers")).contains("\"TopicId\":\"t"));
        // let the answer reach the screen before the test ends
        MainLooper.idleUntil(() -> false, 300, TimeUnit.MILLISECONDS);
    }
}
