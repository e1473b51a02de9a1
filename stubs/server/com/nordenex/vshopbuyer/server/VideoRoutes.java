package com.nordenex.vshopbuyer.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Videos: the video page (info, its goods with show points, timed comments, likes), sellers' video
 * lists, the user's own videos (upload tokens, publish, update, delete) and liked videos.
 */
final class VideoRoutes {
	private final Store store;
	private final QiniuRoutes qiniu;

	VideoRoutes(Store store, QiniuRoutes qiniu) {
		this.store = store;
		this.qiniu = qiniu;
	}

	void register(StubServer server) {
		server.api("/buyerVideo/info.json", this::info);
		server.api("/buyerVideo/goodsList.json", this::goodsList);
		server.api("/buyerVideo/myList.json", r -> videoPage(r, r.login(), true));
		server.api("/buyerVideo/userList.json", this::userVideos);
		server.api("/buyerVideo/delete.json", this::delete);
		server.api("/buyerVideo/publish.json", this::publish);
		server.api("/buyerVideo/update.json", this::update);
		server.api("/buyerVideo/coverToken.json", r -> List.of(token(r, "cover")));
		server.api("/buyerVideo/videoToken.json", r -> token(r, "video"));
		server.api("/buyerVideoComment/showList.json", this::commentsByTime);
		server.api("/buyerVideoComment/list.json", this::commentList);
		server.api("/buyerVideoComment/push.json", this::pushComment);
		server.api("/buyerLike/add.json", this::addLike);
		server.api("/buyerLike/remove.json", this::removeLike);
		server.api("/buyerLike/list.json", this::myLikes);
	}

	/** A published video, or the caller's own one whatever its state. */
	private Store.Video video(Req r, String id) throws ApiException {
		Store.Video v = store.video(id);
		Store.User u = r.user();
		if (v == null || !"1".equals(v.status) && (u == null || !u.id.equals(v.uid))) {
			throw new ApiException("视频不存在");
		}
		return v;
	}

	private Object info(Req r) throws ApiException {
		Store.Video v = video(r, r.need("id", "缺少视频"));
		v.plays++;
		return store.video(v, r.user());
	}

	/** The video's goods, in the order of their show points (seconds). */
	private Object goodsList(Req r) throws ApiException {
		Store.Video v = video(r, r.need("id", "缺少视频"));
		List<Store.VideoGoods> points = new ArrayList<>(v.goods);
		points.sort(Comparator.comparingInt(p -> p.show_point));
		List<Object> list = new ArrayList<>();
		for (Store.VideoGoods p : points) {
			Store.Goods g = store.goods(p.goods);
			list.add(Store.obj("id", v.id + "_" + g.id, "user_video_id", v.id, "goods_id", g.id, "goods_en_id", "g" + g.id,
					"addtime", String.valueOf(v.addtime), "title", g.title, "m_url", store.base + "/m/goods/g" + g.id,
					"sale_price", g.price, "cover_s", store.img(g.cover), "cover_m", store.img(g.cover),
					"cover_b", store.img(g.cover), "show_point", p.show_point));
		}
		return Store.obj("next", "", "list", list);
	}

	private Object userVideos(Req r) throws ApiException {
		Store.User owner = store.user(r.need("uid", "缺少用户"));
		if (owner == null) {
			throw new ApiException("用户不存在");
		}
		return videoPage(r, owner, false);
	}

