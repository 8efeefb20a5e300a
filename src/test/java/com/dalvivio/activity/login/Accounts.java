package com.dalvivio.activity.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import main.java.com.rockey.dao.gen.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the account tests: users made through the stand-in, what the screen shows. */
final class Accounts {

    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** A phone number no other test used (the stand-in keeps its users for the whole run). */
    static String newPhone() {
        return String.format("139%08d", SEQ.incrementAndGet() % 100000000);
    }

    /** Registers phone/password on the stand-in as the app would; returns the issued token. */
    static String register(String phone, String pwd) {
        call("PublicService", "GetSecurityCode", "{\"MP\":\"" + phone + "\"}");
        String code = StandIn.get().lastSecurityCode(phone);
        JsonObject d = call("UserService", "CreateUser", "{\"mp\":\"" + phone + "\",\"UserName\":\"u" + phone
                + "\",\"pwd\":\"" + pwd + "\",\"SecurityCode\":\"" + code + "\"}");
        return d.get("ExtInfo").getAsString();
    }

    /** A registered user stored as the logged-in user (the row LoginActivity leaves behind). */
    static User loggedIn(String phone, String pwd) {
        String token = register(phone, pwd);
        JsonObject info = JsonParser.parseString(
                call("UserService", "GetTokenInfo", "{\"Token\":\"" + token + "\"}").get("ExtInfo").getAsString())
                .getAsJsonObject();
        User user = new User();
        user.setUserId(info.get("UserId").getAsString());
        user.setUserName(info.get("UserName").getAsString());
        user.setMb(phone);
        user.setToken(token);
        DBHandler.getDaoSession().getUserDao().insert(user);
        DataCenter.getInstance().setUser(user);
        DataCenter.getInstance().setToken(token);
        return user;
    }

    static JsonObject call(String service, String op, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandIn.get().baseUrl() + "Services/" + service
                    + ".svc/" + op).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("d");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pumps the main looper until the app starts an activity of the class; returns its intent. */
    static Intent started(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        MainLooper.idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 10, TimeUnit.SECONDS);
        return found[0];
    }

    /** Pumps the main looper for half a second, so answers already sent reach the screen. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        MainLooper.idleUntil(() -> System.currentTimeMillis() > end, 10, TimeUnit.SECONDS);
    }

    /** Pumps the main looper until a toast shows the text. */
    static boolean toastShown(String text) throws InterruptedException {
        return MainLooper.idleUntil(() -> text.equals(latestToast()), 10, TimeUnit.SECONDS);
    }

    /** The text of the latest toast: NfBaseActivity.toastShow's own view, or a plain toast. */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null && view.findViewById(R.id.message) != null) {
            return ((TextView) view.findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private Accounts() {
    }
}
