package com.dalvivio.activity;

import android.view.ViewGroup;

import com.dalvivio.StandIn;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import main.java.com.rockey.dao.gen.User;

/** Users of the circle tests: registered through the stand-in's operations, one of them stored as the app's session. */
public final class CircleTestUsers {

	private static int next;

	/** A new user registered through GetSecurityCode and CreateUser; its token, id and name as the server issued them. */
	public static User register(String prefix) {
		String phone = String.format("139%08d", Math.abs((prefix + System.nanoTime() + next++).hashCode()) % 100000000);
		call("PublicService", "GetSecurityCode", "{\"MP\":\"" + phone + "\"}");
		String name = prefix + next + phone.substring(7);
		String token = call("UserService", "CreateUser", "{\"mp\":\"" + phone + "\",\"pwd\":\"123456\",\"UserName\":\"" + name
				+ "\",\"SecurityCode\":\"" + StandIn.get().lastSecurityCode(phone) + "\"}").get("ExtInfo").getAsString();
		JsonObject info = JsonParser.parseString(call("UserService", "GetTokenInfo", "{\"Token\":\"" + token + "\"}")
				.get("ExtInfo").getAsString()).getAsJsonObject();
		User user = new User();
		user.setUserId(info.get("UserId").getAsString());
		user.setUserName(name);
		user.setMb(phone);
		user.setToken(token);
		return user;
	}

	/** A new user, logged in on the app as after LoginActivity: in DataCenter and the user table. */
	public static User signIn(String prefix) {
		User user = register(prefix);
		DataCenter.getInstance().setUser(user);
		DataCenter.getInstance().setToken(user.getToken());
		DBHandler.getDaoSession().getUserDao().insert(user);
		return user;
	}

	/** Creates a circle owned by {@code owner} through CreateCircle; returns its id. */
	public static String circle(User owner, String name, int verification, String problem, String answer) {
		return call("CircleService", "CreateCircle", "{\"Token\":\"" + owner.getToken() + "\",\"viewModel\":{\"CircleName\":\""
				+ name + "\",\"Suggest\":\"" + name + "的介绍\",\"Label\":\"篮球\",\"VerificationType\":\"" + verification
				+ "\",\"ActiveAuthority\":\"2\",\"Problem\":\"" + problem + "\",\"Answer\":\"" + answer
				+ "\",\"Address\":\"杭州\",\"Latitude\":30.2,\"Longitude\":120.1}}").get("ExtInfo").getAsString();
	}

	/** Taps the screen's right title-bar button (save, submit...). */
	public static void clickRight(NfBaseActivity screen) {
		((ViewGroup) screen.getNavigationBar().getRightMenuBar()).getChildAt(0).performClick();
	}

	/** The text of the last toast the app showed (its own view, layout basetoast), or null. */
	public static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		return t == null ? null : ((android.widget.TextView) t.getView().findViewById(com.dalvivio.R.id.message)).getText().toString();
	}

	/** Calls a .svc operation as the app does; returns "d", failing the test when IsSuccess is false. */
	public static JsonObject call(String service, String op, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(StandIn.get().baseUrl() + "Services/" + service + ".svc/" + op).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
				JsonObject d = JsonParser.parseString(sc.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("d");
				if (!d.get("IsSuccess").getAsBoolean()) {
					throw new AssertionError(op + ": " + d.get("ErrorMsg").getAsString());
				}
				return d;
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private CircleTestUsers() {
	}
}
