/*
 * Acts as the game-facing SDK core, a process-wide singleton that drives login, payment, logout
 * and the user center through channel pages and server requests. init must run first: it loads
 * manifest meta-data into the framework config, keeps the activity and callback, and creates the
 * page plugin and request client that the other methods use. Pages report back through
 * setPositiveButton and setNegativeButton, which either finish a flow or send a follow-up request
 * whose callback class reports the result. The callback classes share the loggedIn flag, orderId
 * and the latest callBack.
 */
package com.velvevo.sdk.standard.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.exit.ExitHelper;
import com.hjr.sdkkit.framework.channel.plugins.ChannelPlugin;
import com.hjr.sdkkit.framework.channel.plugins.FloatWindow;
import com.hjr.sdkkit.framework.channel.plugins.PluginListener;
import com.hjr.sdkkit.framework.channel.plugins.ServerApi;
import com.hjr.sdkkit.framework.channel.request.RequestClient;
import com.hjr.sdkkit.framework.util.ChannelInfo;
import com.hjr.sdkkit.framework.util.HLog;
import com.hjr.sdkkit.framework.util.SdkConfig;

import java.util.HashMap;

public class SDKKitCore implements ISDKKitCore, PluginListener {

	private static SDKKitCore instance;
	Activity activity;
	/**
	 * Replaced by each init, login, pay and getOrderInfo call, so results go to the most recent
	 * caller's callback.
	 */
	ISDKKitCallBack callBack;
	ChannelPlugin channelManager;
	/**
	 * Set true by LoginCallback on success and cleared by logout or a logout page result; login,
	 * logout, pay, userCenter and onResume check it.
	 */
	boolean loggedIn;
	/**
	 * Server order number from the latest successful create-order reply; empty until then.
	 */
	String orderId;
	private RequestClient sdkApi;
	/**
	 * Kept from the last login call so the user center's code 7 can run login again with it.
	 */
	private Bundle loginBundle;
	/**
	 * True only during the nested login in setPositiveButton case 7, letting login pass its
	 * already-logged-in check.
	 */
	private boolean reLogin;

	private SDKKitCore() {
		this.orderId = "";
		this.loggedIn = false;
		this.reLogin = false;
	}

	public static SDKKitCore getInstance() {
		// Creation runs under the class lock so two threads cannot create two instances; the
		// return reads the field after the lock is released.
		synchronized (SDKKitCore.class) {
			if (instance == null) {
				instance = new SDKKitCore();
			}
		}
		return instance;
	}

	/**
	 * The page's head code is sent as "type", and the same response object is passed on for
	 * LoginCallback to fill and return.
	 */
	private void handleLoginCallBack(SDKKitResponse sdkKitResponse) {
		HashMap<String, Object> requestData = new HashMap<String, Object>(1);
		requestData.put("type", sdkKitResponse.getHead().getCode());

		sdkApi.request(ServerApi.login, requestData, new LoginCallback(this, sdkKitResponse));
	}
	
