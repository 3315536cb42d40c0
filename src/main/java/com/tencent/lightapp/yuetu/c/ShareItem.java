/*
 * The contract each share target implements: one method per page share type. The caller picks the
 * method matching the bundle's type; types 3 and 4 have no method.
 */
package com.tencent.lightapp.yuetu.c;

/**
 * 分享目标。先 setShareBundle，再按分享类型调用对应的分享方法。
 */
public interface ShareItem
{
    /** 分享时显示的描述文字 */
    String getShareDescription();

    void setShareBundle(ShareBundle shareBundle);

    /** 类型 0：页面链接加截图 */
    void shareNormal();

    /** 类型 1：图片 */
    void shareWithPicture();

    /** 类型 2：纯文本 */
    void shareTextOnly();

    /** 类型 5：链接加应用图标 */
    void shareLink();
}
