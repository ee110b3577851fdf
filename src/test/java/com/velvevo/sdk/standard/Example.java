/*
 * Runs the whole game flow once against SdkServer on port 18421, answering each SDK dialog by
 * clicking a button and printing every callback.
 */
package com.velvevo.sdk.standard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.hjr.sdkkit.server.SdkServer;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;
import com.wellavia.qipa.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The SDK library's example (README: mvn test -Dtest=Example): a game plays against the stand-in
 * server and prints every answer.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		// The notify URL in the order bundle points at this same port.
		SdkServer.start(18421);
		Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		ISDKKitCallBack callBack = new ISDKKitCallBack() {
			@Override
			public void onResponse(SDKKitResponse response, int code) {
				print("onResponse", response, code);
			}

			@Override
			public void onError(SDKKitResponse response, int code) {
				print("onError", response, code);
			}
		};
		ISDKKitCore sdk = SDKKitCore.getInstance();
		// init answers code 0 and has to come first; the key keeps the spelling screen_oriention.
		sdk.init(game, bundle("screen_oriention", "0"), callBack);
		sdk.login(new Bundle(), callBack);
		// Confirming the login page logs in; without it, pay would only show a toast.
		click(DialogInterface.BUTTON_POSITIVE);
		Bundle order = bundle("productid", "p60", "product_num", "1", "appOrderId", "game-1", "extInfo", "x",
				"serviceid", "s1", "notifyUri", "http://127.0.0.1:18421/paynotify");
		order.putInt("amount", 6);
		sdk.pay(order, callBack);
		// The confirm sends the order to the server, and ModifyOrderCallback then answers code 6
		// with the order number.
		click(DialogInterface.BUTTON_POSITIVE);
		// Looked up by the game's own order id, game-1, as set in the order above.
		sdk.getOrderInfo(bundle("appOrderId", "game-1"), callBack);
		sdk.userCenter(new Bundle(), callBack);
		// Cancelling the user centre page answers code 7 with status -1.
		click(DialogInterface.BUTTON_NEGATIVE);
		sdk.logout(new Bundle(), callBack);
		// Needs no login; only the confirm that follows produces code 9.
		sdk.exitGame(game, callBack);
		click(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Takes keys and values in pairs; an odd count reads past the array at i + 1 and throws.
	 */
	private static Bundle bundle(String... keysAndValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		return bundle;
	}

	/**
	 * Works on the dialog shown most recently, then idles the main looper so work posted by the
	 * click runs before the next step.
	 */
	private static void click(int button) {
		System.out.println(">> " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + ": "
				+ (button == DialogInterface.BUTTON_POSITIVE ? "确定" : "取消"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void print(String how, SDKKitResponse response, int code) {
		ResponseHead head = response.getHead();
		// Null for answers without data, such as exit, so the body part is skipped.
		ResponseBody body = response.getBody();
		System.out.println(">> " + how + " code " + code + ": status " + head.getStatus() + " \"" + head.getErrorMsg()
				+ "\"" + (body == null ? "" : ", body user " + body.getLoginUserId() + " token " + body.getLoginAuthToken()
				+ " openid " + body.getOpenId() + " name " + body.getLoginUserName() + " order " + body.getPayKitOrderId()));
	}
}
