/*
 * Tests how ShortcutManager adds, removes and detects the app's home-screen shortcut, using
 * Robolectric's package manager and its recorder of sent broadcasts. A launcher is faked by
 * installing a package that answers the HOME intent and registering the Launcher provider below
 * under its authority. That provider reads one static rows table, so tests set the table before
 * each call they check. The qlauncher cases go through WebappIdQuery, whose process-wide cache is
 * reset by reflection first. A first launch must send an uninstall and then an install, and a
 * later launch sends nothing.
 */
package com.tencent.lightapp.yuetu.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.lightapp.yuetu.activity.LaunchActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerTest {

	private static final String INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

	/** A launcher's table of title, intent and webappId rows; null rows make it fail. */
	public static class Launcher extends ContentProvider {
		/**
		 * Column order matches the values in each rows entry, so a projected name maps to its
		 * index here. A name not in this list comes back as null.
		 */
		static final List<String> COLUMNS = Arrays.asList("title", "intent", "webappId");
		/**
		 * Static, so tests can swap the table while the provider instance registered by
		 * Robolectric stays the same. A null table makes query throw.
		 */
		static Object[][] rows = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (rows == null) {
				throw new IllegalStateException("launcher busy");
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				// Only the first selection argument is compared, and only against the title. With
				// no arguments every row is returned; for example, args {"Yuetu"} keeps a "Yuetu"
				// row and skips an "Other" one.
				if (args == null || args[0].equals(row[0])) {
					Object[] values = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						int column = COLUMNS.indexOf(projection[i]);
						values[i] = column < 0 ? null : row[column];
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Installs a launcher package with the given provider and metadata, as the default home. */
	private void defaultLauncher(String packageName, String authority, Bundle metaData) {
		PackageInfo launcher = new PackageInfo();
		launcher.packageName = packageName;
		launcher.applicationInfo = new ApplicationInfo();
		launcher.applicationInfo.packageName = packageName;
		launcher.applicationInfo.metaData = metaData;
		// With no authority the package declares no provider, as for qlauncher, which names its
		// authority in metadata instead.
		if (authority != null) {
			ProviderInfo provider = new ProviderInfo();
			provider.authority = authority;
			provider.readPermission = "com.android.launcher.permission.READ_SETTINGS";
			provider.applicationInfo = launcher.applicationInfo;
			launcher.providers = new ProviderInfo[] { provider };
		}
		pm.installPackage(launcher);
		addActivity(packageName, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
	}

	private void addActivity(String packageName, String action, String category) {
		// The class name is built from the package and the action, so each action gets its own
		// component. For example, com.tencent.qlauncher with ACTION_MAIN gives
		// com.tencent.qlauncher.android.intent.action.MAIN.
		ComponentName component = new ComponentName(packageName, packageName + "." + action);
		pm.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(category);
		// Implicit intents sent to startActivity only match filters that also declare
		// CATEGORY_DEFAULT.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(component, filter);
	}

	/**
	 * Makes qlauncher the default home, answering QUERY with an item provider of these rows, and
	 * clears the webappIds that WebappIdQuery caches for the process.
	 */
	private void qlauncherWithItems(Object[][] rows) throws Exception {
		// The fields are private and static, so setAccessible is needed, and set(null, ...) writes
		// the static value.
		Field queryState = WebappIdQuery.class.getDeclaredField("queryState");
		Field webappIds = WebappIdQuery.class.getDeclaredField("webappIds");
		queryState.setAccessible(true);
		webappIds.setAccessible(true);
		queryState.set(null, -1);
		webappIds.set(null, null);
		Bundle metaData = new Bundle();
		metaData.putString("launcher_authority", "com.tencent.qlauncher.webapp");
		defaultLauncher("com.tencent.qlauncher", null, metaData);
		addActivity("com.tencent.qlauncher", "com.tencent.qlauncher.action.QUERY", Intent.CATEGORY_DEFAULT);
		// A null table makes every query on the item provider throw.
		Launcher.rows = rows;
		Robolectric.setupContentProvider(Launcher.class, "com.tencent.qlauncher.webapp");
	}

	/**
	 * Throws NullPointerException if the broadcast carries no target Intent or the target names no
	 * component.
	 */
	private static String shortcutTarget(Intent broadcast) {
		return ((Intent) broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName();
	}

	/**
	 * The recorded broadcast list is cumulative for the test, which the second launch's count
	 * relies on.
	 */
	@Test
	public void firstLaunchAddsTheShortcutAndTheNextSendsNothing() {
		Robolectric.buildActivity(LaunchActivity.class).setup();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(2, sent.size());
		assertEquals(UNINSTALL, sent.get(0).getAction());
		Intent install = sent.get(1);
		assertEquals(INSTALL, install.getAction());
		assertEquals("Yuetu", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The default of true makes this fail when the extra is absent, so it proves duplicate was
		// sent as false.
		assertFalse(install.getBooleanExtra("duplicate", true));
		assertEquals("com.tencent.lightapp.yuetu:drawable/app_icon", ((Intent.ShortcutIconResource)
				install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
		assertEquals(LaunchActivity.class.getName(), shortcutTarget(install));
		assertEquals("true", app.getSharedPreferences("lightapp_configuration", 0).getString("isFirstLaunch", null));

		Robolectric.buildActivity(LaunchActivity.class).setup();
		// Still two, so the second launch sent nothing.
		assertEquals(2, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void removeShortcutSendsTheUninstallBroadcastAlone() {
		ShortcutManager.getInstance(app).removeShortcut();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(UNINSTALL, sent.get(0).getAction());
		assertEquals("Yuetu", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(LaunchActivity.class.getName(), shortcutTarget(sent.get(0)));
		// Removing the shortcut does not write the first-launch flag.
		assertNull(app.getSharedPreferences("lightapp_configuration", 0).getString("isFirstLaunch", null));
	}

	@Test
	public void removeShortcutFromACallerWhoseAppLookupFailsStillSendsIt() {
		// A caller whose package-context lookup always fails. The broadcast is still expected to
		// name LaunchActivity as its target.
		Context caller = new ContextWrapper(app) {
			@Override public String getPackageName() { return "com.example.caller"; }
			@Override public Context createPackageContext(String name, int flags) throws PackageManager.NameNotFoundException {
				throw new PackageManager.NameNotFoundException(name);
			}
		};
		ShortcutManager.getInstance(caller).removeShortcut();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(LaunchActivity.class.getName(), shortcutTarget(sent.get(0)));
	}

	@Test
	public void qlauncherAnsweringItsQueryCountsAsAdded() throws Exception {
		// Only an unrelated "Other" row exists, yet the shortcut is expected to count as added.
		qlauncherWithItems(new Object[][] { { "Other", "com.other", 7 } });
		assertTrue(ShortcutManager.getInstance(app).isShortcutAdded());
	}

	@Test
	public void qlauncherWhoseItemProviderFailsStillCountsAsAdded() throws Exception {
		// Even with the item provider throwing, the query is expected to report webappIds and the
		// shortcut to count as added.
		qlauncherWithItems(null);
		assertTrue(WebappIdQuery.hasWebappIds(app));
		assertTrue(ShortcutManager.getInstance(app).isShortcutAdded());
	}

	@Test
	public void defaultLauncherFavoritesMatchOnTheAppsIntentOrTitle() {
		defaultLauncher("com.example.launcher", "com.example.launcher.settings", null);
		Robolectric.setupContentProvider(Launcher.class, "com.example.launcher.settings");
		ShortcutManager manager = ShortcutManager.getInstance(app);

		// No title or intent matches, so the result is false. Next, an intent equal to the app's
		// package matches. Last, "#Intent;end" names no package, so that case matches on the title
		// "Yuetu" alone.
		Launcher.rows = new Object[][] { { "Other", "com.other", null } };
		assertFalse(manager.isShortcutAdded());
		Launcher.rows = new Object[][] { { "Other", "com.tencent.lightapp.yuetu", null } };
		assertTrue(manager.isShortcutAdded());
		Launcher.rows = new Object[][] { { "Yuetu", "#Intent;end", null } };
		assertTrue(manager.isShortcutAdded());
	}

	@Test
	public void stockAuthorityIsAskedWhenNoLauncherProviderIsFound() {
		// No launcher package is installed, so only the stock launcher2 authority answers. When
		// its provider throws, the result is false rather than an exception.
		Robolectric.setupContentProvider(Launcher.class, "com.android.launcher2.settings");
		ShortcutManager manager = ShortcutManager.getInstance(app);

		Launcher.rows = new Object[][] { { "Yuetu", "#Intent;end", null } };
		assertTrue(manager.isShortcutAdded());
		Launcher.rows = null;
		assertFalse(manager.isShortcutAdded());
	}
}
