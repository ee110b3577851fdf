// Replacement for the SDK framework's server addresses (outside code): paths under serverUrl.
package com.hjr.sdkkit.framework.channel.plugins;

public final class ServerApi {
	public static String serverUrl = "http://127.0.0.1:18421/";
	public static final String init = "init";
	public static final String checkVersion = "checkversion";
	public static final String login = "login";
	public static final String createOrder = "createorder";
	public static final String modifyOrder = "modifyorder";
	public static final String queryOrder = "queryorder";

	private ServerApi() {
	}
}
