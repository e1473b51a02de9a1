package com.nordenex.vshopbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Addresses, orders (status 1 unpaid, 2 wait-ship, 3 shipped, 4 received/wait-comment, 5 cancelled,
 * 6 refunding, 7 refunded, 8 closed, 9 done), refunds, reviews and payment. A pay order records a
 * trade unpaid; only POST /payNotify (trade_no), sent by the pay stand-in as a provider would, makes
 * it paid and its orders wait-ship.
 */
final class OrderRoutes {
	private static final Pattern TRADE_NO = Pattern.compile("trade_no\"?\\s*[=:]\\s*\"?([A-Za-z0-9_]+)");

	private final Store store;

	OrderRoutes(Store store) {
		this.store = store;
	}

	void register(StubServer server) {
		server.api("/buyerAddress/list.json", this::addressList);
		server.api("/buyerAddress/add.json", r -> saveAddress(r, null));
		server.api("/buyerAddress/update.json", r -> saveAddress(r, myAddress(r, r.need("id", "缺少地址"))));
		server.api("/buyerAddress/delete.json", this::deleteAddress);
		server.api("/buyerAddress/setDefault.json", this::setDefaultAddress);
		server.api("/buyerOrder/create.json", this::previewOrder);
		server.api("/buyerOrder/list.json", this::orderList);
		server.api("/buyerOrder/info.json", r -> store.order(myOrder(r, r.need("id", "缺少订单"))));
		server.api("/buyerOrder/statusNum.json", this::statusNum);
		server.api("/buyerOrder/cancel.json", this::cancel);
		server.api("/buyerOrder/delete.json", this::delete);
		server.api("/buyerOrder/confirm.json", this::confirm);
		server.api("/buyerOrder/comment.json", this::comment);
		server.api("/buyerRefund/reasons.json", r -> store.state.refund_reasons);
		server.api("/buyerRefund/submit.json", this::refund);
		server.api("/buyerPay/alipayCreate.json", r -> payForGoods(r, "alipay"));
		server.api("/buyerPay/alipayOrder.json", r -> payForOrder(r, "alipay"));
		server.api("/buyerPay/alipayResult.json", this::alipayResult);
		server.api("/buyerPay/wechatCreate.json", r -> payForGoods(r, "wechat"));
		server.api("/buyerPay/wechatOrder.json", r -> payForOrder(r, "wechat"));
		server.api("/buyerPay/status.json", this::payStatus);
		server.exact("/payNotify", this::payNotify);
	}

	// ---------------------------------------------------------------- addresses

	private Object addressList(Req r) throws ApiException {
		Store.User u = r.login();
		List<Object> list = new ArrayList<>();
		for (Store.Address a : mine(u)) list.add(store.address(a));
		return list;
	}

	/** The caller's addresses, the default first. */
	private List<Store.Address> mine(Store.User u) {
		List<Store.Address> list = new ArrayList<>();
		for (Store.Address a : store.state.addresses) if (a.uid.equals(u.id)) list.add(a);
		list.sort(Comparator.comparing((Store.Address a) -> !"1".equals(a.is_default)));
		return list;
	}

	private Store.Address myAddress(Req r, String id) throws ApiException {
		Store.User u = r.login();
		Store.Address a = store.address(id);
		if (a == null || !a.uid.equals(u.id)) {
			throw new ApiException("地址不存在");
		}
		return a;
	}

	private Object saveAddress(Req r, Store.Address a) throws ApiException {
		Store.User u = r.login();
		String username = r.need("username", "请填写收货人");
		String phone = r.need("phone", "请填写手机号");
		if (!phone.matches("1\\d{10}")) {
			throw new ApiException("手机号格式不正确");
		}
		String province = r.need("province", "请选择所在地区");
		String detail = r.need("detail", "请填写详细地址");
		boolean adding = a == null;
		if (adding) {
			a = new Store.Address();
			a.id = store.newId();
			a.uid = u.id;
			a.addtime = Store.now();
		}
		a.username = username;
		a.phone = phone;
		a.province = province;
		a.city = r.get("city");
		a.district = r.get("district");
		a.detail = detail;
		a.zipcode = r.get("zipcode");
		boolean first = mine(u).isEmpty();
		if (adding) {
			store.state.addresses.add(a);
		}
		if ("1".equals(r.get("is_default")) || first) {
			makeDefault(u, a);
		} else {
			a.is_default = "0";
		}
		return new StubServer.Reply(adding ? "添加成功" : "修改成功", null);
	}

