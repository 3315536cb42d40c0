/*
 * Sends WeChat shares to the timeline, changing titles and image URLs.
 */
package com.tencent.lightapp.yuetu.share2;

public class TimelineShareItem extends WxShareItem {

	@Override
	protected boolean isTimelineScene() {
		return true;
	}

}
