// Stand-in for the SDK framework's channel holder (outside code): the channel the game runs on.
package com.hjr.sdkkit.framework.util;

public final class ChannelInfo {
	public static String channel;

	private ChannelInfo() {
	}
}
