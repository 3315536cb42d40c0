package com.tencent.lightapp.yuetu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.config.AppConfig;
import com.tencent.lightapp.yuetu.shortcut.ShortcutManager;
import com.tencent.smtt.sdk.WebView;

/**
 * 启动页：显示轻应用页面，首次启动时在桌面添加快捷方式。
 */
public class LaunchActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.setContext(this);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl(AppConfig.getInstance(this).getUrl());

		ShortcutManager shortcutManager = ShortcutManager.getInstance(this);
		if (!shortcutManager.isShortcutAdded()) {
			shortcutManager.addShortcut();
		}
	}
}
