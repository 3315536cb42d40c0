/*
 * Shares to QQ Zone. Each public share method first prepares an image (a WebView capture, the app
 * icon or the supplied picture) when the QQ app is installed. It then either posts at once if the
 * shared QQAuth session is valid, or starts a login whose listener resumes the post; when qqAuth
 * is null nothing is posted. Every path ends in doShareToQZone, which packs title, summary, link
 * and the saved local image into a Bundle and sends it from a new thread through
 * QZoneShareRunnable.
 */
package com.tencent.lightapp.yuetu.c.a;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareUtils;

import java.util.ArrayList;

/**
 * QQ 空间的分享方式。
 * 
 */

public class QZoneShareItem extends QQShareItem
{

    public QZoneShareItem()
    {
        // Sets up the shared app ID, QQAuth and Tencent objects, replacing those of any item built
        // earlier.
        init();
    }
 

    /**
     * 分享不带截图的内容到QQ空间
     */
    final void shareNoImage()
    {
        doShareToQZone();
    }

    /**
     * 分享带图片的内容到QQ空间
     */
    final void shareWithImage()
    {
        doShareToQZone();
    }

    final void doShareToQZone()
    {
        final Bundle params = new Bundle();

        // Request type 1 is passed to the SDK as given.
        params.putInt("req_type", 1);
        params.putString("title", shareParams.getTitle());
        params.putString("summary", shareParams.getDescription());
        params.putString("targetUrl", shareParams.getUrl()); 

        ArrayList<String> imageUrl = new ArrayList<String>();
        // The list holds at most the one local path and is sent empty when no image was saved.
        if (shareParams.getImageLocalUrl() != null)
            imageUrl.add(shareParams.getImageLocalUrl());
        params.putStringArrayList("imageUrl", imageUrl); 

        // 在新线程中发起分享
        new Thread(new QZoneShareRunnable(this, params)).start();
    }

    @Override
    public void shareNormal()
    {
        Log.d("QZoneShareItem", "reqShare");
        
        if (ShareUtils.isQQInstalled())
        {
            // The returned bitmap is not kept; what matters is the local image path written into
            // shareParams.
            ShareUtils.captureShareImage(shareParams);
        }
        

        // 如果没有进行授权，则需要授权
        if (qqAuth != null)
        {
            if (qqAuth.isSessionValid())
            {
                doShareToQZone();
            }
            else
            {
                // Login starts with the "all" scope on the shared context cast to Activity; once
                // it completes, QZoneSummaryLoginListener resumes with doShareToQZone.
                tencent.login((Activity) context, "all", new QZoneSummaryLoginListener(this));
            }
        }
    }

    @Override
    public void shareLink()
    {
        Log.d("QZoneShareItem", "reqShareApp");
        
        if (ShareUtils.isQQInstalled())
        {
            ShareUtils.saveAppIconForShare(shareParams);
        }

        // 如果没有进行授权，则需要授权
        if (qqAuth != null)
        {
            if (qqAuth.isSessionValid())
            {
                shareNoImage();
            }
            else
            {
                tencent.login((Activity) context, "all", new QZoneAppLoginListener(this));
            }
        }
    }

    @Override
    public void shareWithPicture()
    {
        Log.d("QZoneShareItem", "reqShareImage");
        
        if (ShareUtils.isQQInstalled())
        {
            // The image is saved, then the description becomes the picture share text.
            ShareUtils.saveShareImage(shareParams.getImage(), shareParams);
            // The description is replaced only when the picture was saved, that is, only when QQ
            // is installed.
            shareParams.setDescription(getImageShareDescription());
        }

        // 如果没有进行授权，则需要授权
        if (qqAuth != null)
        {
            if (qqAuth.isSessionValid())
            {
                shareWithImage();
            }
            else
            {
                tencent.login((Activity) context, "all", new QZoneImageLoginListener(this));
            }
        }
    }

    @Override
    public void shareTextOnly()
    {
        if (ShareUtils.isQQInstalled())
        {
            ShareUtils.saveAppIconForShare(shareParams);
        }
        
        // imageUrl is reset to the bundle's original image URL before posting.
        shareParams.setImageUrl(shareParams.getOriginalImageUrl());
        // 如果没有进行授权，则需要授权
        if (qqAuth != null)
        {
            if (qqAuth.isSessionValid())
            {
                shareNoImage();
            }
            else
            {
                tencent.login((Activity) context, "all", new QZoneDescLoginListener(this));
            }
        }
    }

    public void init()
    {
        // getAppId must come first because createQQAuth and createTencent read the cached appId
        // field.
        getAppId();
        createQQAuth(AppContext.getContext());
        createTencent(AppContext.getContext());
    }
}
