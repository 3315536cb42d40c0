/*
 * Tests the share helpers in ShareUtils. compressBitmapForShare must scale the longer side down to
 * at most 100 pixels and return null for a null or recycled bitmap. QQ credentials must be stored
 * in the "qqAuth_config" preferences with an absolute expiry time. Native graphics mode is used so
 * that scaling and PNG encoding really take place.
 */
package com.tencent.lightapp.yuetu.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareUtilsTest {

	/**
	 * Compresses a blank bitmap, then decodes the returned bytes so the test can read the size
	 * that was actually sent.
	 */
	private static Bitmap compressed(int width, int height) {
		byte[] png = ShareUtils.compressBitmapForShare(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	@Test
	public void compressBitmapForShareCapsTheLongerSideAt100() {
		// Aspect ratio is kept: 400×200 scales by 100/400 to 100×50, 30×300 scales by 100/300 to
		// 10×100, and 60×40 is already within the cap, so it stays the same.
		Bitmap wide = compressed(400, 200);
		assertEquals(100, wide.getWidth());
		assertEquals(50, wide.getHeight());
		Bitmap tall = compressed(30, 300);
		assertEquals(10, tall.getWidth());
		assertEquals(100, tall.getHeight());
		Bitmap small = compressed(60, 40);
		assertEquals(60, small.getWidth());
		assertEquals(40, small.getHeight());

		Bitmap recycled = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		recycled.recycle();
		assertNull(ShareUtils.compressBitmapForShare(recycled));
		assertNull(ShareUtils.compressBitmapForShare(null));
	}

	@Test
	public void qqCredentialsRoundTripAndExpire() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With nothing stored yet, the login counts as expired.
		assertTrue(ShareUtils.isQQAuthExpired(context));

		long before = System.currentTimeMillis();
		ShareUtils.saveQQAuth(context, new JSONObject("{'openid':'O','access_token':'T','expires_in':'60'}"));
		assertEquals("O", ShareUtils.getQQAuthOpenId(context));
		assertEquals("T", ShareUtils.getQQAuthAccessToken(context));
		long expiry = Long.parseLong(ShareUtils.getQQAuthExpiresIn(context));
		// expires_in is stored as an absolute time in milliseconds: a value of 60 becomes the save
		// time plus 60 × 1000, bounded by the clock readings taken before and after the save.
		assertTrue(expiry >= before + 60000 && expiry <= System.currentTimeMillis() + 60000);
		assertFalse(ShareUtils.isQQAuthExpired(context));

		// a reply without a token writes nothing
		ShareUtils.saveQQAuth(context, new JSONObject("{'openid':'X','expires_in':'60'}"));
		assertEquals("O", ShareUtils.getQQAuthOpenId(context));

		// under a second left counts as expired
		context.getSharedPreferences("qqAuth_config", 0).edit()
				.putString("expires_in", String.valueOf(System.currentTimeMillis() + 500)).commit();
		// A stored time 500 ms ahead already reports expired.
		assertTrue(ShareUtils.isQQAuthExpired(context));
	}
}
