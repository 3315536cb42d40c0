/*
 * Checks that LightAppLog.info writes through android.util.Log under the tag "LightAppLog_" plus
 * the source tag, with the message unchanged.
 */
package com.tencent.lightapp.yuetu.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LightAppLogTest {

	@Test
	public void prefixesTheSourceTag() {
		// Both flags are off, which shows that info logs even when they are disabled.
		LightAppLog.debugEnabled = false;
		LightAppLog.logEnabled = false;
		LightAppLog.info("Main", "started");
		assertEquals("started", ShadowLog.getLogsForTag("LightAppLog_Main").get(0).msg);
	}
}