	// 内置SDK版本号是否高于传入的版本号
	final boolean hasLastVersion(String oldVersion) {
		// Versions are compared part by part, a missing part counting as 0: "3.0.10" gives true,
		// "3.1" and "3.10.0" give false. Non-numeric parts throw.
		String newVersion = "3.1.0";
		String[] newParts = newVersion.split("\\.");
		String[] oldParts = oldVersion.split("\\.");
		for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
			int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
			int oldPart = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
			if (newPart != oldPart) {
				return newPart > oldPart;
			}
		}
		return false;
	}
	
	private void hasNewSdkVersion() {
		sdkApi.requestWithoutParams(ServerApi.checkVersion, new VersionCheckCallback(this));
	}

	/**
	 * Sends the orderId that OrderCallback stored, so it depends on an earlier successful
	 * create-order reply.
	 */
	private void modifyOrderInformation(SDKKitResponse sdkKitResponse) {
		final HashMap<String, Object> requestData = new HashMap<String, Object>(1);
		requestData.put("orderid", this.orderId);

		sdkApi.request(ServerApi.modifyOrder, requestData, new ModifyOrderCallback(this, sdkKitResponse));
	}

	
	final void sdkInit() {
		this.sdkApi.requestWithoutParams(ServerApi.init, new InitCallback(this));
	}

	public void appAttachBaseContext(Context context, Bundle bundle) {
		HLog.i("SDKKitCore", "appAttachBaseContext[" + bundle.toString() + "]");
	}

	public void appOnCreate(Context context, Bundle bundle) {
		HLog.i("SDKKitCore", "appOnCreate[" + bundle.toString() + "]");
	}

	public void appOnTerminate(Context context, Bundle bundle) {
		HLog.i("SDKKitCore", "appOnTerminate[" + bundle.toString() + "]");
	}
	
	public void exitGame(Activity activity, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "Enter exitGame");
		ExitHelper.exitGame(activity, callBack);
	}

	public void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "getOrderInfo[" + bundle.toString() + "]");
		this.callBack = callBack;
		
		String appOrderId = bundle.getString("appOrderId");
		HashMap<String, Object> requestData = new HashMap<String, Object>(1);
		requestData.put("orderid", String.valueOf(appOrderId));
		
		sdkApi.request(ServerApi.queryOrder, requestData, new OrderInfoCallback(this));
	}

	public void init(Activity activity, Bundle bundle, ISDKKitCallBack callBack) {

		HLog.i("SDKKitCore", "SDKKitCore#init[" + bundle.toString() + "]");
		
		Bundle metaData;
		
        // Any exception here, such as a missing HJR_GAMEKEY, is printed and skips the remaining
        // settings, but init still sets up the activity, callback and page plugin below.
        try {
            metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
	        if (metaData.containsKey("HJR_SDKKIT_SERVERURL")) {
	        	ServerApi.serverUrl = String.valueOf(metaData.get("HJR_SDKKIT_SERVERURL"));
	        }
	        ChannelInfo.channel = String.valueOf(metaData.get("HJR_CHANNEL"));
	        SdkConfig.gameKey = metaData.getString("HJR_GAMEKEY").trim();
	        String platformCp;
	        if (metaData.containsKey("PLATFORM_SDK_CP")) {//判断是否设置了标识，没设置就用默认的
	        	platformCp = String.valueOf(metaData.get("PLATFORM_SDK_CP")).trim();
	        } else {
	        	platformCp = "matrix";
	        }
	        SdkConfig.setPlatformCp(platformCp);
	        SdkConfig.getInstance(activity).setSdkVersion("3.1.0");
        } catch (Exception exception) {
        	exception.printStackTrace();
        }

		this.activity = activity;
		this.callBack = callBack;

		this.channelManager = ChannelPlugin.getInstance(activity);
		String screenOrientation = bundle.getString("screen_oriention");
		// An empty screen_oriention value selects 0; any other value must parse as an integer, for
		// example "1" gives 1.
		this.channelManager.setScreenOrientation("".equals(screenOrientation) ? 0 : Integer.parseInt(screenOrientation));
		this.sdkApi = RequestClient.getInstance(activity);
		// sdkApi must be assigned before this call, since the version check is sent through it.
		this.hasNewSdkVersion();
	}

	public void login(Bundle bundle, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "login[" + bundle.toString() + "]");
		// A second login while logged in only shows a toast and sends no callback, unless reLogin
		// is set by the user center flow.
		if (this.loggedIn && !this.reLogin) {
			Toast.makeText(this.activity, "您已经登录过啦", Toast.LENGTH_SHORT).show();
			return;
		}
		this.loginBundle = bundle;
		this.callBack = callBack;
		this.channelManager.showPage(1, this);
	}

	public void logout(Bundle bundle, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "logout[" + bundle.toString() + "]");
		if (!this.loggedIn) {
			Toast.makeText(this.activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		// Page, login flag and float window are cleared before the game receives the response with
		// code 3 and status 1.
		this.channelManager.close();
		this.loggedIn = false;
		FloatWindow.hide(this.activity.getApplicationContext());
		FloatWindow.remove(this.activity.getApplicationContext());
		SDKKitResponse sdkKitResponse = new SDKKitResponse();
		final ResponseHead head = new ResponseHead();
		head.setErrorMsg("注销成功");
		head.setRequestCode(3);
		head.setStatus(1);
		sdkKitResponse.setHead(head);
		this.callBack.onResponse(sdkKitResponse, 3);
	}

	public void onActivityResult(Integer requestCode, Integer resultCode, Intent intent) {
		Log.i("SDKKitCore", "onActivityResult[requestCode#" + requestCode + ", resultCode" + resultCode + "]");
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		HLog.i("SDKKitCore", "onConfigurationChanged[]");
	}

	public void onDestroy() {
		HLog.i("SDKKitCore", "onDestroy[]");
	}

	@Override
	public void onNewIntent(Intent intent) {
		HLog.i("SDKKitCore", "onNewIntent[" + intent + "]");
	}

	public void onPause() {
		HLog.i("SDKKitCore", "onPause[]");
	}


	public void onResume() {
		HLog.i("SDKKitCore", "onResume[]");
		if (this.loggedIn) {
			FloatWindow.show(this.activity.getApplicationContext());
		}
	}

	public void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "onSaveInstanceState[" + bundle.toString() + "]");
	}

	public void onStop() {
		HLog.i("SDKKitCore", "onStop[]");
		if (FloatWindow.isShowing()) {
			FloatWindow.hide(this.activity.getApplicationContext());
			FloatWindow.remove(this.activity.getApplicationContext());
		}
	}

	public void pay(Bundle bundle, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "pay[" + bundle.toString() + "]");
		// Without a login no order is created and the callback gets nothing.
		if (!this.loggedIn) {
			Toast.makeText(this.activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		this.callBack = callBack;
		HashMap<String, Object> requestData = new HashMap<String, Object>(6);
		
		String productId = bundle.getString("productid");
		String productNum = bundle.getString("product_num");
		// With a product id set, an empty product_num stops the order and reports status -1 under
		// code 6; for example productid "p1" with product_num "" ends here, while productid ""
		// skips the check.
		if (!"".equals(productId)) {//设置了商品id，需要传商品下单数量
			if ("".equals(productNum)) {
				ResponseHead head = new ResponseHead();
				head.setStatus(-1);
				head.setErrorMsg("商品数量不能为空");
				SDKKitResponse sdkKitResponse = new SDKKitResponse();
				sdkKitResponse.setHead(head);
				callBack.onResponse(sdkKitResponse, 6);
				return;
			}
		}
		String appOrderId = bundle.getString("appOrderId");
		String extInfo = bundle.getString("extInfo");
		int amountYuan = bundle.getInt("amount");
		requestData.put("amount", amountYuan);
		// Order id and extInfo are sent Base64 encoded with Base64.DEFAULT, which adds line
		// breaks. A null value is encoded as the text "null".
		requestData.put("order_no", new String(Base64.encode(String.valueOf(appOrderId).getBytes(), Base64.DEFAULT)));
		requestData.put("serverid", bundle.getString("serviceid"));
		requestData.put("product_id", productId);
		requestData.put("product_num", productNum);
		requestData.put("gameextend", new String(Base64.encode(String.valueOf(extInfo).getBytes(), Base64.DEFAULT)));
		requestData.put("notify_url", bundle.getString("notifyUri"));
		
		// OrderCallback opens the payment page with this same bundle once the server returns an
		// order number.
		sdkApi.request(ServerApi.createOrder, requestData, new OrderCallback(this, bundle));
	}

	@Override
	public void setContext(Context context) {
		HLog.i("SDKKitCore", "setContext[" + context.toString() + "]");
		// context must be an Activity, or the cast throws ClassCastException; a page plugin
		// already created is pointed at the new activity.
		this.activity = (Activity) context;
		if (channelManager != null) {
			channelManager.setActivity(this.activity);
		}
	}

	public void setException(String errorStr, int code) {
		
	}

	@Override
	public void setNegativeButton(SDKKitResponse sdkKitResponse, int code) {
		switch (code) {
			case 6: {
				// For payment, the stored server order number is written into the body when one
				// exists; then the page closes and the game gets the response with its code
				// unchanged.
				if (sdkKitResponse.getBody() != null) {
					sdkKitResponse.getBody().setPayKitOrderId(this.orderId);
				}
				this.channelManager.close();
				this.callBack.onResponse(sdkKitResponse, code);
				break;
			}
			default: {
				this.channelManager.close();
				this.callBack.onResponse(sdkKitResponse, code);
			}
		}
	}

	@Override
	public void setPositiveButton(SDKKitResponse sdkKitResponse, int code) {
		// Case 1 sends the login request and leaves the page open for LoginCallback to close. Case
		// 3 falls through into default, so a logout page clears the login and float window and
		// then reports like any other code.
		switch (code) {
			case 1: {
				handleLoginCallBack(sdkKitResponse);
				break;
			}
			case 3: {
				this.loggedIn = false;
				FloatWindow.hide(activity.getApplicationContext());
				FloatWindow.remove(activity.getApplicationContext());
			}
			// 注销后继续执行默认的回调处理
			default: {
				// Runs for codes other than 1, 6 and 7 and for the fall-through from 3; it reports
				// before closing the page, unlike setNegativeButton.
				this.callBack.onResponse(sdkKitResponse, code);
				this.channelManager.close();
				break;
			}
			case 6: {
				// Payment confirmation sends the modify-order request and does not close the page
				// here.
				modifyOrderInformation(sdkKitResponse);
				break;
			}
			case 7: {
				this.channelManager.close();
				// reLogin is raised only for the nested login call so the login page can open
				// again while logged in, and is cleared right after.
				this.reLogin = true;
				this.login(this.loginBundle, this.callBack);
				this.reLogin = false;
				break;
			}
		}
	}

	public void switchAccount(Bundle bundle, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "switchAccount[" + bundle.toString() + "]");
	}

	public void userCenter(Bundle bundle, ISDKKitCallBack callBack) {
		HLog.i("SDKKitCore", "userCenter[" + bundle.toString() + "]");
		if (!this.loggedIn) {
			Toast.makeText(this.activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		FloatWindow.hide(this.activity.getApplicationContext());
		this.channelManager.close();
		this.channelManager.showPage(7, this);
	}
}
