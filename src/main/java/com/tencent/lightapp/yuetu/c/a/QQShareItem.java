/*
 * Base for the QQ friend and QQ Zone share items. It builds the SDK's Tencent and QQAuth objects
 * and keeps them, with the context and app ID, in static fields that every instance shares, so
 * constructing any share item replaces the objects used by earlier ones. A subclass must call
 * getAppId before createQQAuth or createTencent, because those read the cached appId field
 * directly. createTencent then restores saved credentials from ShareUtils when they are complete
 * and unexpired. Each instance keeps only its own ShareBundle, set through setShareBundle before
 * any share method runs.
 */
package com.tencent.lightapp.yuetu.c.a;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.connect.auth.QQAuth;
import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.config.AppConfig;
import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareBundle;
import com.tencent.lightapp.yuetu.c.ShareItem;
import com.tencent.lightapp.yuetu.c.ShareUtils;
import com.tencent.tauth.Tencent;

/**
 * QQ 体系下分享项的公共封装，供 QQ 空间与 QQ 好友分享子类使用。
 * 
 */
public abstract class QQShareItem implements ShareItem
{
    protected static Context context = null;
    protected static Tencent tencent = null;
    protected static QQAuth qqAuth = null;
    // 分享的参数
    protected ShareBundle shareParams = null;

    // APPID
    private static String appId = null;

    /**
     * 将 onActivityResult 转交给 Tencent 对象处理。
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Uses the shared tencent field, so a share item must have been constructed first or this
        // call hits a null reference.
        tencent.onActivityResult(requestCode, resultCode, data);    
    }
    
    /**
     * 创建 Tencent 对象，本地保存的登录凭证未过期时设置到该对象上。
     * 
     * @param context 对应的应用 Context。
     * @return 需要操作的 api 类的对象。
     */
    protected Tencent createTencent(Context context)
    {
        Log.d("QQShareItem", "createQQObj");
        QQShareItem.context = context;
        try
        {
            // If createInstance throws, the previous shared tencent (possibly null) is kept and
            // returned.
            tencent = Tencent.createInstance(appId, context.getApplicationContext());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        if (tencent != null)
        {
            String openid = ShareUtils.getQQAuthOpenId(QQShareItem.context);
            String accesstoken = ShareUtils.getQQAuthAccessToken(QQShareItem.context);
            String expires_in = ShareUtils.getQQAuthExpiresIn(QQShareItem.context);

            // The expiry check runs first; with nothing saved it reads "0", counts as expired and
            // short-circuits the rest.
            if (!ShareUtils.isQQAuthExpired(QQShareItem.context) && !ShareUtils.isEmpty(openid)
                    && !ShareUtils.isEmpty(accesstoken) && !ShareUtils.isEmpty(expires_in))
            {
                Log.d("QQShareItem", "createQQObj isExpired=false");
                tencent.setOpenId(openid);
                // The expiry handed over is the absolute millisecond timestamp stored by
                // saveQQAuth.
                tencent.setAccessToken(accesstoken, expires_in);
            }
        }
        return tencent;
    }
    
    /**
     * 获取用于手Q上显示的字符描述，对应标题字符。
     */
    @Override
    public String getShareDescription()
    {
        return AppContext.getContext().getString(R.string.sharepage_share_des,
                AppContext.getContext().getString(R.string.app_name));
    }
    
    @Override
    public void setShareBundle(ShareBundle shareParams)
    {
        this.shareParams = shareParams;
    }

    /**
     * 获取应用 APPID。
     * 
     * @return 应用 APPID。
     */
    protected String getAppId()
    {
        // The ID is read from AppConfig once and then cached in the static field for all
        // instances.
        if (appId == null)
        {
            appId = AppConfig.getInstance(AppContext.getContext()).getAppId();
        }
        return appId;
    }

    protected QQAuth createQQAuth(Context context)
    {
        Log.d("QQShareItem", "createQQAuth");
        QQShareItem.context = context;
        try
        {
            // A failure leaves the previous shared qqAuth in place, as in createTencent.
            qqAuth = QQAuth.createInstance(appId, context.getApplicationContext());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return qqAuth;
    }

    /**
     * 获取手Q分享图片标题。
     */
    public String getImageShareDescription()
    {
        return AppContext.getContext().getString(R.string.shareimage_share_des,
                AppContext.getContext().getString(R.string.app_name));
    }
}
