// Stand-in for the sign-in and billing service's init listener (outside code).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String responseType, String description);
}
