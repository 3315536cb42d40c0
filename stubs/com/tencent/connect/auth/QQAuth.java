/*
 * Stand-in for the QQ SDK, which is not used here: the login session of one app id, shared by
 * every QQAuth and Tencent object of that id.
 */
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;

public class QQAuth {

	private static final HashMap<String, QQAuth> sessions = new HashMap<String, QQAuth>();

	private String openId;
	private String accessToken;
	private long expiresAt;

	public static synchronized QQAuth createInstance(String appId, Context context) {
		QQAuth auth = sessions.get(appId);
		if (auth == null) {
			auth = new QQAuth();
			sessions.put(appId, auth);
		}
		return auth;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** @param expiresAt the millisecond timestamp at which the token expires */
	public void setAccessToken(String accessToken, String expiresAt) {
		this.accessToken = accessToken;
		this.expiresAt = Long.parseLong(expiresAt);
	}

	public boolean isSessionValid() {
		return accessToken != null && expiresAt > System.currentTimeMillis();
	}
}
