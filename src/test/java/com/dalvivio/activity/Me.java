package com.dalvivio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import main.java.com.rockey.dao.gen.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A user registered at the stand-in and logged in on the phone (stored as the app stores a session). */
public final class Me {

    private static final AtomicInteger SEQ = new AtomicInteger();

    public final String phone, name, token, userId;

    private Me(String phone, String name, String token, String userId) {
        this.phone = phone;
        this.name = name;
        this.token = token;
        this.userId = userId;
    }

    /** Registers a new user through the stand-in's operations and stores the session as login does. */
    public static Me login() {
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000);
        String name = "me" + phone.substring(5);
        post("PublicService", "GetSecurityCode", "{\"MP\":\"" + phone + "\"}");
        String token = post("UserService", "CreateUser", "{\"mp\":\"" + phone + "\",\"UserName\":\"" + name
                + "\",\"pwd\":\"123456\",\"SecurityCode\":\"" + StandIn.get().lastSecurityCode(phone) + "\"}")
                .get("ExtInfo").getAsString();
        JsonObject info = JsonParser.parseString(
                post("UserService", "GetTokenInfo", "{\"Token\":\"" + token + "\"}").get("ExtInfo").getAsString()).getAsJsonObject();
        User user = new User();
        user.setUserId(info.get("UserId").getAsString());
        user.setUserName(name);
        user.setMb(phone);
        user.setToken(token);
        DBHandler.getDaoSession().getUserDao().insert(user);
        DataCenter.getInstance().setUser(user);
        DataCenter.getInstance().setToken(token);
        return new Me(phone, name, token, user.getUserId());
    }

    /** The tab host as the launcher opens it for a stored session. */
    public static MainActivity tabs() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** The tab host showing the Me tab. */
    public static MainActivity meTab() {
        MainActivity main = tabs();
        main.findViewById(R.id.personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Calls a stand-in operation as the app would and returns its "d". */
    public static JsonObject post(String service, String op, String json) {
        try {
            URL url = new URL(StandIn.get().baseUrl() + "Services/" + service + ".svc/" + op);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("d");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
