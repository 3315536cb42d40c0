/*
 * Adds, removes and detects the app's home-screen shortcut, using launcher broadcasts and launcher
 * content providers. A singleton holds a static context that every getInstance call replaces.
 * isShortcutAdded checks the stored preference flag first. Next it checks, on one named launcher,
 * whether WebappIdQuery finds ids. Otherwise it queries a launcher favorites table chosen by
 * getAuthority, with fixed fallbacks, first matching the intent column against the app package and
 * then the title column against the app name. addShortcut broadcasts a removal, then an install,
 * and then writes the flag. From then on isShortcutAdded answers true without querying.
 */
package com.tencent.lightapp.yuetu.shortcut;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.activity.LaunchActivity;

import java.util.List;

public class ShortcutManager {

	/**
	 * Created lazily on the first getInstance call and never reset.
	 */
	private static ShortcutManager instance = null;
	/**
	 * Every method uses this context, which is the one passed most recently to getInstance.
	 */
	private static Context appContext = null;
	/**
	 * Preference key in "lightapp_configuration"; when addShortcut writes "true" to it,
	 * isShortcutAdded answers true at once.
	 */
	private static String firstLaunchKey = "isFirstLaunch";

	/**
	 * Matched inside stored shortcut intents and used to obtain the icon's package context.
	 */
	private final String appPackage = "com.tencent.lightapp.yuetu";
	/**
	 * Launcher broadcast actions for creating and deleting a shortcut.
	 */
	private final String installAction = "com.android.launcher.action.INSTALL_SHORTCUT";
	private final String uninstallAction = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	// 单例模式
	public static ShortcutManager getInstance(Context context) {

		// Replaced on every call, even when the instance already exists.
		appContext = context;

		if (instance == null) {
			instance = new ShortcutManager();
		}
		return instance;
	}

	/**
	 * true only when the default home package exactly equals packageName; a null or empty launcher
	 * name gives false.
	 */
	private boolean isRunningLauncher(String packageName) {
		Log.d("ShortCutManager", "isRunningLauncher targetPackageName="
				+ packageName);

		boolean ret = false;

		String launcherName = getRunningLauncher();
		Log.d("ShortCutManager", "isRunningLauncher runningLauncher="
				+ launcherName);

		if (launcherName != null && launcherName.length() > 0
				&& launcherName.equals(packageName)) {
			ret = true;
			Log.d("ShortCutManager", "isRunningLauncher return true");
		} else {
			Log.d("ShortCutManager", "isRunningLauncher return false");
		}

		return ret;
	}

