package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.login.MainActivity;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** G4 feedback, G5 the update check, G6 contact us, all from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private FeedbackActivity feedback(MainActivity main, String text) {
        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.input)).setText(text);
        screen.findViewById(R.id.sure).performClick();
        return screen;
    }

    /** The app's own message dialog (HLBaseDialog) shown last, or null. */
    private static Dialog shown() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.base_dialog_msg) != null) {
                last = d;
            }
        }
        return last;
    }

    private static TextView message(Dialog d) {
        return (TextView) d.findViewById(R.id.base_dialog_msg);
    }

    @Test
    public void myFeedbackReachesTheServerAndIsConfirmed() throws Exception {
        User me = Backend.logIn(Backend.register("me"));
        String text = "希望多些羽毛球活动 " + me.getMb();
        FeedbackActivity screen = feedback(Backend.openTab(R.id.personal), text);
        assertTrue(MainLooper.idleUntil(() -> shown() != null, 10, TimeUnit.SECONDS));
        assertEquals("反馈成功", message(shown()).getText().toString());
        String sent = StandIn.get().lastRequest("MyFeedBack");
        assertTrue(sent, sent.contains(text) && sent.contains(me.getToken()));
        shown().findViewById(R.id.id_dialog_sure).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedWithoutTheSuccessDialog() throws Exception {
        Backend.logIn(Backend.register("me"));
        feedback(Backend.openTab(R.id.personal), "");
        assertTrue(Backend.toastShown("请输入反馈内容"));
        assertNull(shown());
    }

    /** The Me tab once my profile has come back (the update check sends the version read then). */
    private static MainActivity meTabShown(User me) throws Exception {
        MainActivity main = Backend.openTab(R.id.personal);
        TextView name = (TextView) main.findViewById(R.id.username);
        assertTrue(MainLooper.idleUntil(() -> me.getUserName().contentEquals(name.getText()), 10, TimeUnit.SECONDS));
        return main;
    }

    @Test
    public void theUpdateCheckSaysTheVersionIsCurrent() throws Exception {
        MainActivity main = meTabShown(Backend.logIn(Backend.register("me")));
        main.findViewById(R.id.updata).performClick();
        assertTrue(MainLooper.idleUntil(() -> shown() != null
                && "当前是最新版本".contentEquals(message(shown()).getText()), 10, TimeUnit.SECONDS));
        assertTrue(StandIn.get().lastRequest("AppUpdate").contains("\"Version\":\"1.0\""));
    }

    @Test
    public void aNewerVersionOpensItsDownloadPage() throws Exception {
        MainActivity main = meTabShown(Backend.logIn(Backend.register("me")));
        StandIn.get().setVersion("1.2", "1.0");
        try {
            main.findViewById(R.id.updata).performClick();
            assertTrue(MainLooper.idleUntil(() -> shown() != null
                    && "发现新版本请及时更新".contentEquals(message(shown()).getText()), 10, TimeUnit.SECONDS));
        } finally {
            StandIn.get().setVersion("1.0", "0.9");
        }
        shown().findViewById(R.id.id_dialog_sure).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(StandIn.get().baseUrl() + "app/dalvivio.apk", page.getDataString());
    }

    @Test
    public void contactUsDialsTheNumberShown() throws Exception {
        Backend.logIn(Backend.register("me"));
        Backend.openTab(R.id.personal).findViewById(R.id.contact).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class, next).setup().get();
        String phone = ((TextView) screen.findViewById(R.id.phone)).getText().toString();
        assertTrue(phone, phone.matches("[0-9-]{7,}"));
        screen.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
