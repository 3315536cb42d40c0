/*
 * Stand-in for the WeChat SDK, which is not used here: talks to WeChat's package through Intents.
 * A request goes to com.tencent.mm as an Intent whose extras carry its fields; WeChat's reply
 * comes back as an Intent with the extras errCode and transaction.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND_MESSAGE = "com.tencent.mm.action.SEND_MESSAGE";

	/**
	 * This stub ignores checkSignature, while the WeChat SDK uses it to verify the signature of
	 * the installed WeChat.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context, appId);
	}

	private static class WXApi implements IWXAPI {

		private final Context context;
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		/**
		 * This stub only checks that WeChat is installed, while the WeChat SDK also checks that
		 * the installed WeChat's version supports the API.
		 */
		@Override
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			WXMediaMessage message = req.message;
			Intent intent = new Intent(ACTION_SEND_MESSAGE);
			intent.setPackage(WECHAT_PACKAGE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("appId", appId);
			intent.putExtra("callerPackage", context.getPackageName());
			intent.putExtra("scene", req.scene);
			intent.putExtra("transaction", req.transaction);
			intent.putExtra("title", message.title);
			intent.putExtra("description", message.description);
			intent.putExtra("thumbData", message.thumbData);
			if (message.mediaObject != null) {
				message.mediaObject.writeTo(intent);
			}
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("errCode")) {
				return false;
			}
			handler.onResp(intent.getIntExtra("errCode", 0), intent.getStringExtra("transaction"));
			return true;
		}
	}
}
