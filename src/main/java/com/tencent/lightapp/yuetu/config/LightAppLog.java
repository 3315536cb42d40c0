/*
 * Writes info-level logcat messages under a tag formed by putting a fixed prefix in front of the
 * caller's tag.
 */
package com.tencent.lightapp.yuetu.config;

import android.util.Log;

/**
 * 输出带统一前缀tag的logcat日志
 */
public class LightAppLog {
    public static boolean debugEnabled= false;
    public static String tag = "JaneDoeTest";
    public static boolean logEnabled = true;
	private static String tagPrefix= "LightAppLog_";

    public static void info(String sourceTag, String logInfo) {
		Log.i(tagPrefix + sourceTag, logInfo);
    }
}
