// Stand-in for the host library that drives the SdkInterface plug-in (not rebuilt). init holds the
// game's activity and plug-in in a new SDK manager, with the task pool it hands to initAfter, and
// runs initBefore and initAfter; login keeps the channel user it is handed.
package lyn.com.sdklib;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DexUtil {
	private static final String TAG = "DexUtil";
	private static SdkManager manager = new SdkManager(null, null);
	/** The last channel user handed on: user id, name and user string. */
	public static String loginUser;

	private DexUtil() {
	}

	public static SdkManager getSdkManagerInstance() {
		return manager;
	}

	public static void init(Activity activity, SdkInterface sdk) {
		manager = new SdkManager(activity, sdk);
		Map<String, String> infoMap = sdk.initBefore();
		sdk.initAfter(infoMap == null ? new HashMap<String, String>() : infoMap, manager.pool);
	}

	public static void login(String userId, String userName, String userInfo) {
		loginUser = userId + "|" + userName + "|" + userInfo;
		Log.d(TAG, "login " + loginUser);
	}

	public static final class SdkManager {
		private final Activity activity;
		private final SdkInterface sdk;
		private final ExecutorService pool = Executors.newCachedThreadPool();
		private final List<String> reports = new ArrayList<>();
		private boolean channInitState;

		SdkManager(Activity activity, SdkInterface sdk) {
			this.activity = activity;
			this.sdk = sdk;
		}

		public Activity getActivity() {
			return activity;
		}

		public SdkInterface getSdk() {
			return sdk;
		}

		public ExecutorService getPool() {
			return pool;
		}

		public List<String> getReports() {
			return reports;
		}

		public void report(String message) {
			reports.add(message);
			Log.d(TAG, "report " + message);
		}

		public boolean isChannInitState() {
			return channInitState;
		}

		public void setChannInitState(boolean state) {
			channInitState = state;
			Log.d(TAG, "channel init " + state);
		}

		public void shutdownPool() {
			pool.shutdown();
			Log.d(TAG, "task pool shut down");
		}
	}
}
