// Stand-in for the SDK framework's settings (outside code): holds and logs what it is given.
package com.hjr.sdkkit.framework.util;

import android.content.Context;

public final class SdkConfig {
	public static String gameKey;
	private static String platformCp;
	private static SdkConfig instance;
	private String sdkVersion;

	public static synchronized SdkConfig getInstance(Context context) {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	public static String getPlatformCp() {
		return platformCp;
	}

	public static void setPlatformCp(String cp) {
		platformCp = cp;
		HLog.i("SdkConfig", "platform " + cp);
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String version) {
		sdkVersion = version;
		HLog.i("SdkConfig", "sdk version " + version);
	}
}
