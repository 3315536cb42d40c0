/*
 * Checks which system share apps getShareApps returns and in what order. Apps are installed with
 * plain-text ACTION_SEND activities. The Tencent packages here that have built-in rows, along with
 * com.qzone and com.tencent.mtt, are left out; the rest come in a fixed priority order.
 */
package com.tencent.lightapp.yuetu.share;

import static org.junit.Assert.assertEquals;

import android.content.pm.ResolveInfo;

import com.tencent.lightapp.yuetu.SharePage;
import com.tencent.lightapp.yuetu.c.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemShareListManagerTest {

	@Test
	public void dropsBuiltInTencentAppsAndOrdersTheRestByPriority() throws Exception {
		// Nine apps that can all resolve plain-text sharing; five are expected back.
		String[] installed = { "com.example.notes", "com.renren.mobile.android", "com.tencent.mm",
				"com.sina.weibo", "com.tencent.mobileqq", "com.android.mms", "com.qzone",
				"com.tencent.WBlog", "com.tencent.mtt" };
		for (String packageName : installed) {
			SharePage.installShareApp(packageName, packageName + ".Share");
		}
		// getShareApps reads the package manager through AppContext, so a context is set first.
		AppContext.setContext(RuntimeEnvironment.getApplication());

		List<String> order = new ArrayList<String>();
		for (Object app : new SystemShareListManager().getShareApps()) {
			order.add(((ResolveInfo) app).activityInfo.packageName);
		}
		// The listed apps come first in this order, and an unlisted app such as com.example.notes
		// comes last.
		assertEquals(List.of("com.tencent.WBlog", "com.android.mms", "com.sina.weibo",
				"com.renren.mobile.android", "com.example.notes"), order);
	}
}
