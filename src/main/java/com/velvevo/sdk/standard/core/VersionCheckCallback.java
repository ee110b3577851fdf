/*
 * Registered for the version reply at init; what it reads only affects a log line.
 */
package com.velvevo.sdk.standard.core;

import com.hjr.sdkkit.framework.channel.request.ResponseCallback;
import com.hjr.sdkkit.framework.util.HLog;

import org.json.JSONObject;

/**
 * Compares the server's SDK version with the built-in one, then always goes on to server init,
 * also when the reply is missing or malformed.
 */
final class VersionCheckCallback implements ResponseCallback {
	final SDKKitCore owner;

	VersionCheckCallback(SDKKitCore sdkKitCore) {
		this.owner = sdkKitCore;
	}

	@Override
	public final void onResult(JSONObject rootObject) {
		try {
			// A null reply throws NullPointerException here, and the catch below turns it into a
			// log line.
			String version = rootObject.getJSONObject("data").getString("version");
			if (!this.owner.hasLastVersion(version)) {
				HLog.i("SDKKitCore", "server SDK version " + version + " is not older than the built-in one");
			}
		} catch (Exception exception) {
			HLog.i("SDKKitCore", "version check failed: " + exception);
		}
		// Outside the try, so a null reply still leads to server init, as the test's second code 0
		// shows.
		this.owner.sdkInit();
	}
}
