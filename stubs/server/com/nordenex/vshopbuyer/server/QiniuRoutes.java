package com.nordenex.vshopbuyer.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Qiniu storage as qiniu-android-sdk 7.3.15 speaks to it: form upload (POST / multipart with token,
 * key, file), and for big files resumable upload (mkblk, bput, mkfile, with "Authorization: UpToken ..").
 * Answers are JSON with an X-Reqid header, which the SDK needs to take them as Qiniu's.
 * Upload tokens are "accessKey:urlsafe-base64(hmac-sha1(policy)):urlsafe-base64(policy)" with the
 * policy {"scope":"bucket:key","deadline":..}; uploads are kept in memory and served at GET /file/<key>.
 */
final class QiniuRoutes {
	static final String ACCESS_KEY = "stub-access-key";
	static final String SECRET_KEY = "stub-secret-key";
	static final String BUCKET = "vshop";
	static final int BLOCK_SIZE = 4 * 1024 * 1024;

	private final Store store;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> fileTypes = new HashMap<>();
	private final Map<String, Block> blocks = new HashMap<>();

	private static final class Block {
		final int size;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();

		Block(int size) {
			this.size = size;
		}
	}

	QiniuRoutes(Store store) {
		this.store = store;
	}

	void register(StubServer server) {
		server.exact("/", this::formUpload);
		server.prefix("/mkblk/", this::makeBlock);
		server.prefix("/bput/", this::putChunk);
		server.prefix("/mkfile/", this::makeFile);
		server.prefix("/file/", this::serve);
	}

	synchronized void clear() {
		files.clear();
		fileTypes.clear();
		blocks.clear();
	}

	synchronized boolean hasFile(String key) {
		return files.containsKey(key);
	}

	/** The public address of an uploaded file; it is what the token calls return as host. */
	String host() {
		return store.base + "/file";
	}

	/** An upload token for exactly this key, valid for an hour. */
	String uploadToken(String key) {
		Map<String, Object> policy = Store.obj("scope", BUCKET + ":" + key, "deadline", Store.now() + 3600);
		String encoded = b64(Store.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
		return ACCESS_KEY + ":" + b64(hmac(encoded)) + ":" + encoded;
	}

	// ---------------------------------------------------------------- routes

	private StubServer.Raw formUpload(Req r) {
		if (!"POST".equals(r.method)) {
			return error(405, "method not allowed");
		}
		Map<String, Req.Part> parts = Req.parseMultipart(r.body, r.headers.getFirst("Content-Type"));
		Req.Part file = parts.get("file");
		if (file == null) {
			return error(400, "file not specified in form");
		}
		String key = parts.containsKey("key") ? parts.get("key").text() : null;
		String token = parts.containsKey("token") ? parts.get("token").text() : "";
		String refused = checkToken(token, key);
		if (refused != null) {
			return error(401, refused);
		}
		if (parts.containsKey("crc32")) {
			CRC32 crc = new CRC32();
			crc.update(file.data);
			if (!String.valueOf(crc.getValue()).equals(parts.get("crc32").text().trim())) {
				return error(406, "crc32 not match");
			}
		}
		String type = file.contentType == null || file.contentType.startsWith("application/octet-stream")
				? mimeOf(key == null ? file.filename : key) : file.contentType;
		return stored(key, file.data, type);
	}

	private StubServer.Raw makeBlock(Req r) {
		String refused = checkToken(upToken(r), null);
		if (refused != null) {
			return error(401, refused);
		}
		int size;
		try {
			size = Integer.parseInt(r.path.substring("/mkblk/".length()));
		} catch (NumberFormatException e) {
			return error(400, "bad block size");
		}
		if (size <= 0 || size > BLOCK_SIZE || r.body.length > size) {
			return error(400, "bad block size");
		}
		Block block = new Block(size);
		block.data.write(r.body, 0, r.body.length);
		return chunkAnswer(block, r.body);
	}

	private StubServer.Raw putChunk(Req r) {
		String refused = checkToken(upToken(r), null);
		if (refused != null) {
			return error(401, refused);
		}
		String[] parts = r.path.substring("/bput/".length()).split("/");
		if (parts.length != 2) {
			return error(400, "bad path");
		}
		Block block;
		synchronized (this) {
			block = blocks.remove(parts[0]);
		}
		if (block == null) {
			return error(701, "block context expired or unknown");
		}
		if (!parts[1].equals(String.valueOf(block.data.size())) || block.data.size() + r.body.length > block.size) {
			return error(701, "bad offset");
		}
		block.data.write(r.body, 0, r.body.length);
		return chunkAnswer(block, r.body);
	}

	private StubServer.Raw makeFile(Req r) {
		String[] segments = r.path.substring("/mkfile/".length()).split("/");
		long size;
		try {
			size = Long.parseLong(segments[0]);
		} catch (NumberFormatException e) {
			return error(400, "bad file size");
		}
		String key = null;
		String mime = null;
		for (int i = 1; i + 1 < segments.length; i += 2) {
			String value = new String(Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8);
			if ("key".equals(segments[i])) key = value;
			if ("mimeType".equals(segments[i])) mime = value;
		}
		String refused = checkToken(upToken(r), key);
		if (refused != null) {
			return error(401, refused);
		}
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		List<Block> used = new ArrayList<>();
		synchronized (this) {
			for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
				Block block = blocks.get(ctx.trim());
				if (block == null || block.data.size() != block.size) {
					return error(701, "block context missing or incomplete: " + ctx);
				}
				used.add(block);
			}
			for (Block block : used) {
				all.write(block.data.toByteArray(), 0, block.size);
			}
			blocks.values().removeAll(used);
		}
		if (all.size() != size) {
			return error(400, "file size does not match the blocks");
		}
		return stored(key, all.toByteArray(), mime == null || mime.startsWith("application/octet-stream") ? mimeOf(key) : mime);
	}

