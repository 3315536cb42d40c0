/*
 * Shares to QQ friends through the SDK's shareToQQ with no login step, relying on the credentials
 * createTencent restored when the item was built. shareNormal, shareLink and shareTextOnly put an
 * image path into the ShareBundle and send a link share with title, summary and URL.
 * shareWithPicture sends only the saved local image. shareNormal and shareWithPicture do nothing
 * unless the bundle's share type is 0 and 1 respectively.
 */
package com.tencent.lightapp.yuetu.c.a;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareUtils;

/**
 * QQ 好友的分享方式。
 * 
 */
public class SQShareItem extends QQShareItem
{
    public SQShareItem()
    {
        init();
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ()
    {
        final Bundle params = new Bundle();
        // The "" + prefix turns a null value into the text "null" rather than a missing entry, so
        // these four keys are always present.
        params.putString("appName", "" + AppContext.getContext().getString(R.string.app_name));
        params.putString("title", "" + shareParams.getTitle());
        params.putString("summary", "" + shareParams.getDescription());
        params.putString("targetUrl", "" + shareParams.getUrl());
        // Image fields are added only when non-empty, so the SDK gets no blank image entries.
        if (!TextUtils.isEmpty(shareParams.getImageUrl()))
            params.putString("imageUrl", "" + shareParams.getImageUrl());
        if (!ShareUtils.isEmpty(shareParams.getImageLocalUrl()))
        {
            params.putString("imageLocalUrl", "" + shareParams.getImageLocalUrl());
        }
        
        tencent.shareToQQ((Activity) context, params, new SQShareListener(this));
    }

    /**
     * 分享本地图片到QQ
     */
    private void shareImageToQQ()
    {
        Bundle params = new Bundle();
        // Unlike shareToQQ, the local path is added unconditionally, so a null path is sent as
        // "null"; request type 5 and cflag 2 are passed to the SDK as given.
        params.putString("imageLocalUrl", "" + shareParams.getImageLocalUrl());
        params.putString("appName", "" + AppContext.getContext().getString(R.string.app_name));
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        tencent.shareToQQ((Activity) context, params, new SQImageShareListener(this));
    }

    @Override
    public void shareNormal()
    {
        if (shareParams.getShareType() == 0)
        {
            ShareUtils.captureShareImage(shareParams);
            shareToQQ();
        }
    }

    @Override
    public void shareLink()
    {
        ShareUtils.saveAppIconForShare(shareParams);
        shareToQQ();
    }

    @Override
    public void shareWithPicture()
    {
        if (shareParams.getShareType() == 1)
        {
            // The image is saved, then the description becomes the picture share text.
            ShareUtils.saveShareImage(shareParams.getImage(), shareParams);
            shareParams.setDescription(getImageShareDescription());
            shareImageToQQ();
        }
    }

    @Override
    public void shareTextOnly()
    {
        ShareUtils.saveAppIconForShare(shareParams);
        shareParams.setImageUrl(shareParams.getOriginalImageUrl());
        shareToQQ();
    }

    /**
     * 初始化 APPID 并创建 Tencent 对象。
     */
    public void init()
    {
        getAppId();
        // Unlike QZoneShareItem, no QQAuth is created, so the shared qqAuth keeps whatever value
        // an earlier QZone item set.
        createTencent(AppContext.getContext());
    }
}
