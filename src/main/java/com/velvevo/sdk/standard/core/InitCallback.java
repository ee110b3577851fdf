/*
 * Turns the server's reply to the init request into an SDKKitResponse and reports it to the game
 * callback under request code 0. A result of 0 inside "info" sets status 1. A null reply or any
 * other result sets status -1. A reply that cannot be read goes to onError with the exception
 * message.
 */
package com.velvevo.sdk.standard.core;

import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.hjr.sdkkit.framework.channel.request.ResponseCallback;

import org.json.JSONObject;

final class InitCallback implements ResponseCallback {
	final SDKKitCore owner;

	InitCallback(SDKKitCore sdkKitCore) {
		this.owner = sdkKitCore;
	}

	@Override
	public final void onResult(JSONObject rootObject) {
		SDKKitResponse sdkKitResponse = new SDKKitResponse();
		final ResponseHead head = new ResponseHead();
		sdkKitResponse.setHead(head);
		
		try {
			if (rootObject != null && rootObject.getJSONObject("info").getInt("result") == 0) {
				head.setStatus(1);
				head.setErrorMsg("初始化成功");
				this.owner.callBack.onResponse(sdkKitResponse, 0);
			} else {
				head.setStatus(-1);
				head.setErrorMsg("初始化失败");
				this.owner.callBack.onResponse(sdkKitResponse, 0);
			}
		} catch (Exception exception) {
			head.setStatus(-1);
			head.setErrorMsg(exception.getMessage());
			this.owner.callBack.onError(sdkKitResponse, 0);
		}
	}
}
