// Stand-in for the shop backend used by tests and runs: the app's JSON routes, Qiniu uploads, seed images and videos, in memory.
package com.nordenex.vshopbuyer.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1:PORT (the address ApiUrls.BASE_URL names). Every app route is a form POST
 * answered with {"status":1,"msg":..,"data":..}; a refused request gets status 0 and a message.
 * Besides the app's routes: GET /img/*, /video/*, /file/* (seed and uploaded files), Qiniu's upload
 * routes (POST /, /mkblk, /bput, /mkfile), GET /im/verify?token= for the IM stand-in,
 * POST /payNotify (trade_no) for the pay stand-in, and GET /logistics/* (a plain tracking page).
 */
public final class StubServer {
	public static final int PORT = Integer.getInteger("vshop.port", 18090);
	public static final String BASE = "http://127.0.0.1:" + PORT;

	/** Replies keep their null fields ("data":null). */
	private static final com.google.gson.Gson REPLY_GSON = new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private static StubServer instance;
	private static volatile boolean failing;

	/** Answers the JSON data of an app route, or a Reply for a message of its own. */
	interface Api {
		Object handle(Req r) throws ApiException;
	}

	/** A success with its own message. */
	static final class Reply {
		final String msg;
		final Object data;

		Reply(String msg, Object data) {
			this.msg = msg;
			this.data = data;
		}
	}

	/** A raw answer (files, Qiniu JSON, plain text). */
	static final class Raw {
		final int code;
		final String type;
		final byte[] body;
		final Map<String, String> headers = new LinkedHashMap<>();

		Raw(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Raw text(int code, String text) {
			return new Raw(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Answers anything under a path prefix. */
	interface Handler {
		Raw handle(Req r) throws IOException;
	}

	final Store store;
	final QiniuRoutes qiniu;
	private final HttpServer http;
	private final ExecutorService executor;
	private final Map<String, Api> apis = new HashMap<>();
	private final Map<String, Handler> exacts = new HashMap<>();
	private final Map<String, Handler> prefixes = new LinkedHashMap<>();

	private StubServer(int port) throws IOException {
		store = new Store("http://127.0.0.1:" + port);
		qiniu = new QiniuRoutes(store);
		new UserRoutes(store, qiniu).register(this);
		new ShopRoutes(store).register(this);
		new OrderRoutes(store).register(this);
		new VideoRoutes(store, qiniu).register(this);
		qiniu.register(this);
		prefix("/img/", r -> file("img/", r.path.substring(5)));
		prefix("/video/", r -> file("video/", r.path.substring(7)));
		prefix("/logistics/", this::logistics);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newFixedThreadPool(8, run -> {
			Thread t = new Thread(run, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
	}

	// ---------------------------------------------------------------- for tests

	/** Starts the server once per JVM on PORT and returns it; later calls return the same one. */
	public static synchronized StubServer startOnce() {
		if (instance == null) {
			try {
				StubServer server = new StubServer(PORT);
				server.http.start();
				instance = server;
			} catch (IOException e) {
				throw new IllegalStateException("stub server cannot listen on " + PORT, e);
			}
		}
		return instance;
	}

	public String baseUrl() {
		return store.base;
	}

	/** The last verification code sent to this phone (any send_type), or null. */
	public String lastCode(String phone) {
		synchronized (store) {
			return store.state.lastCodes.get(phone);
		}
	}

	/** While on, every app route (JSON and upload routes, files) answers HTTP 500. */
	public static void setFailing(boolean on) {
		failing = on;
	}

	public static boolean isFailing() {
		return failing;
	}

	/** Pages of every list hold this many rows until reset() (the seed's config.page_rows). */
	public void setPageRows(int rows) {
		synchronized (store) {
			store.state.config.addProperty("page_rows", rows);
		}
	}

	/** Forgets everything requests changed: state back to seed.json, no tokens, codes, trades or uploads. */
	public void reset() {
		synchronized (store) {
			store.reset();
			qiniu.clear();
		}
		failing = false;
	}

	/** The messages SEND_MESSAGE recorded: from, to_uid, msg. */
	public java.util.List<Map<String, String>> sentMessages() {
		synchronized (store) {
			return new java.util.ArrayList<>(store.state.messages);
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer server = startOnce();
		System.out.println("[stub-server] listening on " + server.baseUrl() + " (Ctrl-C to stop)");
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- routing

	void api(String path, Api api) {
		apis.put(path, api);
	}

	void exact(String path, Handler handler) {
		exacts.put(path, handler);
	}

	void prefix(String prefix, Handler handler) {
		prefixes.put(prefix, handler);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex, store);
			boolean control = r.path.equals("/im/verify") || r.path.equals("/payNotify");
			if (failing && !control) {
				send(ex, Raw.text(500, "Internal Server Error"));
				return;
			}
			Api api = apis.get(r.path);
			if (api != null) {
				send(ex, callApi(api, r));
				return;
			}
			Handler exact = exacts.get(r.path);
			if (exact != null) {
				send(ex, exact.handle(r));
				return;
			}
			for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
				if (r.path.startsWith(e.getKey())) {
					send(ex, e.getValue().handle(r));
					return;
				}
			}
			send(ex, Raw.text(404, "not found: " + r.path));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, Raw.text(500, "Internal Server Error: " + e));
		} finally {
			ex.close();
		}
	}

	private Raw callApi(Api api, Req r) {
		Map<String, Object> reply = new LinkedHashMap<>();
		try {
			Object data;
			synchronized (store) {
				data = api.handle(r);
			}
			reply.put("status", 1);
			if (data instanceof Reply) {
				reply.put("msg", ((Reply) data).msg);
				data = ((Reply) data).data;
			} else {
				reply.put("msg", "ok");
			}
			reply.put("data", data);
		} catch (ApiException e) {
			reply.put("status", 0);
			reply.put("msg", e.getMessage());
			reply.put("data", null);
		}
		String json = REPLY_GSON.toJson(reply);
		return new Raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpExchange ex, Raw raw) throws IOException {
		if (raw.type != null) {
			ex.getResponseHeaders().set("Content-Type", raw.type);
		}
		for (Map.Entry<String, String> h : raw.headers.entrySet()) {
			ex.getResponseHeaders().set(h.getKey(), h.getValue());
		}
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(raw.code, head || raw.body.length == 0 ? -1 : raw.body.length);
		if (!head && raw.body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(raw.body);
			}
		}
	}

	/** A seed file beside the code (img/*.png, video/*.mp4). */
	private Raw file(String folder, String name) {
		if (name.contains("..") || name.contains("/")) {
			return Raw.text(404, "not found");
		}
		byte[] data = Store.resource(folder + name);
		return data == null ? Raw.text(404, "not found") : new Raw(200, QiniuRoutes.mimeOf(name), data);
	}

	/** The tracking page an order's logistics_url points at. */
	private Raw logistics(Req r) {
		String no = Req.decode(r.path.substring("/logistics/".length()));
		StringBuilder html = new StringBuilder("<html><body><h3>物流单号 ").append(no).append("</h3>");
		synchronized (store) {
			for (Store.Order o : store.state.orders) {
				if (no.equals(o.logistics_no)) {
					html.append("<p>订单 ").append(o.id).append("：").append(Store.STATUS_DESC[Integer.parseInt(o.status)])
							.append("</p><p>收货人 ").append(o.username).append(" ").append(o.address_text).append("</p>");
				}
			}
		}
		html.append("</body></html>");
		return new Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}
}
