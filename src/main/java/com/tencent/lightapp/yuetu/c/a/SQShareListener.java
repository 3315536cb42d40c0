/*
 * Receives the result of a QQ friend link share and only logs it; nothing is reported back to
 * SQShareItem, so cancel, success and error leave the app unchanged.
 */
package com.tencent.lightapp.yuetu.c.a;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class SQShareListener implements IUiListener {
    final SQShareItem shareItem;

    SQShareListener(SQShareItem shareItem) {
        this.shareItem = shareItem;
    }

    @Override
    public void onCancel() {
        Log.d("SQShareItem", "shareToQQ-onCancel");
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast to JSONObject before logging, so a null or a different type throws
        // here.
        Log.d("SQShareItem", "shareToQQ-onComplete arg0="
                + ((JSONObject) response).toString());
    }

    @Override
    public void onError(UiError error) {
        Log.d("SQShareItem", "shareToQQ-onError errorCode="
                + error.errorCode);
        Log.d("SQShareItem", "shareToQQ-onError errorDetail="
                + error.errorDetail);
        Log.d("SQShareItem", "shareToQQ-onError errorMessage="
                + error.errorMessage);
    }
}
