/*
 * Stand-in for the QQ SDK, which is not used here: starts QQ's package for a result and answers
 * the waiting listener from the Intent that QQ returns. QQ replies with RESULT_OK and a JSON
 * string in the extra "response", with RESULT_CANCELED, or with the extras error_code,
 * error_message and error_detail.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class Tencent {

	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_LOGIN = 10101;
	public static final int REQUEST_SHARE_TO_QQ = 10102;
	public static final int REQUEST_SHARE_TO_QZONE = 10103;

	private final QQAuth session;
	private final HashMap<Integer, IUiListener> listeners = new HashMap<Integer, IUiListener>();

	private Tencent(QQAuth session) {
		this.session = session;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	public void setOpenId(String openId) {
		session.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresAt) {
		session.setAccessToken(accessToken, expiresAt);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		Bundle extras = new Bundle();
		extras.putString("scope", scope);
		start(activity, "com.tencent.mobileqq.action.LOGIN", REQUEST_LOGIN, extras, listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		start(activity, "com.tencent.mobileqq.action.SHARE_TO_QQ", REQUEST_SHARE_TO_QQ, params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		start(activity, "com.tencent.mobileqq.action.SHARE_TO_QZONE", REQUEST_SHARE_TO_QZONE, params, listener);
	}

	private synchronized void start(Activity activity, String action, int requestCode, Bundle extras,
			IUiListener listener) {
		listeners.put(requestCode, listener);
		Intent intent = new Intent(action);
		intent.setPackage(QQ_PACKAGE);
		intent.putExtras(extras);
		activity.startActivityForResult(intent, requestCode);
	}

	public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
		IUiListener listener = listeners.remove(requestCode);
		if (listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("response")) {
			try {
				listener.onComplete(new JSONObject(data.getStringExtra("response")));
			} catch (JSONException e) {
				listener.onError(new UiError(-1, "bad response", e.getMessage()));
			}
		} else if (data != null) {
			listener.onError(new UiError(data.getIntExtra("error_code", resultCode),
					data.getStringExtra("error_message"), data.getStringExtra("error_detail")));
		} else {
			listener.onError(new UiError(resultCode, null, null));
		}
	}
}
