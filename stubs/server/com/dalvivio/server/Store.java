// Stand-in for the app's backend, which can't be had: the in-memory state of the stand-in server.
// Everything the app can create starts empty; only the seed (Seed.java) is loaded at start.
package com.dalvivio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
	static final class User {
		String id, mb = "", name = "", pwd, sex = "1", signature = "", hobbies = "", height = "", weight = "", birthday = "";
		String image = "", openId, unionId, regId, created;
		Double lat, lon;
		boolean notifyNew, circleNew, activityNew, replyNew, zanNew;
		int commentCount, newsCount;
		final Set<String> follows = new LinkedHashSet<>();
	}

	static final class Code {
		String code;
		LocalDateTime expires;
	}

	static final class Circle {
		String id, name, logo = "", label = "", suggest = "", problem = "", answer = "", address = "", ownerId, created;
		List<String> categories = new ArrayList<>();
		int verification = 1, authority = 2;
		Double lat, lon;
		/** userId -> UserType: 2 owner, 0 admin, 1 member. */
		final Map<String, Integer> members = new LinkedHashMap<>();
		final Map<String, Apply> applies = new LinkedHashMap<>();
	}

	/** A join application (circle) or a sign-up under review (activity): TrialState 0 pending, 1 approved, 2 refused. */
	static class Apply {
		String userId, content = "", phone = "";
		int state;
	}

	static final class Activity {
		String id, circleId = "", creatorId, name = "", start = "", end = "", enrollEnd = "", address = "", type = "";
		String details = "", logo = "", price = "0", limit = "0", remark = "", character = "", created;
		String status = "1";
		boolean trial, phone, realName, cancelled;
		Double lat, lon;
		final Map<String, SignUp> signUps = new LinkedHashMap<>();
	}

	static final class SignUp extends Apply {
		String name = "", applyType = "1", outTradeNo = "", timeStart = "", payStart = "", note = "";
	}

	static final class Topic {
		String id, userId, content = "", address = "", type = "1", category = "0", circleId = "", activityId = "", created;
		int isLook;
		boolean cryptonym;
		Double lat, lon;
		List<String> images = new ArrayList<>();
		final Set<String> praises = new LinkedHashSet<>();
		final List<Comment> comments = new ArrayList<>();
	}

	static final class Comment {
		String userId, content, replyId, created;
	}

	static final class StoredFile {
		byte[] data;
		String type;
	}

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	final Map<String, Code> codes = new HashMap<>();
	final Map<String, Circle> circles = new LinkedHashMap<>();
	final Map<String, Activity> activities = new LinkedHashMap<>();
	final Map<String, Topic> topics = new LinkedHashMap<>();
	final Map<String, StoredFile> files = new HashMap<>();
	/** userId -> collected venue ids. */
	final Map<String, Set<String>> collections = new HashMap<>();
	/** Course reservations: CourseId, ReserveName, ReservePhone, ReserveMessage, UserId. */
	final List<JsonObject> reservations = new ArrayList<>();
	final List<JsonObject> installs = new ArrayList<>();
	final List<JsonObject> reports = new ArrayList<>();
	final List<JsonObject> logs = new ArrayList<>();
	final List<JsonObject> feedbacks = new ArrayList<>();
	/** Pay orders by out_trade_no. */
	final Map<String, JsonObject> orders = new LinkedHashMap<>();
	final List<JsonObject> payResults = new ArrayList<>();

	// Seed: what the app shows but cannot create.
	final JsonObject version, banners;
	final JsonArray categories, pictures, venues, courses, uploadLogPhones;

	private int seq;

	Store() {
		JsonObject seed = JsonParser.parseString(Seed.JSON).getAsJsonObject();
		version = seed.getAsJsonObject("version");
		banners = seed.getAsJsonObject("banners");
		categories = seed.getAsJsonArray("categories");
		pictures = seed.getAsJsonArray("pictures");
		venues = seed.getAsJsonArray("venues");
		courses = seed.getAsJsonArray("courses");
		uploadLogPhones = seed.getAsJsonArray("uploadLogPhones");
		for (JsonElement e : seed.getAsJsonArray("recommendedUsers")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.id = o.get("UserId").getAsString();
			u.name = o.get("UserName").getAsString();
			u.sex = o.get("Sex").getAsString();
			u.signature = o.get("Signature").getAsString();
			u.image = o.get("Image").getAsString();
			u.created = now();
			users.put(u.id, u);
		}
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
			StoredFile f = new StoredFile();
			f.data = placeholder(e.getValue().getAsString());
			f.type = "image/png";
			files.put(e.getKey(), f);
		}
	}

	/** The seed's pictures are plain colour fields, drawn at start. */
	private static byte[] placeholder(String colour) {
		BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(Color.decode(colour));
		g.fillRect(0, 0, 320, 180);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	String nextId(String prefix) {
		return prefix + (++seq);
	}

	String issueToken(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.id);
		return t;
	}

	User byToken(String token) {
		String id = token == null ? null : tokens.get(token);
		return id == null ? null : users.get(id);
	}

	User byPhone(String phone) {
		for (User u : users.values()) {
			if (!phone.isEmpty() && phone.equals(u.mb)) {
				return u;
			}
		}
		return null;
	}

	User byName(String name) {
		for (User u : users.values()) {
			if (!name.isEmpty() && name.equals(u.name)) {
				return u;
			}
		}
		return null;
	}

	/** Stores a file under its own name (a fresh name when it has none) and returns the name. */
	String putFile(String name, byte[] data, String type) {
		if (name == null || name.isEmpty()) {
			name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
		}
		StoredFile f = new StoredFile();
		f.data = data;
		f.type = type;
		files.put(name, f);
		return name;
	}

	Set<String> collected(String userId) {
		return collections.computeIfAbsent(userId, k -> new LinkedHashSet<>());
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	static String lastSegment(String s) {
		return s.substring(s.lastIndexOf('/') + 1);
	}
}
