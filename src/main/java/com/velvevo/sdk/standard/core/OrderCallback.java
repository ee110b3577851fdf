/*
 * Handles the server's create-order reply for SDKKitCore.pay. A null reply or a nonzero result in
 * "info" is reported to the game as status -1 under code 6, and no page opens. On success it hides
 * the float window, stores the server's order number in the core's orderId, and opens payment page
 * 6 with the game's pay bundle. The core is the page's listener, so its button handlers see that
 * orderId.
 */
package com.velvevo.sdk.standard.core;

import android.os.Bundle;

import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.hjr.sdkkit.framework.channel.plugins.FloatWindow;
import com.hjr.sdkkit.framework.channel.request.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback implements ResponseCallback {
	final SDKKitCore owner;

	/**
	 * The Bundle given to pay, forwarded unchanged to the payment page.
	 */
	private final Bundle orderBundle;

	OrderCallback(SDKKitCore sdkKitCore, Bundle bundle) {
		this.owner = sdkKitCore;
		this.orderBundle = bundle;
	}

	@Override
	public final void onResult(JSONObject rootObject) {
		try {
			if (rootObject == null) {
				ResponseHead head = new ResponseHead();
				head.setStatus(-1);
				head.setErrorMsg("生成订单失败");
				SDKKitResponse sdkKitResponse = new SDKKitResponse();
				sdkKitResponse.setHead(head);
				this.owner.callBack.onResponse(sdkKitResponse, 6);
			} else if (rootObject.getJSONObject("info").getInt("result") != 0) {
				ResponseHead head = new ResponseHead();
				head.setStatus(-1);
				head.setErrorMsg(rootObject.getJSONObject("info").getString("errorinfo"));
				SDKKitResponse sdkKitResponse = new SDKKitResponse();
				sdkKitResponse.setHead(head);
				this.owner.callBack.onResponse(sdkKitResponse, 6);
			} else {
				FloatWindow.hide(this.owner.activity.getApplicationContext());
				// Must be stored before the page opens, because setNegativeButton and
				// modifyOrderInformation read it after the page's buttons are pressed.
				this.owner.orderId = rootObject.getJSONObject("data").getString("order_number");
				this.owner.channelManager.showPageWithData(6, this.orderBundle, this.owner);
			}
		} catch (JSONException e) {
			// A malformed reply, including a missing errorinfo, reaches the game through onError.
			e.printStackTrace();
			ResponseHead head = new ResponseHead();
			head.setStatus(-1);
			head.setErrorMsg(e.getMessage());
			SDKKitResponse sdkKitResponse = new SDKKitResponse();
			sdkKitResponse.setHead(head);
			this.owner.callBack.onError(sdkKitResponse, 6);
		}
	}
}
