/*
 * Tests QQ friend and QZone shares with QQ installed. Each share must start an activity for a
 * result in the QQ package. A QZone share with no stored login, or an expired one, first starts
 * the QQ login. The login result, passed back through the activity, stores the token and the share
 * then continues.
 */
package com.tencent.lightapp.yuetu.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.tencent.lightapp.yuetu.SharePage;
import com.tencent.lightapp.yuetu.c.ShareUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QQShareItemTest {

	private static final String LOGIN_REPLY =
			"{'openid':'OPENID','access_token':'TOKEN','expires_in':'7776000'}";

	private SharePage page;
	private ShadowActivity activity;

	@Before
	public void installQQ() {
		// Storage is marked mounted so shares that write an image file have somewhere to put it;
		// the tests check that those files exist.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// QQ is installed before the page starts, so the started intents can be checked against
		// its package.
		SharePage.install("com.tencent.mobileqq");
		page = new SharePage();
		activity = shadowOf(page.activity);
	}

	/** What the app started for a result; QZone shares start it from a thread of their own. */
	private Intent started() throws InterruptedException {
		// Polls up to 500 times at 10 ms intervals, about 5 seconds in all, because a QZone share
		// can start QQ from a background thread. The first intent found must target QQ.
		for (int i = 0; i < 500; i++) {
			ShadowActivity.IntentForResult next = activity.getNextStartedActivityForResult();
			if (next != null) {
				assertEquals("com.tencent.mobileqq", next.intent.getPackage());
				return next.intent;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("QQ was not started");
	}

	@Test
	public void eachTypeReachesQQFriends() throws Exception {
		// Row 0 is QQ friends; type 0 sends the page link with a saved screenshot file.
		page.shareTo(0, 0, "");
		Intent normal = started();
		assertEquals("Page", normal.getStringExtra("title"));
		assertEquals("http://m.example.org/p", normal.getStringExtra("targetUrl"));
		assertEquals("来自Yuetu的分享", normal.getStringExtra("summary"));
		assertTrue(new File(normal.getStringExtra("imageLocalUrl")).exists());

		page.shareTo(0, 1, "");
		Intent picture = started();
		// A picture share is marked with req_type 5 and sends the downloaded image as a local
		// file.
		assertEquals(5, picture.getIntExtra("req_type", 0));
		assertTrue(new File(picture.getStringExtra("imageLocalUrl")).exists());

		page.shareTo(0, 2, "");
		// A text-only share sends the page's imageUrl unchanged.
		assertEquals("http://m.example.org/p.png", started().getStringExtra("imageUrl"));

		page.shareTo(0, 5, "");
		assertTrue(new File(started().getStringExtra("imageLocalUrl")).exists());
	}

	@Test
	public void qzoneLogsInFirstThenSharesAndReusesAnUnexpiredLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		for (int type : new int[] { 0, 1, 2, 5 }) {
			// Clearing the stored login for every type makes each share start with a login.
			app.getSharedPreferences("qqAuth_config", 0).edit().clear().commit();
			page.shareTo(1, type, "");
			Intent login = started();
			assertEquals("com.tencent.mobileqq.action.LOGIN", login.getAction());
			// The result reaches LaunchActivity.onActivityResult and, from there, QQShareItem,
			// which saves the token before the share starts.
			activity.receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("response", LOGIN_REPLY));
			assertEquals("TOKEN", ShareUtils.getQQAuthAccessToken(app));

			Intent share = started();
			assertEquals("com.tencent.mobileqq.action.SHARE_TO_QZONE", share.getAction());
			assertEquals("http://m.example.org/p", share.getStringExtra("targetUrl"));
			// Exactly one image address is sent, whatever the type.
			assertEquals(1, share.getStringArrayListExtra("imageUrl").size());
		}

		// a stored login that has expired logs in again
		app.getSharedPreferences("qqAuth_config", 0).edit()
				.putString("expires_in", String.valueOf(System.currentTimeMillis() - 1000)).commit();
		// The stored expiry was set in the past, so this share logs in again.
		page.shareTo(1, 2, "");
		Intent login = started();
		assertEquals("com.tencent.mobileqq.action.LOGIN", login.getAction());
		activity.receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("response", LOGIN_REPLY));
		assertEquals("com.tencent.mobileqq.action.SHARE_TO_QZONE", started().getAction());

		// with the stored login unexpired, the next item shares at once
		page.shareTo(1, 2, "");
		// The re-login stored a future expiry, so this share goes straight to QZone.
		assertEquals("com.tencent.mobileqq.action.SHARE_TO_QZONE", started().getAction());
	}
}
