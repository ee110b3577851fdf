// Stand-in for the SDK's server (not rebuilt): a plain HTTP server on 127.0.0.1 answering init,
// version check, login, create, modify and query order from what each request carries, in the
// {"info":{"result":0|n,"errorinfo":...},"data":{...}} form. A request without a game key is
// refused. It is billing: an order stays unpaid unless a test's own markPaid call pays it.
package com.hjr.sdkkit.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkServer {
	private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
	private static final AtomicInteger ids = new AtomicInteger(10000);
	private static HttpServer server;

	private SdkServer() {
	}

	/** Starts the server once, on 127.0.0.1 at the given port. */
	public static synchronized void start(int port) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", SdkServer::handle);
			server.start();
		}
	}

	/** A test's own call: marks the order with this SDK order number paid. */
	public static void markPaid(String orderNumber) throws JSONException {
		orders.get(orderNumber).put("paid", true);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		JSONObject reply = new JSONObject();
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = exchange.getRequestURI().getPath();
			JSONObject data = new JSONObject();
			String error = request.optString("gamekey").isEmpty() ? "游戏key无效" : answer(path.substring(path.lastIndexOf('/') + 1), request, data);
			reply.put("info", new JSONObject().put("result", error == null ? 0 : 1).put("errorinfo", error == null ? "" : error));
			reply.put("data", data);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Fills data and gives null, or gives the reason for a refusal. */
	private static String answer(String api, JSONObject request, JSONObject data) throws JSONException {
		switch (api) {
			case "init":
				data.put("channel", request.optString("channel"));
				return null;
			case "checkversion":
				data.put("version", request.optString("sdkversion"));
				return null;
			case "login": {
				String uid = String.valueOf(ids.incrementAndGet());
				data.put("uid", uid).put("token", UUID.randomUUID().toString())
						.put("openid", request.optString("channel") + "_" + uid)
						.put("nickname", Base64.getEncoder().encodeToString(("玩家" + uid).getBytes(StandardCharsets.UTF_8)));
				return null;
			}
			case "createorder": {
				if (request.optInt("amount") <= 0) {
					return "金额无效";
				}
				String number = "SO" + ids.incrementAndGet();
				String appOrderId = new String(Base64.getMimeDecoder().decode(request.optString("order_no")), StandardCharsets.UTF_8);
				orders.put(number, new JSONObject().put("order_number", number).put("app_order_id", appOrderId)
						.put("amount", request.optInt("amount")).put("paid", false));
				data.put("order_number", number);
				return null;
			}
			case "modifyorder":
			case "queryorder": {
				JSONObject order = find(request.optString("orderid"));
				if (order == null) {
					return "订单不存在";
				}
				data.put("order_number", order.getString("order_number")).put("paid", order.getBoolean("paid"));
				return null;
			}
			default:
				return "未知接口 " + api;
		}
	}

	private static JSONObject find(String orderId) {
		for (JSONObject order : orders.values()) {
			if (orderId.equals(order.optString("order_number")) || orderId.equals(order.optString("app_order_id"))) {
				return order;
			}
		}
		return null;
	}
}
