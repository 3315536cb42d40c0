/*
 * Reads share settings from the activity held in AppContext, so both methods throw
 * NullPointerException until AppContext.setContext has run.
 */
package com.tencent.lightapp.yuetu.c;

import android.content.res.Configuration;

import com.tencent.lightapp.yuetu.R;

/**
 * 分享相关的配置。轻应用自身的配置见 config.AppConfig。
 */
public class AppConfig
{
    /** 系统是否处于夜间模式 */
    public static boolean isNightMode()
    {
        int uiMode = AppContext.getContext().getResources().getConfiguration().uiMode;
        // The mask keeps only the night bits, so an undefined night mode counts as day.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** 微信开放平台的 APP ID */
    public static String getWxAppId()
    {
        return AppContext.getContext().getString(R.string.wx_app_id);
    }
}