	private void makeDefault(Store.User u, Store.Address chosen) {
		for (Store.Address a : store.state.addresses) {
			if (a.uid.equals(u.id)) a.is_default = a == chosen ? "1" : "0";
		}
	}

	private Object deleteAddress(Req r) throws ApiException {
		Store.User u = r.login();
		Store.Address a = myAddress(r, r.need("address_id", "缺少地址"));
		store.state.addresses.remove(a);
		List<Store.Address> rest = mine(u);
		if ("1".equals(a.is_default) && !rest.isEmpty()) {
			makeDefault(u, rest.get(0));
		}
		return new StubServer.Reply("删除成功", null);
	}

	private Object setDefaultAddress(Req r) throws ApiException {
		Store.User u = r.login();
		makeDefault(u, myAddress(r, r.need("address_id", "缺少地址")));
		return new StubServer.Reply("设置成功", null);
	}

	// ---------------------------------------------------------------- orders

	/**
	 * An order for goods = "goodsId:count:attributeId;..." of one shop, checked against the goods,
	 * their shop and stock, to the given address (or the default one when address is null). Not stored.
	 */
	private Store.Order buildOrder(Store.User u, String goodsParam, String shopId, Store.Address address) throws ApiException {
		Store.Shop shop = store.shop(shopId);
		if (shop == null) {
			throw new ApiException("店铺不存在");
		}
		Store.Order o = new Store.Order();
		o.id = "";
		o.uid = u.id;
		o.shop = shop.id;
		o.status = "1";
		o.addtime = Store.now();
		for (String item : goodsParam.split(";")) {
			if (item.trim().isEmpty()) continue;
			String[] parts = item.trim().split(":");
			Store.Goods g = parts.length == 3 ? store.goods(parts[0]) : null;
			if (g == null || !g.shop.equals(shop.id)) {
				throw new ApiException("商品不存在");
			}
			if (!"1".equals(g.status)) {
				throw new ApiException(g.title + " 已下架");
			}
			Store.OrderGoods og = new Store.OrderGoods();
			og.goods = g.id;
			og.attr = ShopRoutes.attrOf(g, parts[2]);
			try {
				og.num = Integer.parseInt(parts[1]);
			} catch (NumberFormatException e) {
				og.num = 0;
			}
			if (og.num < 1) {
				throw new ApiException("数量错误");
			}
			Store.Attr a = Store.attr(g, og.attr);
			if (og.num > (a != null ? a.stocks : Store.stocks(g))) {
				throw new ApiException(g.title + " 库存不足");
			}
			store.fillOrderGoods(og);
			o.goods.add(og);
		}
		if (o.goods.isEmpty()) {
			throw new ApiException("请选择商品");
		}
		if (address == null) {
			List<Store.Address> mine = mine(u);
			address = mine.isEmpty() ? null : mine.get(0);
		}
		if (address != null) {
			o.address = address.id;
			o.username = address.username;
			o.phone = address.phone;
			o.address_text = store.fullAddress(address);
		}
		return o;
	}

	/** The checkout page's order: priced and checked, stored only when it is paid for. */
	private Object previewOrder(Req r) throws ApiException {
		Store.User u = r.login();
		return store.order(buildOrder(u, r.need("goods", "请选择商品"), r.get("shop_id"), null));
	}

	private Store.Order myOrder(Req r, String id) throws ApiException {
		Store.User u = r.login();
		Store.Order o = store.order(id);
		if (o == null || !o.uid.equals(u.id)) {
			throw new ApiException("订单不存在");
		}
		return o;
	}

	private static boolean ofType(Store.Order o, String type) {
		switch (type) {
			case "wait_pay": return "1".equals(o.status);
			case "wait_ship": return "2".equals(o.status);
			case "wait_complete_ship": return "3".equals(o.status);
			case "wait_comment": return "4".equals(o.status) && "0".equals(o.has_comment);
			default: return true;
		}
	}

	private List<Store.Order> ordersOf(Store.User u, String type) {
		List<Store.Order> list = new ArrayList<>();
		for (Store.Order o : store.state.orders) {
			if (o.uid.equals(u.id) && !o.deleted && ofType(o, type)) list.add(o);
		}
		return list;
	}

	private Object orderList(Req r) throws ApiException {
		Store.User u = r.login();
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		for (Store.Order o : store.page(ordersOf(u, r.get("type")), r.get("current"), data, o -> o.addtime, o -> o.id)) list.add(store.order(o));
		data.put("list", list);
		return data;
	}

