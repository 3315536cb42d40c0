/*
 * Checks that a system-app row sends ACTION_SEND to the chosen activity for each share type. The
 * text always contains the page link. An image stream is attached for every type except 2.
 */
package com.tencent.lightapp.yuetu.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tencent.lightapp.yuetu.SharePage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemShareTest {

	@Test
	public void eachTypeGoesToTheChosenApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SharePage.installShareApp("com.example.notes", "com.example.notes.ShareActivity");
		SharePage page = new SharePage();
		// With a single app installed, it is the first system row, so its id is 5.
		for (int type : new int[] { 0, 1, 2, 5 }) {
			page.shareTo(5, type, "");
			Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals("com.example.notes.ShareActivity", sent.getComponent().getClassName());
			assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.example.org/p"));
			Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
			// Type 2 is text only and has no stream. For the other types, the attached file must
			// exist and be non-empty.
			if (type == 2) {
				assertNull(image);
			} else {
				assertTrue("type " + type, new File(image.getPath()).length() > 0);
			}
		}
	}
}
