/*
 * Stand-in for the WeChat SDK, which is not used here: a web page link.
 */
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;

	@Override
	public void writeTo(Intent intent) {
		intent.putExtra("webpageUrl", webpageUrl);
	}
}
