/*
 * Checks the share dialog under Robolectric. Its rows list the built-in targets, with the WeChat
 * ones only once com.tencent.mm is installed, and then the registered system share activity. Its
 * cancel button takes its colour from the day or night resource qualifiers. Cancel, an outside
 * touch and a row click each close both the list and its backdrop window. A share app is
 * registered through SharePage's helpers before every test.
 */
package com.tencent.lightapp.yuetu.sharedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.SharePage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareListDialogTest {

	@Before
	public void installShareApp() throws Exception {
		SharePage.installShareApp("com.example.notes", "com.example.notes.ShareActivity");
	}

	/**
	 * Flattens the rows into alternating id and label, so one equals call checks both order and
	 * text. Every row is cast to TextView, so a row of another type fails here.
	 */
	private static List<Object> rows(ShareListDialog dialog) {
		List<Object> rows = new ArrayList<Object>();
		for (View row : SharePage.rows(dialog)) {
			rows.add(row.getId());
			rows.add(((TextView) row).getText().toString());
		}
		return rows;
	}

	@Test
	public void listsBuiltInRowsThenSystemApps() throws Exception {
		ShareListDialog dialog = new SharePage().share(0, "");
		assertTrue(dialog.isShowing());
		// Ids 2 and 3 are missing because com.tencent.mm is not installed yet, so row 5 follows
		// row 1 directly.
		assertEquals(Arrays.asList(0, "QQ好友", 1, "QQ空间", 5, "com.example.notes.ShareActivity"), rows(dialog));

		SharePage.install("com.tencent.mm");
		dialog = new SharePage().share(0, "");
		assertEquals(Arrays.asList(0, "QQ好友", 1, "QQ空间", 2, "微信好友", 3, "微信朋友圈",
				5, "com.example.notes.ShareActivity"), rows(dialog));
	}

	@Test
	public void usesNightColoursInNightMode() throws Exception {
		// The day button is built before the qualifier changes, so it keeps the day colour for the
		// comparison below.
		Button day = (Button) new SharePage().share(0, "").findViewById(R.id.sharebox_cancel);
		RuntimeEnvironment.setQualifiers("+night");
		Button night = (Button) new SharePage().share(0, "").findViewById(R.id.sharebox_cancel);
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(res.getColor(R.color.dialog_cancle_day_btncolor), day.getCurrentTextColor());
		assertEquals(res.getColor(R.color.dialog_cancle_night_btncolor), night.getCurrentTextColor());
	}

	@Test
	public void cancelOutsideTouchAndRowClickCloseListAndBackdrop() throws Exception {
		SharePage page = new SharePage();
		ShareListDialog cancelled = page.share(2, "");
		cancelled.findViewById(R.id.sharebox_cancel).performClick();
		ShareListDialog touchedOutside = page.share(2, "");
		// ACTION_OUTSIDE at -50,-50 stands for a touch beyond the dialog's window.
		touchedOutside.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -50, -50, 0));
		ShareListDialog clicked = page.share(2, "");
		SharePage.row(clicked, 5).performClick();

		for (ShareListDialog dialog : Arrays.asList(cancelled, touchedOutside, clicked)) {
			assertFalse(dialog.isShowing());
			assertFalse(dialog.windowBackground.isShowing());
		}
	}
}
