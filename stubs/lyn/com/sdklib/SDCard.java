// Stand-in for the host library's saved values (outside code): read from the "SDCard" preferences.
package lyn.com.sdklib;

public final class SDCard {
	public static final String PREFERENCES = "SDCard";

	private SDCard() {
	}

	public static String getString(String key) {
		return DexUtil.getSdkManagerInstance().getActivity().getSharedPreferences(PREFERENCES, 0).getString(key, "");
	}
}
