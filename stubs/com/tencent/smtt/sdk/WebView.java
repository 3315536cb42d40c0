/*
 * Stand-in for the browser SDK's WebView, which is not used here: the platform WebView, whose
 * capturePicture records the view's own drawing at the view's size.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Picture;

public class WebView extends android.webkit.WebView {

	public WebView(Context context) {
		super(context);
	}

	@Override
	public Picture capturePicture() {
		Picture picture = new Picture();
		draw(picture.beginRecording(getWidth(), getHeight()));
		picture.endRecording();
		return picture;
	}
}
