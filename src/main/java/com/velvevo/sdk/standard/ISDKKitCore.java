/*
 * SDKKitCore is the implementation and a singleton. init must run before the other calls, and
 * login before pay, logout and the user centre, which otherwise show the toast 请先登录.
 */
package com.velvevo.sdk.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The calls a game makes on the SDK. Each answer reaches the game through ISDKKitCallBack with
 * its code: 0 init, 1 login, 3 logout, 6 pay, 7 user centre, 8 order info, 9 exit.
 */
public interface ISDKKitCore {

	void init(Activity activity, Bundle bundle, ISDKKitCallBack callBack);

	void login(Bundle bundle, ISDKKitCallBack callBack);

	void logout(Bundle bundle, ISDKKitCallBack callBack);

	void pay(Bundle bundle, ISDKKitCallBack callBack);

	void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

	void userCenter(Bundle bundle, ISDKKitCallBack callBack);

	void exitGame(Activity activity, ISDKKitCallBack callBack);

	/**
	 * Moves later pages onto the given activity, as SDKKitCoreTest checks through the user-centre
	 * dialog's base context.
	 */
	void setContext(Context context);

	void onResume();

	void onStop();

	void onNewIntent(Intent intent);

	void onConfigurationChanged(Configuration config);
}
