/*
 * Reads the AppConfig.xml asset once, caches each known key in static fields and substitutes a
 * fixed default for any key that is missing or empty. Callers get the shared instance from
 * getInstance, which also stores the Context used to open the asset, so a Context must be passed
 * in before the first getter that triggers loading. Most getters call ensureLoaded before
 * returning their field; getFeedbackUrl and getYingyongbaoFirstPublish do not, so they only see
 * values once another getter has loaded. All values are returned as strings, and callers interpret
 * flags such as "0" or "false" themselves.
 */
package com.tencent.lightapp.yuetu.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 轻应用配置
 * 从Asset中的AppConfig.xml读取配置信息, 获得相应的配置值, 缺失的配置项使用默认值
 */
public class AppConfig {
	/**
	 * Only loadProperties reads this, to reach the assets; every getInstance call overwrites it,
	 * so loading uses the Context passed most recently before the first load.
	 */
	private static Context context = null;
	private static AppConfig instance = null;
	/**
	 * These value fields are static, so all callers share them; each is null until ensureLoaded
	 * has run.
	 */
	private static String url = null;
	private static String slogan = null;
	private static String shareSlogan = null;
	private static String appId = null;
	private static String appSource = null;
	private static String appOrigin = null;
	private static String appMode = null;
	private static String showStatus = null;
	private static String style = null;
	private static String lightAppFrame =null;
	private static String feedbackUrl=null;
	private static String appAbstract = null;  //应用简介
	private static String customSplash = null; //是否使用APP发布方定制的启动屏
	private static String customSplashDayColor = null;//发布方定制的启动屏日间模式背景色
	private static String customSplashNightColor = null;//发布方定制的启动屏夜间模式背景色
	private static String yingyongbaoFirstPublish = null;//是否首发到应用宝

	/**
	 * Creates the instance on the first call and returns that same object afterwards, but still
	 * replaces the stored Context each time.
	 */
	public static AppConfig getInstance(Context con) {
		context = con;

		if(instance == null) {
			instance = new AppConfig();
		}

		return instance;
	}

