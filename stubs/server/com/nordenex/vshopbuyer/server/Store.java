package com.nordenex.vshopbuyer.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToLongFunction;

/**
 * The backend's state, all in memory: what seed.json holds (users, sellers' shops, goods, videos,
 * comments, addresses, carts, orders, config) plus what requests add (tokens, codes, trades, uploads).
 * reset() throws it all away and reads the seed again. Callers hold the store's lock.
 *
 * Users' passwords are stored as the app sends them: PasswordEncrypter.encrypt(password), the MD5
 * hex of the password. Every seed user's password is "123456" (e10adc3949ba59abbe56e057f20f883e).
 */
final class Store {
	static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
	static final SecureRandom RANDOM = new SecureRandom();

	final String base;
	State state;
	private int nextId = 90000;

	Store(String base) {
		this.base = base;
		reset();
	}

	// ---------------------------------------------------------------- entities (seed.json shapes)

	static final class State {
		JsonObject config = new JsonObject();
		Map<String, String> special_uids = new LinkedHashMap<>();
		List<Map<String, String>> refund_reasons = new ArrayList<>();
		Map<String, String> areas = new HashMap<>();
		List<User> users = new ArrayList<>();
		List<Shop> shops = new ArrayList<>();
		List<Goods> goods = new ArrayList<>();
		List<Video> videos = new ArrayList<>();
		List<VideoComment> video_comments = new ArrayList<>();
		List<GoodsComment> goods_comments = new ArrayList<>();
		Map<String, List<String>> recommend = new LinkedHashMap<>();
		List<Address> addresses = new ArrayList<>();
		List<CartItem> cart = new ArrayList<>();
		List<Like> likes = new ArrayList<>();
		List<Collect> collects = new ArrayList<>();
		List<Order> orders = new ArrayList<>();
		List<Binding> oauth = new ArrayList<>();
		// made by requests only
		transient Map<String, String> tokens = new HashMap<>();
		transient Map<String, String> imTokens = new HashMap<>();
		transient Map<String, Code> codes = new HashMap<>();
		transient Map<String, String> lastCodes = new HashMap<>();
		transient Map<String, Trade> trades = new LinkedHashMap<>();
		transient List<Map<String, String>> messages = new ArrayList<>();
		transient List<Map<String, String>> feedback = new ArrayList<>();
	}

	static final class User {
		String id, phone, password, nickname, avatar, sex = "0", level = "0", level_title = "", description = "";
		long regtime;
	}

	static final class Shop {
		String id, uid, name, avatar, tel = "", province = "", city = "", district = "", address = "";
	}

	static final class Goods {
		String id, shop, title, description = "", price, postage = "0.00", cover, status = "1";
		int stocks, sales;
		List<String> pics = new ArrayList<>();
		List<Attr> attrs = new ArrayList<>();
		long addtime;
	}

	static final class Attr {
		String id, name, price;
		int stocks, sales;
	}

	static final class Video {
		String id, uid, title, description = "", cover, video, resolution = "640-360", status = "1";
		String size = "0", md5 = "", total_time = "0";
		int likes, plays;
		List<VideoGoods> goods = new ArrayList<>();
		long addtime;
	}

	static final class VideoGoods {
		String goods;
		int show_point;
	}

	static final class VideoComment {
		String id, video, uid, comment;
		int show_point;
		long addtime;
	}

	static final class GoodsComment {
		String id, goods, uid, order = "0", comment, reply;
		int score = 5;
		long addtime;
	}

	static final class Address {
		String id, uid, username, phone, province = "", city = "", district = "", detail, zipcode = "", is_default = "0";
		long addtime;
	}

	static final class CartItem {
		String uid, goods, attr = "0";
		int num;
		long addtime;
	}

	static final class Like {
		String uid, video;
		int num;
		long addtime;
	}

	static final class Collect {
		String uid, goods;
		long addtime;
	}

	static final class Order {
		String id, uid, shop, status, has_comment = "0", address = "0", username = "", phone = "", address_text = "";
		String remarks = "", paytype = "", logistics_no = "", logistics_name = "", refund_reason_type = "", refund_reason = "";
		List<OrderGoods> goods = new ArrayList<>();
		long addtime, paytime, shiptime, closetime, refund_time;
		boolean deleted;
	}