	private Object statusNum(Req r) throws ApiException {
		Store.User u = r.login();
		return Store.obj("wait_pay", String.valueOf(ordersOf(u, "wait_pay").size()),
				"wait_ship", String.valueOf(ordersOf(u, "wait_ship").size()),
				"wait_complete_ship", String.valueOf(ordersOf(u, "wait_complete_ship").size()),
				"wait_comment", String.valueOf(ordersOf(u, "wait_comment").size()));
	}

	private Object cancel(Req r) throws ApiException {
		Store.Order o = myOrder(r, r.need("id", "缺少订单"));
		if (!"1".equals(o.status)) {
			throw new ApiException("只有待付款的订单可以取消");
		}
		o.status = "5";
		o.closetime = Store.now();
		for (Store.OrderGoods og : o.goods) changeStock(og, og.num);
		return new StubServer.Reply("订单已取消", null);
	}

	private Object delete(Req r) throws ApiException {
		Store.Order o = myOrder(r, r.need("id", "缺少订单"));
		if (!List.of("5", "8", "9").contains(o.status)) {
			throw new ApiException("该订单不能删除");
		}
		o.deleted = true;
		return new StubServer.Reply("订单已删除", null);
	}

	private Object confirm(Req r) throws ApiException {
		Store.Order o = myOrder(r, r.need("id", "缺少订单"));
		if (!"3".equals(o.status)) {
			throw new ApiException("该订单不能确认收货");
		}
		o.status = "4";
		return new StubServer.Reply("已确认收货", null);
	}

