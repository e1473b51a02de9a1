package com.nordenex.vshopbuyer.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts and the system routes: config, verification codes, login, register, password reset,
 * profile, avatar, OAuth bindings, phone binding, user info, feedback and the IM token and messages.
 */
final class UserRoutes {
	private static final String[] SEND_TYPES = {"register", "getpassword", "bindphone", "bind_weixin_pay", "bind_bank_pay", "bind_alipay"};
	/** The OauthData keys and the type names that fill them. */
	private static final String[][] OAUTH_KEYS = {{"sina", "sina", "weibo"}, {"weixin", "weixin", "wechat"}, {"qq", "qq", "qq"}};

	private final Store store;
	private final QiniuRoutes qiniu;

	UserRoutes(Store store, QiniuRoutes qiniu) {
		this.store = store;
		this.qiniu = qiniu;
	}

	void register(StubServer server) {
		server.api("/buyerSystem/config.json", this::config);
		server.api("/buyerSystem/avatarUploadToken.json", this::avatarToken);
		server.api("/buyerSystem/feedback.json", this::feedback);
		server.api("/buyerSystem/sendVerifyCode.json", this::sendCode);
		server.api("/buyerUser/login.json", this::login);
		server.api("/buyerUser/register.json", this::register);
		server.api("/buyerUser/resetPassword.json", this::resetPassword);
		server.api("/buyerUser/modifyInfo.json", this::modifyInfo);
		server.api("/buyerUser/modifyAvatar.json", this::modifyAvatar);
		server.api("/buyerUser/bindPhone.json", this::bindPhone);
		server.api("/buyerOauth/login.json", this::oauthLogin);
		server.api("/buyerOauth/bind.json", this::oauthBind);
		server.api("/buyerOauth/unbind.json", this::oauthUnbind);
		server.api("/buyerOauth/data.json", this::oauthData);
		server.api("/buyerUser/userInfo.json", this::userInfo);
		server.api("/buyerUser/userList.json", this::userList);
		server.api("/buyerMessage/ryToken.json", this::ryToken);
		server.api("/buyerMessage/send.json", this::sendMessage);
		server.api("/buyerMessage/specialUids.json", r -> store.state.special_uids);
		server.exact("/im/verify", this::imVerify);
	}

	// ---------------------------------------------------------------- system

	/** The seed config, with the start images as URLs. */
	private Object config(Req r) {
		JsonObject config = store.state.config.deepCopy();
		if (config.has("start_image") && config.get("start_image").isJsonObject()) {
			JsonObject images = config.getAsJsonObject("start_image");
			for (String k : images.keySet()) {
				if (!"display".equals(k)) images.addProperty(k, store.img(images.get(k).getAsString()));
			}
		}
		return config;
	}

	private Object avatarToken(Req r) throws ApiException {
		String name = r.need("name", "文件名不能为空");
		String key = "avatar/" + Store.randomHex(4) + "/" + name.substring(name.lastIndexOf('/') + 1);
		String cdn = r.get("cdn_service").isEmpty() ? "qiniu" : r.get("cdn_service");
		return Store.obj("uptoken", qiniu.uploadToken(key), "host", qiniu.host(), "cdnService", cdn,
				"original_file_key", key, "file_key", key);
	}

	private Object feedback(Req r) throws ApiException {
		String content = r.need("content", "请填写内容");
		Store.User u = r.user();
		Map<String, String> item = new LinkedHashMap<>();
		item.put("uid", u == null ? "0" : u.id);
		item.put("id", r.get("id"));
		item.put("type", r.get("type"));
		item.put("content", content);
		store.state.feedback.add(item);
		return new StubServer.Reply("提交成功", null);
	}

	private Object sendCode(Req r) throws ApiException {
		String phone = phone(r);
		String type = r.need("send_type", "缺少发送类型");
		if (!List.of(SEND_TYPES).contains(type)) {
			throw new ApiException("不支持的发送类型");
		}
		boolean known = store.userByPhone(phone) != null;
		if (known && ("register".equals(type) || "bindphone".equals(type))) {
			throw new ApiException("该手机号已注册");
		}
		if (!known && "getpassword".equals(type)) {
			throw new ApiException("该手机号未注册");
		}
		String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
		Store.Code c = new Store.Code();
		c.code = code;
		c.expires = Store.now() + 600;
		store.state.codes.put(phone + "|" + type, c);
		store.state.lastCodes.put(phone, code);
		System.out.println("[stub-server] verification code for " + phone + " (" + type + "): " + code);
		return new StubServer.Reply("验证码已发送", null);
	}

