/*
 * Created with the response from the pay page's confirm and registered for the server's order
 * reply. It rewrites that response's head in place, so the page's own status is lost.
 */
package com.velvevo.sdk.standard.core;

import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.hjr.sdkkit.framework.channel.request.ResponseCallback;

import org.json.JSONObject;

/**
 * Answers the pay page's confirm with code 6: status 1 and the SDK order number once the server
 * took the order, else -1 with the reason, through onError when the reply cannot be read. The page
 * closes either way.
 */
final class ModifyOrderCallback implements ResponseCallback {
	final SDKKitCore owner;

	/**
	 * Needs a non-null head and body, because the success branch writes the order number into the
	 * existing body.
	 */
	private final SDKKitResponse payResponse;

	ModifyOrderCallback(SDKKitCore sdkKitCore, SDKKitResponse sdkKitResponse) {
		this.owner = sdkKitCore;
		this.payResponse = sdkKitResponse;
	}

	@Override
	public final void onResult(JSONObject rootObject) {
		try {
			if (rootObject == null) {
				this.payResponse.getHead().setStatus(-1);
				this.payResponse.getHead().setErrorMsg("支付失败，网络请求错误");
			} else if (rootObject.getJSONObject("info").getInt("result") != 0) {
				// A non-zero info.result is a refusal, and the server's errorinfo becomes the
				// message.
				this.payResponse.getHead().setStatus(-1);
				this.payResponse.getHead().setErrorMsg(rootObject.getJSONObject("info").getString("errorinfo"));
			} else {
				this.payResponse.getHead().setStatus(1);
				this.payResponse.getHead().setErrorMsg("支付成功");
				this.payResponse.getBody().setPayKitOrderId(this.owner.orderId);
			}
			this.owner.callBack.onResponse(this.payResponse, 6);
		} catch (Exception e) {
			// Also catches a missing info object and anything the game's onResponse throws, which
			// then gets onError for the same call.
			e.printStackTrace();
			this.payResponse.getHead().setStatus(-1);
			this.payResponse.getHead().setErrorMsg(e.getMessage());
			this.owner.callBack.onError(this.payResponse, 6);
		} finally {
			// In finally, so the pay page closes on every path.
			this.owner.channelManager.close();
		}
	}
}
