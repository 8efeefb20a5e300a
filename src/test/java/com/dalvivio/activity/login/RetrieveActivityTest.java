package com.dalvivio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;
import com.dao.manager.DBHandler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A7: a forgotten password, retrieved by SMS code from the login screen, ends logged in. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

    private RetrieveActivity openRetrieve(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_2retrieve).performClick();
        RetrieveActivity screen = Robolectric.buildActivity(RetrieveActivity.class,
                Backend.started(RetrieveActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.input_phone)).setText(phone);
        screen.findViewById(R.id.get_code).performClick();
        assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastSecurityCode(phone) != null, 10, TimeUnit.SECONDS));
        Backend.settle();
        return screen;
    }

    @Test
    public void aCodeAndANewPasswordLogIn() throws Exception {
        String phone = Backend.register("u", "forgotten").getMb();
        RetrieveActivity screen = openRetrieve(phone);
        ((EditText) screen.findViewById(R.id.input_phone_code)).setText(StandIn.get().lastSecurityCode(phone));
        screen.findViewById(R.id.submit_btn).performClick();

        Intent update = Backend.started(UpdatePwdActivity.class);
        UpdatePwdActivity reset = Robolectric.buildActivity(UpdatePwdActivity.class, update).setup().get();
        ((EditText) reset.findViewById(R.id.input_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.input_repassword)).setText("newpass1");
        reset.findViewById(R.id.submit_btn).performClick();

        assertNotNull(Backend.started(MainActivity.class));
        assertEquals(phone, DBHandler.getDaoSession().getUserDao().loadAll().get(0).getMb());
        assertTrue(Backend.post("UserService", "Login",
                "{\"UserName\":\"" + phone + "\",\"Pwd\":\"newpass1\"}").get("IsSuccess").getAsBoolean());
    }

    @Test
    public void aWrongCodeOrMismatchedPasswordsAreRefused() throws Exception {
        String phone = Backend.register("u", "forgotten").getMb();
        RetrieveActivity screen = openRetrieve(phone);
        ((EditText) screen.findViewById(R.id.input_phone_code)).setText("bad");
        screen.findViewById(R.id.submit_btn).performClick();
        assertTrue(Backend.toastShown("验证码错误或已过期"));

        UpdatePwdActivity reset = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent().putExtra("token", "t")).setup().get();
        ((EditText) reset.findViewById(R.id.input_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.input_repassword)).setText("newpass2");
        reset.findViewById(R.id.submit_btn).performClick();
        assertEquals("密码错误", Backend.latestToast());
    }
}