	// ---------------------------------------------------------------- account

	private Object login(Req r) throws ApiException {
		String phone = r.need("phone", "请输入手机号");
		String password = r.need("password", "请输入密码");
		Store.User u = store.userByPhone(phone);
		if (u == null || !password.equalsIgnoreCase(u.password)) {
			throw new ApiException("手机号或密码错误");
		}
		return new StubServer.Reply("登录成功", store.login(u, store.issueToken(u)));
	}

	private Object register(Req r) throws ApiException {
		String phone = phone(r);
		if (store.userByPhone(phone) != null) {
			throw new ApiException("该手机号已注册");
		}
		String password = password(r, "password", "repassword");
		checkCode(phone, "register", r.get("code"));
		Store.User u = new Store.User();
		u.id = store.newId();
		u.phone = phone;
		u.password = password;
		u.nickname = "用户" + phone.substring(phone.length() - 4);
		u.avatar = "gray.png";
		u.regtime = Store.now();
		store.state.users.add(u);
		return new StubServer.Reply("注册成功", store.login(u, store.issueToken(u)));
	}

	private Object resetPassword(Req r) throws ApiException {
		String phone = phone(r);
		Store.User u = store.userByPhone(phone);
		if (u == null) {
			throw new ApiException("该手机号未注册");
		}
		String password = password(r, "password", "repassword");
		checkCode(phone, "getpassword", r.get("code"));
		u.password = password;
		dropTokens(u);
		return new StubServer.Reply("密码已重置", store.login(u, store.issueToken(u)));
	}

	/** A password change (password, new_password, new_repassword) or a nickname and/or avatar_info change. */
	private Object modifyInfo(Req r) throws ApiException {
		Store.User u = r.login();
		if (r.has("new_password") || r.has("password")) {
			if (!r.get("password").equalsIgnoreCase(u.password)) {
				throw new ApiException("原密码错误");
			}
			u.password = password(r, "new_password", "new_repassword");
			dropTokens(u);
			return new StubServer.Reply("密码修改成功", Store.obj("access_token", store.issueToken(u)));
		}
		if (r.has("nickname")) {
			String nickname = r.need("nickname", "昵称不能为空");
			if (nickname.length() > 20) {
				throw new ApiException("昵称不能超过20个字");
			}
			u.nickname = nickname;
		}
		if (!r.get("avatar_info").isEmpty()) {
			JsonObject info;
			try {
				info = Store.GSON.fromJson(r.get("avatar_info"), JsonObject.class);
			} catch (RuntimeException e) {
				throw new ApiException("头像信息格式错误");
			}
			setAvatar(u, info.has("host") ? info.get("host").getAsString() : "",
					info.has("file_key") ? info.get("file_key").getAsString() : "");
		}
		return new StubServer.Reply("修改成功", avatarData(u, r.get("access_token")));
	}

	private Object modifyAvatar(Req r) throws ApiException {
		Store.User u = r.login();
		setAvatar(u, r.get("host"), r.need("file_key", "头像未上传"));
		return new StubServer.Reply("头像修改成功", avatarData(u, r.get("access_token")));
	}

	private void setAvatar(Store.User u, String host, String fileKey) throws ApiException {
		if (!qiniu.hasFile(fileKey)) {
			throw new ApiException("头像未上传");
		}
		u.avatar = (host.isEmpty() ? qiniu.host() : host) + "/" + fileKey;
	}

	/** Read as ModifyInfo (access_token) and as ModifyAvatar (avatars, nickname, status). */
	private Object avatarData(Store.User u, String token) {
		String avatar = store.img(u.avatar);
		return Store.obj("access_token", token, "avatar_s", avatar, "avatar_m", avatar, "avatar_b", avatar,
				"nickname", u.nickname, "status", "1");
	}