	static final class OrderGoods {
		String goods, attr = "0", title, attr_name = "", price, cover;
		int num;
	}

	static final class Binding {
		String type, bind_id, uid, nickname = "", avatar = "", union_id = "", oauth_token = "", expire = "";
		long time;
	}

	static final class Code {
		String code;
		long expires;
	}

	static final class Trade {
		String no, uid, channel;
		List<String> orders = new ArrayList<>();
		long amount, addtime;
		boolean paid;
	}

	// ---------------------------------------------------------------- seed

	void reset() {
		String text = new String(resource("seed.json"), StandardCharsets.UTF_8);
		state = GSON.fromJson(text, State.class);
		long now = now();
		for (int i = 0; i < state.users.size(); i++) {
			if (state.users.get(i).regtime == 0) state.users.get(i).regtime = now - 86400L * (30 - i);
		}
		for (int i = 0; i < state.goods.size(); i++) {
			if (state.goods.get(i).addtime == 0) state.goods.get(i).addtime = now - 86400L * (10 + i);
		}
		for (int i = 0; i < state.videos.size(); i++) {
			if (state.videos.get(i).addtime == 0) state.videos.get(i).addtime = now - 3600L * (5 + 7 * i);
		}
		for (int i = 0; i < state.video_comments.size(); i++) {
			VideoComment c = state.video_comments.get(i);
			if (c.id == null) c.id = String.valueOf(7001 + i);
			if (c.addtime == 0) c.addtime = now - 600L * (i + 1);
		}
		for (int i = 0; i < state.goods_comments.size(); i++) {
			GoodsComment c = state.goods_comments.get(i);
			if (c.id == null) c.id = String.valueOf(8001 + i);
			if (c.addtime == 0) c.addtime = now - 86400L * (i + 1);
		}
		for (Address a : state.addresses) {
			if (a.addtime == 0) a.addtime = now - 86400L;
		}
		for (CartItem c : state.cart) {
			if (c.addtime == 0) c.addtime = now - 3600L;
		}
		for (Like l : state.likes) {
			if (l.addtime == 0) l.addtime = now - 7200L;
		}
		for (Collect c : state.collects) {
			if (c.addtime == 0) c.addtime = now - 7200L;
		}
		for (int i = 0; i < state.orders.size(); i++) {
			Order o = state.orders.get(i);
			if (o.addtime == 0) o.addtime = now - 1800L * (i + 1);
			Address a = address(o.address);
			if (a != null && o.username.isEmpty()) {
				o.username = a.username;
				o.phone = a.phone;
				o.address_text = fullAddress(a);
			}
			for (OrderGoods og : o.goods) {
				fillOrderGoods(og);
				if (o.shop == null) o.shop = goods(og.goods).shop;
			}
			if (!"1".equals(o.status) && !"5".equals(o.status) && o.paytime == 0) {
				o.paytime = o.addtime + 60;
				o.paytype = "alipay";
			}
			if (!o.logistics_no.isEmpty() && o.shiptime == 0) o.shiptime = o.addtime + 600;
		}
		nextId = 90000;
		File areaFile = findUp(System.getProperty("stubserver.areas"), "src/main/res/raw/address.json");
		if (areaFile != null) {
			loadAreaFile(areaFile);
		}
	}

