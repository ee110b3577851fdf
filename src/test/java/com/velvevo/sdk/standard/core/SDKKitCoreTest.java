/*
 * Drives SDKKitCore through each call against SdkServer on port 18421, clicking the dialogs it
 * shows and checking the answers recorded by one callback. Each test starts from a new SDKKitCore
 * by clearing its static instance. Most calls need init, and many need a login, which the helpers
 * init and loggedIn provide. Answers are checked by their code and by a combined
 * status-and-message string.
 */
package com.velvevo.sdk.standard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.hjr.sdkkit.framework.channel.plugins.FloatWindow;
import com.hjr.sdkkit.framework.util.SdkConfig;
import com.hjr.sdkkit.server.SdkServer;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKKitCoreTest {
	/**
	 * codes and answers grow in step, one entry per answer, so index i in both belongs to the same
	 * call.
	 */
	private final List<Integer> codes = new ArrayList<>();
	private final List<SDKKitResponse> answers = new ArrayList<>();
	private final ISDKKitCallBack callBack = new ISDKKitCallBack() {
		@Override
		public void onResponse(SDKKitResponse response, int code) {
			codes.add(code);
			answers.add(response);
		}

		@Override
		public void onError(SDKKitResponse response, int code) {
			// Errors go to the same lists, so a test sees onError answers just as it sees the
			// others.
			onResponse(response, code);
		}
	};
	private Activity activity;
	private SDKKitCore core;

	@Before
	public void setUp() throws Exception {
		SdkServer.start(18421);
		// Clears the static singleton by reflection; without this, a login from an earlier test
		// would carry over into the next one.
		Field instance = SDKKitCore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		core = SDKKitCore.getInstance();
	}

	private static Bundle bundle(String... keysAndValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		return bundle;
	}

	private void init() {
		// An empty orientation is enough for init to succeed.
		core.init(activity, bundle("screen_oriention", ""), callBack);
	}

	private void loggedIn() {
		init();
		core.login(new Bundle(), callBack);
		click(DialogInterface.BUTTON_POSITIVE);
	}

	private static String click(int button) {
		String title = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs what the click posted before the test reads the next answer.
		shadowOf(Looper.getMainLooper()).idle();
		return title;
	}

	private SDKKitResponse last(int code) {
		// The latest answer must carry this code; with no answers at all, get(-1) throws instead.
		assertEquals(code, (int) codes.get(codes.size() - 1));
		return answers.get(answers.size() - 1);
	}

	private void assertHead(int code, int status, String message) {
		ResponseHead head = last(code).getHead();
		// Comparing one string such as "1 初始化成功" makes a failure show status and message together.
		assertEquals(status + " " + message, head.getStatus() + " " + head.getErrorMsg());
	}

	@Test
	public void initChecksTheVersionThenInitsOnTheServer() {
		init();
		assertHead(0, 1, "初始化成功");
		// Exactly one answer arrives, because the version check adds none of its own.
		assertEquals("[0]", codes.toString());
	}

	@Test
	public void initFailsWhenTheServerCannotBeReached() throws Exception {
		// Points the SDK at port 1 through the app's meta-data, where nothing listens, so server
		// init fails.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("HJR_SDKKIT_SERVERURL", "http://127.0.0.1:1/");
		init();
		assertHead(0, -1, "初始化失败");
	}

	@Test
	public void versionCheckComparesPartByPartAndAlwaysGoesOnToInit() {
		// Versions compare part by part: 3.0.9 and 3.1.0 first differ in the second part, and only
		// 3.0.9 gives true.
		assertTrue(core.hasLastVersion("3.0.9"));
		assertFalse(core.hasLastVersion("3.1.0"));
		init();
		// A null reply still leads to init, adding a second code 0.
		new VersionCheckCallback(core).onResult(null);
		assertEquals("[0, 0]", codes.toString());
	}

	@Test
	public void loginConfirmGivesTheServersUserAndShowsTheFloatWindowOnce() throws Exception {
		loggedIn();
		SDKKitResponse response = last(1);
		assertEquals(1, response.getHead().getStatus());
		assertEquals("玩家" + response.getBody().getLoginUserId(), response.getBody().getLoginUserName());
		assertEquals("snowfish_" + response.getBody().getLoginUserId(), response.getBody().getOpenId());
		// A 36-character token, the same length AppTest expects in the packed user.
		assertEquals(36, response.getBody().getLoginAuthToken().length());
		assertTrue(FloatWindow.isShowing());

		core.login(new Bundle(), callBack);
		assertEquals("您已经登录过啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginCancelledOrRefusedGivesMinusOne() {
		init();
		core.login(new Bundle(), callBack);
		assertEquals("登录", click(DialogInterface.BUTTON_NEGATIVE));
		assertHead(1, -1, "取消");

		// An empty game key makes the server refuse the login, and the player stays logged out.
		SdkConfig.gameKey = "";
		core.login(new Bundle(), callBack);
		click(DialogInterface.BUTTON_POSITIVE);
		assertHead(1, -1, "游戏key无效");
		assertFalse(core.loggedIn);
	}

	@Test
	public void payCreatesAnOrderAndItsPageAnswersWithTheOrderNumber() {
		init();
		// Before login, pay shows a toast.
		core.pay(new Bundle(), callBack);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		loggedIn();
		// An empty product_num is answered at once with code 6 and -1, before any page is clicked.
		core.pay(bundle("productid", "p1", "product_num", ""), callBack);
		assertHead(6, -1, "商品数量不能为空");

		Bundle order = bundle("productid", "p1", "product_num", "1", "appOrderId", "game-7");
		order.putInt("amount", 6);
		core.pay(order, callBack);
		// The pay page's confirm leads through ModifyOrderCallback to 支付成功 and an order number
		// beginning with SO.
		assertEquals("支付", click(DialogInterface.BUTTON_POSITIVE));
		assertHead(6, 1, "支付成功");
		assertTrue(last(6).getBody().getPayKitOrderId().startsWith("SO"));

		// Paying again with the same bundle and cancelling still answers with the current order
		// number.
		core.pay(order, callBack);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(core.orderId, last(6).getBody().getPayKitOrderId());
	}

	@Test
	public void orderInfoTellsUnpaidUntilTheOrderIsPaid() throws Exception {
		loggedIn();
		// No confirm follows, so the order exists on the server but stays unpaid.
		Bundle order = bundle("productid", "", "appOrderId", "game-8");
		order.putInt("amount", 6);
		core.pay(order, callBack);
		core.getOrderInfo(bundle("appOrderId", "game-8"), callBack);
		assertHead(8, 0, "未支付");
		// Marks the order paid on the server, so the next query gives status 1.
		SdkServer.markPaid(core.orderId);
		core.getOrderInfo(bundle("appOrderId", "game-8"), callBack);
		assertHead(8, 1, "已支付");
		assertEquals(core.orderId, last(8).getBody().getPayKitOrderId());
		// An unknown order id gives -1 with the server's message.
		core.getOrderInfo(bundle("appOrderId", "none"), callBack);
		assertHead(8, -1, "订单不存在");
	}

	@Test
	public void userCenterHidesTheFloatWindowAndOffersLoginAgain() {
		init();
		core.userCenter(new Bundle(), callBack);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		loggedIn();
		core.userCenter(new Bundle(), callBack);
		assertFalse(FloatWindow.isShowing());
		// Confirming the user centre page opens the login page, whose cancel is clicked next.
		assertEquals("用户中心", click(DialogInterface.BUTTON_POSITIVE));
		assertEquals("登录", click(DialogInterface.BUTTON_NEGATIVE));
		// Cancelling the user centre page itself answers code 7 with -1.
		core.userCenter(new Bundle(), callBack);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertHead(7, -1, "取消");
	}

	@Test
	public void logoutIsLocalAndRemovesTheFloatWindow() {
		init();
		core.logout(new Bundle(), callBack);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		loggedIn();
		// Logout answers at once, with no page to click.
		core.logout(new Bundle(), callBack);
		assertHead(3, 1, "注销成功");
		assertFalse(FloatWindow.isShowing());
		assertFalse(core.loggedIn);
	}

	@Test
	public void exitConfirmReachesTheGame() {
		// Exit works without init.
		core.exitGame(activity, callBack);
		assertEquals("退出游戏", click(DialogInterface.BUTTON_POSITIVE));
		assertHead(9, 1, "退出游戏");
	}

	@Test
	public void stopRemovesTheFloatWindowResumeShowsItAndSetContextMovesThePages() {
		loggedIn();
		core.onStop();
		assertFalse(FloatWindow.isShowing());
		core.onResume();
		assertTrue(FloatWindow.isShowing());
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// Pages opened after setContext use the new activity, which is checked through the
		// dialog's base context.
		core.setContext(other);
		core.userCenter(new Bundle(), callBack);
		assertEquals(other, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}
}