	private Object bindPhone(Req r) throws ApiException {
		Store.User u = r.login();
		String phone = phone(r);
		Store.User owner = store.userByPhone(phone);
		if (owner != null && owner != u) {
			throw new ApiException("该手机号已被其他账号绑定");
		}
		String password = password(r, "password", "repassword");
		checkCode(phone, "bindphone", r.get("code"));
		u.phone = phone;
		u.password = password;
		return new StubServer.Reply("绑定成功", store.login(u, store.issueToken(u)));
	}

	// ---------------------------------------------------------------- OAuth (keyed by type and bind_id as sent)

	private Object oauthLogin(Req r) throws ApiException {
		String type = r.get("type");
		String bindId = r.need("bind_id", "授权失败");
		Store.Binding b = binding(type, bindId);
		Store.User u;
		if (b != null) {
			u = store.user(b.uid);
		} else {
			u = new Store.User();
			u.id = store.newId();
			u.nickname = r.get("nickname").isEmpty() ? "用户" + u.id : r.get("nickname");
			u.avatar = r.get("avatar").isEmpty() ? "gray.png" : r.get("avatar");
			u.sex = r.get("").isEmpty() ? "0" : r.get("");
			u.regtime = Store.now();
			store.state.users.add(u);
			b = new Store.Binding();
			b.type = type;
			b.bind_id = bindId;
			b.uid = u.id;
			store.state.oauth.add(b);
		}
		fill(b, r);
		return new StubServer.Reply("登录成功", store.login(u, store.issueToken(u)));
	}

	private Object oauthBind(Req r) throws ApiException {
		Store.User u = r.login();
		String type = r.get("type");
		String bindId = r.need("bind_id", "授权失败");
		Store.Binding b = binding(type, bindId);
		if (b != null && !b.uid.equals(u.id)) {
			throw new ApiException("该账号已绑定其他用户");
		}
		if (b == null) {
			store.state.oauth.removeIf(x -> x.uid.equals(u.id) && x.type.equals(type));
			b = new Store.Binding();
			b.type = type;
			b.bind_id = bindId;
			b.uid = u.id;
			store.state.oauth.add(b);
		}
		fill(b, r);
		return new StubServer.Reply("绑定成功", store.login(u, r.get("access_token")));
	}

	private Object oauthUnbind(Req r) throws ApiException {
		Store.User u = r.login();
		String type = r.get("type");
		List<Store.Binding> mine = new ArrayList<>();
		int others = 0;
		for (Store.Binding b : store.state.oauth) {
			if (b.uid.equals(u.id)) {
				if (b.type.equals(type)) mine.add(b);
				else others++;
			}
		}
		if (mine.isEmpty()) {
			throw new ApiException("未绑定该账号");
		}
		if (others == 0 && (u.phone == null || u.phone.isEmpty())) {
			throw new ApiException("不允许解绑");
		}
		store.state.oauth.removeAll(mine);
		return new StubServer.Reply("解绑成功", null);
	}

	/**
	 * Each platform key is filled by the bindings of its type name. The app sends the type left
	 * blank (hidden strings), so a blank-type binding can't be told apart: it fills every platform
	 * key that no named binding fills.
	 */
	private Object oauthData(Req r) throws ApiException {
		Store.User u = r.login();
		Map<String, Object> data = new LinkedHashMap<>();
		for (String[] key : OAUTH_KEYS) {
			Store.Binding found = null;
			Store.Binding blank = null;
			for (Store.Binding b : store.state.oauth) {
				if (!b.uid.equals(u.id)) continue;
				if (b.type.equals(key[1]) || b.type.equals(key[2])) found = b;
				if (b.type.isEmpty()) blank = b;
			}
			Store.Binding b = found != null ? found : blank;
			data.put(key[0], b == null ? Store.obj("type", key[1], "uid", u.id, "status", "0")
					: Store.obj("type", b.type, "bind_id", b.bind_id, "union_id", b.union_id, "uid", u.id, "status", "1",
					"time", String.valueOf(b.time), "bind_nickname", b.nickname, "oauth_token", b.oauth_token, "expire", b.expire));
		}
		boolean phone = u.phone != null && !u.phone.isEmpty();
		data.put("phone", Store.obj("type", "phone", "uid", u.id, "phone", phone ? u.phone : "",
				"bind_nickname", phone ? u.phone : "", "status", phone ? "1" : "0"));
		return data;
	}

