/*
 * Static helpers used by the share items. They capture a WebView or take a given bitmap, write it
 * as a PNG under the share directory, and record that path in the ShareBundle. They also encode
 * bitmaps into small PNG byte arrays. Finally, they keep the QQ login credentials (openid, access
 * token, expiry) in the private "qqAuth_config" preferences. saveQQAuth writes those credentials
 * and the getQQAuth* and isQQAuthExpired methods read them back, so the expiry is stored as an
 * absolute millisecond timestamp rather than the seconds the login gives. No method keeps state of
 * its own; the shared state is that preferences file and the files in the share directory.
 */
package com.tencent.lightapp.yuetu.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Environment;
import android.util.Log;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.e.StorageUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 封装关于分享处理的函数。
 * 
 */
public class ShareUtils
{

    /**
     * 将分享图片保存到分享目录，并把保存路径写入分享参数。
     * @param bitmap
     * @param shareBundle
     */
    public static Bitmap saveShareImage(Bitmap bitmap, ShareBundle shareBundle)
    {
        // When the share directory is unavailable (null), nothing is written and the bundle's
        // local image URL is left as it was; the bitmap is returned either way.
        String saveDir = StorageUtils.getShareDirectory();
        if (saveDir != null)
        {
            // The millisecond timestamp keeps names apart between calls; two calls in the same
            // millisecond produce the same name, and saveBitmap deletes the older file before
            // writing.
            String path = saveDir + "/" + System.currentTimeMillis() + "_Share.png";
            Log.d("ShareUtils","path="+path);
            saveBitmap(path, bitmap);
            shareBundle.setImageLocalUrl(path);
        }
        return bitmap;
    }
    
    /**
     * 截图分享图片。
     * @param shareBundle 分享参数，其中包含需要截图的 WebView。
     * @return 生成后返回的 Bitmap，返回 null 则说明截图出错。
     */
    public static Bitmap captureShareImage(ShareBundle shareBundle)
    {
        // A null capture (out of memory or a size that divides to zero) passes through
        // saveShareImage, which returns that null to the caller.
        Bitmap bitmap = captureWebView(shareBundle.getWebView());
        return saveShareImage(bitmap, shareBundle);
    }

