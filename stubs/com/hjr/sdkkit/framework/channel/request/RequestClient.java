// Replacement for the SDK framework's request client (outside code): posts each request as JSON
// to ServerApi.serverUrl + api, with the game key, channel, platform and SDK version, and hands the
// parsed reply, or null on any failure, to the callback on the calling thread.
package com.hjr.sdkkit.framework.channel.request;

import android.content.Context;

import com.hjr.sdkkit.framework.channel.plugins.ServerApi;
import com.hjr.sdkkit.framework.util.ChannelInfo;
import com.hjr.sdkkit.framework.util.HLog;
import com.hjr.sdkkit.framework.util.SdkConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public final class RequestClient {
	private static RequestClient instance;
	private final Context context;

	private RequestClient(Context context) {
		this.context = context;
	}

	public static synchronized RequestClient getInstance(Context context) {
		if (instance == null) {
			instance = new RequestClient(context.getApplicationContext());
		}
		return instance;
	}

	public void requestWithoutParams(String api, ResponseCallback callback) {
		request(api, new HashMap<String, Object>(), callback);
	}

	public void request(String api, HashMap<String, Object> params, ResponseCallback callback) {
		JSONObject reply = null;
		try {
			JSONObject body = new JSONObject(params);
			body.put("gamekey", SdkConfig.gameKey);
			body.put("channel", ChannelInfo.channel);
			body.put("platform", SdkConfig.getPlatformCp());
			body.put("sdkversion", SdkConfig.getInstance(context).getSdkVersion());
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerApi.serverUrl + api).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			HLog.i("RequestClient", api + " " + body + " -> " + reply);
		} catch (Exception e) {
			HLog.i("RequestClient", api + " failed: " + e);
		}
		callback.onResult(reply);
	}
}
