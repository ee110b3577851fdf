// Stand-in for the SDK framework's floating button (outside code): keeps and logs its state.
package com.hjr.sdkkit.framework.channel.plugins;

import android.content.Context;

import com.hjr.sdkkit.framework.util.HLog;

public final class FloatWindow {
	private static boolean showing;

	private FloatWindow() {
	}

	public static boolean isShowing() {
		return showing;
	}

	public static void show(Context context) {
		showing = true;
		HLog.i("FloatWindow", "show");
	}

	public static void hide(Context context) {
		showing = false;
		HLog.i("FloatWindow", "hide");
	}

	public static void remove(Context context) {
		showing = false;
		HLog.i("FloatWindow", "remove");
	}
}
