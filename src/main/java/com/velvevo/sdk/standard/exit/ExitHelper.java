/*
 * Builds the confirm dialog on the given activity. The cancel button has no listener, so
 * cancelling only dismisses the dialog and the game hears nothing.
 */
package com.velvevo.sdk.standard.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

/**
 * Asks the player to confirm the exit. Only a confirm reaches the game, with code 9; the game
 * closes itself.
 */
public final class ExitHelper {
	public static final int EXIT_CODE = 9;

	/**
	 * Static use only.
	 */
	private ExitHelper() {
	}

	public static void exitGame(Activity activity, final ISDKKitCallBack callBack) {
		new AlertDialog.Builder(activity)
				.setTitle("退出游戏")
				.setMessage("您确定要退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The answer has a head only: getBody returns null, and the head's code
						// stays 0.
						ResponseHead head = new ResponseHead();
						head.setStatus(1);
						head.setErrorMsg("退出游戏");
						head.setRequestCode(EXIT_CODE);
						SDKKitResponse sdkKitResponse = new SDKKitResponse();
						sdkKitResponse.setHead(head);
						// Nothing here finishes the activity, so closing the game is left to the
						// callback.
						callBack.onResponse(sdkKitResponse, EXIT_CODE);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
