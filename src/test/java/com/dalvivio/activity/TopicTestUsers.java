package com.dalvivio.activity;

import com.dalvivio.StandIn;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import main.java.com.rockey.dao.gen.User;

/** Users and topics of the topic tests, made through the stand-in's own operations. */
public final class TopicTestUsers {

	private static int next;

	/** A new user registered through GetSecurityCode and CreateUser, with the token and id the server issued. */
	public static User register(String prefix) {
		String phone = String.format("137%08d", Math.abs((prefix + System.nanoTime() + next++).hashCode()) % 100000000);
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

	/** A new user, logged in on the app as LoginActivity leaves it: in DataCenter and the user table. */
	public static User signIn(String prefix) {
		User user = register(prefix);
		DataCenter.getInstance().setUser(user);
		DataCenter.getInstance().setToken(user.getToken());
		DBHandler.getDaoSession().getUserDao().insert(user);
		return user;
	}

	/** A public home topic by {@code author}; {@code picture} (or null) is uploaded first. Returns its id. */
	public static String topic(User author, String content, String picture) {
		String images = "[]";
		if (picture != null) {
			android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
			upload(picture, png.toByteArray());
			images = "[\\\"" + picture + "\\\"]";
		}
		return call("TopicService", "CreateTopicInfo", "{\"Token\":\"" + author.getToken() + "\",\"Content\":\"" + content
				+ "\",\"ImageNames\":\"" + images + "\",\"Type\":" + (picture == null ? 1 : 2)
				+ ",\"Category\":\"0\",\"IsLook\":0,\"CircleId\":\"\",\"ActivityID\":\"\"}").get("ExtInfo").getAsString();
	}

	/** Stores a file on the stand-in's storage under its name, as the upload form does. */
	public static void upload(String name, byte[] data) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(StandIn.get().uploadUrl() + name).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "image/png");
			try (OutputStream out = c.getOutputStream()) {
				out.write(data);
			}
			c.getInputStream().close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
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
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private TopicTestUsers() {
	}
}
