/*
 * Stand-in for the browser SDK's WebView, which is not used here: the platform WebView, which
 * keeps the frame its parent lays it out in (the platform one leaves that to its engine, and
 * under Robolectric stays 0x0), and whose capturePicture records the view's own drawing at the
 * view's size.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Picture;

public class WebView extends android.webkit.WebView {

	public WebView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		setLeft(left);
		setTop(top);
		setRight(right);
		setBottom(bottom);
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public Picture capturePicture() {
		Picture picture = new Picture();
		draw(picture.beginRecording(getWidth(), getHeight()));
		picture.endRecording();
		return picture;
	}
}
