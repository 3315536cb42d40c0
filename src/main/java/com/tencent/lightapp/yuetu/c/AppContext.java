/*
 * Static state shared by the activity and the share code: LaunchActivity sets the context on
 * creation and replaces the app list each time the dialog opens; both stay null until set.
 */
package com.tencent.lightapp.yuetu.c;

import android.content.Context;

import java.util.List;

/**
 * 保存当前的 Activity 以及分享框中列出的系统分享应用。
 */
public class AppContext
{
    private static Context context = null;
    private static List resolveInfos = null;

    public static Context getContext()
    {
        return context;
    }

    public static void setContext(Context context)
    {
        AppContext.context = context;
    }

    public static List getResolveInfos()
    {
        return resolveInfos;
    }

    public static void setResolveInfos(List resolveInfos)
    {
        AppContext.resolveInfos = resolveInfos;
    }
}
