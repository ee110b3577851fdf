/*
 * Checks the app side against the channel helper and the host library. The splash opens
 * MainActivity, MainActivity brings up the Source plugin, and the plugin's calls reach
 * SFOnlineHelper in the shapes tested. SFOnlineHelper and DexUtil keep results in static fields,
 * which reset clears before every test.
 */
package com.wellavia.qipa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.time.Duration;
import java.util.Map;
import java.util.regex.Pattern;

import lyn.com.sdklib.DexUtil;
import lyn.com.sdklib.SDCard;
import lyn.com.sdklib.SdkInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void reset() {
		SFOnlineHelper.initResult = "success";
		SFOnlineHelper.loginFails = false;
		DexUtil.loginUser = null;
	}

	/**
	 * Builds MainActivity, which hands the Source to the host, and returns that plugin from the
	 * host's manager.
	 */
	private static SdkInterface startMain() {
		Robolectric.buildActivity(MainActivity.class).setup();
		return DexUtil.getSdkManagerInstance().getSdk();
	}

	@Test
	public void splashShowsWhiteThenOpensMainScreenWhichInitsTheChannel() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
		MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The first child of the splash content has an opaque white background, 0xFFFFFFFF.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		// Advancing the main looper by one second lets the splash start MainActivity and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		assertTrue(startMain() instanceof Source);
		// A successful channel init adds one report and sets the host's init state.
		assertEquals("[渠道初化成功]", DexUtil.getSdkManagerInstance().getReports().toString());
		assertTrue(DexUtil.getSdkManagerInstance().isChannInitState());
	}

	@Test
	public void failedChannelInitOnlyLogs() {
		SFOnlineHelper.initResult = "fail";
		startMain();
		// A failed init adds no report and leaves the state false.
		assertTrue(DexUtil.getSdkManagerInstance().getReports().isEmpty());
		assertFalse(DexUtil.getSdkManagerInstance().isChannInitState());
	}

	@Test
	public void channelLoginHandsThePackedUserToTheHostAndAFailedOneDoesNot() {
		SdkInterface sdk = startMain();
		sdk.loginBefore();
		// Quoted because the separator contains regex characters such as [ and *.
		String separator = Pattern.quote("[@*L_Y_N*@]");
		// The packed user is id|name|android, then snowfish, then the same id again through the \1
		// back-reference, then a 36-character token, all joined by the separator.
		assertTrue(DexUtil.loginUser, DexUtil.loginUser.matches("(sf\\d+)\\|玩家\\d+\\|android" + separator
				+ "snowfish" + separator + "\\1" + separator + "[-0-9a-f]{36}"));

		DexUtil.loginUser = null;
		SFOnlineHelper.loginFails = true;
		sdk.loginBefore();
		// A failed channel login leaves loginUser null, so the host gets nothing.
		assertNull(DexUtil.loginUser);
	}

	@Test
	public void payAsksTheChannelForTheAmountInFen() {
		SdkInterface sdk = startMain();
		assertNull(sdk.callPayBefore());
		sdk.callPayAfter(Map.of("PayMoney", "6", "ProductName", "60钻石"), "init-data");
		// PayMoney 6 becomes 600, the amount times 100, followed by the name, a count of 1, the
		// init data and the notify URL.
		assertEquals("600|60钻石|1|init-data|http://127.0.0.1:18421/paynotify", SFOnlineHelper.payment);
		// Only whole numbers parse; 6.5 and an empty PayMoney both throw NumberFormatException.
		assertThrows(NumberFormatException.class, () -> sdk.callPayAfter(Map.of("PayMoney", "6.5"), "init-data"));
		assertThrows(NumberFormatException.class, () -> sdk.callPayAfter(Map.of("PayMoney", ""), "init-data"));
	}

	@Test
	public void enterGameAndLevelUpSendTheSavedRole() throws Exception {
		SdkInterface sdk = startMain();
		// Role fields are read from the host's shared preferences, so they must be saved before
		// enterGameAfter.
		DexUtil.getSdkManagerInstance().getActivity().getSharedPreferences(SDCard.PREFERENCES, 0).edit()
				.putString("GRoleID", "r1").putString("RoleName", "勇者").putString("ServerNo", "s1")
				.putString("ServerName", "一区").commit();
		sdk.enterGameAfter(Map.of("Level", "5"), "");
		// The level comes from the map and the rest from the preferences: id|name|level|server
		// no|server name.
		assertEquals("r1|勇者|5|s1|一区", SFOnlineHelper.roleData);
		sdk.levelAfter(Map.of("Level", "6"), "");
		for (String event : new String[] {"enterServer", "levelup"}) {
			JSONObject role = new JSONObject(SFOnlineHelper.data.get(event));
			assertEquals("r1勇者s1一区", role.getString("roleId") + role.getString("roleName")
					+ role.getString("zoneId") + role.getString("zoneName"));
		}
		// Each event keeps its own level: 5 for entering and 6 for the level-up.
		assertEquals("5", new JSONObject(SFOnlineHelper.data.get("enterServer")).getString("roleLevel"));
		assertEquals("6", new JSONObject(SFOnlineHelper.data.get("levelup")).getString("roleLevel"));
	}

	@Test
	public void exitDialogAnsweredNoKeepsTheGame() {
		SdkInterface sdk = startMain();
		sdk.exitApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle());
		// Answering no closes the dialog but does not finish the game's activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(DexUtil.getSdkManagerInstance().getActivity().isFinishing());
	}

	@Test
	public void terminateShutsTheHostsTaskPoolDown() {
		startMain();
		// Terminating the application shuts down the host's task pool.
		RuntimeEnvironment.getApplication().onTerminate();
		assertTrue(DexUtil.getSdkManagerInstance().getPool().isShutdown());
	}
}