	/** com_json = [{"goods_id","comment","score"}] for the goods of a received order. */
	private Object comment(Req r) throws ApiException {
		Store.Order o = myOrder(r, r.need("orderid", "缺少订单"));
		if (!"4".equals(o.status) || !"0".equals(o.has_comment)) {
			throw new ApiException("该订单不能评价");
		}
		JsonArray items;
		try {
			items = Store.GSON.fromJson(r.need("com_json", "请填写评价"), JsonArray.class);
		} catch (RuntimeException e) {
			throw new ApiException("评价格式错误");
		}
		List<Store.GoodsComment> added = new ArrayList<>();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			Store.Goods g = store.goods(item.has("goods_id") ? item.get("goods_id").getAsString() : "");
			boolean inOrder = false;
			for (Store.OrderGoods og : o.goods) inOrder |= g != null && og.goods.equals(g.id);
			if (!inOrder) {
				throw new ApiException("商品不在该订单中");
			}
			Store.GoodsComment c = new Store.GoodsComment();
			c.id = store.newId();
			c.goods = g.id;
			c.uid = o.uid;
			c.order = o.id;
			c.comment = item.has("comment") && !item.get("comment").isJsonNull() ? item.get("comment").getAsString() : "";
			c.score = item.has("score") ? Math.max(1, Math.min(5, item.get("score").getAsInt())) : 5;
			c.addtime = Store.now();
			added.add(c);
		}
		if (added.isEmpty()) {
			throw new ApiException("请填写评价");
		}
		store.state.goods_comments.addAll(added);
		o.has_comment = "1";
		o.status = "9";
		return new StubServer.Reply("评价成功", null);
	}

	private Object refund(Req r) throws ApiException {
		Store.Order o = myOrder(r, r.need("id", "缺少订单"));
		String key = r.need("reason_type", "请选择退款原因");
		String reason = null;
		for (Map<String, String> m : store.state.refund_reasons) {
			if (key.equals(m.get("key"))) reason = m.get("name");
		}
		if (reason == null) {
			throw new ApiException("请选择退款原因");
		}
		if (!"2".equals(o.status) && !"3".equals(o.status)) {
			throw new ApiException("该订单不能申请退款");
		}
		o.status = "6";
		o.refund_reason_type = key;
		o.refund_reason = reason;
		o.refund_time = Store.now();
		return new StubServer.Reply("退款申请已提交", null);
	}

	private void changeStock(Store.OrderGoods og, int delta) {
		Store.Goods g = store.goods(og.goods);
		Store.Attr a = Store.attr(g, og.attr);
		if (a != null) a.stocks += delta;
		else g.stocks += delta;
	}

	// ---------------------------------------------------------------- payment

	/** From the checkout page: stores the order unpaid (taking its goods out of the cart) and opens a trade. */
	private Object payForGoods(Req r, String channel) throws ApiException {
		Store.User u = r.login();
		String addressId = r.get("address_id");
		if (addressId.isEmpty() || "0".equals(addressId)) {
			throw new ApiException("请选择收货地址");
		}
		Store.Order o = buildOrder(u, r.need("goods", "请选择商品"), r.get("shop_id"), myAddress(r, addressId));
		o.id = store.newId();
		o.remarks = r.get("remarks");
		store.state.orders.add(o);
		for (Store.OrderGoods og : o.goods) {
			changeStock(og, -og.num);
			if ("cart".equals(r.get("type"))) {
				store.state.cart.removeIf(c -> c.uid.equals(u.id) && c.goods.equals(og.goods) && c.attr.equals(og.attr));
			}
		}
		return payData(openTrade(u, o, channel), o, channel);
	}

	/** For an unpaid order: a new trade for it. */
	private Object payForOrder(Req r, String channel) throws ApiException {
		Store.User u = r.login();
		Store.Order o = myOrder(r, r.need("id", "缺少订单"));
		if (!"1".equals(o.status)) {
			throw new ApiException("订单状态已改变，无法支付");
		}
		return payData(openTrade(u, o, channel), o, channel);
	}

	private Store.Trade openTrade(Store.User u, Store.Order o, String channel) {
		Store.Trade t = new Store.Trade();
		t.no = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", Store.RANDOM.nextInt(1000000));
		t.uid = u.id;
		t.channel = channel;
		t.orders.add(o.id);
		t.amount = store.goodsTotal(o) + store.postage(o);
		t.addtime = Store.now();
		store.state.trades.put(t.no, t);
		return t;
	}

	/** What the pay SDK stand-ins get: Alipay's order string, or WeChat's PayReq fields; both carry trade_no. */
	private Object payData(Store.Trade t, Store.Order o, String channel) {
		String subject = o.goods.get(0).title;
		if ("alipay".equals(channel)) {
			// The sign here is an MD5 hex of the string, and out_trade_no equals trade_no, while
			// Alipay's app pay string is signed with the merchant's RSA key and its trade_no is
			// Alipay's own number, apart from the merchant's out_trade_no.
			String orderStr = "app_id=stub-alipay&method=alipay.trade.app.pay&out_trade_no=" + t.no + "&trade_no=" + t.no
					+ "&total_amount=" + Store.money(t.amount) + "&subject=" + subject;
			return Store.obj("order_id", o.id, "order_str", orderStr + "&sign=" + md5(orderStr), "trade_no", t.no);
		}
		Map<String, String> req = new TreeMap<>();
		req.put("appid", "wx-stub-app");
		req.put("partnerid", "1900000109");
		req.put("prepayid", t.no);
		req.put("noncestr", Store.randomHex(8));
		req.put("package", "Sign=WXPay");
		req.put("timestamp", String.valueOf(Store.now()));
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : req.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
		Map<String, Object> data = new LinkedHashMap<>(req);
		data.put("paySign", md5(signed + "key=stub-wechat-key").toUpperCase());
		data.put("order_id", o.id);
		data.put("out_trade_no", t.no);
		data.put("trade_no", t.no);
		return data;
	}

	/** The provider's notification: the trade is paid, its unpaid orders wait for shipping. */
	private StubServer.Raw payNotify(Req r) {
		synchronized (store) {
			Store.Trade t = store.state.trades.get(r.get("trade_no"));
			if (t == null) {
				return StubServer.Raw.text(400, "fail: unknown trade_no");
			}
			if (!t.paid) {
				t.paid = true;
				for (String id : t.orders) {
					Store.Order o = store.order(id);
					if (o != null && "1".equals(o.status)) {
						o.status = "2";
						o.paytime = Store.now();
						o.paytype = t.channel;
						for (Store.OrderGoods og : o.goods) {
							Store.Goods g = store.goods(og.goods);
							g.sales += og.num;
							Store.Attr a = Store.attr(g, og.attr);
							if (a != null) a.sales += og.num;
						}
					}
				}
				System.out.println("[stub-server] trade " + t.no + " paid for orders " + t.orders);
			}
			return StubServer.Raw.text(200, "success");
		}
	}

	private Object payStatus(Req r) throws ApiException {
		Store.Order o = myOrder(r, r.need("order_id", "缺少订单"));
		if (o.paytime == 0) {
			throw new ApiException("订单未支付");
		}
		return new StubServer.Reply("支付成功", null);
	}

	/** The Alipay SDK's result, checked against the trade it names. */
	private Object alipayResult(Req r) throws ApiException {
		Store.User u = r.login();
		Matcher m = TRADE_NO.matcher(r.get("result"));
		if (!m.find()) {
			throw new ApiException("支付结果无法识别");
		}
		Store.Trade t = store.state.trades.get(m.group(1));
		if (t == null || !t.uid.equals(u.id)) {
			throw new ApiException("交易不存在");
		}
		if (!t.paid) {
			throw new ApiException("支付未完成");
		}
		return new StubServer.Reply("支付成功", null);
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
