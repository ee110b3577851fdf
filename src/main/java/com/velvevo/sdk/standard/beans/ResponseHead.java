/*
 * Status also takes 0, for an order that exists but is unpaid, and errorMsg carries success texts
 * as well, such as 支付成功.
 */
package com.velvevo.sdk.standard.beans;

/**
 * Status 1 is success and -1 failure; code is what the page reports, requestCode the call.
 */
public class ResponseHead {
	private int status;
	private String errorMsg;
	private int code;
	/**
	 * Set by the pages, by order info and by exit; the pay callback keeps whatever the page put
	 * there.
	 */
	private int requestCode;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
