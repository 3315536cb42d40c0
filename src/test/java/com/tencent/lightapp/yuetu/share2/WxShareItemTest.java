/*
 * Tests WeChat chat (row 2) and Moments (row 3) shares with WeChat installed. Each request must
 * target com.tencent.mm with scene 0 for chat or 1 for Moments. Link types carry a thumbnail,
 * pictures carry image data, and text carries the page text. A reply passed to WXEntryActivity is
 * logged and the activity closes.
 */
package com.tencent.lightapp.yuetu.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.tencent.lightapp.yuetu.SharePage;
import com.tencent.lightapp.yuetu.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WxShareItemTest {

	private SharePage page;

	@Before
	public void installWeChat() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The WeChat rows appear only when WeChat support is detected, so the package is installed
		// before the page starts.
		SharePage.install("com.tencent.mm");
		page = new SharePage();
	}

	private Intent sharedTo(int rowId, int type, String more) throws Exception {
		page.shareTo(rowId, type, more);
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		// Row 3 (Moments) must send scene 1, and row 2 (chat) scene 0.
		assertEquals(rowId == 3 ? 1 : 0, request.getIntExtra("scene", -1));
		return request;
	}

	@Test
	public void eachTypeReachesWeChatChat() throws Exception {
		// Types 0 and 5 both arrive as a web page with the link, the title and thumbnail bytes.
		for (int type : new int[] { 0, 5 }) {
			Intent webpage = sharedTo(2, type, "");
			assertEquals("http://m.example.org/p", webpage.getStringExtra("webpageUrl"));
			assertEquals("Page", webpage.getStringExtra("title"));
			assertNotNull(webpage.getByteArrayExtra("thumbData"));
		}
		Intent image = sharedTo(2, 1, "");
		// A picture share gets a transaction id that starts with "img" and carries the bitmap as
		// bytes.
		assertTrue(image.getStringExtra("transaction").startsWith("img"));
		assertNotNull(image.getByteArrayExtra("imageData"));
		Intent text = sharedTo(2, 2, "");
		assertEquals("Hello", text.getStringExtra("text"));
	}

	@Test
	public void momentsUseTheTimelineTitleAndTheReplyReachesWXEntryActivity() throws Exception {
		Intent webpage = sharedTo(3, 0, ",'timelineTitle':'For Moments'");
		// Moments sends timelineTitle as the title and an empty description.
		assertEquals("For Moments", webpage.getStringExtra("title"));
		assertEquals("", webpage.getStringExtra("description"));
		Intent image = sharedTo(3, 1, "");
		assertNull(image.getStringExtra("imageUrl"));

		// The reply echoes the picture's transaction, so the log can be matched against it.
		Intent reply = new Intent().putExtra("errCode", 0)
				.putExtra("transaction", image.getStringExtra("transaction"));
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
		assertTrue(entry.isFinishing());
		// isTimeLine is true because the last share went to Moments.
		assertTrue(ShadowLog.getLogsForTag("WXEntryActivity").get(0).msg.matches(
				"onResp errCode=0 transaction=img\\d+ isTimeLine=true"));
	}
}
