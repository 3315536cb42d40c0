/*
 * Result callback for the local image share to QQ friends; its three callbacks are empty, so the
 * outcome is ignored.
 */
package com.tencent.lightapp.yuetu.c.a;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class SQImageShareListener implements IUiListener {
    final SQShareItem shareItem;

    SQImageShareListener(SQShareItem shareItem) {
        this.shareItem = shareItem;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        
    }

    @Override
    public void onError(UiError error) {
    }
}
