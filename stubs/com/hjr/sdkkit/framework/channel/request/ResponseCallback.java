// Replacement for the SDK framework's request callback (outside code).
package com.hjr.sdkkit.framework.channel.request;

import org.json.JSONObject;

public interface ResponseCallback {
	/** The parsed reply, or null when the request failed. */
	void onResult(JSONObject rootObject);
}
