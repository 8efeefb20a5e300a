// Stand-in for the app's backend, which can't be had: the HTTP side.
// JDK HTTP server on 127.0.0.1, state in memory (Store), one handler per operation (Ops).
package com.dalvivio.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StandInServer {
	static final Gson GSON = new Gson();

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final Ops ops;
	private final String base;
	private final Map<String, String> lastBodies = new ConcurrentHashMap<>();
	boolean verbose;

	private StandInServer(HttpServer http, ExecutorService pool) {
		this.http = http;
		this.pool = pool;
		this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		this.store = new Store();
		this.ops = new Ops(store, base);
	}

	/** Binds 127.0.0.1 on the port (0 = any free port) and starts serving. */
	public static StandInServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in-server");
				t.setDaemon(true);
				return t;
			});
			StandInServer server = new StandInServer(http, pool);
			http.createContext("/Services/", server::services);
			http.createContext("/upload", server::upload);
			http.createContext("/files/", server::files);
			http.createContext("/web/", server::web);
			http.createContext("/", server::other);
			http.setExecutor(pool);
			http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server cannot bind 127.0.0.1:" + port, e);
		}
	}

	/** Value for the system property dalvivio.server (the app appends "Services/UserService.svc/Login" etc.). */
	public String baseUrl() {
		return base;
	}

	/** Value for the system property dalvivio.pay (the app appends "v1/alisign/sign" etc.). */
	public String payUrl() {
		return base + "hlban/";
	}

	/** Value for the system property dalvivio.upload: POST a file there to store it, GET it back at the same URL + name. */
	public String uploadUrl() {
		return base + "upload/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last security code issued for the phone (the SMS gateway is not rebuilt), or null. */
	public String lastSecurityCode(String phone) {
		synchronized (store) {
			Store.Code c = store.codes.get(phone);
			return c == null ? null : c.code;
		}
	}

	/** Sets the version answer of AppUpdate (the seed has latest "1.0", minimum "0.9"). */
	public void setVersion(String latest, String minimum) {
		synchronized (store) {
			store.version.addProperty("Latest", latest);
			store.version.addProperty("Minimum", minimum);
		}
	}

	/** The last JSON body received for an operation name such as "CreateTopicInfo", or null. */
	public String lastRequest(String operation) {
		return lastBodies.get(operation.toLowerCase());
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StandInServer server = start(port);
		server.verbose = true;
		System.out.println("StandInServer: " + server.baseUrl() + "  (dalvivio.server=" + server.baseUrl()
				+ " dalvivio.pay=" + server.payUrl() + " dalvivio.upload=" + server.uploadUrl() + ")");
	}

	static void log(String line) {
		System.out.println("StandInServer: " + line);
	}

	// ---- .svc operations: dispatch on the last path segment, case-insensitively ----

	private void services(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String op = path.substring(path.lastIndexOf('/') + 1);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		record(op, body);
		Function<Params, Reply> handler = ops.table.get(op);
		Reply reply;
		if (handler == null) {
			reply = Reply.error(500, "未知操作: " + op);
		} else {
			try {
				Params p = new Params(parseObject(body));
				synchronized (store) {
					reply = handler.apply(p);
				}
			} catch (Fail f) {
				reply = Reply.error(f.code, f.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = Reply.error(500, String.valueOf(e));
			}
		}
		JsonObject d = new JsonObject();
		d.addProperty("IsSuccess", reply.ok);
		d.addProperty("ResponseCode", reply.code);
		d.addProperty("ErrorMsg", reply.msg);
		d.add("ExtInfo", reply.ext);
		d.addProperty("NextPage", reply.next);
		JsonObject out = new JsonObject();
		out.add("d", d);
		if (verbose) {
			log(op + " " + body + " -> " + out);
		}
		send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void record(String op, String body) {
		if (op != null) {
			lastBodies.put(op.toLowerCase(), body);
		}
	}

	static JsonObject parseObject(String body) {
		try {
			JsonElement e = JsonParser.parseString(body);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	// ---- pay host (no "d" wrapper), uploads, files, web pages ----

	private void other(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String op = path.endsWith("/alisign/sign") ? "alisign/sign"
				: path.endsWith("/wxsign/sign") ? "wxsign/sign"
				: path.endsWith("/pay/result") ? "pay/result" : null;
		if (op == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		record(op, body);
		JsonObject out;
		synchronized (store) {
			out = ops.pay(op, new Params(parseObject(body)));
		}
		if (verbose) {
			log(op + " " + body + " -> " + out);
		}
		send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** POST: store the file (multipart, or the raw body named by the path); GET: serve it back. */
	private void upload(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String tail = path.length() > "/upload/".length() ? path.substring("/upload/".length()) : "";
		if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
			serve(ex, tail);
			return;
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String name = tail.isEmpty() ? null : Store.lastSegment(tail);
		byte[] data = body;
		String fileType = type;
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			Part part = Part.file(body, type);
			if (part == null) {
				send(ex, 200, "application/json; charset=utf-8",
						"{\"code\":400,\"message\":\"no file\",\"url\":\"\"}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			data = part.data;
			fileType = part.type;
			if (part.fileName != null && !part.fileName.isEmpty()) {
				name = Store.lastSegment(part.fileName.replace('\\', '/'));
			}
		}
		String stored;
		synchronized (store) {
			stored = store.putFile(name, data, fileType);
		}
		record("upload", stored);
		JsonObject out = new JsonObject();
		out.addProperty("code", 200);
		out.addProperty("message", "ok");
		out.addProperty("url", "/files/" + stored);
		out.addProperty("time", java.time.Instant.now().getEpochSecond());
		if (verbose) {
			log("upload " + stored + " (" + data.length + " bytes)");
		}
		send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void files(HttpExchange ex) throws IOException {
		serve(ex, ex.getRequestURI().getPath().substring("/files/".length()));
	}

	/** Serves a stored file; an UpYun-style suffix such as "!small" or "!pic" is ignored. */
	private void serve(HttpExchange ex, String name) throws IOException {
		int bang = name.indexOf('!');
		if (bang >= 0) {
			name = name.substring(0, bang);
		}
		Store.StoredFile f;
		synchronized (store) {
			f = store.files.get(Store.lastSegment(name));
		}
		if (f == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = f.type;
		if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
			type = URLConnection.guessContentTypeFromName(name);
			if (type == null) {
				type = name.toLowerCase().endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
			}
		}
		send(ex, 200, type, f.data);
	}

	/** /web/activity/<id> and /web/circle/<id>: the pages the app's WebView and shares open. */
	private void web(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		String html;
		synchronized (store) {
			html = parts.length >= 4 ? ops.page(parts[2], parts[3]) : null;
		}
		if (html == null) {
			send(ex, 404, "text/html; charset=utf-8", "<html><body>没有找到</body></html>".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	// ---- shared helpers: request params, reply envelope, failures, multipart ----

	/** Request body with case-insensitive keys and lenient value types. */
	static final class Params {
		final JsonObject raw;
		private final Map<String, JsonElement> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		Params(JsonObject o) {
			raw = o;
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				m.put(e.getKey(), e.getValue());
			}
		}

		/** The first of the keys that is present, as text; "" when none is. */
		String str(String... keys) {
			for (String k : keys) {
				JsonElement e = m.get(k);
				if (e == null || e instanceof JsonNull) {
					continue;
				}
				return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
			}
			return "";
		}

		int num(String key, int def) {
			try {
				String s = str(key);
				return s.isEmpty() ? def : (int) Double.parseDouble(s);
			} catch (NumberFormatException e) {
				return def;
			}
		}

		Double dbl(String key) {
			try {
				String s = str(key);
				return s.isEmpty() ? null : Double.valueOf(s);
			} catch (NumberFormatException e) {
				return null;
			}
		}

		boolean bool(String key) {
			String s = str(key);
			return s.equalsIgnoreCase("true") || s.equals("1");
		}

		boolean has(String key) {
			JsonElement e = m.get(key);
			return e != null && !(e instanceof JsonNull);
		}

		/** A JSON array, a string holding a JSON array, or a comma-joined string. */
		List<String> ids(String key) {
			JsonElement e = m.get(key);
			List<String> out = new ArrayList<>();
			if (e == null || e instanceof JsonNull) {
				return out;
			}
			if (e.isJsonPrimitive()) {
				String s = e.getAsString().trim();
				if (s.startsWith("[")) {
					try {
						e = JsonParser.parseString(s);
					} catch (RuntimeException x) {
						e = new JsonPrimitive(s.replaceAll("[\\[\\]\"]", ""));
					}
				}
			}
			if (e.isJsonArray()) {
				for (JsonElement x : (JsonArray) e) {
					if (!(x instanceof JsonNull) && !x.getAsString().trim().isEmpty()) {
						out.add(x.getAsString().trim());
					}
				}
			} else {
				for (String x : e.getAsString().split(",")) {
					if (!x.trim().isEmpty()) {
						out.add(x.trim());
					}
				}
			}
			return out;
		}

		/** A nested object such as viewModel or View; empty when absent. */
		Params obj(String key) {
			JsonElement e = m.get(key);
			if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("{")) {
				e = parseObject(e.getAsString());
			}
			return new Params(e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
		}

		int pageIndex() {
			int i = num("PageIndex", num("page", 1));
			return i < 1 ? 1 : i;
		}

		int pageSize() {
			int n = num("PageSize", num("count", 12));
			return n < 1 ? 12 : n;
		}
	}

	/** The "d" object of the answer envelope. */
	static final class Reply {
		boolean ok = true;
		int code;
		String msg = "";
		JsonElement ext = new JsonPrimitive("");
		boolean next;

		static Reply ok() {
			return new Reply();
		}

		/** ExtInfo as a plain value (BaseRespEntity). */
		static Reply ok(Object plain) {
			Reply r = new Reply();
			r.ext = new JsonPrimitive(String.valueOf(plain));
			return r;
		}

		/** ExtInfo as a string holding the JSON of the value. */
		static Reply json(Object value) {
			Reply r = new Reply();
			r.ext = new JsonPrimitive(GSON.toJson(value));
			return r;
		}

		/** ExtInfo as a real JSON array (UsersListEntity). */
		static Reply array(List<String> values) {
			Reply r = new Reply();
			r.ext = GSON.toJsonTree(values);
			return r;
		}

		static Reply error(int code, String msg) {
			Reply r = new Reply();
			r.ok = false;
			r.code = code;
			r.msg = msg == null ? "" : msg;
			return r;
		}

		Reply msg(String m) {
			msg = m;
			return this;
		}

		Reply next(boolean n) {
			next = n;
			return this;
		}
	}

	/** Thrown by a handler to answer IsSuccess false with this code and message. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** One multipart/form-data part that carries a file. */
	static final class Part {
		String fileName;
		String type;
		byte[] data;

		/** The part named "file", else the first part with a file name. */
		static Part file(byte[] body, String contentType) {
			String boundary = null;
			for (String s : contentType.split(";")) {
				s = s.trim();
				if (s.toLowerCase().startsWith("boundary=")) {
					boundary = s.substring(9).replace("\"", "");
				}
			}
			if (boundary == null) {
				return null;
			}
			// ISO-8859-1 maps bytes to chars one to one, so the text can be cut and turned back into bytes.
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String delim = "--" + boundary;
			List<Part> found = new ArrayList<>();
			int at = text.indexOf(delim);
			while (at >= 0) {
				int start = at + delim.length();
				int end = text.indexOf("\r\n" + delim, start);
				if (end < 0 || text.startsWith("--", start)) {
					break;
				}
				String chunk = text.substring(start + 2, end);
				int split = chunk.indexOf("\r\n\r\n");
				if (split >= 0) {
					String head = new String(chunk.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
					Part p = new Part();
					p.data = chunk.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
					boolean named = false;
					for (String line : head.split("\r\n")) {
						String lower = line.toLowerCase();
						if (lower.startsWith("content-type:")) {
							p.type = line.substring(13).trim();
						} else if (lower.startsWith("content-disposition:")) {
							p.fileName = attr(line, "filename");
							named = "file".equals(attr(line, "name"));
						}
					}
					if (named) {
						found.add(0, p);
					} else if (p.fileName != null) {
						found.add(p);
					}
				}
				at = end + 2;
			}
			return found.isEmpty() ? null : found.get(0);
		}

		private static String attr(String line, String key) {
			for (String s : line.split(";")) {
				s = s.trim();
				if (s.startsWith(key + "=")) {
					return s.substring(key.length() + 1).replace("\"", "");
				}
			}
			return null;
		}
	}

	static byte[] base64(String s) {
		try {
			return Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}
}