	/**
	 * Returns null when the asset cannot be opened or read; the stream is closed in the finally
	 * block either way, and an error on close is only printed.
	 */
	private Properties loadProperties(String aPropertyName) {
		Properties vProperty = null;
		InputStream vXmlInputStream = null;
		
		try {
			vXmlInputStream = context.getAssets().open(aPropertyName);
			vProperty = new Properties();
			// Expects the java.util.Properties XML format; a malformed file raises an IOException
			// subclass, which the catch below turns into a null result.
			vProperty.loadFromXML(vXmlInputStream);						
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (vXmlInputStream != null) {
					vXmlInputStream.close();			
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		
		return vProperty;
	}

	/** 仅第一次执行loadProperties加载, 以后不再重新加载配置, 提高效率 */
	private static boolean loaded = false;
	private void ensureLoaded() {
		if (!loaded) {
			// The flag is set before reading, so a failed load is never retried; the defaults
			// below still fill every field in that case.
			loaded = true;
			Properties appConfig = loadProperties("AppConfig.xml");
			// A null result skips this block, leaving every field null so each one takes its
			// default below.
			if (appConfig != null) {
				// getProperty returns null for an absent key, and the checks below treat that the
				// same as an empty value.
				url = appConfig.getProperty("APPURL");
				slogan = appConfig.getProperty("APPSLGON");
				shareSlogan = appConfig.getProperty("APPSHARESLGON");
				appId = appConfig.getProperty("APPID");
				appSource = appConfig.getProperty("APPSOURCE");
				appOrigin = appConfig.getProperty("APPORIGIN");
				appMode = appConfig.getProperty("APPMODE");
				showStatus = appConfig.getProperty("APPSHOWSTATUS");
				style = appConfig.getProperty("APPSTYLE");
				lightAppFrame = appConfig.getProperty("LIGHTAPPFRAME");
				feedbackUrl = appConfig.getProperty("FEEDBACKURL");
				appAbstract = appConfig.getProperty("APPABSTRACT");
				customSplash = appConfig.getProperty("APPCUSTOMSPLASH");
				customSplashDayColor = appConfig.getProperty("APPCUSTOMSPLASHDAYCOLOR");
				customSplashNightColor = appConfig.getProperty("APPCUSTOMSPLASHNIGHTCOLOR");
				yingyongbaoFirstPublish = appConfig.getProperty("YINGYONGBAOFIRSTPUBLISH");

				Log.d("ConfigFile", "loadAppConfig mUrl=" + url);
				Log.d("ConfigFile", "loadAppConfig mSlgon=" + slogan);
				Log.d("ConfigFile", "loadAppConfig mShareSlgon=" + shareSlogan);
				Log.d("ConfigFile", "loadAppConfig mAppId=" + appId);
				Log.d("ConfigFile", "loadAppConfig mAppSource=" + appSource);
				Log.d("ConfigFile", "loadAppConfig mAppOrigin=" + appOrigin);
				Log.d("ConfigFile", "loadAppConfig mAppMode=" + appMode);
				Log.d("ConfigFile", "loadAppConfig mAppShowStatus=" + showStatus);
				Log.d("ConfigFile", "loadAppConfig mAppStyle=" + style);
				Log.d("ConfigFile", "loadAppConfig mLightAppFrame=" + lightAppFrame);
				Log.d("ConfigFile", "loadAppConfig mFeedBackUrl=" + feedbackUrl);
				Log.d("ConfigFile", "loadAppConfig mAppAsbstract=" + appAbstract);
				Log.d("ConfigFile", "loadAppConfig mAppCustomSplash=" + customSplash);
				Log.d("ConfigFile", "loadAppConfig mAppCustomSplashDayColor=" + customSplashDayColor);
				Log.d("ConfigFile", "loadAppConfig mAppCustomSplashNightColor=" + customSplashNightColor);
				Log.d("ConfigFile", "loadAppConfig mYingyongbaoFirstPublish=" + yingyongbaoFirstPublish);
			}

			// 如果没有对应的值, 给默认值
			if ((url == null) || (url.length() == 0)) {
				url = "http://info.3g.qq.com";
			}
			if ((slogan == null) || (slogan.length() == 0)) {
				slogan = "LightApp";
			}
			if ((shareSlogan == null) || (shareSlogan.length() == 0)) {
				shareSlogan = "分享自QQ浏览器轻应用平台";
			}
			if ((appId == null) || (appId.length() == 0)) {
				appId = "9129";
			}
			if ((appSource == null) || (appSource.length() == 0)) {
				appSource = "18";
			}
			if ((appOrigin == null) || (appOrigin.length() == 0)) {
				appOrigin = "001001";
			}
			if ((appMode == null) || (appMode.length() == 0)) {
				appMode = "0";
			}
			if ((showStatus == null) || (showStatus.length() == 0)) {
				showStatus = "0";
			}
			if ((style == null) || (style.length() == 0)) {
				style = "0";
			}
			if ((lightAppFrame == null) || (lightAppFrame.length() == 0)) {
				lightAppFrame = "0";
			}
			if ((feedbackUrl == null) || (feedbackUrl.length() == 0)) {
				// Because of these two empty-string defaults, feedbackUrl and appAbstract are
				// never null once loading has run.
				feedbackUrl = "";
			}
			if ((appAbstract == null) || (appAbstract.length() == 0)) {
				appAbstract = "";
			}
			if ((customSplash == null) || (customSplash.length() == 0)) {
				customSplash = "false";
			}
			if ((customSplashDayColor == null) || (customSplashDayColor.length() == 0)) {
				customSplashDayColor = "#ff97bb2e";
			}
			if ((customSplashNightColor == null) || (customSplashNightColor.length() == 0)) {
				customSplashNightColor = "#ff5b701c";
			}
			if ((yingyongbaoFirstPublish == null || yingyongbaoFirstPublish.length() == 0)) {
				yingyongbaoFirstPublish = "0";
			}
		}
	}

	/**
	 * 获取是否使用由APP发布方提供的启动页，true代表使用，false相反
	 */
	public String getCustomSplash() {
		// Returns the text "false" when the key is unset, so callers must compare the string
		// rather than parse a boolean.
		ensureLoaded();
		return customSplash;
	}

	/**
	 * 获取由APP发布方提供的日间模式启动页背景色
	 * **/
	public String getCustomSplashDayColor() {
		ensureLoaded();
		return customSplashDayColor;
	}

	/**
	 * 获取由APP发布方提供的夜间模式启动页背景色
	 * **/
	public String getCustomSplashNightColor() {
		ensureLoaded();
		return customSplashNightColor;
	}
	
	public String getUrl() {
		ensureLoaded();
		return url;
	}
	
	public String getSlogan() {
		ensureLoaded();
		return slogan;
	}

	public String getShareSlogan() {
		ensureLoaded();
		return shareSlogan;
	}
	
	public String getSource() {
		// Reads the APPSOURCE value; getOrigin returns the separate APPORIGIN value.
		ensureLoaded();
		return appSource;
	}
	
	public String getMode() {
		ensureLoaded();
		return appMode;
	}

	public String getShowStatus() {
		ensureLoaded();
		return showStatus;
	}

	public String getStyle() {
		ensureLoaded();
		return style;
	}
	
	public String getOrigin() {
		ensureLoaded();
		return appOrigin;
	}
	
	public String getAppId() {
		ensureLoaded();
		return appId;
	}

	public String getLightAppFrame() {
		ensureLoaded();
		return lightAppFrame;
	}
	
	/** 不触发加载, 未加载前返回null */
	public String getFeedbackUrl() {
		return feedbackUrl;
	}
	
	public String getAbstract() {
		ensureLoaded();
		return appAbstract;
	}

	/**
	 * 是否首发应用宝, 不触发加载, 未加载前返回null
	 * @return 1：首发，0：非首发
	 */
	public String getYingyongbaoFirstPublish() {
		// After loading, this is "0" whenever the key was missing or empty.
		return yingyongbaoFirstPublish;
	}
}
