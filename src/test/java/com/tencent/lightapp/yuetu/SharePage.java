/*
 * A test helper that drives LaunchActivity the way the page would. It starts the activity, calls
 * share through the registered LightApp interface, returns the newest dialog and clicks a row.
 * Static helpers install packages into Robolectric's package manager. Rows are rebuilt from the
 * adapter on every call.
 */
package com.tencent.lightapp.yuetu;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.lightapp.yuetu.activity.LaunchActivity;
import com.tencent.lightapp.yuetu.sharedialog.ShareListDialog;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** LaunchActivity started, and the page's share calls made through its JavaScript bridge. */
public class SharePage {

	/**
	 * The closing brace and the type are left off on purpose, because share appends them. org.json
	 * accepts the single quotes.
	 */
	public static final String PAGE = "{'title':'Page','url':'http://m.example.org/p',"
			+ "'imageUrl':'http://m.example.org/p.png','text':'Hello'";

	/**
	 * The field initializer runs before the constructor body, so the activity has finished setup
	 * (create, start, resume) before the looper idles.
	 */
	public final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

	public SharePage() {
		// lets the page lay out, as it has before the user can share
		shadowOf(Looper.getMainLooper()).idle();
	}

	public WebView webView() {
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The page shares PAGE with this type (and more keys, each starting with a comma). */
	public ShareListDialog share(int type, String more) throws Exception {
		// For example, type 0 with more equal to "" gives PAGE + ",'type':0}".
		String json = PAGE + ",'type':" + type + more + "}";
		// For type 1, LaunchActivity opens imageUrl itself, so it is pointed at a local file URI
		// for the app icon.
		if (type == 1) {
			json = json.replace("http://m.example.org/p.png",
					new java.io.File("src/main/res/drawable/app_icon.png").toURI().toString());
		}
		((LaunchActivity) shadowOf(webView()).getJavascriptInterface("LightApp")).share(json);
		// The call runs on the main thread, where runOnUiThread runs at once, so the dialog is
		// already shown when it is read back.
		return (ShareListDialog) ShadowDialog.getLatestDialog();
	}

	/** Shares and clicks the dialog's row with this id. */
	public void shareTo(int rowId, int type, String more) throws Exception {
		row(share(type, more), rowId).performClick();
	}

	public static List<View> rows(ShareListDialog dialog) {
		ListView list = (ListView) dialog.findViewById(R.id.sharebox_listView);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new view for each row.
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	public static View row(ShareListDialog dialog, int id) {
		for (View row : rows(dialog)) {
			// Matched on View.getId, so rowId must equal the id the row view carries.
			if (row.getId() == id) {
				return row;
			}
		}
		throw new AssertionError("no row " + id);
	}

	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// A bare PackageInfo is enough to make the package count as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** An app with an activity that takes plain-text ACTION_SEND. */
	public static void installShareApp(String packageName, String className) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName component = new ComponentName(packageName, className);
		// The activity and a text/plain ACTION_SEND filter are registered so an intent query for
		// plain-text sharing resolves to this component.
		shadowOf(pm).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		shadowOf(pm).addIntentFilterForActivity(component, filter);
	}
}
