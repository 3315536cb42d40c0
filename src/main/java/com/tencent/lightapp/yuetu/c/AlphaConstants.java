/*
 * Icon alpha values: 255 for day mode and 128 for night mode.
 */
package com.tencent.lightapp.yuetu.c;

/**
 * 分享图标的透明度。
 */
public class AlphaConstants
{
    public static final int DAY_ALPHA = 255;
    public static final int NIGHT_ALPHA = 128;
}
