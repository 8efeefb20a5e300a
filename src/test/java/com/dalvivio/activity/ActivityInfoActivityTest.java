package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** D2 an activity, D3 sign-up through its dialogs, D7 the organiser's stop and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInfoActivityTest {

    /** Opens the activity as the list rows do, and waits for comInfo to fill it. */
    static ActivityInfoActivity open(String activityId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityInfoActivity.class);
        intent.putExtra("ActivityId", activityId);
        ActivityInfoActivity screen = Robolectric.buildActivity(ActivityInfoActivity.class, intent).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.compaign_name);
        assertTrue(MainLooper.idleUntil(() -> name.getText().length() > 0, 10, TimeUnit.SECONDS));
        return screen;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        assertTrue(MainLooper.idleUntil(done, 10, TimeUnit.SECONDS));
    }

    @Test
    public void anActivityShowsItsDetailsAndItsPage() throws Exception {
        User creator = Backend.register();
        String id = Backend.createActivity(creator, "晨跑", "\"Price\":\"15\",\"Remark\":\"带水\"");
        Backend.logIn(Backend.register());

        ActivityInfoActivity screen = open(id);

        assertEquals("晨跑", text(screen.getWindow().getDecorView(), R.id.title));
        assertEquals(creator.getUserName(), text(screen.getWindow().getDecorView(), R.id.creater));
        assertEquals("15元/人", text(screen.getWindow().getDecorView(), R.id.money));
        assertEquals("带水", text(screen.getWindow().getDecorView(), R.id.notify_text));
        assertEquals("报名", ((Button) screen.findViewById(R.id.compaign_signup)).getText().toString());
        WebView page = (WebView) screen.findViewById(R.id.webview);
        assertEquals(StandIn.get().baseUrl() + "web/activity/" + id, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signingUpWithNameAndPhoneReachesTheServer() throws Exception {
        User creator = Backend.register();
        String id = Backend.createActivity(creator, "羽毛球", "\"IsName\":true,\"IsPhone\":true");
        Backend.logIn(Backend.register());
        ActivityInfoActivity screen = open(id);

        screen.findViewById(R.id.compaign_signup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.name).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.content).getVisibility());
        ((EditText) dialog.findViewById(R.id.name)).setText("李四");
        ((EditText) dialog.findViewById(R.id.phone)).setText("13811112222");
        dialog.findViewById(R.id.id_dialog_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);

        String sent = StandIn.get().lastRequest("ComSignUp");
        assertTrue(sent, sent.contains("\"UserName\":\"李四\"") && sent.contains("\"MP\":\"13811112222\""));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
        assertFalse(screen.findViewById(R.id.compaign_signup).isEnabled());
        screen.finish();
        ActivityInfoActivity again = open(id);
        assertEquals("已报名", ((Button) again.findViewById(R.id.compaign_signup)).getText().toString());
    }

    /** isName and isTrial pick the dialog: name + phone, phone + note, phone, or every field. */
    @Test
    public void theActivitySettingsPickTheSignUpDialog() throws Exception {
        User creator = Backend.register();
        Backend.logIn(Backend.register());
        String[] settings = {"\"IsName\":true", "\"IsTrial\":true", "", "\"IsName\":true,\"IsTrial\":true"};
        boolean[][] shown = {{true, false}, {false, true}, {false, false}, {true, true}};
        for (int i = 0; i < settings.length; i++) {
            ActivityInfoActivity screen = open(Backend.createActivity(creator, "篮球" + i, settings[i]));
            screen.findViewById(R.id.compaign_signup).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.phone).getVisibility());
            assertEquals("name " + i, shown[i][0], dialog.findViewById(R.id.name).getVisibility() == View.VISIBLE);
            assertEquals("note " + i, shown[i][1], dialog.findViewById(R.id.content).getVisibility() == View.VISIBLE);
            dialog.dismiss();
            screen.finish();
        }
    }

    @Test
    public void aMissingNameOrAStoppedActivityIsRefused() throws Exception {
        User creator = Backend.register();
        String id = Backend.createActivity(creator, "足球", "\"IsName\":true");
        Backend.logIn(Backend.register());
        ActivityInfoActivity screen = open(id);

        screen.findViewById(R.id.compaign_signup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.phone)).setText("13811112222");
        dialog.findViewById(R.id.id_dialog_sure).performClick();
        assertTrue(Backend.toastShown("请填写姓名"));

        Backend.call("ActivityService", "StopApplyActivity", "{\"Token\":\"" + creator.getToken() + "\",\"ActivityID\":\"" + id + "\"}");
        screen.finish();
        Button signUp = (Button) open(id).findViewById(R.id.compaign_signup);
        assertEquals("报名已截止", signUp.getText().toString());
        assertFalse(signUp.isEnabled());
    }

    private static View menu(ActivityInfoActivity screen) {
        screen.findViewById(R.id.setting).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theOrganiserStopsSignUpThenCancelsTheActivity() throws Exception {
        User creator = Backend.logIn(Backend.register());
        String id = Backend.createActivity(creator, "骑行", "");
        ActivityInfoActivity screen = open(id);
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());

        menu(screen).findViewById(R.id.stop).performClick();
        assertTrue(Backend.toastShown("设置成功"));
        assertEquals("2", Backend.comInfo(creator, id).get("ActivityStatus").getAsString());

        menu(screen).findViewById(R.id.cancel).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure) != null
                && "操作提示".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.title).getRootView(), R.id.title)));
        assertTrue(StandIn.get().lastRequest("CancelApplyActivity").contains("\"ActivityId\":\"" + id + "\""));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyTheOrganiserSeesStopAndCancel() throws Exception {
        String id = Backend.createActivity(Backend.register(), "桌球", "");
        Backend.logIn(Backend.register());
        View menu = menu(open(id));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.share).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.stop).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.cancel).getVisibility());
    }
}