	private StubServer.Raw serve(Req r) {
		String key = Req.decode(r.path.substring("/file/".length()));
		byte[] data;
		String type;
		synchronized (this) {
			data = files.get(key);
			type = fileTypes.get(key);
		}
		return data == null ? StubServer.Raw.text(404, "no such file") : new StubServer.Raw(200, type, data);
	}

	// ---------------------------------------------------------------- helpers

	private StubServer.Raw stored(String key, byte[] data, String type) {
		String hash = etag(data);
		if (key == null) {
			key = hash;
		}
		// Any earlier file under the key is replaced. Qiniu replaces one only when the token's
		// scope names that key, and otherwise answers 614.
		synchronized (this) {
			files.put(key, data);
			fileTypes.put(key, type);
		}
		System.out.println("[stub-server] stored upload " + key + " (" + data.length + " bytes)");
		return json(200, Store.obj("hash", hash, "key", key));
	}

	private StubServer.Raw chunkAnswer(Block block, byte[] chunk) {
		String ctx = Store.randomHex(12);
		synchronized (this) {
			blocks.put(ctx, block);
		}
		CRC32 crc = new CRC32();
		crc.update(chunk);
		// expired_at is reported but never checked here, while Qiniu refuses a ctx once that time
		// has passed.
		return json(200, Store.obj("ctx", ctx, "checksum", b64(sha1(chunk)), "crc32", crc.getValue(),
				"offset", block.data.size(), "host", store.base, "expired_at", Store.now() + 86400));
	}

	private static String upToken(Req r) {
		String auth = r.headers.getFirst("Authorization");
		return auth != null && auth.startsWith("UpToken ") ? auth.substring(8).trim() : "";
	}

	/** Null when the token is ours, unexpired and (when it names a key) for this key; else why not. */
	static String checkToken(String token, String key) {
		String[] parts = token.split(":");
		if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !b64(hmac(parts[2])).equals(parts[1])) {
			return "bad token";
		}
		Map<?, ?> policy;
		try {
			policy = Store.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), Map.class);
		} catch (RuntimeException e) {
			return "bad token";
		}
		Object deadline = policy.get("deadline");
		if (!(deadline instanceof Number) || ((Number) deadline).longValue() < Store.now()) {
			return "expired token";
		}
		String scope = String.valueOf(policy.get("scope"));
		if (key != null && scope.startsWith(BUCKET + ":") && !scope.equals(BUCKET + ":" + key)) {
			return "key doesn't match with scope";
		}
		return null;
	}

	private static StubServer.Raw error(int code, String message) {
		return json(code, Store.obj("error", message));
	}

	private static StubServer.Raw json(int code, Object body) {
		StubServer.Raw raw = new StubServer.Raw(code, "application/json",
				Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
		raw.headers.put("X-Reqid", Store.randomHex(8));
		return raw;
	}

	/** Qiniu's etag: one SHA-1 for up to 4 MB, else the SHA-1 of the blocks' SHA-1s. */
	static String etag(byte[] data) {
		if (data.length <= BLOCK_SIZE) {
			return b64(concat((byte) 0x16, sha1(data)));
		}
		ByteArrayOutputStream sums = new ByteArrayOutputStream();
		for (int off = 0; off < data.length; off += BLOCK_SIZE) {
			byte[] block = new byte[Math.min(BLOCK_SIZE, data.length - off)];
			System.arraycopy(data, off, block, 0, block.length);
			sums.writeBytes(sha1(block));
		}
		return b64(concat((byte) 0x96, sha1(sums.toByteArray())));
	}

	private static byte[] concat(byte first, byte[] rest) {
		byte[] out = new byte[rest.length + 1];
		out[0] = first;
		System.arraycopy(rest, 0, out, 1, rest.length);
		return out;
	}

	static String b64(byte[] data) {
		return Base64.getUrlEncoder().encodeToString(data);
	}

	private static byte[] sha1(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-1").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] hmac(String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String mimeOf(String name) {
		String n = name == null ? "" : name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".mp4")) return "video/mp4";
		return "application/octet-stream";
	}
}
