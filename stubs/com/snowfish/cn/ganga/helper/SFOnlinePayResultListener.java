// Stand-in for the sign-in and billing service's pay listener (outside code).
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String data);

	void onFailed(String reason);

	void onOderNo(String orderNo);
}
