/*
 * Stand-in for the WeChat SDK, which is not used here: receives WeChat's reply to a request.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onResp(int errCode, String transaction);
}
