/*
 * Plays the app as the launcher would and prints each result. The steps are the manifest's launch
 * activity, the splash hand-off to MainActivity and the channel init report. Then come login, role
 * data, pay and exit through the host's SdkInterface. Nothing is asserted; output goes to standard
 * out, with log lines included.
 */
package com.wellavia.qipa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.time.Duration;
import java.util.Map;

import lyn.com.sdklib.DexUtil;
import lyn.com.sdklib.SDCard;
import lyn.com.sdklib.SdkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (README: mvn test -Dtest=Start): the launcher activity from the manifest, then
 * the game's part played through the host, printing what each step gave.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// Sends Android log output to the console as well, so channel and framework logs appear
		// between the steps.
		ShadowLog.stream = System.out;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.wellavia.qipa");
		// Builds whichever activity the manifest names as launcher, found by its class name.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		say("application", RuntimeEnvironment.getApplication().getClass().getName());
		ColorDrawable background = (ColorDrawable) ((ViewGroup) splash.findViewById(android.R.id.content))
				.getChildAt(0).getBackground();
		say("screen", splash.getClass().getSimpleName() + ", background #" + Integer.toHexString(background.getColor()));
		// One second is enough for the splash to start its next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		say("splash finished", String.valueOf(splash.isFinishing()));
		// Built from the intent the splash started, as the system would build it.
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		say("screen", main.getClass().getSimpleName());
		DexUtil.SdkManager host = DexUtil.getSdkManagerInstance();
		say("host reports", host.getReports() + ", channel init " + host.isChannInitState());
		SdkInterface sdk = host.getSdk();

		sdk.loginBefore();
		say("DexUtil.login got", DexUtil.loginUser);
		// enterGameAfter and levelAfter read the role from these preferences, so it is saved
		// first.
		main.getSharedPreferences(SDCard.PREFERENCES, 0).edit().putString("GRoleID", "r1001")
				.putString("RoleName", "勇者").putString("ServerNo", "s1").putString("ServerName", "一区").commit();
		sdk.enterGameAfter(Map.of("Level", "5"), "init-data");
		say("role data", SFOnlineHelper.roleData);
		say("enterServer", SFOnlineHelper.data.get("enterServer"));
		sdk.levelAfter(Map.of("Level", "6"), "init-data");
		say("levelup", SFOnlineHelper.data.get("levelup"));
		say("callPayBefore", String.valueOf(sdk.callPayBefore()));
		sdk.callPay("role");
		// PayMoney 6 turns into 600 in the payment string printed next.
		sdk.callPayAfter(Map.of("PayMoney", "6", "ProductName", "60钻石"), "init-data");
		say("pay asked (amount|name|count|initData|notify URL)", SFOnlineHelper.payment);
		sdk.exitApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		say("screen", "dialog " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
		// Answering no keeps the game running; the next line prints both states.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		say("after 否", "dialog showing " + dialog.isShowing() + ", game finishing " + main.isFinishing());
		// Ends the app so that the host's task pool shuts down.
		RuntimeEnvironment.getApplication().onTerminate();
		say("terminate", "task pool shut down " + host.getPool().isShutdown());
	}

	private static void say(String step, String what) {
		System.out.println(">> " + step + ": " + what);
	}
}