	private Store.Binding binding(String type, String bindId) {
		for (Store.Binding b : store.state.oauth) {
			if (b.type.equals(type) && b.bind_id.equals(bindId)) return b;
		}
		return null;
	}

	private static void fill(Store.Binding b, Req r) {
		b.nickname = r.get("nickname");
		b.avatar = r.get("avatar");
		b.union_id = r.get("union_id");
		b.oauth_token = r.get("oauth_token");
		b.expire = r.get("expire");
		b.time = Store.now();
	}

	// ---------------------------------------------------------------- users and IM

	private Object userInfo(Req r) throws ApiException {
		Store.User u = store.user(r.need("uid", "缺少用户"));
		if (u == null) {
			throw new ApiException("用户不存在");
		}
		return store.userInfo(u);
	}

	private Object userList(Req r) {
		List<Object> list = new ArrayList<>();
		for (String uid : r.get("uids").split(",")) {
			Store.User u = store.user(uid.trim());
			if (u != null) {
				String avatar = store.img(u.avatar);
				list.add(Store.obj("uid", u.id, "avatar_s", avatar, "avatar_m", avatar, "avatar_b", avatar,
						"nickname", u.nickname, "status", "1", "phone", u.phone == null ? "" : u.phone));
			}
		}
		return list;
	}

	/** An IM token "<userId>:<random>" that the IM stand-in checks at GET /im/verify. */
	private Object ryToken(Req r) throws ApiException {
		Store.User u = r.login();
		String token = u.id + ":" + Store.randomHex(12);
		store.state.imTokens.put(token, u.id);
		return token;
	}

	private StubServer.Raw imVerify(Req r) {
		synchronized (store) {
			String uid = store.state.imTokens.get(r.get("token"));
			return uid == null ? StubServer.Raw.text(401, "invalid token") : StubServer.Raw.text(200, uid);
		}
	}

	private Object sendMessage(Req r) throws ApiException {
		Store.User u = r.login();
		String to = r.need("to_uid", "缺少接收人");
		if (store.user(to) == null) {
			throw new ApiException("用户不存在");
		}
		Map<String, String> m = new LinkedHashMap<>();
		m.put("from", u.id);
		m.put("to_uid", to);
		m.put("msg", r.need("msg", "消息不能为空"));
		m.put("time", String.valueOf(Store.now()));
		store.state.messages.add(m);
		return new StubServer.Reply("发送成功", null);
	}

	// ---------------------------------------------------------------- checks

	private static String phone(Req r) throws ApiException {
		String phone = r.need("phone", "请输入手机号");
		if (!phone.matches("1\\d{10}")) {
			throw new ApiException("手机号格式不正确");
		}
		return phone;
	}

	private static String password(Req r, String key, String repeatKey) throws ApiException {
		String password = r.need(key, "请输入密码");
		if (!password.equals(r.get(repeatKey))) {
			throw new ApiException("两次输入的密码不一致");
		}
		return password;
	}

	/** The code must be the one last sent to this phone for this use, within 10 minutes; it is used up. */
	private void checkCode(String phone, String type, String code) throws ApiException {
		if (code.isEmpty()) {
			throw new ApiException("请输入验证码");
		}
		Store.Code c = store.state.codes.get(phone + "|" + type);
		if (c == null || !c.code.equals(code)) {
			throw new ApiException("验证码错误");
		}
		if (c.expires < Store.now()) {
			throw new ApiException("验证码已过期");
		}
		store.state.codes.remove(phone + "|" + type);
	}

	private void dropTokens(Store.User u) {
		for (Iterator<Map.Entry<String, String>> it = store.state.tokens.entrySet().iterator(); it.hasNext(); ) {
			if (it.next().getValue().equals(u.id)) it.remove();
		}
	}
}
