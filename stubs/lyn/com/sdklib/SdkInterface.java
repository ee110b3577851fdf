// Stand-in for the host library's channel plug-in interface (outside code): the hooks the host
// calls on a channel's plug-in.
package lyn.com.sdklib;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public interface SdkInterface {
	Map<String, String> initBefore();

	void initAfter(Map<String, String> infoMap, ExecutorService basedTaskPool);

	void loginBefore();

	void loginSuccess(String msg);

	void loginFail(String msg);

	void logout();

	Map<String, String> callPayBefore();

	void callPay(String roleinfoString);

	void callPayAfter(Map<String, String> infoMap, String initData);

	void enterGameAfter(Map<String, String> infoMap, String initData);

	void levelAfter(Map<String, String> infoMap, String initData);

	void exitApp();
}