	/** The file at the given path, else the first relPath found from the working folder upwards. */
	static File findUp(String path, String relPath) {
		if (path != null && new File(path).isFile()) {
			return new File(path);
		}
		for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
			File f = new File(d, relPath);
			if (f.isFile()) {
				return f;
			}
		}
		return null;
	}

	/** A data file beside this class: from the classpath, else from the source folder. */
	static byte[] resource(String name) {
		try (InputStream in = Store.class.getResourceAsStream(name)) {
			if (in != null) {
				return Req.readAll(in);
			}
		} catch (IOException e) {
			// fall through to the file system
		}
		String dir = System.getProperty("stubserver.dir");
		File f = findUp(dir == null ? null : new File(dir, name).getPath(), "stubs/server/com/nordenex/vshopbuyer/server/" + name);
		try {
			return f == null ? null : Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + f, e);
		}
	}

	// ---------------------------------------------------------------- small helpers

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static long cents(String money) {
		if (money == null || money.isEmpty()) return 0;
		return new BigDecimal(money).movePointRight(2).longValue();
	}

	static String money(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	/** A seed image name or a full URL, as a URL. */
	String img(String name) {
		if (name == null || name.isEmpty()) return "";
		return name.startsWith("http") ? name : base + "/img/" + name;
	}

	String videoUrl(String name) {
		if (name == null || name.isEmpty()) return "";
		return name.startsWith("http") ? name : base + "/video/" + name;
	}

	int pageRows() {
		return state.config.has("page_rows") ? state.config.get("page_rows").getAsInt() : 20;
	}

	/**
	 * One page of a list in its order: newest first by time, then by id. "next" names the last row
	 * handed out by its place in that order ("time_id"), and the page after it starts after that
	 * place, even when that row has been removed since.
	 */
	<T> List<T> page(List<T> all, String current, Map<String, Object> into, ToLongFunction<T> time, Function<T, String> id) {
		List<T> after = new ArrayList<>(all);
		after.sort(Comparator.comparingLong(time).reversed().thenComparing(id));
		String[] place = current == null ? new String[0] : current.split("_", 2);
		if (place.length == 2 && place[0].matches("-?\\d+")) {
			long lastTime = Long.parseLong(place[0]);
			after.removeIf(row -> time.applyAsLong(row) > lastTime
					|| time.applyAsLong(row) == lastTime && id.apply(row).compareTo(place[1]) <= 0);
		}
		List<T> rows = new ArrayList<>(after.subList(0, Math.min(after.size(), pageRows())));
		T last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
		into.put("next", rows.size() < after.size() ? time.applyAsLong(last) + "_" + id.apply(last) : "");
		return rows;
	}

	// ---------------------------------------------------------------- lookups (numeric id or en_id)

	static String plain(String id, String prefix) {
		return id != null && id.startsWith(prefix) ? id.substring(prefix.length()) : id;
	}

	User user(String id) {
		String plain = plain(id, "u");
		for (User u : state.users) if (u.id.equals(plain)) return u;
		return null;
	}

	User userByPhone(String phone) {
		for (User u : state.users) if (phone.equals(u.phone)) return u;
		return null;
	}

	User userByToken(String token) {
		return token == null || token.isEmpty() ? null : user(state.tokens.get(token));
	}

	String issueToken(User u) {
		String token = randomHex(16);
		state.tokens.put(token, u.id);
		return token;
	}

	Shop shop(String id) {
		String plain = plain(id, "s");
		for (Shop sh : state.shops) if (sh.id.equals(plain)) return sh;
		return null;
	}

	Shop shopOf(User u) {
		for (Shop sh : state.shops) if (sh.uid.equals(u.id)) return sh;
		return null;
	}

	Goods goods(String id) {
		String plain = plain(id, "g");
		for (Goods g : state.goods) if (g.id.equals(plain)) return g;
		return null;
	}

	static Attr attr(Goods g, String attrId) {
		for (Attr a : g.attrs) if (a.id.equals(attrId)) return a;
		return null;
	}

	Video video(String id) {
		for (Video v : state.videos) if (v.id.equals(id)) return v;
		return null;
	}

	Address address(String id) {
		for (Address a : state.addresses) if (a.id.equals(id)) return a;
		return null;
	}

	Order order(String id) {
		for (Order o : state.orders) if (o.id.equals(id) && !o.deleted) return o;
		return null;
	}

	static int stocks(Goods g) {
		if (g.attrs.isEmpty()) return g.stocks;
		int sum = 0;
		for (Attr a : g.attrs) sum += a.stocks;
		return sum;
	}

	String areaName(String code) {
		String name = state.areas.get(code);
		return name == null ? "" : name;
	}

	String fullAddress(Address a) {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[]{areaName(a.province), areaName(a.city), areaName(a.district), a.detail}) {
			if (part != null && !part.isEmpty()) {
				if (sb.length() > 0) sb.append(' ');
				sb.append(part);
			}
		}
		return sb.toString();
	}

	/** Copies title, price, attribute name and cover from the goods into an order line. */
	void fillOrderGoods(OrderGoods og) {
		Goods g = goods(og.goods);
		og.goods = g.id;
		Attr a = attr(g, og.attr);
		if (og.title == null) og.title = g.title;
		if (og.cover == null) og.cover = g.cover;
		if (og.price == null) og.price = a != null ? a.price : g.price;
		if (a != null) og.attr_name = a.name;
	}

	/** Area names (province, city, district codes) from the app's raw/address.json when it is at hand. */
	void loadAreaFile(File file) {
		try {
			JsonObject provinces = GSON.fromJson(Files.readString(file.toPath()), JsonObject.class);
			for (Map.Entry<String, JsonElement> p : provinces.entrySet()) {
				JsonObject po = p.getValue().getAsJsonObject();
				state.areas.putIfAbsent(p.getKey(), po.get("n").getAsString());
				if (!po.has("c") || !po.get("c").isJsonObject()) continue;
				for (Map.Entry<String, JsonElement> c : po.getAsJsonObject("c").entrySet()) {
					JsonObject co = c.getValue().getAsJsonObject();
					state.areas.putIfAbsent(c.getKey(), co.get("n").getAsString());
					if (!co.has("d") || !co.get("d").isJsonObject()) continue;
					for (Map.Entry<String, JsonElement> d : co.getAsJsonObject("d").entrySet()) {
						state.areas.putIfAbsent(d.getKey(), d.getValue().getAsJsonObject().get("n").getAsString());
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[stub-server] area file not read: " + e);
		}
	}

	// ---------------------------------------------------------------- JSON shapes the app's models read

	Map<String, Object> login(User u, String token) {
		Shop shop = shopOf(u);
		return obj("id", u.id, "nickname", u.nickname, "phone", u.phone == null ? "" : u.phone, "sex", u.sex,
				"avatar_s", img(u.avatar), "avatar_m", img(u.avatar), "avatar_b", img(u.avatar),
				"regip", "127.0.0.1", "regtime", String.valueOf(u.regtime), "register_from", "android",
				"phone_country", "86", "status", "1", "shop_id", shop == null ? "0" : shop.id,
				"access_token", token, "bind", u.phone == null || u.phone.isEmpty() ? "0" : "1",
				"shop_info", shop == null ? null : shop(shop));
	}

	Map<String, Object> userInfo(User u) {
		int likes = 0;
		int videos = 0;
		for (Video v : state.videos) {
			if (v.uid.equals(u.id) && "1".equals(v.status)) {
				likes += v.likes;
				videos++;
			}
		}
		return obj("en_uid", "u" + u.id, "uid", u.id, "status", "1", "nickname", u.nickname,
				"avatar_s", img(u.avatar), "avatar_m", img(u.avatar), "avatar_b", img(u.avatar),
				"likes", String.valueOf(likes), "description", u.description,
				"share_url", base + "/share/user/u" + u.id, "m_url", base + "/m/user/u" + u.id,
				"level", u.level, "level_title", u.level_title, "video_num", String.valueOf(videos));
	}

	Map<String, Object> shop(Shop sh) {
		int total = 0;
		int onsale = 0;
		for (Goods g : state.goods) {
			if (g.shop.equals(sh.id)) {
				total++;
				if ("1".equals(g.status)) onsale++;
			}
		}
		return obj("uid", sh.uid, "shop_id", sh.id, "en_id", "s" + sh.id, "name", sh.name, "style", "0",
				"province", sh.province, "city", sh.city, "district", sh.district, "address", sh.address,
				"tel", sh.tel, "avatar_s", img(sh.avatar), "avatar_m", img(sh.avatar), "avatar_b", img(sh.avatar),
				"status", "1", "score", "5.0", "total_goods", String.valueOf(total), "onsale_goods", String.valueOf(onsale),
				"to_im_uid", sh.uid, "is_guarantee", "1", "is_seven_refund", "1",
				"m_url", base + "/m/shop/s" + sh.id, "share_url", base + "/share/shop/s" + sh.id);
	}

	/** A goods in lists: what list rows read. */
	Map<String, Object> goodsBrief(Goods g) {
		return obj("id", g.id, "goods_id", g.id, "en_id", "g" + g.id, "shop_id", g.shop, "title", g.title,
				"sale_price", g.price, "postage", g.postage, "stocks", String.valueOf(stocks(g)), "status", g.status,
				"cover_s", img(g.cover), "cover_m", img(g.cover), "cover_b", img(g.cover),
				"sales_num", String.valueOf(g.sales), "addtime", String.valueOf(g.addtime));
	}

	/** A goods with everything the detail page and the SKU dialog read; collected is per viewer. */
	Map<String, Object> goodsFull(Goods g, User viewer) {
		Map<String, Object> m = goodsBrief(g);
		Shop sh = shop(g.shop);
		List<Object> pics = new ArrayList<>();
		for (String p : g.pics) {
			pics.add(obj("pic_s", img(p), "pic_m", img(p), "pic_b", img(p), "resolution", "64-64",
					"host", base + "/img", "file_key", p));
		}
		List<Object> attrs = new ArrayList<>();
		for (Attr a : g.attrs) {
			attrs.add(obj("id", a.id, "goods_id", g.id, "attribute_cat", "0", "attribute_name", a.name,
					"price", a.price, "stocks", String.valueOf(a.stocks), "sale_num", String.valueOf(a.sales), "status", "1"));
		}
		int collectNum = 0;
		boolean collected = false;
		for (Collect c : state.collects) {
			if (c.goods.equals(g.id)) {
				collectNum++;
				collected |= viewer != null && c.uid.equals(viewer.id);
			}
		}
		Video v = videoOfGoods(g);
		m.put("uid", sh.uid);
		m.put("description", g.description);
		m.put("pic_data", pics);
		m.put("attribute", attrs);
		m.put("collected", collected ? "1" : "0");
		m.put("collect_num", String.valueOf(collectNum));
		m.put("video_url", v == null ? "" : videoUrl(v.video));
		m.put("video_resolution", v == null ? "" : v.resolution);
		m.put("share_url", base + "/share/goods/g" + g.id);
		m.put("m_url", base + "/m/goods/g" + g.id);
		m.put("shop_info", shop(sh));
		return m;
	}

	Video videoOfGoods(Goods g) {
		for (Video v : state.videos) {
			for (VideoGoods vg : v.goods) if (vg.goods.equals(g.id) && "1".equals(v.status)) return v;
		}
		return null;
	}

	/** A video with its owner; liked is per viewer. */
	Map<String, Object> video(Video v, User viewer) {
		int comments = 0;
		for (VideoComment c : state.video_comments) if (c.video.equals(v.id)) comments++;
		boolean liked = false;
		if (viewer != null) {
			for (Like l : state.likes) liked |= l.video.equals(v.id) && l.uid.equals(viewer.id);
		}
		User owner = user(v.uid);
		return obj("id", v.id, "uid", v.uid, "cat_id", "0", "cover_host", base,
				"cover_s", img(v.cover), "cover_m", img(v.cover), "cover_b", img(v.cover), "cover_resolution", "64-64",
				"video_host", base, "video_url", videoUrl(v.video), "video_resolution", v.resolution,
				"addtime", String.valueOf(v.addtime), "status", v.status, "title", v.title, "description", v.description,
				"m_url", base + "/m/video/" + v.id, "share_url", base + "/share/video/" + v.id,
				"liked", liked ? "1" : "0", "likes", String.valueOf(v.likes), "comments", String.valueOf(comments),
				"goods_num", String.valueOf(v.goods.size()), "video_type", "1", "video_size", v.size,
				"video_md5", v.md5, "video_total_time", v.total_time,
				"user_info", owner == null ? null : userInfo(owner));
	}

	Map<String, Object> address(Address a) {
		return obj("id", a.id, "uid", a.uid, "username", a.username, "phone", a.phone, "type", "0",
				"province", a.province, "province_name", areaName(a.province),
				"city", a.city, "city_name", areaName(a.city),
				"district", a.district, "district_name", areaName(a.district),
				"detail", a.detail, "zipcode", a.zipcode, "is_default", a.is_default,
				"addtime", String.valueOf(a.addtime), "deltime", "0", "full_address", fullAddress(a));
	}

	static final String[] STATUS_DESC = {"", "待付款", "待发货", "待收货", "待评价", "已取消", "退款中", "已退款", "已关闭", "已完成"};

	long goodsTotal(Order o) {
		long sum = 0;
		for (OrderGoods og : o.goods) sum += cents(og.price) * og.num;
		return sum;
	}

	long postage(Order o) {
		long max = 0;
		for (OrderGoods og : o.goods) max = Math.max(max, cents(goods(og.goods).postage));
		return max;
	}

	Map<String, Object> order(Order o) {
		Shop sh = shop(o.shop);
		List<Object> lines = new ArrayList<>();
		for (OrderGoods og : o.goods) {
			Goods g = goods(og.goods);
			lines.add(obj("id", o.id + "_" + og.goods + "_" + og.attr, "order_id", o.id, "goods_id", og.goods,
					"en_goods_id", "g" + og.goods, "en_id", "g" + og.goods, "attribute_id", og.attr,
					"attribute", og.attr_name, "attribute_name", og.attr_name, "title", og.title,
					"cover_s", img(og.cover), "cover_m", img(og.cover), "cover_b", img(og.cover),
					"price", og.price, "buy_price", og.price, "num", String.valueOf(og.num), "buy_num", String.valueOf(og.num),
					"postage", g.postage, "to_im_uid", sh.uid, "status", o.status));
		}
		int st = Integer.parseInt(o.status);
		boolean shipped = !o.logistics_no.isEmpty();
		Map<String, Object> ship = obj("order_id", o.id, "logistics_type", shipped ? "1" : "0",
				"logistics_no", o.logistics_no, "logistics_url", shipped ? base + "/logistics/" + o.logistics_no : "",
				"logistics_name", obj("id", "1", "py", "shunfeng", "name", o.logistics_name.isEmpty() ? "顺丰速运" : o.logistics_name, "phone", "95338"),
				"lstate", shipped ? "1" : "0", "addtime", String.valueOf(o.shiptime));
		Map<String, Object> refund = o.refund_time == 0 ? null : obj("order_id", o.id, "shop_id", o.shop, "uid", o.uid,
				"to_uid", sh.uid, "reason_type", o.refund_reason_type, "reason", o.refund_reason, "is_refund", "7".equals(o.status) ? "1" : "0",
				"paytype", o.paytype, "money", money(goodsTotal(o) + postage(o)), "status", "7".equals(o.status) ? "1" : "0",
				"addtime", String.valueOf(o.refund_time));
		String title = o.goods.isEmpty() ? "" : o.goods.get(0).title;
		return obj("id", o.id, "goods_id", o.goods.isEmpty() ? "" : o.goods.get(0).goods, "out_trade_no", tradeOf(o),
				"shop_id", o.shop, "shop_en_id", "s" + o.shop, "uid", o.uid, "to_uid", sh.uid, "to_im_uid", sh.uid,
				"status", o.status, "status_desc", STATUS_DESC[st], "repeat_pay_status", "0", "has_comment", o.has_comment,
				"title", title, "from", "APP", "address_id", o.address,
				"order_username", o.username, "order_phone", o.phone, "order_address", o.address_text,
				"goods_price", money(goodsTotal(o)), "postage", money(postage(o)), "discount", "0.00",
				"close_income_money", "0.00", "remarks", o.remarks, "pay", money(goodsTotal(o) + postage(o)),
				"paytype", o.paytype, "paytime", String.valueOf(o.paytime), "shiptime", String.valueOf(o.shiptime),
				"closetime", String.valueOf(o.closetime), "addtime", String.valueOf(o.addtime),
				"update_time", String.valueOf(Math.max(o.addtime, Math.max(o.paytime, o.shiptime))),
				"current_time", String.valueOf(now()), "ship_info", ship, "goods_list", lines, "shop_info", shop(sh),
				"refund_info", refund);
	}

	String tradeOf(Order o) {
		for (Trade t : state.trades.values()) if (t.paid && t.orders.contains(o.id)) return t.no;
		return "";
	}
}
