package com.dalvivio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;
import com.dao.manager.DBHandler;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A5: registering from the guest entry with phone, SMS code and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity openRegister() throws InterruptedException {
        ShowAttentionActivity guest = Robolectric.buildActivity(ShowAttentionActivity.class).setup().get();
        guest.findViewById(R.id.register_btn).performClick();
        Intent register = Backend.started(RegisterActivity.class);
        return Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
    }

    private void set(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void fill(RegisterActivity screen, String name, String pwd, String repeat, String code) {
        set(screen, R.id.input_username, name);
        set(screen, R.id.input_login_password, pwd);
        set(screen, R.id.input_login_repassword, repeat);
        set(screen, R.id.input_code, code);
        screen.findViewById(R.id.register_btn).performClick();
    }

    @Test
    public void phoneCodeAndPasswordMakeAnAccount() throws Exception {
        String phone = Backend.newPhone();
        RegisterActivity screen = openRegister();
        set(screen, R.id.input_phone, phone);
        screen.findViewById(R.id.get_code).performClick();
        assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastSecurityCode(phone) != null, 10, TimeUnit.SECONDS));
        Backend.settle();

        fill(screen, "注册跑友" + phone.substring(7), "secret1", "secret1", StandIn.get().lastSecurityCode(phone));

        assertNotNull(Backend.started(AttentionActivity.class));
        List<User> users = DBHandler.getDaoSession().getUserDao().loadAll();
        assertEquals(phone, users.get(0).getMb());
        assertEquals("注册跑友" + phone.substring(7), users.get(0).getUserName());
    }

    @Test
    public void theCodeButtonCountsDownAMinute() throws Exception {
        RegisterActivity screen = openRegister();
        Button code = (Button) screen.findViewById(R.id.get_code);
        set(screen, R.id.input_phone, "1390000");
        code.performClick();
        assertEquals("手机号码格式不正确，请重新输入", Backend.latestToast());

        set(screen, R.id.input_phone, Backend.newPhone());
        code.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(code.getText().toString().endsWith("秒"));
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", code.getText().toString());
        assertTrue(code.isClickable());
    }

    @Test
    public void badFormsAndAWrongCodeAreRefused() throws Exception {
        String phone = Backend.newPhone();
        RegisterActivity screen = openRegister();
        set(screen, R.id.input_phone, phone);

        fill(screen, "名字", "secret1", "secret1", "");
        assertEquals("请获取验证码", Backend.latestToast());
        screen.findViewById(R.id.get_code).performClick();
        assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastSecurityCode(phone) != null, 10, TimeUnit.SECONDS));
        Backend.settle();
        fill(screen, "名字", "", "", "");
        assertEquals("密码不能为空", Backend.latestToast());
        fill(screen, "名字", "secret1", "secret2", "");
        assertEquals("两次密码不一致，重新输入", Backend.latestToast());
        fill(screen, "名字" + phone, "secret1", "secret1", "000000x");
        assertTrue(Backend.toastShown("验证码错误或已过期"));
        assertTrue(DBHandler.getDaoSession().getUserDao().loadAll().isEmpty());
    }
}
