package com.dalvivio.activity;

import com.dalvivio.StandIn;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import main.java.com.rockey.dao.gen.User;

/** Test setup through the backend stand-in's own operations: users, a circle, activities. */
public final class Backend {

    private static final AtomicInteger SEQ = new AtomicInteger();

    /** A unique name for this JVM's run. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime() % 1_000_000_000L + SEQ.incrementAndGet();
    }

    /** Registers a new user with a security code and returns it with its token (not logged in). */
    public static User register() {
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100_000_000L);
        call("PublicService", "GetSecurityCode", "{\"MP\":\"" + phone + "\"}");
        String name = unique("用户");
        JsonObject d = call("UserService", "CreateUser", "{\"mp\":\"" + phone + "\",\"UserName\":\"" + name
                + "\",\"pwd\":\"123456\",\"SecurityCode\":\"" + StandIn.get().lastSecurityCode(phone) + "\"}");
        String token = d.get("ExtInfo").getAsString();
        JsonObject info = ext(call("UserService", "GetTokenInfo", "{\"Token\":\"" + token + "\"}"));
        User user = new User();
        user.setUserId(info.get("UserId").getAsString());
        user.setUserName(name);
        user.setToken(token);
        return user;
    }

    /** Stores the user as the app's session, as LoginActivity does. */
    public static User logIn(User user) {
        DBHandler.getDaoSession().getUserDao().insert(user);
        DataCenter.getInstance().setUser(user);
        DataCenter.getInstance().setToken(user.getToken());
        return user;
    }

    public static String createCircle(User owner) {
        return call("CircleService", "CreateCircle", "{\"Token\":\"" + owner.getToken() + "\",\"viewModel\":{\"CircleName\":\""
                + unique("圈") + "\",\"VerificationType\":\"1\",\"ActiveAuthority\":\"2\"}}").get("ExtInfo").getAsString();
    }

    public static void joinCircle(User user, String circleId) {
        call("CircleService", "JoinCircle", "{\"Token\":\"" + user.getToken() + "\",\"CircleId\":\"" + circleId + "\"}");
    }

    /** An activity in a new circle of the creator; extra is more viewModel JSON, e.g. "\"Price\":\"15\"". */
    public static String createActivity(User creator, String name, String extra) {
        String circle = createCircle(creator);
        return call("ActivityService", "CreateCircleActivity", "{\"Token\":\"" + creator.getToken() + "\",\"viewModel\":{"
                + "\"CircleId\":\"" + circle + "\",\"ActivityName\":\"" + name + "\",\"StartTime\":\"2099-05-01 09:00\","
                + "\"EndTime\":\"2099-05-01 11:00\",\"EnrollEndTime\":\"2099-04-30 20:00\",\"Address\":\"奥林匹克公园\","
                + "\"ActivityType\":\"VeCa000021\",\"ActivityDetails\":\"一起跑步\",\"Latitude\":40.0,\"Longitude\":116.39"
                + (extra.isEmpty() ? "" : "," + extra) + "}}").get("ExtInfo").getAsString();
    }

    public static void signUp(User user, String activityId) {
        call("ActivityService", "ComSignUp", "{\"Token\":\"" + user.getToken() + "\",\"ActivityID\":\"" + activityId
                + "\",\"MP\":\"13900000000\",\"UserName\":\"" + user.getUserName() + "\",\"Content\":\"\"}");
    }

    public static JsonObject comInfo(User user, String activityId) {
        return ext(call("ActivityService", "ComInfo", "{\"Token\":\"" + user.getToken() + "\",\"ActivityID\":\"" + activityId + "\"}"));
    }

    private static JsonObject ext(JsonObject d) {
        JsonElement e = d.get("ExtInfo");
        return e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
    }

    /** The pay host confirming a payment, as the pay server does once the payment is made. */
    public static void paid(User user, String activityId) {
        post(StandIn.get().payUrl() + "v1/pay/result", "{\"product_id\":\"" + activityId + "\",\"paystatus\":\"0\",\"uid\":\""
                + user.getUserId() + "\"}");
    }

    /** Posts an operation and returns its "d" envelope; fails unless IsSuccess. */
    public static JsonObject call(String service, String op, String body) {
        JsonObject d = post(StandIn.get().baseUrl() + "Services/" + service + ".svc/" + op, body).getAsJsonObject("d");
        if (!d.get("IsSuccess").getAsBoolean()) {
            throw new IllegalStateException(op + ": " + d);
        }
        return d;
    }

    private static JsonObject post(String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(reply).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Backend() {
    }
}
