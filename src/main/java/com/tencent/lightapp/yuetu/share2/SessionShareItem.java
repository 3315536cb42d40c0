/*
 * Sends WeChat shares to a chat session instead of the timeline.
 */
package com.tencent.lightapp.yuetu.share2;

public class SessionShareItem extends WxShareItem {

	@Override
	protected boolean isTimelineScene() {
		return false;
	}

}
