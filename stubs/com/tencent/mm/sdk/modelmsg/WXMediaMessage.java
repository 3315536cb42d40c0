/*
 * Stand-in for the WeChat SDK, which is not used here: the shared content and its media object.
 */
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;

public class WXMediaMessage {

	/** The page, image or text of a message; writes its own fields into the request Intent. */
	public interface IMediaObject {
		void writeTo(Intent intent);
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
