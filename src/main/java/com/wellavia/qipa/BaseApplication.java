/*
 * Shuts down the SDK manager's pool when the application terminates, before the superclass
 * teardown.
 */
package com.wellavia.qipa;

import com.snowfish.cn.ganga.helper.SFOnlineApplication;

import lyn.com.sdklib.DexUtil;

public class BaseApplication extends SFOnlineApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/*
	 * 程序终止时回收使用的资源
	 */
	@Override
	public void onTerminate() {
		DexUtil.getSdkManagerInstance().shutdownPool();
		super.onTerminate();
	}
}
