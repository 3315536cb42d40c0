/*
 * Receives the result of a QQ Zone post made by QZoneShareRunnable and only writes it to the debug
 * log, with the error code, detail and message on failure. No outcome goes back to the share item.
 */
package com.tencent.lightapp.yuetu.c.a;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QZoneShareListener implements IUiListener {
    final QZoneShareRunnable runnable;

    QZoneShareListener(QZoneShareRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCancel() {
        Log.d("QZoneShareItem", "shareToQzone onCancel");

    }

    @Override
    public void onComplete(Object response) {
        Log.d("QZoneShareItem", "shareToQzone onComplete"
                + (" arg0=" + response));

    }

    @Override
    public void onError(UiError error) {
        Log.d("QZoneShareItem", "shareToQzone onError"
                + (" errorCode=" + error.errorCode));
        Log.d("QZoneShareItem", "shareToQzone onError"
                + (" errorDetail=" + error.errorDetail));
        Log.d("QZoneShareItem", "shareToQzone onError"
                + (" errorMessage=" + error.errorMessage));
    }

}
