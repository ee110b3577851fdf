// Stand-in for the SDK framework's logger (outside code): writes to android.util.Log.
package com.hjr.sdkkit.framework.util;

import android.util.Log;

public final class HLog {
	private HLog() {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
