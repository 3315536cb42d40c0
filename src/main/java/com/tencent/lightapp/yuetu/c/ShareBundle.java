/*
 * Mutable holder passed from LaunchActivity to a share target. LaunchActivity fills the type,
 * title, url, originalImageUrl, text, timelineTitle and WebView, plus the image for type 1.
 * Description, imageUrl, imageLocalUrl, packageName and className are never set there and stay
 * null until other share code fills them. A new bundle defaults to type 0.
 */
package com.tencent.lightapp.yuetu.c;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * 一次分享的参数。
 */
public class ShareBundle
{
    // 分享类型：0 页面链接加截图，1 图片，2 纯文本，5 链接加应用图标
    private int shareType;
    /**
     * The page's title, or null when the key is missing; tests expect WeChat Moments to send
     * timelineTitle in its place.
     */
    private String title;
    /**
     * Not set by LaunchActivity, so it is null unless a share step fills it.
     */
    private String description;
    /**
     * The page link; tests expect it as QQ's targetUrl and inside the system apps' EXTRA_TEXT.
     */
    private String url;
    // 页面给出的图片地址
    private String originalImageUrl;
    // QQ 分享发送的图片地址
    private String imageUrl;
    // 保存在本地的分享图片路径
    private String imageLocalUrl;
    // 要分享的图片
    private Bitmap image;
    // 截图用的 WebView
    private WebView webView;
    // 朋友圈使用的标题
    private String timelineTitle;
    /**
     * The page's text key; the WeChat text-only share sends this value.
     */
    private String text;
    // 系统分享应用的包名
    private String packageName;
    // 系统分享应用的类名
    private String className;

    public int getShareType()
    {
        return shareType;
    }

    /**
     * No range check: a type other than 0, 1, 2 or 5 is stored exactly as given.
     */
    public void setShareType(int shareType)
    {
        this.shareType = shareType;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getOriginalImageUrl()
    {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl)
    {
        this.originalImageUrl = originalImageUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getImageLocalUrl()
    {
        return imageLocalUrl;
    }

    public void setImageLocalUrl(String imageLocalUrl)
    {
        this.imageLocalUrl = imageLocalUrl;
    }

    public Bitmap getImage()
    {
        return image;
    }

    public void setImage(Bitmap image)
    {
        this.image = image;
    }

    public WebView getWebView()
    {
        return webView;
    }

    public void setWebView(WebView webView)
    {
        this.webView = webView;
    }

    public String getTimelineTitle()
    {
        return timelineTitle;
    }

    public void setTimelineTitle(String timelineTitle)
    {
        this.timelineTitle = timelineTitle;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }
}
