/*
 * Finds the folder for share images under the external storage root and creates it when needed.
 */
package com.tencent.lightapp.yuetu.e;

import android.os.Environment;

import com.tencent.lightapp.yuetu.c.ShareUtils;

import java.io.File;

/**
 * 外部存储上的目录。
 */
public class StorageUtils
{
    /**
     * 分享图片的保存目录，不存在时创建。
     * @return 目录路径，没有外部存储或无法创建时返回 null。
     */
    public static String getShareDirectory()
    {
        if (!ShareUtils.isExternalStorageMounted())
        {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "lightapp/share");
        // isDirectory is checked first so an existing folder skips mkdirs; if a plain file holds
        // that path, mkdirs fails and the method returns null.
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
