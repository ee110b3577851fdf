// Stand-in for the sign-in and billing service (not rebuilt). Init answers initResult
// ("success"); login signs in a user made up here; pay answers unpaid unless a test's own call
// sets paid; role data and data events are kept and logged; there is no exit page of its own.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SFOnlineHelper {
	private static final String TAG = "SFOnlineHelper";
	/** Only a test sets these three. */
	public static String initResult = "success";
	public static boolean loginFails;
	public static boolean paid;
	/** What the game handed over last. */
	public static String payment;
	public static String roleData;
	public static final Map<String, String> data = new HashMap<>();
	private static SFOnlineLoginListener loginListener;
	private static int users;

	private SFOnlineHelper() {
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		Log.d(TAG, "init " + initResult);
		listener.onResponse(initResult, initResult);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, String customParams) {
		Log.d(TAG, "login " + customParams);
		if (loginListener == null) {
			Log.d(TAG, "login: no login listener, init has not succeeded");
		} else if (loginFails) {
			loginListener.onLoginFailed("登录失败", customParams);
		} else {
			users++;
			loginListener.onLoginSuccess(new SFOnlineUser("玩家" + users, "snowfish", "sf" + users,
					UUID.randomUUID().toString(), activity.getPackageName()), customParams);
		}
	}

	public static void pay(Activity activity, int price, String productName, int count, String callBackInfo,
			String notifyUrl, SFOnlinePayResultListener listener) {
		payment = price + "|" + productName + "|" + count + "|" + callBackInfo + "|" + notifyUrl;
		Log.d(TAG, "pay " + payment);
		if (paid) {
			listener.onSuccess(payment);
		} else {
			listener.onFailed("未支付");
		}
	}

	public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		roleData = roleId + "|" + roleName + "|" + roleLevel + "|" + zoneId + "|" + zoneName;
		Log.d(TAG, "role data " + roleData);
	}

	public static void setData(Activity activity, String key, String value) {
		data.put(key, value);
		Log.d(TAG, "data " + key + " " + value);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}
}
