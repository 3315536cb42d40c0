/*
 * Hosts the light app's web page in a WebView and connects it to the share dialog. onCreate
 * records this activity in AppContext for the share code, turns on JavaScript, registers itself as
 * the page object LightApp, loads the configured URL, and asks ShortcutManager for a home-screen
 * shortcut when none is recorded. The page calls share, which fills a ShareBundle, downloads the
 * image for type 1, and then posts showShareDialog to the UI thread to build the rows. QQ activity
 * results are passed on to QQShareItem.
 */
package com.tencent.lightapp.yuetu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareBundle;
import com.tencent.lightapp.yuetu.c.a.QQShareItem;
import com.tencent.lightapp.yuetu.config.AppConfig;
import com.tencent.lightapp.yuetu.model.ShareItemInfo;
import com.tencent.lightapp.yuetu.share.SystemShareListManager;
import com.tencent.lightapp.yuetu.share2.SessionShareItem;
import com.tencent.lightapp.yuetu.sharedialog.ShareListDialog;
import com.tencent.lightapp.yuetu.shortcut.ShortcutManager;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：显示轻应用页面，首次启动时在桌面添加快捷方式。页面通过 JavaScript 对象 LightApp 的
 * share 方法打开分享框。
 */
public class LaunchActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, because share code reaches this activity only through
		// AppContext.getContext, and that returns null until this runs.
		AppContext.setContext(this);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Every @JavascriptInterface method on this activity becomes callable from the page; share
		// is the only one.
		webView.addJavascriptInterface(this, "LightApp");
		setContentView(webView);
		webView.loadUrl(AppConfig.getInstance(this).getUrl());

		ShortcutManager shortcutManager = ShortcutManager.getInstance(this);
		// The shortcut is only requested while not recorded as added, so a later start sends
		// nothing; LaunchActivityTest expects the install broadcast on a first start.
		if (!shortcutManager.isShortcutAdded()) {
			shortcutManager.addShortcut();
		}
	}

	/**
	 * 页面发起分享。json 中的键：type（0 页面链接加截图，1 图片，2 文本，5 应用链接）、title、url、
	 * imageUrl、text、timelineTitle，缺少的键为 null；类型 1 分享从 imageUrl 读取的图片。
	 */
	@JavascriptInterface
	public void share(String json) throws Exception {
		// Malformed JSON throws out of share and no dialog appears. optInt yields 0 for a missing
		// type, so a page that sends no type gets the page-link share.
		JSONObject params = new JSONObject(json);
		final ShareBundle bundle = new ShareBundle();
		bundle.setShareType(params.optInt("type"));
		bundle.setTitle(params.optString("title", null));
		bundle.setUrl(params.optString("url", null));
		bundle.setOriginalImageUrl(params.optString("imageUrl", null));
		bundle.setText(params.optString("text", null));
		bundle.setTimelineTitle(params.optString("timelineTitle", null));
		bundle.setWebView(webView);
		// Only type 1 downloads, and it does so synchronously before the dialog opens. The stream
		// is closed even when decoding throws, and undecodable data leaves the image null.
		if (bundle.getShareType() == 1) {
			InputStream in = new URL(bundle.getOriginalImageUrl()).openStream();
			try {
				bundle.setImage(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		}
		// share can run off the UI thread, so the dialog is built and shown through runOnUiThread.
		runOnUiThread(() -> showShareDialog(bundle));
	}

	/** 内置分享项 id 0 到 3，系统应用从 id 5 开始 */
	private void showShareDialog(ShareBundle bundle) {
		// Rows are added in display order: QQ, QZone, the WeChat pair when supported, then system
		// apps.
		ArrayList items = new ArrayList();
		items.add(new ShareItemInfo(0, getString(R.string.share_qq), icon(R.drawable.share_qq)));
		items.add(new ShareItemInfo(1, getString(R.string.share_qzone), icon(R.drawable.share_qzone)));
		if (new SessionShareItem().isWxSupported()) {
			items.add(new ShareItemInfo(2, getString(R.string.share_wechat), icon(R.drawable.share_wechat)));
			items.add(new ShareItemInfo(3, getString(R.string.share_moments), icon(R.drawable.share_moments)));
		}

		List apps = new SystemShareListManager().getShareApps();
		// Stored in the same order the rows are numbered, so the app at index i is the one behind
		// row id 5 + i; for example, the second app is row 6.
		AppContext.setResolveInfos(apps);
		PackageManager pm = getPackageManager();
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo app = (ResolveInfo) apps.get(i);
			// Every app icon is drawn into a 90×90 ARGB bitmap so the rows match in size whatever
			// drawable the app supplies.
			Bitmap appIcon = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
			Drawable drawable = app.loadIcon(pm);
			drawable.setBounds(0, 0, 90, 90);
			drawable.draw(new Canvas(appIcon));
			items.add(new ShareItemInfo(5 + i, app.loadLabel(pm), appIcon));
		}

		ShareListDialog dialog = new ShareListDialog(this, items);
		dialog.setShareBundle(bundle);
		dialog.show();
	}

	private Bitmap icon(int id) {
		// Decodes a fresh bitmap on each call; nothing is cached.
		return BitmapFactory.decodeResource(getResources(), id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ login and share results arrive here; without this forwarding, a QZone share waiting
		// on a login would never continue.
		QQShareItem.onActivityResult(requestCode, resultCode, data);
	}
}
