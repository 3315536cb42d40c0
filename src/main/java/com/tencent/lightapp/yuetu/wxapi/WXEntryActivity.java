/*
 * WeChat starts this activity with its reply. onCreate passes the intent to
 * WxShareItem.handleIntent with this activity as the handler and then finishes at once, so no
 * screen appears. onResp only logs the code, the transaction and isTimeLine.
 */
package com.tencent.lightapp.yuetu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.lightapp.yuetu.share2.WxShareItem;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信分享完成后由微信启动：记录微信的返回码后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/** 最近一次发出的分享是否发往朋友圈 */
	public static boolean isTimeLine = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxShareItem.handleIntent(getIntent(), this);
		// Called after handleIntent, so the reply has already been dispatched to onResp before the
		// activity closes.
		finish();
	}

	@Override
	public void onResp(int errCode, String transaction) {
		Log.d("WXEntryActivity", "onResp errCode=" + errCode + " transaction=" + transaction
				+ " isTimeLine=" + isTimeLine);
	}
}
