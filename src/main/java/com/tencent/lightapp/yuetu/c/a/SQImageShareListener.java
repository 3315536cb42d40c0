package com.tencent.lightapp.yuetu.c.a;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Every callback is empty, so results of image shares to QQ are ignored.
 */
class SQImageShareListener implements IUiListener {
    final SQShareItem shareItem;

    SQImageShareListener(SQShareItem shareItem_) {
        shareItem = shareItem_;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object arg0) {
        
    }

    @Override
    public void onError(UiError error) {
    }
}
