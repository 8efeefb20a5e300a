package com.dalvivio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dao.manager.DBHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import main.java.com.rockey.dao.gen.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test users made through the stand-in's own operations, and the way into the Find tab. */
public final class FindUsers {

	private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

	/** A registered user: server id, name, phone and token. */
	public static final class Member {
		public String id, name, phone, token;
	}

	/** A place no other test uses, so nearby lists hold only this test's users. */
	public static double[] freshSpot() {
		int n = SEQ.incrementAndGet();
		return new double[] {-60 + n % 100, -170 + n / 100 % 300};
	}

	/** Registers a user (code, CreateUser, GetTokenInfo), sets the sex ("1" man, "0" woman) and the position. */
	public static Member register(String name, String sex, double lat, double lon) {
		Member m = new Member();
		m.phone = "139" + String.format("%08d", SEQ.incrementAndGet());
		m.name = name + m.phone.substring(7);
		call("PublicService", "GetSecurityCode", "{\"MP\":\"" + m.phone + "\"}");
		String code = StandIn.get().lastSecurityCode(m.phone);
		m.token = call("UserService", "CreateUser", "{\"mp\":\"" + m.phone + "\",\"UserName\":\"" + m.name
				+ "\",\"pwd\":\"123456\",\"SecurityCode\":\"" + code + "\"}").get("ExtInfo").getAsString();
		String info = call("UserService", "GetTokenInfo", "{\"Token\":\"" + m.token + "\"}").get("ExtInfo").getAsString();
		m.id = JsonParser.parseString(info).getAsJsonObject().get("UserId").getAsString();
		call("UserService", "UpdateInfo", "{\"Key\":1,\"Value\":\"" + sex + "\",\"Token\":\"" + m.token + "\"}");
		call("UserService", "ResetLongituLatitude", "{\"Latitude\":" + lat + ",\"Longitude\":" + lon + ",\"Token\":\"" + m.token + "\"}");
		return m;
	}

	/** The app's state after login at this position: user row, session user and token, coordinates. */
	public static void logIn(Member m, double lat, double lon) {
		User user = new User();
		user.setUserId(m.id);
		user.setUserName(m.name);
		user.setMb(m.phone);
		user.setToken(m.token);
		DBHandler.getDaoSession().getUserDao().insert(user);
		DataCenter.getInstance().setUser(user);
		DataCenter.getInstance().setToken(m.token);
		DataCenter.getInstance().setLatitude(lat);
		DataCenter.getInstance().setLongitude(lon);
	}

	/** One stand-in operation, as the app sends it; returns the "d" object. */
	public static JsonObject call(String service, String op, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(StandIn.get().baseUrl() + "Services/" + service + ".svc/" + op).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				JsonObject d = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("d");
				if (!d.get("IsSuccess").getAsBoolean()) {
					throw new IllegalStateException(op + ": " + d);
				}
				return d;
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The home screen with the Find tab picked. */
	public static MainActivity openFindTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.find).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Builds the screen the given activity started last, with the intent it built. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The rows the list shows (without its header and load-more footer), each bound by its adapter. */
	public static List<View> rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		List<View> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add(a.getView(i, null, list));
		}
		return out;
	}

	/** The texts of one view id over the rows of a pull-to-refresh list. */
	public static List<String> texts(View screen, int listId, int textId) {
		List<String> out = new ArrayList<>();
		for (View row : rows(((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView())) {
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** The text of the last toast, also of the screens' own toast view (NfBaseActivity.toastShow). */
	public static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t.getView() != null && t.getView().findViewById(R.id.message) != null) {
			return ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The stand-in's last request body for the operation, as JSON. */
	public static JsonObject sent(String op) {
		String body = StandIn.get().lastRequest(op);
		return body == null ? null : JsonParser.parseString(body).getAsJsonObject();
	}


	private FindUsers() {
	}
}