	/** A user's videos, newest first; all of them for the owner's own list, else the published ones. */
	private Object videoPage(Req r, Store.User owner, boolean own) {
		List<Store.Video> videos = new ArrayList<>();
		for (Store.Video v : store.state.videos) {
			if (v.uid.equals(owner.id) && (own || "1".equals(v.status))) videos.add(v);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		for (Store.Video v : store.page(videos, r.get("current"), data, v -> v.addtime, v -> v.id)) list.add(store.video(v, r.user()));
		data.put("list", list);
		return data;
	}

	private Store.Video mine(Req r) throws ApiException {
		Store.User u = r.login();
		Store.Video v = store.video(r.need("id", "缺少视频"));
		if (v == null || !v.uid.equals(u.id)) {
			throw new ApiException("视频不存在");
		}
		return v;
	}

	private Object delete(Req r) throws ApiException {
		Store.Video v = mine(r);
		store.state.videos.remove(v);
		store.state.likes.removeIf(l -> l.video.equals(v.id));
		store.state.video_comments.removeIf(c -> c.video.equals(v.id));
		for (List<String> ids : store.state.recommend.values()) ids.remove(v.id);
		return new StubServer.Reply("删除成功", null);
	}

	private Object publish(Req r) throws ApiException {
		Store.User u = r.login();
		Store.Video v = new Store.Video();
		v.title = r.need("title", "请填写标题");
		v.description = r.get("description");
		v.cover = uploaded(r.need("cover_upload", "封面未上传"), "封面未上传");
		v.video = uploaded(r.need("video_upload", "视频未上传"), "视频未上传");
		videoInfo(v, r.get("video_info"));
		v.id = store.newId();
		v.uid = u.id;
		v.addtime = Store.now();
		store.state.videos.add(v);
		return new StubServer.Reply("发布成功", store.video(v, u));
	}

	private Object update(Req r) throws ApiException {
		Store.Video v = mine(r);
		v.title = r.need("title", "请填写标题");
		v.description = r.get("description");
		if (!r.get("cover_upload").isEmpty()) {
			v.cover = uploaded(r.get("cover_upload"), "封面未上传");
		}
		if (!r.get("video_upload").isEmpty()) {
			v.video = uploaded(r.get("video_upload"), "视频未上传");
			videoInfo(v, r.get("video_info"));
		}
		return new StubServer.Reply("修改成功", null);
	}

	/** The URL of an upload described as {"cdn_service","host","file_key","resolution"}; it must be stored. */
	private String uploaded(String json, String missing) throws ApiException {
		JsonObject info;
		try {
			info = Store.GSON.fromJson(json, JsonObject.class);
		} catch (RuntimeException e) {
			throw new ApiException(missing);
		}
		String key = info != null && info.has("file_key") ? info.get("file_key").getAsString() : "";
		if (!qiniu.hasFile(key)) {
			throw new ApiException(missing);
		}
		String host = info.has("host") ? info.get("host").getAsString() : "";
		return (host.isEmpty() ? qiniu.host() : host) + "/" + key;
	}

	/** video_info = {"md5","size","total_time","resolution"}. */
	private static void videoInfo(Store.Video v, String json) {
		try {
			JsonObject info = Store.GSON.fromJson(json, JsonObject.class);
			if (info == null) return;
			if (info.has("md5")) v.md5 = info.get("md5").getAsString();
			if (info.has("size")) v.size = info.get("size").getAsString();
			if (info.has("total_time")) v.total_time = info.get("total_time").getAsString();
			if (info.has("resolution") && info.get("resolution").getAsString().matches("\\d+-\\d+")) {
				v.resolution = info.get("resolution").getAsString();
			}
		} catch (RuntimeException e) {
			// keep the defaults
		}
	}

	/** An upload token for a new key under cover/ or video/, named after the file the app sends. */
	private Object token(Req r, String folder) throws ApiException {
		Store.User u = r.login();
		String name = r.need("name", "文件名不能为空");
		String key = folder + "/" + u.id + "/" + Store.randomHex(4) + "_" + name.substring(name.lastIndexOf('/') + 1);
		String cdn = r.get("cdn_service").isEmpty() ? "qiniu" : r.get("cdn_service");
		return Store.obj("uptoken", qiniu.uploadToken(key), "host", qiniu.host(), "cdn_service", cdn,
				"original_file_key", key, "file_key", key);
	}

	// ---------------------------------------------------------------- comments

	private Map<String, Object> comment(Store.VideoComment c, Store.Video v) {
		Store.User u = store.user(c.uid);
		return Store.obj("id", c.id, "addtime", String.valueOf(c.addtime), "show_point", c.show_point, "status", "1",
				"to_comment_id", "0", "comment", c.comment, "video_id", v.id, "video_uid", v.uid,
				"nickname", u == null ? "" : u.nickname, "uid", c.uid, "avatar_s", u == null ? "" : store.img(u.avatar));
	}

	/** Comments whose show point is within [stime, etime], at most climit, by show point. */
	private Object commentsByTime(Req r) throws ApiException {
		Store.Video v = video(r, r.need("en_video_id", "缺少视频"));
		int from = r.getInt("stime", -1);
		int to = r.getInt("etime", Integer.MAX_VALUE);
		int limit = r.getInt("climit", Integer.MAX_VALUE);
		List<Store.VideoComment> found = new ArrayList<>();
		for (Store.VideoComment c : store.state.video_comments) {
			if (c.video.equals(v.id) && c.show_point >= from && c.show_point <= to) found.add(c);
		}
		found.sort(Comparator.comparingInt(c -> c.show_point));
		List<Object> list = new ArrayList<>();
		for (Store.VideoComment c : found.subList(0, Math.min(found.size(), Math.max(0, limit)))) list.add(comment(c, v));
		return Store.obj("list", list);
	}

	private Object commentList(Req r) throws ApiException {
		Store.Video v = video(r, r.need("en_video_id", "缺少视频"));
		List<Store.VideoComment> all = new ArrayList<>();
		for (Store.VideoComment c : store.state.video_comments) if (c.video.equals(v.id)) all.add(c);
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		for (Store.VideoComment c : store.page(all, r.get("current"), data, c -> c.addtime, c -> c.id)) list.add(comment(c, v));
		data.put("comment_count", String.valueOf(all.size()));
		data.put("list", list);
		return data;
	}

	private Object pushComment(Req r) throws ApiException {
		Store.User u = r.login();
		Store.Video v = video(r, r.need("en_video_id", "缺少视频"));
		String text = r.need("comment", "评论不能为空");
		if (text.length() > 140) {
			throw new ApiException("评论不能超过140个字");
		}
		Store.VideoComment c = new Store.VideoComment();
		c.id = store.newId();
		c.video = v.id;
		c.uid = u.id;
		c.comment = text;
		c.show_point = Math.max(0, r.getInt("show_point", 0));
		c.addtime = Store.now();
		store.state.video_comments.add(c);
		return new StubServer.Reply("评论成功", null);
	}

	// ---------------------------------------------------------------- likes

	/** num taps add num likes; a logged-in caller's likes are also kept in their liked list. */
	private Object addLike(Req r) throws ApiException {
		Store.Video v = video(r, r.need("id", "缺少视频"));
		int num = r.getInt("num", 0);
		if (num < 1) {
			throw new ApiException("参数错误");
		}
		v.likes += num;
		Store.User u = r.user();
		if (u != null) {
			Store.Like like = null;
			for (Store.Like l : store.state.likes) if (l.uid.equals(u.id) && l.video.equals(v.id)) like = l;
			if (like == null) {
				like = new Store.Like();
				like.uid = u.id;
				like.video = v.id;
				store.state.likes.add(like);
			}
			like.num += num;
			like.addtime = Store.now();
		}
		return Store.obj("likes", String.valueOf(v.likes));
	}

	private Object removeLike(Req r) throws ApiException {
		Store.User u = r.login();
		String id = r.need("id", "缺少视频");
		Store.Like like = null;
		for (Store.Like l : store.state.likes) if (l.uid.equals(u.id) && l.video.equals(id)) like = l;
		if (like == null) {
			throw new ApiException("未赞过该视频");
		}
		store.state.likes.remove(like);
		Store.Video v = store.video(id);
		if (v != null) {
			v.likes = Math.max(0, v.likes - like.num);
		}
		return new StubServer.Reply("已取消", null);
	}

	private Object myLikes(Req r) throws ApiException {
		Store.User u = r.login();
		List<Store.Like> mine = new ArrayList<>();
		for (Store.Like l : store.state.likes) {
			if (l.uid.equals(u.id) && store.video(l.video) != null) mine.add(l);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		for (Store.Like l : store.page(mine, r.get("current"), data, l -> l.addtime, l -> l.video)) {
			Map<String, Object> v = store.video(store.video(l.video), u);
			list.add(Store.obj("id", u.id + "_" + l.video, "uid", u.id, "video_uid", v.get("uid"), "user_video_id", l.video,
					"addtime", String.valueOf(l.addtime), "title", v.get("title"), "cover_b", v.get("cover_b"),
					"cover_m", v.get("cover_m"), "cover_s", v.get("cover_s"), "likes", v.get("likes"),
					"goods_num", v.get("goods_num"), "comments", v.get("comments")));
		}
		data.put("list", list);
		return data;
	}
}
