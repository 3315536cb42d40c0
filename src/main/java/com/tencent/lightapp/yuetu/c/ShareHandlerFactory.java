/*
 * Returns a new share target for a dialog row id on every call, so no state carries over from one
 * share to the next.
 */
package com.tencent.lightapp.yuetu.c;

import com.tencent.lightapp.yuetu.c.a.QZoneShareItem;
import com.tencent.lightapp.yuetu.c.a.SQShareItem;
import com.tencent.lightapp.yuetu.share.SystemShareItem;
import com.tencent.lightapp.yuetu.share2.SessionShareItem;
import com.tencent.lightapp.yuetu.share2.TimelineShareItem;

/**
 * 按分享框中的 id 创建分享目标：0 QQ 好友，1 QQ 空间，2 微信好友，3 微信朋友圈，5 系统应用。
 */
public class ShareHandlerFactory
{
    public static ShareItem createShareItem(int id)
    {
        switch (id)
        {
        case 0:
            return new SQShareItem();
        case 1:
            return new QZoneShareItem();
        case 2:
            return new SessionShareItem();
        case 3:
            return new TimelineShareItem();
        // Only the exact id 5 gives a system-app target.
        case 5:
            return new SystemShareItem();
        default:
            // Any other id, including 4 and 6 or above, yields null, which the caller must check.
            return null;
        }
    }
}