	/**
	 * Resolves the activity for ACTION_MAIN with CATEGORY_HOME. When no default is set, the
	 * resolved package is "android", which is treated as no launcher and gives null. A null
	 * resolution throws inside the try, which also ends in null.
	 */
	private String getRunningLauncher() {
		String launcherName = null;

		try {

			PackageManager pm = appContext.getPackageManager();

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);

			ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
			if (resolveInfo.activityInfo != null) {

				if (resolveInfo.activityInfo.packageName.equals("android")) {
					Log.d("ShortCutManager",
							"getRunningLauncher android PackageName="
									+ resolveInfo.activityInfo.packageName);
				} else {
					// 代表有默认的 Launcher
					Log.d("ShortCutManager",
							"getRunningLauncher not android PackageName="
									+ resolveInfo.activityInfo.packageName);
					launcherName = resolveInfo.activityInfo.packageName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return launcherName;
	}

	/**
	 * Scans the providers of all installed packages, in the order the package manager returns
	 * them, and returns the first match. The first kind of match is a provider whose read
	 * permission contains READ_SETTINGS and whose package is the default home; it gives authority
	 * plus "/favorites?notify=true". For example, "x.settings" becomes
	 * "x.settings/favorites?notify=true". The second kind is either of two named packages, which
	 * match even when they are not the default home and use a different path. When nothing
	 * matches, or on any exception, the method returns null.
	 */
	public String getAuthority() {

		String authority = null;

		try {
			PackageManager packageManager = appContext.getPackageManager();

			List<PackageInfo> packageInfos = packageManager
					.getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packageInfos == null) {
				return null;
			}

			for (PackageInfo info : packageInfos) {

				ProviderInfo[] providers = info.providers;

				if (providers != null) {
					for (ProviderInfo providerInfo : providers) {
						Log.d("ShortCutManager",
								"getAuthority providerInfo.readPermission="
										+ providerInfo.readPermission);
						Log.d("ShortCutManager",
								"getAuthority providerInfo.writePermission="
										+ providerInfo.writePermission);
						Log.d("ShortCutManager",
								"getAuthority providerInfo.authority="
										+ providerInfo.authority);
						Log.d("ShortCutManager",
								"getAuthority providerInfo.applicationInfo.packageName="
										+ providerInfo.applicationInfo.packageName);

						// 需要 READ_SETTINGS 权限且属于当前运行的 Launcher
						if (providerInfo.readPermission != null
								&& providerInfo.readPermission
										.contains("READ_SETTINGS")) {
							// isRunningLauncher resolves the home activity again for each provider
							// that has the permission.
							if (isRunningLauncher(providerInfo.applicationInfo.packageName)) {
								authority = providerInfo.authority
										+ "/favorites?notify=true";
								return authority;
							}
						}
						if (providerInfo.applicationInfo.packageName
								.equals("com.nd.android.pandahome2")
								|| providerInfo.applicationInfo.packageName
										.equals("com.nd.android.smarthome")) {
							authority = providerInfo.authority
									+ "/favorites1/favorites?notify=true";
							return authority;

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return authority;
	}

	public boolean isShortcutAdded() {
		// Starts true. The flag check, the webapp check and a matching intent row keep it true;
		// only an empty title query or an exception makes it false.
		boolean hasInstalledShortCut = true;

		SharedPreferences settings = appContext.getSharedPreferences(
				"lightapp_configuration", Context.MODE_PRIVATE);
		// A missing key reads as "false", so the launcher queries run until addShortcut has
		// written the flag.
		String isFinish = settings.getString(firstLaunchKey, "false");

		if ("true".equals(isFinish)) {
			return hasInstalledShortCut;
		}

		// 判断Launcher2。通过获取快捷方式的键值对
		Cursor c = null;
		try {
			// On this launcher, a launcher that answers the webapp query counts as added, without
			// checking whether any row belongs to this app.
			if (isRunningLauncher("com.tencent.qlauncher")
					&& WebappIdQuery.hasWebappIds(appContext)) {
				return hasInstalledShortCut;
			}

			String authority = getAuthority();

			Log.d("ShortCutManager", "isAddShortCut 1 AUTHORITY=" + authority);

			// The fallback depends on SDK level: before FROYO the "launcher" provider is used, and
			// from FROYO on "launcher2".
			if (authority == null) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					authority = "com.android.launcher.settings/favorites?notify=true";
				} else {
					authority = "com.android.launcher2.settings/favorites?notify=true";
				}
			}

			Log.d("ShortCutManager", "isAddShortCut 2 AUTHORITY=" + authority);

			// Both getAuthority and the fallbacks name the favorites table.
			Uri contentUri = Uri.parse("content://" + authority);

			Log.d("ShortCutManager", "isAddShortCut CONTENT_URI="
					+ contentUri.toString());

			ContentResolver cr = appContext.getContentResolver();

			// The first pass reads only the intent column of each favorites row.
			c = cr.query(contentUri, new String[] { "intent" }, null, null,
					null);

			while (c != null && c.moveToNext()) {
				String intent = c.getString(0);
				// Rows hold the shortcut's intent URI, which names the app's package; otherwise the
				// title query below decides.
				if (intent != null && intent.contains(appPackage)) {
					hasInstalledShortCut = true;
					// Closed here because the early return skips the cleanup at the end.
					c.close();
					return hasInstalledShortCut;
				}
			}

			// Closed before c is reused for the second query.
			if (c != null) {
				c.close();
			}

			// The second pass matches an exact title equal to the app name; any row counts as
			// added.
			c = cr.query(contentUri, new String[] { "title", "iconResource" },
					"title=?", new String[] { appContext
							.getString(R.string.app_name) }, null);

			if (c != null && c.getCount() > 0) {
				hasInstalledShortCut = true;
			} else {
				hasInstalledShortCut = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing provider or a denied permission, reports no shortcut.
			hasInstalledShortCut = false;
		}

		// Only the second query's cursor can still be open here.
		if (c != null) {
			c.close();
			c = null;
		}
		Log.d("ShortCutManager", "isAddShortCut hasInstalledShortCut="
				+ hasInstalledShortCut);

		return hasInstalledShortCut;
	}

	public void addShortcut() {
		Log.d("ShortCutManager", "--addShortCut----------");

		// A removal is broadcast first, so an existing shortcut is replaced rather than added
		// beside one.
		removeShortcut();

		Intent shortcut = new Intent(installAction);
		Context tmpContext = null;

		// When the package context cannot be created, tmpContext stays null and the shortcut is
		// sent without an icon extra.
		if (appContext.getPackageName().equals(appPackage)) {
			tmpContext = appContext;
		} else {
			try {
				tmpContext = appContext.createPackageContext(appPackage,
						Context.CONTEXT_INCLUDE_CODE
								| Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The icon is named from the app's own package context.
		if (tmpContext != null) {
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					tmpContext, R.drawable.app_icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		}

		shortcut.putExtra("duplicate", false); // 不允许重复创建
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The launch target is LaunchActivity, with the class resolved against appContext.
		intent.setClass(appContext, LaunchActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				appContext.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// The flag is written after the broadcast, whether or not the launcher created the
		// shortcut.
		appContext.sendBroadcast(shortcut);

		SharedPreferences settings = appContext.getSharedPreferences(
				"lightapp_configuration", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(firstLaunchKey, "true");
		// commit writes synchronously, so the flag is stored before this method returns.
		editor.commit();

	}

	/**
	 * Builds the same name and launch intent that addShortcut uses, so the launcher can identify
	 * the shortcut it created.
	 */
	public void removeShortcut() {
		Log.d("ShortCutManager", "--deleteShortCut----------");
		Context tmpContext = null;

		if (appContext.getPackageName().equals(appPackage)) {
			tmpContext = appContext;
		} else {
			try {
				tmpContext = appContext.createPackageContext(appPackage,
						Context.CONTEXT_INCLUDE_CODE
								| Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Without the app's own context the target names the caller, as addShortcut does.
		intent.setClass(tmpContext != null ? tmpContext : appContext,
				LaunchActivity.class);

		Intent shortcut = new Intent(uninstallAction);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				appContext.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		appContext.sendBroadcast(shortcut);
	}
}
