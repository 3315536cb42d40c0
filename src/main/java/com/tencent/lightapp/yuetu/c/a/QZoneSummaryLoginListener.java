/*
 * Login callback for QZoneShareItem.shareNormal: after a completed login it saves the credentials
 * via ShareUtils and calls doShareToQZone directly; cancel and error only log, so the post is
 * dropped.
 */
package com.tencent.lightapp.yuetu.c.a;

import android.util.Log;

import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QZoneSummaryLoginListener implements IUiListener {
    final QZoneShareItem shareItem;

    QZoneSummaryLoginListener(QZoneShareItem shareItem) {
        this.shareItem = shareItem;
    }

    @Override
    public void onCancel() {
        Log.d("QZoneShareItem", "login---onCancel");
    }

    @Override
    public void onComplete(Object content) {
        Log.d("QZoneShareItem", "login---onComplete");
        if (null != content) {

            ShareUtils.saveQQAuth(AppContext.getContext(), (JSONObject) content);
        }
        // Runs even when the response was null, in which case nothing is saved before the post.
        shareItem.doShareToQZone();
    }

    @Override
    public void onError(UiError error) {
        Log.d("QZoneShareItem", "login---onError arg0=" + error);
    }

}
