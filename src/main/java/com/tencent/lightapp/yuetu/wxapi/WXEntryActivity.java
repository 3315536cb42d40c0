package com.tencent.lightapp.yuetu.wxapi;

import android.app.Activity;

/**
 * 微信分享完成后由微信启动。
 */
public class WXEntryActivity extends Activity {

	/** 最近一次发出的分享是否发往朋友圈 */
	public static boolean isTimeLine = false;
}