    /**
     * 截取 WebView 的缩略图（按五分之一缩放），注意保存图片后一定要recycle该bitmap
     * @param view
     * @return Bitmap 出错时返回 null
     */
    public static Bitmap captureWebView(WebView view)
    {
        Picture snapShot = view.capturePicture();
        // Worked example: a picture 1080 wide in a view 1920 high gives a 216 x 384 bitmap. The
        // height comes from the view rather than the picture, so after the one-fifth scale only
        // the top view-height of the page content fits.
        int picW = snapShot.getWidth() / 5;
        int viewH = view.getHeight() / 5;
        Bitmap bitmap = null;
        try
        {
            // A width or height below 5 divides to 0, which makes createBitmap throw; that lands
            // in the generic catch, leaves bitmap null and the method returns null below. Out of
            // memory returns null directly.
            bitmap = Bitmap.createBitmap(picW, viewH, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (null == bitmap)
        {
            return null;
        }

        try
        {
            Canvas canvas = new Canvas(bitmap);
            // The 0.2 factor matches the division by 5 above, so the full picture width lands
            // exactly inside the bitmap.
            canvas.scale(0.2f, 0.2f);
            canvas.drawPicture(snapShot);
            return bitmap;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A drawing failure still returns the allocated bitmap, which may then be blank or
            // only partly drawn.
            return bitmap;
        }
    }

    /**
     * 保存图片，注意保存完后一定要recycle该bitmap
     */
    public static File saveBitmap(String path, Bitmap bitmap)
    {
        File file = null;
        // A null bitmap returns null without touching the disk; any exception while creating or
        // writing the file also gives null.
        if (bitmap != null)
        {
            BufferedOutputStream bos = null;
            try
            {
                file = new File(path);
                // An existing file at the path is deleted and recreated, so afterwards the path
                // holds only the new image.
                if (file.exists())
                    file.delete();
                file.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality value 30 does not change the written bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 30, bos);
                bos.flush();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                file = null;
            }
            finally
            {
                // Closing in finally releases the file handle on success and failure alike; a
                // close error is only logged and does not change the returned file.
                if (bos != null)
                {
                    try
                    {
                        bos.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file;
    }
    
    /**
     * 获取QQ下的OpenID.
     */
    public static String getQQAuthOpenId(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("qqAuth_config", Context.MODE_PRIVATE);
        Log.d("ShareUtils", "getQQAuth_OpenID=---"+ preferences.getString("openid", ""));
        // Returns an empty string when no login has been saved.
        return preferences.getString("openid", "");
    }
    
    /**
     * 返回 param 字符同当前时间的 long 字符（毫秒）连接的字符串。
     */
    public static String appendTimestamp(String param)
    {
        // A null parameter yields just the timestamp; otherwise, for example, "abc" with a clock
        // of 12345 ms gives "abc12345".
        if (param == null)
        {
            return String.valueOf(System.currentTimeMillis());
        }
        return param + System.currentTimeMillis();
    }
    
    /**
     * 获取QQ下的access_Token.
     */
    public static String getQQAuthAccessToken(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("qqAuth_config", Context.MODE_PRIVATE);
        Log.d("ShareUtils", "getQQAuth_AccessToken=---");
        // Empty string when nothing has been saved.
        return preferences.getString("access_token", "");
    }

    /**
     * 获取QQ登陆凭证的过期时间（毫秒时间戳）.
     */
    public static String getQQAuthExpiresIn(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("qqAuth_config", Context.MODE_PRIVATE);
        Log.d("ShareUtils", "getQQAuth_ExpiresIn=---"+preferences.getString("expires_in", ""));
        // The stored value is the absolute expiry in milliseconds written by saveQQAuth; when
        // absent, "0" is returned, which isQQAuthExpired treats as already expired.
        return preferences.getString("expires_in", "0");
    }
    
    /**
     * 判断QQ登陆凭证是否已经过期
     */
    public static boolean isQQAuthExpired(Context context)
    {
        // 计算还有多久过期
        Log.d("ShareUtils", "isExpired=---");
        // Integer division truncates toward zero, so any remaining time under one second counts as
        // expired: an expiry of now + 999 ms gives 0, hence true. A stored value that is not a
        // number makes parseLong throw NumberFormatException to the caller.
        return Long.valueOf((Long.parseLong(getQQAuthExpiresIn(context)) -System.currentTimeMillis()) / 1000) <= 0;
    }

    /**
     * 保存QQ登陆凭证
     */
    public static void saveQQAuth(Context context, JSONObject jb)
    {
        Log.d("ShareUtils", "login---saveQQAuth");
        SharedPreferences preferences = context.getSharedPreferences("qqAuth_config", Context.MODE_PRIVATE);
        // A null object saves nothing and leaves earlier credentials in place.
        if (jb != null)
        {
            try
            {
                // getString throws JSONException when a key is missing, and the catch then skips
                // the commit below, so either all three values are written or none are.
                Log.d("ShareUtils", "login---saveQQAuth jb.getString(QQAUTH_OPENID)=" +jb.getString("openid"));
                Log.d("ShareUtils","login---saveQQAuth jb.has(QQAUTH_ACCESSTOKEN)=" +jb.has("access_token"));
                Log.d("ShareUtils","login---saveQQAuth jb.getString(QQAUTH_EXPIRESIN)=" +jb.getString("expires_in"));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("openid", jb.getString("openid"));
                editor.putString("access_token", jb.getString("access_token"));
                // 保存为到期时的毫秒时间戳
                Long time = System.currentTimeMillis() + Long.parseLong(jb.getString("expires_in")) * 1000;
                editor.putString("expires_in", Long.toString((time)));
                // commit writes synchronously, so the getters see the new credentials as soon as
                // this returns.
                editor.commit();
                
                Log.d("ShareUtils","login---saveQQAuth jb.getString(QQAUTH_EXPIRESIN)=" +Long.toString((time)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Check the external storage.
     * 
     * @return True if the external storage is available. False otherwise.
     */
    public static boolean isExternalStorageMounted()
    {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; a read-only mount or any other state returns false.
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为空。
     * 
     * @return 空时 True，非空时 False。
     */
    public static boolean isEmpty(String str)
    {
        // A string of only spaces counts as non-empty.
        return str == null || str.length() == 0;
    }
    
    /**
     * 压缩该图片之后，写入内存，作为分享图片
     * 
     * @param bitmap 需要压缩的图片
     * @return 压缩后的图片byte数组
     */
    public static byte[] compressBitmapForShare(Bitmap bitmap)
    {
        // A recycled bitmap can no longer be read, so it is rejected with null just like a missing
        // one.
        if (bitmap == null || bitmap.isRecycled())
        {
            return null;
        }

        int imageMaxDimension = 100;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float ratio = 1.0f;

        // The longer side sets the scale: 400 x 200 gives ratio 4 and a 100 x 50 result, while 80
        // x 60 keeps ratio 1 and its size. Fractional sizes are truncated by the int casts.
        float ratioX = Math.max(bitmapWidth, bitmapHeight);
        if (ratioX > imageMaxDimension)
        {
            ratioX = ratioX / imageMaxDimension;
            ratio = ratioX;
        }
        bitmapWidth = bitmapWidth / ratio;
        bitmapHeight = bitmapHeight / ratio;
        // Only the local reference is replaced by the scaled copy; the caller's bitmap is not
        // recycled here.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) bitmapWidth, (int) bitmapHeight, true);
        return bitmapToBytes(bitmap);
    }
    
    /**
     * 将bitmap转换为byte数组
     * 
     * @param bitmap
     * @return 返回对应参数bitmap的byte数组，当bitmap为null时，返回null
     */
    public static byte[] bitmapToBytes(Bitmap bitmap)
    {
        byte[] bytes = null;

        if (bitmap != null)
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Full-quality PNG encoding into memory; the stream wraps only a byte array, so it
            // needs no closing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bytes = bos.toByteArray();
        }
        return bytes;
    }
    
    /**
     * 将应用图标保存到分享目录，并把保存路径写入分享参数。
     */
    public static Bitmap saveAppIconForShare(ShareBundle shareBundle)
    {
        // The icon is decoded afresh on each call; as in saveShareImage, the local URL is set only
        // when the share directory is available, and the bitmap is returned either way.
        Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.app_icon);
        
        String saveDir = StorageUtils.getShareDirectory();
        if (saveDir != null)
        {
            String path = saveDir + "/" + System.currentTimeMillis() + "_AppIcon.png";
            Log.d("ShareUtils","path="+path);
            saveBitmap(path, bitmap);
            shareBundle.setImageLocalUrl(path);
        }
        return bitmap;
    }

    /**
     * 检测是否已安装QQApp
     * 
     * @return 如果已安装返回 true，否则 false。
     */    
    public static boolean isQQInstalled()
    {
        PackageInfo packageInfo = null;
        Log.d("ShareUtils", "isQQInstalled=---");
        try
        {
            // Flags 0 asks only for basic package info; NameNotFoundException, swallowed below,
            // means the package is absent and leaves packageInfo null.
            packageInfo = AppContext.getContext().getPackageManager()
                    .getPackageInfo("com.tencent.mobileqq", 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return packageInfo != null;
    }
}
