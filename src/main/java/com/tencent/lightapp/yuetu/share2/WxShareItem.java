/*
 * Builds WeChat share requests from a ShareBundle and sends them through the SDK's IWXAPI. The
 * constructor reads the app id and then calls init, which creates the static api and registers the
 * app. Because api is static, each new instance replaces it, and every instance and handleIntent
 * use whichever was created last. setShareBundle must be called before any share method. Each
 * share method picks a type and data and hands them to sendShare. sendShare builds the media
 * message for that type, takes the scene from the subclass's isTimelineScene, and records that
 * scene in WXEntryActivity.
 */
package com.tencent.lightapp.yuetu.share2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.c.AppConfig;
import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareBundle;
import com.tencent.lightapp.yuetu.c.ShareItem;
import com.tencent.lightapp.yuetu.c.ShareUtils;
import com.tencent.lightapp.yuetu.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WxShareItem implements ShareItem {

	/**
	 * Shared by all instances; createWxApi overwrites it on every construction, except when
	 * creation throws.
	 */
	private static IWXAPI api = null; // 注册到 微信sdk 和 分享

	private ShareBundle shareInfo = null;

	private String appId = null; // 微信开放平台申请得到的 APP ID，初始化给 api 用。

	/**
	 * appId must be assigned before init, since createWxApi and registerApp both read it.
	 */
	WxShareItem() {
		Log.d("WXShareItem", "--WXShareItem--");

		this.appId = AppConfig.getWxAppId();

		init();
	}

	/**
	 * If the factory throws, api keeps its previous value, possibly null, and that value is
	 * returned.
	 */
	private IWXAPI createWxApi(Context context) {

		Log.d("WXShareItem", "--createWxApiObj--");

		try {
			api = WXAPIFactory.createWXAPI(context, appId, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return api;
	}

	/**
	 * Static entry for WeChat callback intents; until some instance has created api, it silently
	 * does nothing.
	 */
	public static void handleIntent(Intent intent, IWXAPIEventHandler listener) {
		if (api != null) {
			api.handleIntent(intent, listener);
		}
	}

	/**
	 * Gives false when api is null; otherwise returns the SDK's registerApp result.
	 */
	private boolean registerApp() {
		Log.d("WXShareItem", "--register--");
		boolean registered = false;
		if (api != null) {
			registered = api.registerApp(appId);
		}
		return registered;
	}

	@Override
	public String getShareDescription() {
		return AppContext.getContext().getString(R.string.sharepage_share_des,
				AppContext.getContext().getString(R.string.app_name));
	}

	// type: 0 网页, 1 图片, 2 文本, 3 应用图标（按网页分享）
	public void sendShare(final int type, String text, String url, Bitmap bitmap,
			String imagePath) {

		// Precondition: setShareBundle was called, or the getTitle call below throws. text is read
		// only for type 2, and imagePath only for type 1 without a URL.
		Log.d("WXShareItem", "--reqShare--img=" + bitmap);

		// Timeline image shares drop the URL, so the image object below falls back to imagePath.
		if (type == 1 && isTimelineScene()) {
			url = null;
		}

		// Type 3 follows the webpage path; type 0 and type 3 build identical messages.
		final int shareType = (type == 3) ? 0 : type;

		String title = shareInfo.getTitle();

		String description = shareInfo.getDescription();

		if (shareType == 2) {
			title = description;
		}

		// On the timeline, a bundle's timeline title replaces any title and blanks the
		// description.
		if (isTimelineScene() && shareInfo.getTimelineTitle() != null) {
			title = shareInfo.getTimelineTitle();
			description = "";
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		WXMediaMessage msg = new WXMediaMessage();

		switch (shareType) {

		case 0:

			WXWebpageObject webPage = new WXWebpageObject();

			msg.mediaObject = webPage;
			webPage.webpageUrl = url;
			msg.title = title;
			msg.description = description;
			// The thumbnail comes from the same bitmap, compressed by ShareUtils.
			msg.thumbData = ShareUtils.compressBitmapForShare(bitmap);

			req.transaction = ShareUtils.appendTimestamp("webpage");

			break;

		case 1:
			WXImageObject img = new WXImageObject(bitmap);
			msg.mediaObject = img;

			// A non-empty URL wins over the local path.
			if (!TextUtils.isEmpty(url)) {
				img.imageUrl = url;
			} else {
				img.imagePath = imagePath;
			}

			msg.thumbData = ShareUtils.compressBitmapForShare(bitmap);

			req.transaction = ShareUtils.appendTimestamp("img");

			break;

		case 2:
			WXTextObject txt = new WXTextObject();
			msg.mediaObject = txt;
			// The text is used both as the message body and as its description.
			txt.text = text;
			msg.description = text;

			req.transaction = ShareUtils.appendTimestamp("text");
			break;

		}

		req.message = msg;

		req.scene = isTimelineScene() ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// Needs api created by init; if api is null, this line throws.
		api.sendReq(req);

		// Stores the scene of the request just sent in WXEntryActivity's static field.
		WXEntryActivity.isTimeLine = isTimelineScene();
	}

	/**
	 * true selects WXSceneTimeline, drops image URLs and applies the bundle's timeline title.
	 */
	protected abstract boolean isTimelineScene();

	@Override
	public void setShareBundle(ShareBundle shareInfo) {
		this.shareInfo = shareInfo;
	}

	@Override
	public void shareLink() {
		Resources res = AppContext.getContext().getResources();

		// The app icon is decoded and used as the link's thumbnail.
		Bitmap shareImage = BitmapFactory.decodeResource(res,
				R.drawable.app_icon);

		sendShare(0, null, shareInfo.getUrl(), shareImage,
				null);

	}

	@Override
	public void shareNormal() {

		Log.d("WXShareItem", "--reqShare--");
		// Registers again before sending and only logs the result; sending goes ahead even when
		// registration returns false.
		boolean registered = registerApp();
		Log.d("WXShareItem", "--register--rt=" + registered);

		Bitmap shareImage = ShareUtils.captureShareImage(shareInfo);
		// The bundle decides the share type, and the captured image serves as the image or the
		// thumbnail.
		sendShare(shareInfo.getShareType(), null, shareInfo.getUrl(), shareImage,
				null);

	}

	@Override
	public void shareWithPicture() {
		// With a null URL and a null path, the image object relies on the bitmap alone.
		sendShare(1, null, null, shareInfo.getImage(), null);
	}

	@Override
	public void shareTextOnly() {
		// No bitmap is passed, and the text branch sets no thumbnail.
		sendShare(2, shareInfo.getText(), null, null, null);
	}

	public boolean isWxSupported() {
		Log.d("WXShareItem", "--isSupporWx--");
		// Returns false on CUPCAKE; otherwise both SDK checks must pass, and api must be non-null.
		return (Build.VERSION.SDK_INT != Build.VERSION_CODES.CUPCAKE) && api.isWXAppSupportAPI()
				&& api.isWXAppInstalled();
	}

	public void init() {
		// 注册微信 sdk 和能分享
		createWxApi(AppContext.getContext().getApplicationContext());
		registerApp();
	}

}
