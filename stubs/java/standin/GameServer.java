package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the game's own servers: the config server (/deploy/aac.php) and the redeem-code
 * server (/redeemcode.php). It listens on 127.0.0.1 and routes by path, so the app's URLs stay as
 * they are and reach it through the JVM settings http.proxyHost and http.proxyPort.
 * Settings (system properties): gameserver.config, the JSON the config server answers
 * (default stubs/data/aac.json); gameserver.codes, the redeem codes as code=type,amount
 * (default stubs/data/redeemcodes.properties); gameserver.secret, the key both sides sign with.
 */
public class GameServer {

	/** Starts the server on the given port (0: a free one) and answers the port it took. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/deploy/aac.php", exchange -> answer(exchange,
				new String(Files.readAllBytes(Paths.get(setting("gameserver.config", "stubs/data/aac.json"))), StandardCharsets.UTF_8)));
		server.createContext("/redeemcode.php", exchange -> answer(exchange, redeem(query(exchange))));
		server.start();
		return server.getAddress().getPort();
	}

	static String redeem(Map<String, String> q) throws IOException {
		String secret = setting("gameserver.secret", "YOUR_SECRET_KEY");
		String hash = q.get("hash");
		if (hash == null || !hash.equals(md5(q.get("appid") + q.get("code") + q.get("udid") + q.get("ts") + secret))) {
			return "key wrong";
		}
		Properties codes = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(setting("gameserver.codes", "stubs/data/redeemcodes.properties")), StandardCharsets.UTF_8)) {
			codes.load(reader);
		}
		String reward = codes.getProperty(q.get("code"));
		if (reward == null) {
			return "{\"result\":\"\",\"type\":\"\",\"zip\":\"\"}";
		}
		String[] typeAndAmount = reward.split(",");
		String type = typeAndAmount[0].trim();
		String amount = typeAndAmount[1].trim();
		return "{\"result\":\"" + amount + "\",\"type\":\"" + type + "\",\"zip\":\"" + md5(type + amount + q.get("ts") + secret + hash) + "\"}";
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String setting(String key, String fallback) {
		return System.getProperty(key, fallback);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
