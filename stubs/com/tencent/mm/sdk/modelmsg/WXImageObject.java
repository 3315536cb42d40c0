/*
 * Stand-in for the WeChat SDK, which is not used here: an image, as PNG data, a URL or a local path.
 */
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public byte[] imageData;
	public String imageUrl;
	public String imagePath;

	public WXImageObject(Bitmap bitmap) {
		if (bitmap != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			imageData = out.toByteArray();
		}
	}

	@Override
	public void writeTo(Intent intent) {
		intent.putExtra("imageData", imageData);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("imagePath", imagePath);
	}
}
