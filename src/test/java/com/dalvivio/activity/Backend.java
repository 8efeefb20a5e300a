package com.dalvivio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import main.java.com.rockey.dao.gen.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared test steps: users, circles, activities and topics made through the backend stand-in's own
 * operations, the session stored as login stores it, and what the screens show (started screens, toasts).
 */
public final class Backend {

    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** A unique name for this JVM's run. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime() % 1_000_000_000L + SEQ.incrementAndGet();
    }

    /** A phone number no other test used (the stand-in keeps its users for the whole run). */
    public static String newPhone() {
        return String.format("139%08d", SEQ.incrementAndGet() % 100000000);
    }

    /** Registers a new user with a security code and returns it with its token (not logged in). */
    public static User register() {
        return register("用户");
    }

    /** A new user named {@code prefix} and the end of its phone, with password 123456 (not logged in). */
    public static User register(String prefix) {
        return register(prefix, "123456");
    }

    /** A new user registered through GetSecurityCode and CreateUser: its phone, name, and the token and id the server issued. */
    public static User register(String prefix, String pwd) {
        String phone = newPhone();
        String name = prefix + phone.substring(7);
        call("PublicService", "GetSecurityCode", "{\"MP\":\"" + phone + "\"}");
        String token = call("UserService", "CreateUser", "{\"mp\":\"" + phone + "\",\"UserName\":\"" + name + "\",\"pwd\":\"" + pwd
                + "\",\"SecurityCode\":\"" + StandIn.get().lastSecurityCode(phone) + "\"}").get("ExtInfo").getAsString();
        JsonObject info = ext(call("UserService", "GetTokenInfo", "{\"Token\":\"" + token + "\"}"));
        User user = new User();
        user.setUserId(info.get("UserId").getAsString());
        user.setUserName(name);
        user.setMb(phone);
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

    /** A basketball circle in 杭州 owned by {@code owner}, joined by the given verification; returns its id. */
    public static String createCircle(User owner, String name, int verification, String problem, String answer) {
        return call("CircleService", "CreateCircle", "{\"Token\":\"" + owner.getToken() + "\",\"viewModel\":{\"CircleName\":\""
                + name + "\",\"Suggest\":\"" + name + "的介绍\",\"Label\":\"篮球\",\"VerificationType\":\"" + verification
                + "\",\"ActiveAuthority\":\"2\",\"Problem\":\"" + problem + "\",\"Answer\":\"" + answer
                + "\",\"Address\":\"杭州\",\"Latitude\":30.2,\"Longitude\":120.1}}").get("ExtInfo").getAsString();
    }

    /** The user joins the circle, or asks to with the message where the circle wants approval. */
    public static void joinCircle(User user, String circleId, String message) {
        call("CircleService", "JoinCircle", "{\"Token\":\"" + user.getToken() + "\",\"CircleId\":\"" + circleId
                + "\",\"Content\":\"" + message + "\",\"Answer\":\"\"}");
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

    /** The pay host confirming a payment, as the pay server does once the payment is made. */
    public static void paid(User user, String activityId) {
        send(StandIn.get().payUrl() + "v1/pay/result", "application/json; charset=utf-8", ("{\"product_id\":\"" + activityId
                + "\",\"paystatus\":\"0\",\"uid\":\"" + user.getUserId() + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** A public home topic by {@code author}; {@code picture} (or null) is uploaded first. Returns its id. */
    public static String createTopic(User author, String content, String picture) {
        String images = "[]";
        if (picture != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            // stored on the stand-in's storage under its name, as the upload form does
            send(StandIn.get().uploadUrl() + picture, "image/png", png.toByteArray());
            images = "[\\\"" + picture + "\\\"]";
        }
        return call("TopicService", "CreateTopicInfo", "{\"Token\":\"" + author.getToken() + "\",\"Content\":\"" + content
                + "\",\"ImageNames\":\"" + images + "\",\"Type\":" + (picture == null ? 1 : 2)
                + ",\"Category\":\"0\",\"IsLook\":0,\"CircleId\":\"\",\"ActivityID\":\"\"}").get("ExtInfo").getAsString();
    }

    /** Posts an operation and returns its "d" envelope; fails the test unless IsSuccess. */
    public static JsonObject call(String service, String op, String body) {
        JsonObject d = post(service, op, body);
        if (!d.get("IsSuccess").getAsBoolean()) {
            throw new AssertionError(op + ": " + d);
        }
        return d;
    }

    /** Posts an operation as the app does and returns its "d" envelope, whether it succeeded or not. */
    public static JsonObject post(String service, String op, String body) {
        String reply = send(StandIn.get().baseUrl() + "Services/" + service + ".svc/" + op, "application/json; charset=utf-8",
                body.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("d");
    }

    /** The stand-in's last request body for the operation, as JSON. */
    public static JsonObject sent(String op) {
        String body = StandIn.get().lastRequest(op);
        return body == null ? null : JsonParser.parseString(body).getAsJsonObject();
    }

    private static JsonObject ext(JsonObject d) {
        JsonElement e = d.get("ExtInfo");
        return e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
    }

    private static String send(String url, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The tab host as the launcher opens it for a stored session, showing the tab of this button (R.id.personal...). */
    public static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Builds the screen the app started last, with the intent it built. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Pumps the main looper until the app starts an activity of the class; returns its intent. */
    public static Intent started(Class<?> screen) throws InterruptedException {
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
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        MainLooper.idleUntil(() -> System.currentTimeMillis() > end, 10, TimeUnit.SECONDS);
    }

    /** Taps the screen's right title-bar button (save, submit...). */
    public static void clickRight(NfBaseActivity screen) {
        ((ViewGroup) screen.getNavigationBar().getRightMenuBar()).getChildAt(0).performClick();
    }

    /** Pumps the main looper until a toast shows the text. */
    public static boolean toastShown(String text) throws InterruptedException {
        return MainLooper.idleUntil(() -> text.equals(latestToast()), 10, TimeUnit.SECONDS);
    }

    /** The text of the latest toast: NfBaseActivity.toastShow's own view, or a plain toast (null before any). */
    public static String latestToast() {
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

    private Backend() {
    }
}
