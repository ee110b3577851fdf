/*
 * Filled only for answers that carry data: login fills the user fields, pay and order info the
 * order number. Exit answers and failed order queries leave the body null.
 */
package com.velvevo.sdk.standard.beans;

/**
 * The data of an answer: the logged-in user, or the SDK's order number for a payment.
 */
public class ResponseBody {
	private String loginUserId;
	private String loginAuthToken;
	private String openId;
	private String loginUserName;
	/**
	 * Set from SDKKitCore.orderId on a confirmed payment and from the server's order_number on an
	 * order query; the tests expect a number beginning with SO.
	 */
	private String payKitOrderId;

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getLoginAuthToken() {
		return loginAuthToken;
	}

	public void setLoginAuthToken(String loginAuthToken) {
		this.loginAuthToken = loginAuthToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getLoginUserName() {
		return loginUserName;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public String getPayKitOrderId() {
		return payKitOrderId;
	}

	public void setPayKitOrderId(String payKitOrderId) {
		this.payKitOrderId = payKitOrderId;
	}
}
