/*
 * A single test that starts LaunchActivity and checks the effects of onCreate: the context is
 * recorded, the configured URL is loaded, JavaScript is on, and the install-shortcut broadcast was
 * sent.
 */
package com.tencent.lightapp.yuetu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.config.AppConfig;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	/** The start: prints the URL loaded and whether the shortcut broadcast went out. */
	@Test
	public void showsConfiguredPageAndAddsShortcut() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// The WebView is the only child of the content frame because it was passed straight to
		// setContentView.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Any broadcast with the launcher's install-shortcut action counts; its extras are not
		// checked.
		boolean shortcutSent = broadcasts.stream()
				.anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()));
		System.out.println("LaunchActivity loaded " + shadowOf(webView).getLastLoadedUrl()
				+ "; shortcut broadcast sent: " + shortcutSent);

		assertSame(activity, AppContext.getContext());
		// The test compares against the configured URL instead of a fixed string, so it follows
		// whatever the asset config holds.
		assertEquals(AppConfig.getInstance(activity).getUrl(), shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(shortcutSent);
	}
}
