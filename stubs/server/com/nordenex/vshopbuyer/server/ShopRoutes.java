package com.nordenex.vshopbuyer.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shops and goods: goods detail, shop pages and their goods lists, goods comments, collections,
 * the home recommend feeds and the cart.
 */
final class ShopRoutes {
	private final Store store;

	ShopRoutes(Store store) {
		this.store = store;
	}

	void register(StubServer server) {
		server.api("/buyerGoods/getInfo.json", this::goodsInfo);
		server.api("/buyerShop/goodsList.json", r -> goodsPage(r, r.get(""), r.get("current")));
		server.api("/buyerShop/goods.json", r -> goodsPage(r, r.get("en_id"), r.get("current")));
		server.api("/buyerShop/info.json", this::shopInfo);
		server.api("/buyerComment/commentList.json", this::goodsComments);
		server.api("/buyerCollect/setCollectStatus.json", this::setCollect);
		server.api("/buyerCollect/list.json", this::collectList);
		server.api("/buyerRecommend/list.json", this::recommend);
		server.api("/buyerCart/summary.json", r -> cartNum(r.login()));
		server.api("/buyerCart/list.json", this::cartList);
		server.api("/buyerCart/addGoods.json", r -> changeCart(r, false));
		server.api("/buyerCart/modifyGoods.json", r -> changeCart(r, true));
		server.api("/buyerCart/updateGoods.json", this::removeFromCart);
	}

	// ---------------------------------------------------------------- goods and shops

	/** The goods id comes under the blank key "" (a hidden string in the app). */
	private Object goodsInfo(Req r) throws ApiException {
		Store.Goods g = store.goods(r.need("", "缺少商品"));
		if (g == null) {
			throw new ApiException("商品不存在");
		}
		return store.goodsFull(g, r.user());
	}

