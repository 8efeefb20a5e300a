// Stand-in for the app's backend, which can't be had: one handler per operation the app calls
// (72 .svc operations; the 3 pay-host calls in pay()), working on the Store.
// Beans are built as maps with the JSON field names of the app's entities.
package com.dalvivio.server;

import com.dalvivio.server.StandInServer.Fail;
import com.dalvivio.server.StandInServer.Params;
import com.dalvivio.server.StandInServer.Reply;
import com.dalvivio.server.Store.Activity;
import com.dalvivio.server.Store.Apply;
import com.dalvivio.server.Store.Circle;
import com.dalvivio.server.Store.Comment;
import com.dalvivio.server.Store.SignUp;
import com.dalvivio.server.Store.Topic;
import com.dalvivio.server.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Ops {
	private final Store s;
	private final String base;
	private final Random random = new Random();
	final Map<String, Function<Params, Reply>> table = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	Ops(Store s, String base) {
		this.s = s;
		this.base = base;
		// UserService
		on(this::login, "Login");
		on(this::createUser, "CreateUser");
		on(this::loginWeChat, "LoginWeChat");
		on(this::tokenInfo, "GetTokenInfo");
		on(p -> { me(p); return Reply.ok(token(p)); }, "Refresh");
		on(this::position, "ResetLongituLatitude");
		on(this::retrievePwd, "RetrievePwd");
		on(this::updatePwd, "UpdatePwd");
		on(this::quit, "QuitUsers");
		on(this::updateInfo, "UpdateInfo");
		on(this::updateUserImage, "UpdateUserImage");
		on(this::userAddInfos, "SelectUserAddInfos");
		on(this::nearby, "SelectNearby");
		on(this::friendRing, "SelectFriendRing");
		on(this::userList, "SelectUserList");
		on(this::userCircles, "SelectUserCircleList");
		on(this::report, "ReportUser");
		// PublicService
		on(this::securityCode, "GetSecurityCode");
		on(p -> { s.installs.add(p.raw); return Reply.ok(); }, "InsertInstallRecord");
		on(this::appUpdate, "AppUpdate");
		on(this::uploadUsers, "GetUploadUsers");
		on(this::uploadFileLog, "UploadFileLog");
		on(this::feedback, "MyFeedBack");
		on(p -> banners("home"), "GetMainImage");
		// HighQualityImageService, FriendRingService, CollectionService
		on(this::pictures, "SelectHighQualityImageList");
		on(this::concern, "Concern");
		on(this::collection, "Collection");
		// TrainService
		on(this::trainList, "SelectTrainList");
		on(this::trainInfo, "SelectTrainInfo");
		on(this::scheduledTraining, "ScheduledTraining");
		on(this::myTraining, "MyTraining");
		// VenueService
		on(this::venueList, "SelectVenueList");
		on(this::venueInfo, "SelectVenueInfo");
		on(this::myVenue, "MyVenue");
		// CircleService
		on(this::circleList, "CircleList");
		on(this::circleSearch, "CircleSearch");
		on(p -> banners("circle"), "CircleImage");
		on(this::circleDetail, "SelectCircleDetailInfos");
		on(this::createCircle, "CreateCircle");
		on(this::circleInfoUpdate, "CircleInfoUpdate");
		on(this::joinCircle, "JoinCircle");
		on(this::quitCircle, "QuitCircle");
		on(this::circlePeople, "CirclePeople");
		on(this::circleApplyCount, "GetApplyJoinCircleCount");
		on(this::circlePeopleApply, "CirclePeopleApply");
		on(this::circleCheckPeople, "CircleCheckPeople");
		on(this::deleteCirclePeople, "DeleteCirclePeople");
		on(p -> setRole(p, 1, 0), "SetAdministrator");
		on(p -> setRole(p, 0, 1), "CancelAdministrator");
		on(this::inviteUser, "InviteUser");
		// ActivityService
		on(this::newestActivity, "SelectNewestActivity");
		on(this::circleActivity, "CircleActivity");
		on(this::createActivity, "CreateCircleActivity");
		on(this::comInfo, "ComInfo");
		on(this::comSignUp, "ComSignUp");
		on(this::stopApply, "StopApplyActivity");
		on(this::cancelActivity, "CancelApplyActivity");
		on(this::comPeople, "ComPeople");
		on(this::activityApplyCount, "GetApplyJoinActivityCount");
		on(this::comPeopleApply, "ComPeopleApply");
		on(this::comCheckPeople, "ComCheckPeople");
		on(p -> Reply.json(m("Items", s.categories)), "SelectActivityCategory");
		on(this::myCompaign, "MyCompaign");
		// TopicService, TopicCommentService
		on(this::topicList, "SelectTopicList");
		on(this::topicInfo, "SelectTopicInfo");
		on(this::createTopic, "CreateTopicInfo");
		on(this::addPraise, "AddPraiseUsers");
		on(this::removePraise, "ReplacePraiseUsers");
		on(this::praiseUsers, "SelectPraiseUsers");
		on(this::createComment, "CreateTopicComment");
		on(this::comments, "SelectTopicComment");
		// SystemNewService, TeamService
		on(this::msgCount, "MsgCount");
		on(p -> { me(p); return Reply.json(new ArrayList<>()); }, "AddMember");
	}

	private void on(Function<Params, Reply> handler, String name) {
		table.put(name, handler);
	}

	// ---- shared helpers ----

	private User me(Params p) {
		User u = s.byToken(p.str("Token"));
		if (u == null) {
			throw new Fail(104, "请重新登录");
		}
		return u;
	}

	/** The token's user, or null when no token is sent; an unknown token is still 104. */
	private User opt(Params p) {
		return p.str("Token").isEmpty() ? null : me(p);
	}

	private static String token(Params p) {
		return p.str("Token");
	}

	private static Fail fail(String msg) {
		return new Fail(1, msg);
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	private static <T> int count(Collection<T> all, Predicate<? super T> keep) {
		return (int) all.stream().filter(keep).count();
	}

	private static <T> List<T> slice(Params p, List<T> all) {
		int size = p.pageSize();
		int from = Math.min((p.pageIndex() - 1) * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}

	private static boolean more(Params p, List<?> all) {
		return p.pageIndex() * p.pageSize() < all.size();
	}

	private static <T> Reply page(Params p, List<T> all, Function<T, Object> bean) {
		List<Object> out = new ArrayList<>();
		for (T t : slice(p, all)) {
			out.add(bean.apply(t));
		}
		return Reply.json(out).next(more(p, all));
	}

	/** The URL of a stored picture name; an outside URL stays as it is. */
	private String url(String stored) {
		if (stored == null || stored.isEmpty()) {
			return "";
		}
		return stored.contains("://") ? stored : base + "files/" + stored;
	}

	/** What to keep of an incoming picture: a file name, also for URLs on this server or the code's fake hosts. */
	private String stored(String in) {
		if (in == null || in.trim().isEmpty()) {
			return "";
		}
		in = in.trim();
		if (!in.contains("://")) {
			return Store.lastSegment(in);
		}
		String host = in.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("[:/].*$", "");
		if (host.endsWith(".example") || host.equals("127.0.0.1") || host.equals("localhost")) {
			String name = Store.lastSegment(in);
			int bang = name.indexOf('!');
			return bang >= 0 ? name.substring(0, bang) : name;
		}
		return in;
	}

	/** Position of the request, else the user's stored one. */
	private static Double[] pos(Params p, User u) {
		Double lat = p.dbl("Latitude"), lon = p.dbl("Longitude");
		if ((lat == null || lon == null) && u != null) {
			lat = u.lat;
			lon = u.lon;
		}
		return new Double[] {lat, lon};
	}

	private static double kmValue(Double[] from, Double lat, Double lon) {
		if (from[0] == null || from[1] == null || lat == null || lon == null) {
			return 0;
		}
		double r = 6371, dLat = Math.toRadians(lat - from[0]), dLon = Math.toRadians(lon - from[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String km(Double[] from, Double lat, Double lon) {
		return String.format(Locale.ROOT, "%.2f", kmValue(from, lat, lon));
	}

	private static Double dbl(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsDouble() : null;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static JsonObject find(JsonArray list, String key, String id) {
		for (JsonElement e : list) {
			if (str(e.getAsJsonObject(), key).equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static List<JsonObject> objects(JsonArray list) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private String newCode() {
		return String.format("%06d", random.nextInt(1_000_000));
	}

	private void checkCode(String phone, String code) {
		Store.Code c = s.codes.get(phone);
		if (c == null || !c.code.equals(code) || c.expires.isBefore(LocalDateTime.now())) {
			throw fail("验证码错误或已过期");
		}
	}

	private static String epochSeconds() {
		return String.valueOf(Instant.now().getEpochSecond());
	}

	private static int sexInt(User u) {
		return "0".equals(u.sex) ? 0 : 1;
	}

	private static void notify(User u, Runnable flag) {
		if (u != null) {
			flag.run();
			u.newsCount++;
		}
	}

	// ---- UserService ----

	private Reply login(Params p) {
		String name = p.str("UserName");
		User u = s.byPhone(name);
		if (u == null) {
			u = s.byName(name);
		}
		if (u == null || u.pwd == null || !u.pwd.equals(p.str("Pwd"))) {
			throw fail("用户名或密码错误");
		}
		if (p.has("RegistrationId")) {
			u.regId = p.str("RegistrationId");
		}
		return Reply.ok(s.issueToken(u));
	}

	private Reply createUser(Params p) {
		String mp = p.str("mp"), name = p.str("UserName"), pwd = p.str("pwd");
		if (mp.isEmpty()) {
			throw fail("请输入手机号");
		}
		if (pwd.isEmpty()) {
			throw fail("请输入密码");
		}
		checkCode(mp, p.str("SecurityCode"));
		if (s.byPhone(mp) != null) {
			throw fail("该手机号已注册");
		}
		if (name.isEmpty()) {
			name = mp;
		}
		if (s.byName(name) != null) {
			throw fail("该用户名已存在");
		}
		User u = new User();
		u.id = s.nextId("u");
		u.mb = mp;
		u.name = name;
		u.pwd = pwd;
		u.regId = p.str("RegistrationId");
		u.created = Store.now();
		s.users.put(u.id, u);
		return Reply.ok(s.issueToken(u));
	}

	private Reply loginWeChat(Params p) {
		String openId = p.str("OpenID"), unionId = p.str("UnionID");
		if (openId.isEmpty() && unionId.isEmpty()) {
			throw fail("微信授权失败");
		}
		User u = null;
		for (User x : s.users.values()) {
			if ((!openId.isEmpty() && openId.equals(x.openId)) || (!unionId.isEmpty() && unionId.equals(x.unionId))) {
				u = x;
			}
		}
		boolean first = u == null;
		if (first) {
			u = new User();
			u.id = s.nextId("u");
			String nick = p.str("NickName").isEmpty() ? "微信用户" : p.str("NickName");
			u.name = nick;
			for (int i = 2; s.byName(u.name) != null; i++) {
				u.name = nick + i;
			}
			u.sex = "2".equals(p.str("Sex")) ? "0" : "1";
			u.image = stored(p.str("HeadimgUrl"));
			u.openId = openId;
			u.unionId = unionId;
			u.created = Store.now();
			s.users.put(u.id, u);
		}
		if (p.has("RegistrationId")) {
			u.regId = p.str("RegistrationId");
		}
		return Reply.ok(s.issueToken(u)).msg(first ? "第一次注册" : "早已注册");
	}

	private Reply tokenInfo(Params p) {
		User u = me(p);
		return Reply.json(m("UserId", u.id, "UserName", u.name, "ImageUrl", url(u.image), "BreviaryImagePath", url(u.image),
				"Mb", u.mb, "GenderCode", !"0".equals(u.sex), "Sex", u.sex, "Signature", u.signature,
				"SportsHobbies", u.hobbies, "Height", u.height, "Weight", u.weight, "Birthday", u.birthday,
				"Longitude", u.lon == null ? "" : String.valueOf(u.lon), "Latitude", u.lat == null ? "" : String.valueOf(u.lat),
				"Token", token(p), "RegistetTime", u.created));
	}

	private Reply position(Params p) {
		User u = me(p);
		Double lat = p.dbl("Latitude"), lon = p.dbl("Longitude");
		if (lat != null && lon != null) {
			u.lat = lat;
			u.lon = lon;
		}
		return Reply.ok();
	}

	private Reply retrievePwd(Params p) {
		String mp = p.str("MP");
		checkCode(mp, p.str("SecurityCode"));
		User u = s.byPhone(mp);
		if (u == null) {
			throw fail("该手机号未注册");
		}
		return Reply.ok(s.issueToken(u));
	}

	private Reply updatePwd(Params p) {
		User u = me(p);
		if (p.str("Pwd").isEmpty()) {
			throw fail("密码不能为空");
		}
		u.pwd = p.str("Pwd");
		return Reply.ok();
	}

	private Reply quit(Params p) {
		s.tokens.remove(token(p));
		return Reply.ok();
	}

	private Reply updateInfo(Params p) {
		User u = me(p);
		String v = p.str("Value");
		switch (p.num("Key", -1)) {
			case 0:
				User other = s.byName(v);
				if (v.isEmpty()) {
					throw fail("昵称不能为空");
				}
				if (other != null && other != u) {
					throw fail("该用户名已存在");
				}
				u.name = v;
				break;
			case 1:
				u.sex = "0".equals(v) ? "0" : "1";
				break;
			case 2:
				u.signature = v;
				break;
			case 3:
				u.hobbies = v;
				break;
			case 4:
				u.weight = v;
				break;
			case 5:
				u.height = v;
				break;
			case 6:
				u.birthday = v;
				break;
			case 7:
				u.image = stored(v);
				break;
			default:
				throw fail("未知的资料项");
		}
		return Reply.ok();
	}

	private Reply updateUserImage(Params p) {
		User u = me(p);
		byte[] data = StandInServer.base64(p.str("ImageUrl"));
		if (data.length == 0) {
			throw fail("图片为空");
		}
		String name = Store.lastSegment(p.str("FileName"));
		u.image = s.putFile(u.id + "_" + (name.isEmpty() ? "avatar.jpg" : name), data, "image/jpeg");
		return Reply.ok();
	}

	private Reply userAddInfos(Params p) {
		User viewer = opt(p);
		String id = p.str("UserId");
		User u = id.isEmpty() ? me(p) : s.users.get(id);
		if (u == null) {
			throw fail("用户不存在");
		}
		int fans = 0, friends = 0;
		for (User x : s.users.values()) {
			if (x.follows.contains(u.id)) {
				fans++;
				if (u.follows.contains(x.id)) {
					friends++;
				}
			}
		}
		int topics = count(s.topics.values(), t -> t.userId.equals(u.id));
		int activities = count(s.activities.values(), a -> mine(a, u));
		int circles = count(s.circles.values(), c -> c.members.containsKey(u.id));
		// The client shows FansNum as the count of the user's topics (动态) and BeConcernedNum as the fans.
		return Reply.json(m("UserId", u.id, "UserName", u.name, "ImageUrl", url(u.image), "Signature", u.signature,
				"ActivityNum", String.valueOf(activities), "CircleNum", String.valueOf(circles),
				"ConcernNum", String.valueOf(u.follows.size()), "FansNum", String.valueOf(topics),
				"FriendRingNum", String.valueOf(friends), "VenueOrderNum", String.valueOf(s.collected(u.id).size()),
				"BeConcernedNum", fans, "IsConcern", viewer != null && viewer.follows.contains(u.id),
				"IsNotifyNew", u.notifyNew, "IsCircleNew", u.circleNew, "IsActivityNew", u.activityNew,
				"IsReplyNew", u.replyNew, "IsZanNew", u.zanNew));
	}

	private Map<String, Object> card(User u) {
		return m("UserId", u.id, "UserName", u.name, "BreviaryImagePath", url(u.image), "Sex", u.sex, "Signature", u.signature);
	}

	private static Predicate<User> sex(Params p) {
		String sex = p.str("Sex");
		return u -> sex.isEmpty() || sex.equals(u.sex);
	}

	private Reply nearby(Params p) {
		User me = me(p);
		Double[] from = pos(p, me);
		List<User> list = new ArrayList<>();
		for (User u : s.users.values()) {
			if (u.lat != null && u.lon != null && sex(p).test(u)) {
				list.add(u);
			}
		}
		list.sort(Comparator.comparingDouble(u -> kmValue(from, u.lat, u.lon)));
		return page(p, list, u -> {
			Map<String, Object> b = card(u);
			b.put("Distance", km(from, u.lat, u.lon));
			return b;
		});
	}

	private Reply friendRing(Params p) {
		User me = me(p);
		List<User> list = new ArrayList<>();
		for (String id : me.follows) {
			User u = s.users.get(id);
			if (u != null && sex(p).test(u)) {
				list.add(u);
			}
		}
		return page(p, list, this::card);
	}

	private Reply userList(Params p) {
		User me = me(p);
		String key = p.str("UserName").toLowerCase();
		Circle c = s.circles.get(p.str("CircleID"));
		List<User> list = new ArrayList<>();
		for (User u : s.users.values()) {
			if (u != me && (c == null || !c.members.containsKey(u.id)) && u.name.toLowerCase().contains(key) && sex(p).test(u)) {
				list.add(u);
			}
		}
		return page(p, list, this::card);
	}

	private Reply userCircles(Params p) {
		User me = me(p);
		List<Circle> list = new ArrayList<>();
		for (Circle c : s.circles.values()) {
			if (c.members.containsKey(me.id)) {
				list.add(c);
			}
		}
		return page(p, list, c -> m("ID", c.id, "Name", c.name, "ImageUrl", url(c.logo),
				"CirclePeopleCount", String.valueOf(c.members.size()), "Grade", "0"));
	}

	private Reply report(Params p) {
		s.reports.add(p.raw);
		return Reply.ok().msg("举报成功");
	}

	// ---- PublicService ----

	private Reply securityCode(Params p) {
		String mp = p.str("MP");
		if (mp.isEmpty()) {
			throw fail("请输入手机号");
		}
		Store.Code c = new Store.Code();
		c.code = newCode();
		c.expires = LocalDateTime.now().plusMinutes(10);
		s.codes.put(mp, c);
		StandInServer.log("security code for " + mp + ": " + c.code);
		return Reply.ok();
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] v, int i) {
		try {
			return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private Reply appUpdate(Params p) {
		String v = p.str("Version"), latest = str(s.version, "Latest");
		Reply r = Reply.ok(str(s.version, "Path")).msg(latest);
		if (compareVersions(v, str(s.version, "Minimum")) < 0) {
			r.code = 201;
		} else if (compareVersions(v, latest) < 0) {
			r.code = 202;
		}
		return r;
	}

	private Reply uploadUsers(Params p) {
		List<String> phones = new ArrayList<>();
		for (JsonElement e : s.uploadLogPhones) {
			phones.add(e.getAsString());
		}
		return Reply.array(phones);
	}

	/** Feedback text from the Me tab, kept with its sender (anyone may send it). */
	private Reply feedback(Params p) {
		User u = opt(p);
		if (p.str("Content").trim().isEmpty()) {
			throw fail("请输入反馈内容");
		}
		JsonObject f = new JsonObject();
		f.addProperty("UserId", u == null ? "" : u.id);
		f.addProperty("Content", p.str("Content"));
		f.addProperty("CreateTime", Store.now());
		s.feedbacks.add(f);
		return Reply.ok().msg("反馈成功");
	}

	private Reply uploadFileLog(Params p) {
		User u = me(p);
		String name = "log_" + u.id + "_" + Store.lastSegment(p.str("FileName"));
		s.putFile(name, StandInServer.base64(p.str("Base64String")), "application/zip");
		JsonObject log = new JsonObject();
		log.addProperty("UserId", u.id);
		log.addProperty("FileName", name);
		s.logs.add(log);
		return Reply.ok();
	}

	private Reply banners(String kind) {
		List<Object> items = new ArrayList<>();
		for (JsonObject b : objects(s.banners.getAsJsonArray(kind))) {
			items.add(m("ID", str(b, "ID"), "ImgUrl", url(str(b, "Image")), "Type", b.get("Type").getAsInt(), "Url", str(b, "Url")));
		}
		return Reply.json(m("Items", items, "Updates", "", "NextPage", "false", "TotalCount", String.valueOf(items.size())));
	}

	// ---- attention pictures, follows, favourites ----

	private Reply pictures(Params p) {
		Set<String> shown = new HashSet<>(p.ids("HighQualityImageIds"));
		List<JsonObject> batch = new ArrayList<>();
		List<JsonObject> rest = new ArrayList<>();
		for (JsonObject o : objects(s.pictures)) {
			(shown.contains(str(o, "HighQualityImageId")) ? rest : batch).add(o);
		}
		batch.addAll(rest);
		List<Object> items = new ArrayList<>();
		for (JsonObject o : batch.subList(0, Math.min(6, batch.size()))) {
			items.add(m("HighQualityImageId", str(o, "HighQualityImageId"), "ImageUrl", url(str(o, "Image")), "UserId", str(o, "UserId")));
		}
		return Reply.json(m("Items", items));
	}

	private void follow(User me, User t) {
		if (me.follows.add(t.id)) {
			notify(t, () -> t.notifyNew = true);
		}
	}

	private Reply concern(Params p) {
		User me = me(p);
		List<String> ids = p.ids("UserID");
		if (ids.isEmpty()) {
			throw fail("请选择要关注的用户");
		}
		if (ids.size() == 1) {
			User t = s.users.get(ids.get(0));
			if (t == null) {
				throw fail("用户不存在");
			}
			if (t == me) {
				throw fail("不能关注自己");
			}
			if (me.follows.remove(t.id)) {
				return Reply.ok().msg("取消关注成功");
			}
			follow(me, t);
			return Reply.ok().msg("关注成功");
		}
		for (String id : ids) {
			User t = s.users.get(id);
			if (t != null && t != me) {
				follow(me, t);
			}
		}
		return Reply.ok().msg("关注成功");
	}

	private Reply collection(Params p) {
		User me = me(p);
		String id = p.str("CollectionTypeId");
		if (find(s.venues, "ID", id) == null) {
			throw fail("场馆不存在");
		}
		return Reply.ok().msg(s.collected(me.id).add(id) ? "收藏成功" : "已收藏");
	}

	// ---- TrainService, VenueService (seeded catalogue) ----

	private List<JsonObject> byDistance(JsonArray list, Double[] from) {
		List<JsonObject> out = objects(list);
		out.sort(Comparator.comparingDouble(o -> kmValue(from, dbl(o, "Latitude"), dbl(o, "Longitude"))));
		return out;
	}

	private Reply trainList(Params p) {
		Double[] from = pos(p, null);
		List<JsonObject> all = byDistance(s.courses, from);
		return page(p, all, o -> m("ID", str(o, "CourseID"), "Name", str(o, "CourseName"), "TrainName", str(o, "TrainName"),
				"ImageUrl", url(str(o, "Image")), "Address", str(o, "Address"), "StartTime", str(o, "StartTime"),
				"Distance", km(from, dbl(o, "Latitude"), dbl(o, "Longitude")), "TotalCount", String.valueOf(all.size())));
	}

	private Reply trainInfo(Params p) {
		JsonObject o = find(s.courses, "CourseID", p.str("CourseID"));
		if (o == null) {
			throw fail("课程不存在");
		}
		Double[] from = pos(p, null);
		return Reply.json(m("CourseID", str(o, "CourseID"), "CourseName", str(o, "CourseName"), "CourseLogo", url(str(o, "Image")),
				"ClassTime", str(o, "ClassTime"), "MainLogo", url(str(o, "Image")), "Abstract", str(o, "Abstract"),
				"Distance", km(from, dbl(o, "Latitude"), dbl(o, "Longitude")), "OldPrice", str(o, "OldPrice"),
				"Price", str(o, "Price"), "Discount", str(o, "Discount"), "TrainInfo", str(o, "TrainInfo"),
				"Address", str(o, "Address"), "TrainName", str(o, "TrainName"),
				"TrainOrderCount", String.valueOf(count(s.reservations, r -> str(r, "CourseId").equals(str(o, "CourseID")))), "Advantage", str(o, "Advantage"),
				"TotalCount", String.valueOf(s.courses.size())));
	}

	private Reply scheduledTraining(Params p) {
		String course = p.str("CourseId"), name = p.str("ReserveName"), phone = p.str("ReservePhone");
		if (find(s.courses, "CourseID", course) == null) {
			throw fail("课程不存在");
		}
		if (name.isEmpty() || phone.isEmpty()) {
			throw fail("请填写姓名和电话");
		}
		JsonObject r = new JsonObject();
		r.addProperty("CourseId", course);
		r.addProperty("ReserveName", name);
		r.addProperty("ReservePhone", phone);
		r.addProperty("ReserveMessage", p.str("ReserveMessage"));
		User u = s.byPhone(phone);
		r.addProperty("UserId", u == null ? "" : u.id);
		s.reservations.add(r);
		return Reply.ok();
	}

	private Reply myTraining(Params p) {
		User me = me(p);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject r : s.reservations) {
			JsonObject o = find(s.courses, "CourseID", str(r, "CourseId"));
			if ((str(r, "UserId").equals(me.id) || str(r, "ReservePhone").equals(me.mb)) && o != null && !list.contains(o)) {
				list.add(o);
			}
		}
		return page(p, list, o -> m("ID", str(o, "CourseID"), "Name", str(o, "CourseName"), "ImageUrl", url(str(o, "Image")),
				"Description", str(o, "Abstract")));
	}

	private Reply venueList(Params p) {
		Double[] from = pos(p, null);
		List<JsonObject> all = byDistance(s.venues, from);
		return page(p, all, o -> m("ID", str(o, "ID"), "Name", str(o, "Name"), "ImageUrl", url(str(o, "Image")),
				"Address", str(o, "Address"), "Description", str(o, "Description"),
				"Distance", km(from, dbl(o, "Latitude"), dbl(o, "Longitude")), "Grade", str(o, "Grade"),
				"TotalCount", String.valueOf(all.size())));
	}

	private Reply venueInfo(Params p) {
		JsonObject o = find(s.venues, "ID", p.str("VenueID"));
		if (o == null) {
			throw fail("场馆不存在");
		}
		return Reply.json(m("VenueID", str(o, "ID"), "VenueName", str(o, "Name"), "ImageUrl", url(str(o, "Image")),
				"Address", str(o, "Address"), "Distance", km(pos(p, null), dbl(o, "Latitude"), dbl(o, "Longitude")),
				"OpenTime", str(o, "OpenTime"), "Phone", str(o, "Phone"), "Price", str(o, "Price"),
				"PresentInfo", str(o, "PresentInfo"), "ServiceInfo", o.get("ServiceInfo")));
	}

	private Reply myVenue(Params p) {
		User me = me(p);
		List<JsonObject> list = new ArrayList<>();
		for (String id : s.collected(me.id)) {
			JsonObject o = find(s.venues, "ID", id);
			if (o != null) {
				list.add(o);
			}
		}
		return page(p, list, o -> m("ID", str(o, "ID"), "Name", str(o, "Name"), "ImageUrl", url(str(o, "Image")),
				"Description", str(o, "Description"), "Grade", str(o, "Grade")));
	}

	// ---- CircleService ----

	private Circle circle(String id) {
		Circle c = s.circles.get(id);
		if (c == null) {
			throw fail("圈子不存在");
		}
		return c;
	}

	/** "1" created, "2" joined, "3" not a member, for the requester. */
	private static String circleType(Circle c, User u) {
		Integer role = u == null ? null : c.members.get(u.id);
		return role == null ? "3" : role == 2 ? "1" : "2";
	}

	private Map<String, Object> circleBean(Circle c, User u, Double[] from) {
		return m("CircleId", c.id, "CircleName", c.name, "CircleLabel", c.label, "CircleLogo", url(c.logo),
				"Distance", km(from, c.lat, c.lon), "PeopleNumber", String.valueOf(c.members.size()),
				"CircleType", circleType(c, u), "Address", c.address, "Suggest", c.suggest);
	}

	private static boolean manager(Circle c, User u) {
		Integer role = c.members.get(u.id);
		return role != null && role != 1;
	}

	private Reply circleList(Params p) {
		User u = opt(p);
		Double[] from = pos(p, u);
		List<Object> created = new ArrayList<>(), joined = new ArrayList<>();
		List<Circle> others = new ArrayList<>();
		for (Circle c : s.circles.values()) {
			String type = circleType(c, u);
			if (type.equals("1")) {
				created.add(circleBean(c, u, from));
			} else if (type.equals("2")) {
				joined.add(circleBean(c, u, from));
			} else {
				others.add(c);
			}
		}
		others.sort(Comparator.comparingDouble(c -> kmValue(from, c.lat, c.lon)));
		List<Object> recommended = new ArrayList<>();
		for (Circle c : slice(p, others)) {
			recommended.add(circleBean(c, u, from));
		}
		return Reply.json(m("CreateCircles", StandInServer.GSON.toJson(created), "JoinCircles", StandInServer.GSON.toJson(joined),
				"RecommandCircles", StandInServer.GSON.toJson(recommended), "TotalCount", String.valueOf(s.circles.size())))
				.next(more(p, others));
	}

	private Reply circleSearch(Params p) {
		User u = opt(p);
		Double[] from = pos(p, u);
		String key = p.str("CircleName").toLowerCase();
		// CircleSearchActivity's shortcuts send these words: recommended (most members first),
		// nearby (nearest first), by sport (grouped by tag).
		boolean shortcut = key.equals("推荐") || key.equals("附近") || key.equals("项目");
		List<Circle> list = new ArrayList<>();
		for (Circle c : s.circles.values()) {
			if (shortcut || c.name.toLowerCase().contains(key) || c.label.toLowerCase().contains(key)) {
				list.add(c);
			}
		}
		if (key.equals("推荐")) {
			list.sort(Comparator.comparingInt((Circle c) -> -c.members.size()));
		} else if (key.equals("附近")) {
			list.sort(Comparator.comparingDouble(c -> kmValue(from, c.lat, c.lon)));
		} else if (key.equals("项目")) {
			list.removeIf(c -> c.label.isEmpty());
			list.sort(Comparator.comparing((Circle c) -> c.label));
		}
		return page(p, list, c -> circleBean(c, u, from));
	}

	private Reply circleDetail(Params p) {
		Circle c = circle(p.str("CircleId"));
		User owner = s.users.get(c.ownerId);
		int topics = count(s.topics.values(), t -> t.circleId.equals(c.id));
		return Reply.json(m("CircleId", c.id, "CircleName", c.name, "MainLogo", url(c.logo), "Label", c.label,
				"Address", c.address, "Suggest", c.suggest, "Problem", c.problem, "Url", base + "web/circle/" + c.id,
				"TopicNum", String.valueOf(topics), "CreateTime", c.created, "UserId", c.ownerId,
				"UserName", owner == null ? "" : owner.name, "JoinUserNum", c.members.size(),
				"ActiveAuthority", c.authority, "VerificationType", c.verification));
	}

	/** Circle names are unique: fails when a circle other than {@code self} has the name. */
	private void nameFree(String name, Circle self) {
		for (Circle x : s.circles.values()) {
			if (x != self && x.name.equals(name)) {
				throw fail("该圈子名称已存在");
			}
		}
	}

	private Reply createCircle(Params p) {
		User u = me(p);
		Params v = p.obj("viewModel");
		String name = v.str("CircleName");
		if (name.isEmpty()) {
			throw fail("请输入圈子名称");
		}
		nameFree(name, null);
		Circle c = new Circle();
		c.id = s.nextId("c");
		c.name = name;
		c.ownerId = u.id;
		c.created = Store.now();
		c.lat = v.dbl("Latitude");
		c.lon = v.dbl("Longitude");
		editCircle(c, v);
		c.members.put(u.id, 2);
		s.circles.put(c.id, c);
		return Reply.ok(c.id);
	}

	private void editCircle(Circle c, Params v) {
		if (!v.str("MainLogo").isEmpty()) {
			c.logo = stored(v.str("MainLogo"));
		}
		if (v.has("Suggest")) {
			c.suggest = v.str("Suggest");
		}
		if (v.has("Label")) {
			c.label = v.str("Label");
		}
		if (v.has("Address")) {
			c.address = v.str("Address");
		}
		if (v.has("Problem")) {
			c.problem = v.str("Problem");
		}
		// The edit screen has no answer to send, so an empty one keeps the stored answer.
		if (!v.str("Answer").isEmpty()) {
			c.answer = v.str("Answer");
		}
		if (!v.ids("CircleCategoryIds").isEmpty()) {
			c.categories = v.ids("CircleCategoryIds");
		}
		c.verification = v.num("VerificationType", c.verification);
		c.authority = v.num("ActiveAuthority", c.authority);
	}

	private Reply circleInfoUpdate(Params p) {
		User u = me(p);
		Circle c = circle(p.str("CircleId"));
		if (!manager(c, u)) {
			throw new Fail(2, "只有圈主或管理员可以修改圈子");
		}
		Params v = p.obj("viewModel");
		String name = v.str("CircleName");
		if (!name.isEmpty()) {
			nameFree(name, c);
			c.name = name;
		}
		editCircle(c, v);
		return Reply.ok();
	}

	private Reply joinCircle(Params p) {
		User u = me(p);
		Circle c = circle(p.str("CircleId"));
		if (c.members.containsKey(u.id)) {
			return Reply.ok().msg("已加入该圈子");
		}
		if (c.verification == 2) {
			Apply old = c.applies.get(u.id);
			if (old != null && old.state == 0) {
				return Reply.ok().msg("已提交申请，请等待审核");
			}
			Apply a = new Apply();
			a.userId = u.id;
			a.content = p.str("Content");
			a.phone = u.mb;
			c.applies.remove(u.id);
			c.applies.put(u.id, a);
			for (Map.Entry<String, Integer> e : c.members.entrySet()) {
				User m = s.users.get(e.getKey());
				if (e.getValue() != 1) {
					notify(m, () -> m.circleNew = true);
				}
			}
			return Reply.ok().msg("已提交申请，请等待审核");
		}
		if (c.verification == 3 && !c.answer.trim().equalsIgnoreCase(p.str("Answer"))) {
			throw fail("答案不正确");
		}
		c.members.put(u.id, 1);
		return Reply.ok();
	}

	private Reply quitCircle(Params p) {
		User u = me(p);
		Circle c = circle(p.str("CircleId"));
		Integer role = c.members.get(u.id);
		if (role == null) {
			throw fail("你不是该圈子的成员");
		}
		if (role == 2) {
			throw fail("圈主不能退出圈子");
		}
		c.members.remove(u.id);
		return Reply.ok();
	}

	private Reply circlePeople(Params p) {
		Circle c = circle(p.str("CircleId"));
		List<Map.Entry<String, Integer>> list = new ArrayList<>(c.members.entrySet());
		// Owner first, then admins, then members.
		list.sort(Comparator.comparingInt(e -> e.getValue() == 2 ? 0 : e.getValue() == 0 ? 1 : 2));
		return page(p, list, e -> memberBean(e.getKey(), e.getValue(), list.size()));
	}

	/** CirclePeopleBean: a circle's member or (UserType 1) an activity's participant. */
	private Map<String, Object> memberBean(String userId, int type, int total) {
		User u = s.users.get(userId);
		return m("UserId", u.id, "UserName", u.name, "BreviaryImagePath", url(u.image), "UserType", type,
				"Sex", sexInt(u), "TotalCount", total);
	}

	private Circle managedCircle(Params p) {
		User u = me(p);
		Circle c = circle(p.str("CircleId"));
		if (!manager(c, u)) {
			throw new Fail(2, "你不是圈主或管理员");
		}
		return c;
	}

	private Reply circleApplyCount(Params p) {
		Circle c = managedCircle(p);
		return Reply.ok(String.valueOf(count(c.applies.values(), a -> a.state == 0)));
	}

	private Map<String, Object> applyBean(Apply a, String name) {
		User u = s.users.get(a.userId);
		return m("UserId", u.id, "UserName", name == null || name.isEmpty() ? u.name : name, "UserLogo", url(u.image),
				"Sex", sexInt(u), "Phone", a.phone, "Content", a.content, "TrialState", a.state);
	}

	/** Pending first, then the decided ones, each in arrival order. */
	private static <T extends Apply> List<T> pendingFirst(Iterable<T> all) {
		List<T> list = new ArrayList<>();
		for (T a : all) {
			list.add(a);
		}
		list.sort(Comparator.comparingInt(a -> a.state == 0 ? 0 : 1));
		return list;
	}

	private Reply circlePeopleApply(Params p) {
		Circle c = managedCircle(p);
		return page(p, pendingFirst(c.applies.values()), a -> applyBean(a, null));
	}

	private Reply circleCheckPeople(Params p) {
		Circle c = managedCircle(p);
		Apply a = c.applies.get(p.str("UserId"));
		if (a == null) {
			throw fail("没有该申请");
		}
		if (p.num("State", 0) == 0) {
			a.state = 1;
			c.members.putIfAbsent(a.userId, 1);
		} else {
			a.state = 2;
		}
		User t = s.users.get(a.userId);
		notify(t, () -> t.circleNew = true);
		return Reply.ok();
	}

	private Reply deleteCirclePeople(Params p) {
		User u = me(p);
		Circle c = managedCircle(p);
		boolean owner = c.members.get(u.id) == 2;
		for (String id : p.ids("UserIds")) {
			Integer role = c.members.get(id);
			// Never the owner; an admin removes only plain members.
			if (role != null && role != 2 && (owner || role == 1)) {
				c.members.remove(id);
			}
		}
		return Reply.ok();
	}

	private Reply setRole(Params p, int from, int to) {
		User u = me(p);
		Circle c = circle(p.str("CircleId"));
		if (!Integer.valueOf(2).equals(c.members.get(u.id))) {
			throw new Fail(2, "只有圈主可以设置管理员");
		}
		String id = p.str("UserId");
		Integer role = c.members.get(id);
		if (role == null) {
			throw fail("该用户不是圈子成员");
		}
		if (role == from) {
			c.members.put(id, to);
		}
		return Reply.ok();
	}

	private Reply inviteUser(Params p) {
		User u = me(p);
		Circle c = circle(p.str("CircleID"));
		if (!c.members.containsKey(u.id)) {
			throw fail("你不是该圈子的成员");
		}
		for (String id : p.ids("UserIDs")) {
			User t = s.users.get(id);
			if (t != null && !c.members.containsKey(id)) {
				c.members.put(id, 1);
				notify(t, () -> t.circleNew = true);
			}
		}
		return Reply.ok();
	}

	// ---- ActivityService ----

	private Activity activity(String id) {
		Activity a = s.activities.get(id);
		if (a == null) {
			throw fail("活动不存在");
		}
		return a;
	}

	private static final Pattern TIME = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2})\\D+(\\d{1,2}))?");

	/** "yyyy-MM-dd HH:mm" as the client writes it (leniently), or null. */
	private static LocalDateTime time(String s) {
		Matcher m = TIME.matcher(s == null ? "" : s);
		if (!m.find()) {
			return null;
		}
		try {
			return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
					m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean past(String t) {
		LocalDateTime d = time(t);
		return d != null && d.isBefore(LocalDateTime.now());
	}

	/** "1" open, "2" enrolment closed, "3" finished. */
	private static String status(Activity a) {
		if (past(a.end)) {
			return "3";
		}
		return a.status.equals("1") && past(a.enrollEnd) ? "2" : a.status;
	}

	private static boolean participant(SignUp su) {
		return su.applyType.equals("1") || su.applyType.equals("4") || su.applyType.equals("5");
	}

	private static List<SignUp> participants(Activity a) {
		List<SignUp> list = new ArrayList<>();
		for (SignUp su : a.signUps.values()) {
			if (participant(su)) {
				list.add(su);
			}
		}
		return list;
	}

	/** Created by the user or signed up for (and not refused). */
	private static boolean mine(Activity a, User u) {
		SignUp su = a.signUps.get(u.id);
		return !a.cancelled && (a.creatorId.equals(u.id) || (su != null && su.state != 2));
	}

	private String category(String id) {
		JsonObject o = find(s.categories, "ActivityCategoryId", id);
		return o == null ? id : str(o, "ActivityCategoryName");
	}

	private String userName(String id) {
		User u = s.users.get(id);
		return u == null ? "" : u.name;
	}

	private List<Activity> activities(Predicate<Activity> filter) {
		List<Activity> list = new ArrayList<>();
		for (Activity a : s.activities.values()) {
			if (!a.cancelled && filter.test(a)) {
				list.add(0, a);
			}
		}
		return list;
	}

	private Reply newestActivity(Params p) {
		String label = p.str("ActivityLabel");
		// 我的活动 sends the user's token: then only what that user made or signed up for.
		User u = opt(p);
		List<Activity> list = activities(a -> (u == null || mine(a, u)) && (label.isEmpty() || a.type.equals(label)
				|| category(a.type).equals(label) || a.name.contains(label)));
		return page(p, list, a -> m("ActivityId", a.id, "ActivityName", a.name, "ActivityCategorys", category(a.type),
				"ActivityStatus", status(a), "ActivityType", a.type, "StartTime", a.start, "EndTime", a.end,
				"Image", url(a.logo), "JoinUsersCount", String.valueOf(participants(a).size()), "Price", a.price,
				"UserName", userName(a.creatorId)));
	}

	private Reply circleActivity(Params p) {
		me(p);
		String circleId = p.str("CircleId");
		List<Activity> list = activities(a -> a.circleId.equals(circleId));
		return page(p, list, a -> m("ActivityId", a.id, "ActivityName", a.name, "ActivityLabel", category(a.type),
				"ActivityLogo", url(a.logo), "ActivityTime", a.start, "Address", a.address, "Money", a.price,
				"PeopleNumber", String.valueOf(participants(a).size()), "ActivityState", status(a),
				"ActivityStatus", status(a), "UserId", a.creatorId, "UserName", userName(a.creatorId),
				"CircleId", a.circleId, "TotalCount", String.valueOf(list.size())));
	}

	private Reply createActivity(Params p) {
		User u = me(p);
		Params v = p.obj("viewModel");
		String circleId = v.str("CircleId");
		if (!circleId.isEmpty()) {
			Circle c = circle(circleId);
			Integer role = c.members.get(u.id);
			if (role == null) {
				throw fail("加入圈子后才能发起活动");
			}
			if (c.authority == 1 && role != 2) {
				throw fail("只有圈主可以发起活动");
			}
		}
		if (v.str("ActivityName").isEmpty()) {
			throw fail("请输入活动名称");
		}
		String price = v.str("Price").isEmpty() ? "0" : v.str("Price");
		try {
			Double.parseDouble(price);
		} catch (NumberFormatException e) {
			throw fail("价格格式不正确");
		}
		Activity a = new Activity();
		a.id = s.nextId("a");
		a.circleId = circleId;
		a.creatorId = u.id;
		a.name = v.str("ActivityName");
		a.start = v.str("StartTime");
		a.end = v.str("EndTime");
		a.enrollEnd = v.str("EnrollEndTime");
		a.address = v.str("Address");
		a.type = v.str("ActivityType");
		a.details = v.str("ActivityDetails");
		a.logo = stored(v.str("LogoImage"));
		a.price = price;
		a.limit = v.str("EnrollPeople").isEmpty() ? "0" : v.str("EnrollPeople");
		a.trial = v.bool("IsTrial");
		a.phone = v.bool("IsPhone");
		a.realName = v.bool("IsName");
		a.character = v.str("Character");
		a.remark = v.str("Remark");
		a.lat = v.dbl("Latitude");
		a.lon = v.dbl("Longitude");
		a.created = Store.now();
		s.activities.put(a.id, a);
		return Reply.ok(a.id);
	}

	private Reply comInfo(Params p) {
		Activity a = activity(p.str("ActivityID"));
		if (a.cancelled) {
			throw fail("活动已取消");
		}
		User u = opt(p);
		SignUp su = u == null ? null : a.signUps.get(u.id);
		User creator = s.users.get(a.creatorId);
		Circle c = s.circles.get(a.circleId);
		String page = base + "web/activity/" + a.id;
		Map<String, Object> b = m("ActivityId", a.id, "ActivityName", a.name, "ActivityCategorys", category(a.type),
				"ActivityCommentNum", count(s.topics.values(), t -> t.activityId.equals(a.id) && t.category.equals("2")), "ActivityDetails", a.details, "ActivityStatus", status(a),
				"ActivityType", a.type, "ApplyType", su == null ? "0" : su.applyType, "Address", a.address,
				"BreviaryImagePath", creator == null ? "" : url(creator.image), "CreateTime", a.created,
				"Distance", km(pos(p, u), a.lat, a.lon), "StartTime", a.start, "EndTime", a.end, "EnrollEndTime", a.enrollEnd,
				"EnrollPeople", String.valueOf(participants(a).size()), "LimitPeople", a.limit, "LogoImage", url(a.logo),
				"Official", "0", "Price", a.price, "PriceRemarks", "", "Url", page, "ShareUrl", page, "TotalScore", "0",
				"CircleName", c == null ? "" : c.name, "CircleId", a.circleId, "UserId", a.creatorId,
				"UserName", creator == null ? "" : creator.name, "Remark", a.remark, "activityImageFiles", "",
				"IsPhone", a.phone, "IsTrial", a.trial, "IsName", a.realName, "Latitude", a.lat, "Longitude", a.lon,
				"out_trade_no", su == null ? "" : su.outTradeNo, "time_start", su == null ? "" : su.timeStart,
				"pay_start", su == null ? "" : su.payStart, "note", su == null ? "" : su.note);
		return Reply.json(b);
	}

	/** Approved: signed up, or signed up but unpaid when the activity costs money. */
	private static void approve(Activity a, SignUp su) {
		su.state = 1;
		if (Double.parseDouble(a.price) > 0) {
			su.applyType = "4";
			su.outTradeNo = UUID.randomUUID().toString().replace("-", "");
			su.timeStart = epochSeconds();
		} else {
			su.applyType = "1";
		}
	}

	private Reply comSignUp(Params p) {
		User u = me(p);
		Activity a = activity(p.str("ActivityID"));
		if (a.cancelled) {
			throw fail("活动已取消");
		}
		if (a.creatorId.equals(u.id)) {
			throw fail("不能报名自己发起的活动");
		}
		SignUp old = a.signUps.get(u.id);
		if (old != null && old.state != 2) {
			return Reply.ok();
		}
		if (!status(a).equals("1")) {
			throw fail("报名已截止");
		}
		int limit = (int) Double.parseDouble(a.limit.matches("\\d+(\\.\\d+)?") ? a.limit : "0");
		if (limit > 0 && count(a.signUps.values(), x -> x.state != 2) >= limit) {
			throw fail("报名人数已满");
		}
		if (a.phone && p.str("MP").isEmpty()) {
			throw fail("请填写手机号");
		}
		if (a.realName && p.str("UserName").isEmpty()) {
			throw fail("请填写姓名");
		}
		SignUp su = new SignUp();
		su.userId = u.id;
		su.phone = p.str("MP");
		su.content = p.str("Content");
		su.name = p.str("UserName");
		if (a.trial) {
			su.applyType = "2";
			su.state = 0;
		} else {
			approve(a, su);
		}
		a.signUps.remove(u.id);
		a.signUps.put(u.id, su);
		User creator = s.users.get(a.creatorId);
		notify(creator, () -> creator.activityNew = true);
		return Reply.ok();
	}

	private Activity ownActivity(Params p, String key) {
		User u = me(p);
		Activity a = activity(p.str(key));
		if (!a.creatorId.equals(u.id)) {
			throw new Fail(2, "只有活动发起人可以操作");
		}
		return a;
	}

	private Reply stopApply(Params p) {
		ownActivity(p, "ActivityID").status = "2";
		return Reply.ok();
	}

	private Reply cancelActivity(Params p) {
		ownActivity(p, "ActivityId").cancelled = true;
		return Reply.ok();
	}

	private Reply comPeople(Params p) {
		Activity a = activity(p.str("ActivityId"));
		List<SignUp> list = participants(a);
		return page(p, list, su -> memberBean(su.userId, 1, list.size()));
	}

	private Reply activityApplyCount(Params p) {
		Activity a = ownActivity(p, "ActivityId");
		return Reply.ok(String.valueOf(count(a.signUps.values(), su -> su.state == 0)));
	}

	private Reply comPeopleApply(Params p) {
		Activity a = ownActivity(p, "ActivityId");
		return page(p, pendingFirst(a.signUps.values()), su -> applyBean(su, su.name));
	}

	private Reply comCheckPeople(Params p) {
		Activity a = ownActivity(p, "ActivityId");
		SignUp su = a.signUps.get(p.str("UserId"));
		if (su == null) {
			throw fail("没有该报名");
		}
		if (p.num("State", 0) == 0) {
			approve(a, su);
		} else {
			su.state = 2;
			su.applyType = "3";
		}
		User t = s.users.get(su.userId);
		notify(t, () -> t.activityNew = true);
		return Reply.ok();
	}

	private Reply myCompaign(Params p) {
		User me = me(p);
		return page(p, activities(a -> mine(a, me)), a -> {
			LocalDateTime start = time(a.start);
			int st = past(a.end) ? 3 : start != null && start.isBefore(LocalDateTime.now()) ? 2 : 1;
			return m("ID", a.id, "Name", a.name, "ImageUrl", url(a.logo), "Address", a.address, "StartTime", a.start,
					"EnrollPeople", String.valueOf(participants(a).size()), "Type", a.circleId.isEmpty() ? 2 : 1, "Status", st);
		});
	}

	// ---- TopicService, TopicCommentService ----

	private Topic topic(String id) {
		Topic t = s.topics.get(id);
		if (t == null) {
			throw fail("话题不存在");
		}
		return t;
	}

	/** IsLook as the create-topic screen labels it (AppConstants.IsLooktype): 1 only the author; 2, 0 or none everyone. */
	private boolean visible(Topic t, User viewer) {
		return t.isLook != 1 || (viewer != null && viewer.id.equals(t.userId));
	}

	private Map<String, Object> topicBean(Topic t, User viewer) {
		User a = s.users.get(t.userId);
		List<String> pics = new ArrayList<>();
		for (String name : t.images) {
			pics.add(url(name));
		}
		return m("TopicId", t.id, "UserId", t.userId, "UserName", t.cryptonym ? "匿名用户" : a.name,
				"BreviaryImagePath", t.cryptonym ? "" : url(a.image), "BreviaryImagePaths", pics, "Content", t.content,
				"CreateTime", t.created, "Address", t.address, "Type", t.type,
				"URL", t.type.equals("3") && !pics.isEmpty() ? pics.get(0) : "",
				"CommentNum", t.comments.size(), "PraiseNum", t.praises.size(),
				"IsPraise", viewer != null && t.praises.contains(viewer.id),
				"IsConcern", viewer != null && viewer.follows.contains(t.userId), "Cryptonym", t.cryptonym);
	}

	private Reply topicList(Params p) {
		User v = opt(p);
		String content = p.str("Content"), type = p.str("Type"), activity = p.str("ActivityID"), user = p.str("UserId");
		String category = p.str("Category"), circle = p.str("CircleID");
		List<Topic> list = new ArrayList<>();
		for (Topic t : s.topics.values()) {
			boolean ok = visible(t, v) && t.content.contains(content) && (type.isEmpty() || type.equals(t.type))
					&& (user.isEmpty() || user.equals(t.userId));
			if (category.equals("1")) {
				ok &= t.category.equals("1") && (circle.isEmpty() || circle.equals(t.circleId));
			} else if (category.equals("2")) {
				ok &= t.category.equals("2") && (activity.isEmpty() || activity.equals(t.activityId));
			} else {
				ok &= (circle.isEmpty() || circle.equals(t.circleId)) && (activity.isEmpty() || activity.equals(t.activityId));
			}
			if (ok) {
				list.add(0, t);
			}
		}
		if (p.str("Order").equals("3")) {
			list.sort(Comparator.comparingInt((Topic t) -> t.praises.size() + t.comments.size()).reversed());
		}
		return page(p, list, t -> m("TotalCount", list.size(), "topicinfo", topicBean(t, v)));
	}

	private Reply topicInfo(Params p) {
		return Reply.json(topicBean(topic(p.str("TopicID")), opt(p)));
	}

	private Reply createTopic(Params p) {
		User u = me(p);
		Topic t = new Topic();
		for (String name : p.ids("ImageNames")) {
			t.images.add(stored(name));
		}
		t.content = p.str("Content");
		if (t.content.isEmpty() && t.images.isEmpty()) {
			throw fail("内容不能为空");
		}
		t.circleId = p.str("CircleId");
		t.activityId = p.str("ActivityID");
		// Home posts (Category "0") name the app's fixed circle Circ100000001, which no one creates.
		if (!t.circleId.isEmpty() && !p.str("Category").equals("0")) {
			circle(t.circleId);
		}
		if (!t.activityId.isEmpty()) {
			activity(t.activityId);
		}
		t.category = p.str("Category");
		if (t.category.isEmpty()) {
			t.category = !t.activityId.isEmpty() ? "2" : !t.circleId.isEmpty() ? "1" : "0";
		}
		t.id = s.nextId("t");
		t.userId = u.id;
		t.type = p.str("Type").isEmpty() ? (t.images.isEmpty() ? "1" : "2") : p.str("Type");
		t.address = p.str("Address");
		t.isLook = p.num("IsLook", 0);
		t.cryptonym = p.bool("Cryptonym");
		t.lat = p.dbl("Latitude");
		t.lon = p.dbl("Longitude");
		t.created = Store.now();
		s.topics.put(t.id, t);
		return Reply.ok(t.id);
	}

	private Reply addPraise(Params p) {
		User u = me(p);
		Topic t = topic(p.str("TopicId"));
		User author = s.users.get(t.userId);
		if (t.praises.add(u.id) && author != u) {
			notify(author, () -> author.zanNew = true);
		}
		return Reply.ok();
	}

	private Reply removePraise(Params p) {
		User u = me(p);
		topic(p.str("TopicId")).praises.remove(u.id);
		return Reply.ok();
	}

	private Reply praiseUsers(Params p) {
		List<String> ids = new ArrayList<>(topic(p.str("TopicId")).praises);
		Collections.reverse(ids);
		return page(p, ids, id -> {
			User u = s.users.get(id);
			return m("UserId", u.id, "UserName", u.name, "BreviaryImagePath", url(u.image));
		});
	}

	private Reply createComment(Params p) {
		User u = me(p);
		Topic t = topic(p.str("TopicId"));
		if (p.str("CommentContent").isEmpty()) {
			throw fail("评论内容不能为空");
		}
		Comment c = new Comment();
		c.userId = u.id;
		c.content = p.str("CommentContent");
		c.replyId = p.str("ReplyId");
		c.created = Store.now();
		t.comments.add(c);
		User author = s.users.get(t.userId);
		if (author != u && author != null) {
			author.replyNew = true;
			author.commentCount++;
		}
		return Reply.ok("评论成功");
	}

	private Reply comments(Params p) {
		List<Comment> list = new ArrayList<>(topic(p.str("TopicId")).comments);
		Collections.reverse(list);
		List<Object> users = new ArrayList<>();
		for (Comment c : slice(p, list)) {
			User u = s.users.get(c.userId);
			users.add(m("UserId", u.id, "UserName", u.name, "ImageUrl", url(u.image), "Content", c.content, "CreateTime", c.created));
		}
		return Reply.json(m("Users", users, "TopicCommentCount", list.size())).next(more(p, list));
	}

	private Reply msgCount(Params p) {
		User u = me(p);
		return Reply.json(new ArrayList<>(List.of(m("CommentCount", u.commentCount, "NewsCount", u.newsCount))));
	}

	// ---- pay host: answers without the "d" wrapper ----

	JsonObject pay(String op, Params p) {
		JsonObject out = new JsonObject();
		User u = s.byToken(p.str("Token"));
		if (u == null) {
			u = s.users.get(p.str("uid"));
		}
		Activity a = s.activities.get(p.str("product_id"));
		SignUp su = a == null || u == null ? null : a.signUps.get(u.id);
		if (op.equals("pay/result")) {
			s.payResults.add(p.raw);
			String note = "";
			if (p.str("paystatus").equals("0") && su != null) {
				su.applyType = "5";
				su.payStart = epochSeconds();
				su.note = String.format("%08d", random.nextInt(100_000_000));
				note = su.note;
			}
			out.addProperty("note", note);
			return out;
		}
		boolean ok = su != null && su.applyType.equals("4");
		String tradeNo = p.str("out_trade_no");
		if (ok) {
			JsonObject order = p.raw;
			order.addProperty("channel", op.startsWith("ali") ? "alipay" : "wechat");
			order.addProperty("UserId", u.id);
			s.orders.put(tradeNo, order);
			su.outTradeNo = tradeNo;
			su.timeStart = p.str("time_start");
		}
		if (op.equals("alisign/sign")) {
			String info = "partner=\"stand-in\"&out_trade_no=\"" + tradeNo + "\"&subject=\"" + p.str("subject")
					+ "\"&body=\"" + p.str("body") + "\"&total_fee=\"" + p.str("total_fee")
					+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
			out.addProperty("payInfo", ok ? info + "&sign=\"" + sha1(info) + "\"&sign_type=\"RSA\"" : "");
		} else {
			String nonce = p.str("nonce_str").isEmpty() ? newCode() : p.str("nonce_str");
			String prepay = ok ? "wx" + sha1(tradeNo).substring(0, 24) : "";
			String stamp = epochSeconds();
			out.addProperty("appid", "stand-in");
			out.addProperty("partnerid", "stand-in");
			out.addProperty("prepayid", prepay);
			out.addProperty("noncestr", nonce);
			out.addProperty("timestamp", stamp);
			out.addProperty("sign", sha1(prepay + nonce + stamp).toUpperCase());
		}
		return out;
	}

	private static String sha1(String text) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- web pages ----

	/** HTML of /web/activity/<id> or /web/circle/<id>, or null. */
	String page(String kind, String id) {
		String title, body;
		if (kind.equals("activity") && s.activities.containsKey(id)) {
			Activity a = s.activities.get(id);
			title = a.name;
			body = "<p>" + esc(a.start) + " - " + esc(a.end) + "</p><p>" + esc(a.address) + "</p><p>" + esc(a.details) + "</p>";
		} else if (kind.equals("circle") && s.circles.containsKey(id)) {
			Circle c = s.circles.get(id);
			title = c.name;
			body = "<p>" + esc(c.suggest) + "</p>";
		} else {
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}
}
