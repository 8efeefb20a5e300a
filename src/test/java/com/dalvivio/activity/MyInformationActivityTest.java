package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.personpage.SettingHeightActivity;
import com.dalvivio.activity.personpage.SettingNicknameActivity;
import com.dalvivio.activity.personpage.SettingWeightActivity;
import com.dalvivio.base.NfBaseActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** G2: editing my profile; each change sends its key and value and shows back. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private User me;
    private MyInformationActivity info;
    private ActivityController<MyInformationActivity> screen;

    private void openMyInformation() throws Exception {
        me = Backend.logIn(Backend.register("me"));
        View tab = Backend.openTab(R.id.personal).findViewById(R.id.my_information);
        tab.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(MyInformationActivity.class, next).setup();
        info = screen.get();
        assertTrue(me.getUserName() + " / " + text(R.id.nickname_text) + " / " + StandIn.get().lastRequest("GetTokenInfo") + " " + me.getToken(),
                MainLooper.idleUntil(() -> me.getUserName().contentEquals(text(R.id.nickname_text)), 10, TimeUnit.SECONDS));
    }

    private CharSequence text(int id) {
        return ((TextView) info.findViewById(id)).getText();
    }

    /** Opens a setting screen from a row, lets {@code edit} fill it in and hands its result back. */
    private <T extends Activity> void setting(int row, Class<T> screen, java.util.function.Consumer<T> edit) {
        info.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T s = Robolectric.buildActivity(screen, next).setup().get();
        edit.accept(s);
        shadowOf(info).receiveResult(next, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private static void save(NfBaseActivity s, int editId, String value) {
        ((EditText) s.findViewById(editId)).setText(value);
        Backend.clickRight(s);
    }

    private boolean sent(String json) throws Exception {
        return MainLooper.idleUntil(() -> json.equals(StandIn.get().lastRequest("UpdateInfo")
                .replaceAll(",\"Token\":\"[^\"]*\"", "")), 10, TimeUnit.SECONDS);
    }

    @Test
    public void myNewNicknameAndSexAreStoredAndShownBack() throws Exception {
        openMyInformation();
        String name = "新" + me.getUserName();
        setting(R.id.nickname, SettingNicknameActivity.class, s -> save(s, R.id.input_nickname, name));
        assertTrue(MainLooper.idleUntil(() -> name.contentEquals(text(R.id.nickname_text)), 10, TimeUnit.SECONDS));

        info.findViewById(R.id.sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.girl).performClick();
        assertTrue(MainLooper.idleUntil(() -> "女".contentEquals(text(R.id.sex_text)), 10, TimeUnit.SECONDS));

        String stored = Backend.call("UserService", "GetTokenInfo", "{\"Token\":\"" + me.getToken() + "\"}").get("ExtInfo").getAsString();
        assertTrue(stored, stored.contains("\"UserName\":\"" + name + "\"") && stored.contains("\"GenderCode\":false"));
        // back on the screen, the profile read again shows the same
        screen.pause().resume();
        assertTrue(MainLooper.idleUntil(() -> "女".contentEquals(text(R.id.sex_text)) && name.contentEquals(text(R.id.nickname_text)),
                10, TimeUnit.SECONDS));
    }

    @Test
    public void eachProfileChangeSendsItsKeyAndValue() throws Exception {
        openMyInformation();
        setting(R.id.height, SettingHeightActivity.class, s -> save(s, R.id.input_height, "178"));
        assertTrue(sent("{\"Key\":5,\"Value\":\"178\"}"));
        setting(R.id.weight, SettingWeightActivity.class, s -> save(s, R.id.input_weight, "70"));
        assertTrue(sent("{\"Key\":4,\"Value\":\"70\"}"));
        setting(R.id.autograph, SettingSignInfoActivity.class, s -> {
            ((EditText) s.findViewById(R.id.input_autograph)).setText("天天跑步");
            s.findViewById(R.id.save).performClick();
        });
        assertTrue(sent("{\"Key\":2,\"Value\":\"天天跑步\"}"));
        setting(R.id.sports, SettingSportsActivity.class, s -> {
            GridView grid = (GridView) s.findViewById(R.id.sports_gv);
            grid.performItemClick(null, 1, 1);
            grid.performItemClick(null, 0, 0);
            s.findViewById(R.id.save).performClick();
        });
        String[] sports = app.getResources().getStringArray(R.array.sports);
        assertTrue(sent("{\"Key\":3,\"Value\":\"" + sports[1] + " " + sports[0] + " \"}"));

        info.findViewById(R.id.birthday).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        drag(picker.findViewById(R.id.year), -200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String shown = ((TextView) picker.findViewById(R.id.test)).getText().toString();
        assertTrue(shown, shown.matches("\\d{4}\\.1\\.1") && !shown.equals("1996.1.1"));
        picker.findViewById(R.id.sure).performClick();
        assertTrue(sent("{\"Key\":6,\"Value\":\"" + shown + "\"}"));
        assertTrue(MainLooper.idleUntil(() -> shown.contentEquals(text(R.id.birthday_text)), 10, TimeUnit.SECONDS));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndTheOldOneStays() throws Exception {
        openMyInformation();
        setting(R.id.nickname, SettingNicknameActivity.class, s -> save(s, R.id.input_nickname, ""));
        assertTrue(Backend.toastShown("昵称不能为空"));
        assertEquals(me.getUserName(), text(R.id.nickname_text).toString());
    }

    private static void drag(View wheel, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
