/*
 * Completes a login after the login page's positive button. SDKKitCore sends the login request and
 * hands this callback the same response the page produced, which it then fills from the server
 * reply. On success it copies uid, token, openid and the decoded nickname into the body, marks the
 * core as logged in and shows the float window. Every path ends by closing the channel page in
 * finally.
 */
package com.velvevo.sdk.standard.core;

import android.util.Base64;

import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.hjr.sdkkit.framework.channel.plugins.FloatWindow;
import com.hjr.sdkkit.framework.channel.request.ResponseCallback;

import org.json.JSONObject;

final class LoginCallback implements ResponseCallback {
	final SDKKitCore owner;

	/**
	 * Response created by the login page; its head and body are used as they are and returned to
	 * the game.
	 */
	private final SDKKitResponse loginResponse;

	LoginCallback(SDKKitCore sdkKitCore, SDKKitResponse sdkKitResponse) {
		this.owner = sdkKitCore;
		this.loginResponse = sdkKitResponse;
	}

	@Override
	public final void onResult(JSONObject rootObject) {
		try {
			if (rootObject == null) {
				this.loginResponse.getHead().setStatus(-1);
				this.loginResponse.getHead().setErrorMsg("登录失败，网络请求错误");
			} else if (rootObject.getJSONObject("info").getInt("result") != 0) {
				this.loginResponse.getHead().setStatus(-1);
				this.loginResponse.getHead().setErrorMsg(rootObject.getJSONObject("info").getString("errorinfo"));
			} else {
				this.loginResponse.getBody().setLoginUserId(
						rootObject.getJSONObject("data").getString("uid"));
				this.loginResponse.getBody().setLoginAuthToken(
						rootObject.getJSONObject("data").getString("token"));
				this.loginResponse.getBody().setOpenId(
						rootObject.getJSONObject("data").getString("openid"));
				String nickname = rootObject.getJSONObject("data").getString("nickname");
				// The nickname arrives Base64 encoded, and both getBytes and the new String use
				// the platform default charset.
				nickname = new String(Base64.decode(nickname.getBytes(), Base64.DEFAULT));
				this.loginResponse.getBody().setLoginUserName(nickname);
				this.owner.loggedIn = true;
				FloatWindow.show(this.owner.activity.getApplicationContext());
			}
			// Success and both failures reach the game here. A reply that cannot be read reaches
			// it through onError, and finally closes the page either way.
			this.owner.callBack.onResponse(this.loginResponse, 1);
		} catch (Exception e) {
			e.printStackTrace();
			this.loginResponse.getHead().setStatus(-1);
			this.loginResponse.getHead().setErrorMsg(e.getMessage());
			this.owner.callBack.onError(this.loginResponse, 1);
		} finally {
			this.owner.channelManager.close();
		}
	}
}
