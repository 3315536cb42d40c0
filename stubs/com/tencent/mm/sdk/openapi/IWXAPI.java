/*
 * Stand-in for the WeChat SDK, which is not used here: the calls the app makes to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** Hands the request to WeChat; false when WeChat could not be started. */
	boolean sendReq(SendMessageToWX.Req req);

	/** Reads WeChat's reply from the Intent and passes it to the handler; false when there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
