package com.dalvivio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;
import com.dao.manager.DBHandler;

import java.util.List;

import main.java.com.rockey.dao.gen.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A3 and A4: logging in from the guest entry, with phone and password or with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The guest entry's [login], as the user reaches the login screen. */
    private LoginActivity openLogin() throws InterruptedException {
        ShowAttentionActivity guest = Robolectric.buildActivity(ShowAttentionActivity.class).setup().get();
        guest.findViewById(R.id.login_btn).performClick();
        Intent login = Backend.started(LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    private void type(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.user_input_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.user_input_pwd)).setText(pwd);
        login.findViewById(R.id.user_login_btn).performClick();
    }

    @After
    public void noWeChatProfile() {
        System.clearProperty("dalvivio.wechat.openid");
        System.clearProperty("dalvivio.wechat.nickname");
    }

    @Test
    public void phoneAndPasswordLogInAndStoreTheUser() throws Exception {
        String phone = Backend.register("u", "secret1").getMb();
        LoginActivity login = openLogin();

        type(login, phone, "secret1");

        assertNotNull(Backend.started(MainActivity.class));
        List<User> users = DBHandler.getDaoSession().getUserDao().loadAll();
        assertEquals(1, users.size());
        assertEquals(phone, users.get(0).getMb());
        assertTrue(StandIn.get().lastRequest("ResetLongituLatitude").contains(users.get(0).getToken()));
    }

    @Test
    public void emptyShortOrWrongInputIsRefused() throws Exception {
        String phone = Backend.register("u", "secret1").getMb();
        LoginActivity login = openLogin();

        type(login, "", "secret1");
        assertEquals("手机号码不为空!", Backend.latestToast());
        type(login, "1390000", "secret1");
        assertEquals("手机号位数不正确!", Backend.latestToast());
        type(login, phone, "");
        assertEquals("密码不为空!", Backend.latestToast());
        type(login, phone, "wrong-one");
        assertTrue(Backend.toastShown("用户名或密码错误"));
        assertTrue(DBHandler.getDaoSession().getUserDao().loadAll().isEmpty());
    }

    @Test
    public void aFirstWeChatLoginGoesOnToFollowing() throws Exception {
        String openid = "wx-" + Backend.newPhone();
        System.setProperty("dalvivio.wechat.openid", openid);
        System.setProperty("dalvivio.wechat.nickname", "微信跑友");
        LoginActivity login = openLogin();

        login.findViewById(R.id.wechat_login).performClick();

        assertNotNull(Backend.started(AttentionActivity.class));
        assertTrue(StandIn.get().lastRequest("LoginWeChat").contains(openid));
        assertEquals("微信跑友", DBHandler.getDaoSession().getUserDao().loadAll().get(0).getUserName());

        // the same WeChat account again: straight to the tabs
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wechat_login).performClick();
        assertNotNull(Backend.started(MainActivity.class));
    }
}
