// Stand-in for the sign-in and billing service's signed-in user (outside code).
package com.snowfish.cn.ganga.helper;

public final class SFOnlineUser {
	private final String userName;
	private final String channelId;
	private final String channelUserId;
	private final String token;
	private final String productCode;

	SFOnlineUser(String userName, String channelId, String channelUserId, String token, String productCode) {
		this.userName = userName;
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.token = token;
		this.productCode = productCode;
	}

	public String getUserName() {
		return userName;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}

	public String getProductCode() {
		return productCode;
	}
}
