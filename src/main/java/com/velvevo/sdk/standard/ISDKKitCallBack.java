/*
 * onError comes when reading a server reply threw; a refused call still arrives through onResponse
 * with status -1.
 */
package com.velvevo.sdk.standard;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

/**
 * The game's side of the SDK: every answer arrives here with the code of the call it answers.
 */
public interface ISDKKitCallBack {

	void onResponse(SDKKitResponse response, int code);

	void onError(SDKKitResponse response, int code);
}
