// Stand-in for the SDK framework's page listener (outside code): a page's confirm and cancel.
package com.hjr.sdkkit.framework.channel.plugins;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

public interface PluginListener {
	void setPositiveButton(SDKKitResponse sdkKitResponse, int code);

	void setNegativeButton(SDKKitResponse sdkKitResponse, int code);
}
