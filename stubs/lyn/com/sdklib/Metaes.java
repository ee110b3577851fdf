// Stand-in for the host library's settings reader (outside code): a meta-data value of the app.
package lyn.com.sdklib;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class Metaes {
	private Metaes() {
	}

	public static String getString(String key) {
		Activity activity = DexUtil.getSdkManagerInstance().getActivity();
		try {
			return String.valueOf(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
