/*
 * Registered for the server's reply to an order query; it builds a new response each time and
 * answers through the game's callback without touching any page.
 */
package com.velvevo.sdk.standard.core;

import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.hjr.sdkkit.framework.channel.request.ResponseCallback;

import org.json.JSONObject;

/**
 * Answers getOrderInfo with code 8: status 1 "已支付" for a paid order, 0 "未支付" for an unpaid
 * one, -1 when the server refuses or cannot be reached. The body carries the SDK order number.
 */
final class OrderInfoCallback implements ResponseCallback {
	static final int ORDER_INFO_CODE = 8;

	final SDKKitCore owner;

	OrderInfoCallback(SDKKitCore sdkKitCore) {
		this.owner = sdkKitCore;
	}

	@Override
	public final void onResult(JSONObject rootObject) {
		// Fresh for each reply, so the body stays null on every path except success.
		SDKKitResponse sdkKitResponse = new SDKKitResponse();
		final ResponseHead head = new ResponseHead();
		head.setRequestCode(ORDER_INFO_CODE);
		sdkKitResponse.setHead(head);

		try {
			if (rootObject == null) {
				head.setStatus(-1);
				head.setErrorMsg("查询订单失败，网络请求错误");
			} else if (rootObject.getJSONObject("info").getInt("result") != 0) {
				head.setStatus(-1);
				head.setErrorMsg(rootObject.getJSONObject("info").getString("errorinfo"));
			} else {
				JSONObject data = rootObject.getJSONObject("data");
				// A found but unpaid order gives status 0, not the -1 of a failed query; the test
				// sees 0 before SdkServer.markPaid and 1 after it.
				boolean paid = data.getBoolean("paid");
				head.setStatus(paid ? 1 : 0);
				head.setErrorMsg(paid ? "已支付" : "未支付");
				ResponseBody body = new ResponseBody();
				body.setPayKitOrderId(data.getString("order_number"));
				sdkKitResponse.setBody(body);
			}
			this.owner.callBack.onResponse(sdkKitResponse, ORDER_INFO_CODE);
		} catch (Exception exception) {
			// Reached when data, paid or order_number is missing or has the wrong type, or when
			// the game's onResponse throws.
			head.setStatus(-1);
			head.setErrorMsg(exception.getMessage());
			this.owner.callBack.onError(sdkKitResponse, ORDER_INFO_CODE);
		}
	}
}
