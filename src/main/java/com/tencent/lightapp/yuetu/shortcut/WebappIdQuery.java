/*
 * Finds launchers that handle the QUERY action and turns each one's "launcher_authority" meta-data
 * into a content URI for its item table. From each table it collects the non-zero webappId values
 * into one set. Results are cached in static fields. After a lookup finds no launcher, queryState
 * is 0 and hasWebappIds returns false without querying again. Once a launcher is found, the
 * non-null set is reused on every later call.
 */
package com.tencent.lightapp.yuetu.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;

public class WebappIdQuery {

	/**
	 * Only queryWebappIds sets it, and only the value 0 is ever read.
	 */
	private static int queryState = -1; // -1 未查询, 0 无, 1 有
	/**
	 * Holds Integer ids; it stays null until a lookup finds at least one launcher.
	 */
	private static HashSet webappIds;

	private static Uri getLauncherAuthority(Context context,
			String launcherPackage) {

		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(launcherPackage,
							PackageManager.GET_META_DATA);

			if (applicationInfo != null && applicationInfo.metaData != null) {
				
				String authority = applicationInfo.metaData
						.getString("launcher_authority");
				
				if (!TextUtils.isEmpty(authority)) {
					
					return Uri.parse("content://" + authority + "/item");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Adds into the caller's set; a failed query adds nothing, and the cursor is closed even if
	 * reading throws.
	 */
	private static void collectWebappIds(Context context, Uri uri,
			HashSet ids) {

		Cursor cursor;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { "webappId" }, "webappId IS NOT NULL", null,
					null);
		} catch (Exception e) {
			// A provider that refuses or fails adds no ids.
			e.printStackTrace();
			return;
		}

		if (cursor != null) {
			try {
				
				while (cursor.moveToNext()) {
					
					int id = cursor.getInt(0);
					
					// Zero ids are skipped.
					if (id != 0) {
						ids.add(id);
					}
				}

			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * true means at least one launcher answered, not that ids were found: an empty set is still
	 * non-null. For example, one launcher with an empty item table gives true.
	 */
	public static boolean hasWebappIds(Context context) {

		if (queryState == 0) {
			return false;
		}

		// The lookup runs once; later calls reuse the cached set, whatever context they pass.
		if (webappIds == null) {
			webappIds = queryWebappIds(context);
		}

		return webappIds != null;
	}

	private static HashSet queryWebappIds(Context context) {
		
		PackageManager pm = context.getPackageManager();

		Intent intent = new Intent();
		intent.setAction("com.tencent.qlauncher.action.QUERY");
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

		if (activities != null && !activities.isEmpty()) {
			
			// Marks that at least one launcher handles the action, before any table is read.
			queryState = 1;

			HashSet ids = new HashSet();
			
			for (ResolveInfo resolveInfo : activities) {
				
				Uri uri = getLauncherAuthority(context,
						resolveInfo.activityInfo.packageName);
				
				if (uri != null) {
					collectWebappIds(context, uri, ids);
				}
			}

			return ids;
		}

		// With no matching launcher, later hasWebappIds calls return false at once.
		queryState = 0;
		
		return null;
	}
}
