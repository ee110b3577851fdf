// Stand-in for the SDK framework's channel pages (outside code): each page is a dialog whose
// confirm or cancel answers the listener with an SDKKitResponse for the page's code
// (1 login, 6 pay, 7 user centre).
package com.hjr.sdkkit.framework.channel.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.hjr.sdkkit.framework.util.HLog;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

public final class ChannelPlugin {
	private static ChannelPlugin instance;
	private Activity activity;
	private AlertDialog page;

	public static synchronized ChannelPlugin getInstance(Activity activity) {
		if (instance == null) {
			instance = new ChannelPlugin();
		}
		instance.activity = activity;
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setScreenOrientation(int orientation) {
		HLog.i("ChannelPlugin", "screen orientation " + orientation);
	}

	public void showPage(int code, PluginListener listener) {
		showPageWithData(code, null, listener);
	}

	public void showPageWithData(final int code, Bundle data, final PluginListener listener) {
		String title = code == 1 ? "登录" : code == 6 ? "支付" : code == 7 ? "用户中心" : "页面" + code;
		HLog.i("ChannelPlugin", "show page " + code + " " + title + (data == null ? "" : " " + data));
		page = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(data == null ? title : String.valueOf(data))
				.setPositiveButton("确定", (dialog, which) -> listener.setPositiveButton(response(code, 1, "确定"), code))
				.setNegativeButton("取消", (dialog, which) -> listener.setNegativeButton(response(code, -1, "取消"), code))
				.show();
	}

	public void close() {
		if (page != null && page.isShowing()) {
			page.dismiss();
		}
	}

	private static SDKKitResponse response(int code, int status, String message) {
		ResponseHead head = new ResponseHead();
		head.setCode(code);
		head.setRequestCode(code);
		head.setStatus(status);
		head.setErrorMsg(message);
		SDKKitResponse sdkKitResponse = new SDKKitResponse();
		sdkKitResponse.setHead(head);
		sdkKitResponse.setBody(new ResponseBody());
		return sdkKitResponse;
	}
}