	private Object goodsPage(Req r, String shopId, String current) throws ApiException {
		Store.Shop shop = store.shop(shopId);
		if (shop == null) {
			throw new ApiException("店铺不存在");
		}
		List<Store.Goods> onsale = new ArrayList<>();
		for (Store.Goods g : store.state.goods) {
			if (g.shop.equals(shop.id) && "1".equals(g.status)) onsale.add(g);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		for (Store.Goods g : store.page(onsale, current, data, g -> g.addtime, g -> g.id)) list.add(store.goodsBrief(g));
		data.put("list", list);
		return data;
	}

	private Object shopInfo(Req r) throws ApiException {
		Store.Shop shop = store.shop(r.need("en_id", "缺少店铺"));
		if (shop == null) {
			throw new ApiException("店铺不存在");
		}
		return store.shop(shop);
	}

	/** type: all, good (4-5 stars), middle (3), poor (1-2). */
	private Object goodsComments(Req r) throws ApiException {
		Store.Goods g = store.goods(r.need("goods_id", "缺少商品"));
		if (g == null) {
			throw new ApiException("商品不存在");
		}
		String type = r.get("type");
		List<Store.GoodsComment> matching = new ArrayList<>();
		for (Store.GoodsComment c : store.state.goods_comments) {
			if (!c.goods.equals(g.id)) continue;
			boolean keep = "good".equals(type) ? c.score >= 4 : "middle".equals(type) ? c.score == 3
					: "poor".equals(type) ? c.score <= 2 : true;
			if (keep) matching.add(c);
		}
		Store.Shop shop = store.shop(g.shop);
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		for (Store.GoodsComment c : store.page(matching, r.get("current"), data, c -> c.addtime, c -> c.id)) {
			Store.User u = store.user(c.uid);
			Map<String, Object> item = Store.obj("id", c.id, "order_id", c.order, "goods_id", g.id, "shop_id", g.shop,
					"uid", c.uid, "comment", c.comment, "score", String.valueOf(c.score), "addtime", String.valueOf(c.addtime),
					"to_comment_id", "0", "cindex", "0", "status", "1", "goods_title", g.title, "cover_b", store.img(g.cover),
					"nickname", u == null ? "" : u.nickname, "shop_uid", shop.uid);
			if (c.reply != null && !c.reply.isEmpty()) {
				item.put("reply", Store.obj("id", c.id + "r", "goods_id", g.id, "shop_id", g.shop, "uid", shop.uid,
						"comment", c.reply, "to_comment_id", c.id, "status", "1", "addtime", String.valueOf(c.addtime + 3600)));
			}
			list.add(item);
		}
		data.put("list", list);
		return data;
	}

	private Object setCollect(Req r) throws ApiException {
		Store.User u = r.login();
		Store.Goods g = store.goods(r.need("en_goodid", "缺少商品"));
		if (g == null) {
			throw new ApiException("商品不存在");
		}
		boolean on = "1".equals(r.get("collect_status"));
		store.state.collects.removeIf(c -> c.uid.equals(u.id) && c.goods.equals(g.id));
		if (on) {
			Store.Collect c = new Store.Collect();
			c.uid = u.id;
			c.goods = g.id;
			c.addtime = Store.now();
			store.state.collects.add(c);
		}
		return new StubServer.Reply(on ? "收藏成功" : "已取消收藏", null);
	}

	private Object collectList(Req r) throws ApiException {
		Store.User u = r.login();
		List<Store.Collect> mine = new ArrayList<>();
		for (Store.Collect c : store.state.collects) if (c.uid.equals(u.id)) mine.add(c);
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		for (Store.Collect c : store.page(mine, r.get("current"), data, c -> c.addtime, c -> c.goods)) {
			Store.Goods g = store.goods(c.goods);
			Store.Shop shop = store.shop(g.shop);
			list.add(Store.obj("id", c.uid + "_" + g.id, "uid", u.id, "type", "goods", "obj_id", g.id, "ext_data", "",
					"addtime", String.valueOf(c.addtime),
					"data", Store.obj("title", g.title, "goods_num", String.valueOf(Store.stocks(g)), "cover_m", store.img(g.cover),
							"sale_price", g.price, "en_shopid", "s" + shop.id, "en_goodid", "g" + g.id, "shop_name", shop.name,
							"url", store.base + "/m/goods/g" + g.id, "shop_url", store.base + "/m/shop/s" + shop.id)));
		}
		data.put("list", list);
		return data;
	}

	/** Channels "0","3","1","2" list videos; the blank channel lists goods. */
	private Object recommend(Req r) throws ApiException {
		String channel = r.get("channel");
		List<String> ids = store.state.recommend.get(channel);
		if (ids == null) {
			throw new ApiException("频道不存在");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		int sort = 0;
		// A row's place in a channel is its place in the curated list.
		for (String id : store.page(ids, r.get("current"), data, row -> -ids.indexOf(row), row -> row)) {
			sort++;
			if (channel.isEmpty()) {
				Store.Goods g = store.goods(id);
				list.add(Store.obj("id", "r" + g.id, "title", g.title, "title2", store.shop(g.shop).name, "pic_url", store.img(g.cover),
						"channel", channel, "goods_price", g.price, "en_goods_id", "g" + g.id, "sort_num", String.valueOf(sort),
						"addtime", String.valueOf(g.addtime), "status", "1"));
			} else {
				Store.Video v = store.video(id);
				Store.User owner = store.user(v.uid);
				list.add(Store.obj("id", "r" + v.id, "title", v.title, "title2", owner.nickname, "pic_url", store.img(v.cover),
						"channel", channel, "video_id", v.id, "en_video_id", v.id, "play_num", String.valueOf(v.plays),
						"like_num", String.valueOf(v.likes), "sort_num", String.valueOf(sort),
						"addtime", String.valueOf(v.addtime), "status", v.status));
			}
		}
		data.put("recommend_count", String.valueOf(ids.size()));
		data.put("list", list);
		return data;
	}

	// ---------------------------------------------------------------- cart

	private Object cartNum(Store.User u) {
		int n = 0;
		for (Store.CartItem c : store.state.cart) if (c.uid.equals(u.id)) n += c.num;
		return Store.obj("cart_num", String.valueOf(n));
	}

	/** One section per shop, newest first; each line with its unit price, count and stock. */
	private Object cartList(Req r) throws ApiException {
		Store.User u = r.login();
		Map<String, List<Store.CartItem>> byShop = new LinkedHashMap<>();
		List<Store.CartItem> mine = new ArrayList<>();
		for (Store.CartItem c : store.state.cart) if (c.uid.equals(u.id)) mine.add(c);
		mine.sort(Comparator.comparingLong((Store.CartItem c) -> c.addtime).reversed());
		for (Store.CartItem c : mine) {
			byShop.computeIfAbsent(store.goods(c.goods).shop, k -> new ArrayList<>()).add(c);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> sections = new ArrayList<>();
		for (String shopId : store.page(new ArrayList<>(byShop.keySet()), r.get("current"), data,
				shopId -> byShop.get(shopId).get(0).addtime, shopId -> shopId)) {
			Store.Shop shop = store.shop(shopId);
			List<Object> lines = new ArrayList<>();
			long pay = 0;
			long postage = 0;
			int num = 0;
			for (Store.CartItem c : byShop.get(shopId)) {
				Store.Goods g = store.goods(c.goods);
				Store.Attr a = Store.attr(g, c.attr);
				String price = a != null ? a.price : g.price;
				int stocks = a != null ? a.stocks : Store.stocks(g);
				pay += Store.cents(price) * c.num;
				postage = Math.max(postage, Store.cents(g.postage));
				num += c.num;
				lines.add(Store.obj("id", g.id + "_" + c.attr, "goods_id", g.id, "en_id", "g" + g.id, "en_goods_id", "g" + g.id,
						"attribute_id", c.attr, "attribute_name", a == null ? "" : a.name, "attribute", a == null ? "" : a.name,
						"title", g.title, "cover_s", store.img(g.cover), "cover_m", store.img(g.cover), "cover_b", store.img(g.cover),
						"postage", g.postage, "price", price, "buy_price", price, "buy_num", String.valueOf(c.num),
						"num", String.valueOf(c.num), "stocks", String.valueOf(stocks), "status", g.status,
						"status_desc", "1".equals(g.status) ? "" : "已下架", "addtime", String.valueOf(c.addtime)));
			}
			sections.add(Store.obj("shop_id", shop.id, "shop_info", store.shop(shop), "total_pay", Store.money(pay + postage),
					"total_postage", Store.money(postage), "total_num", String.valueOf(num), "goods_list", lines));
		}
		data.put("list", sections);
		return data;
	}

	/** goods = "goodsId:count:attributeId"; add sets the line's count, modify (the SKU dialog) adds to it. */
	private Object changeCart(Req r, boolean addToLine) throws ApiException {
		Store.User u = r.login();
		String[] parts = r.need("goods", "缺少商品").split(":");
		if (parts.length != 3) {
			throw new ApiException("参数错误");
		}
		Store.Goods g = store.goods(parts[0]);
		if (g == null) {
			throw new ApiException("商品不存在");
		}
		if (!"1".equals(g.status)) {
			throw new ApiException("商品已下架");
		}
		int count;
		try {
			count = Integer.parseInt(parts[1].trim());
		} catch (NumberFormatException e) {
			throw new ApiException("数量错误");
		}
		String attrId = attrOf(g, parts[2]);
		Store.CartItem line = null;
		for (Store.CartItem c : store.state.cart) {
			if (c.uid.equals(u.id) && c.goods.equals(g.id) && c.attr.equals(attrId)) line = c;
		}
		int total = addToLine && line != null ? line.num + count : count;
		if (count < 1) {
			throw new ApiException("数量错误");
		}
		Store.Attr a = Store.attr(g, attrId);
		if (total > (a != null ? a.stocks : Store.stocks(g))) {
			throw new ApiException("库存不足");
		}
		if (line == null) {
			line = new Store.CartItem();
			line.uid = u.id;
			line.goods = g.id;
			line.attr = attrId;
			line.addtime = Store.now();
			store.state.cart.add(line);
		}
		line.num = total;
		return new StubServer.Reply(addToLine ? "已加入购物车" : "修改成功", cartNum(u));
	}

	/** goods = "goodsId:attributeId" (several joined by ";"): the lines are removed. */
	private Object removeFromCart(Req r) throws ApiException {
		Store.User u = r.login();
		int removed = 0;
		for (String item : r.need("goods", "缺少商品").split(";")) {
			String[] parts = item.split(":");
			Store.Goods g = store.goods(parts[0]);
			if (g == null || parts.length != 2) {
				continue;
			}
			String attrId = parts[1].isEmpty() ? "0" : parts[1];
			int before = store.state.cart.size();
			store.state.cart.removeIf(c -> c.uid.equals(u.id) && c.goods.equals(g.id) && c.attr.equals(attrId));
			removed += before - store.state.cart.size();
		}
		if (removed == 0) {
			throw new ApiException("购物车中没有该商品");
		}
		return new StubServer.Reply("删除成功", cartNum(u));
	}

	/** The attribute id a line uses: one of the goods' attributes, or "0" for goods without any. */
	static String attrOf(Store.Goods g, String attrId) throws ApiException {
		String id = attrId == null || attrId.isEmpty() || "null".equals(attrId) ? "0" : attrId.trim();
		if (g.attrs.isEmpty()) {
			return "0";
		}
		if (Store.attr(g, id) == null) {
			throw new ApiException("请选择商品规格");
		}
		return id;
	}
}
