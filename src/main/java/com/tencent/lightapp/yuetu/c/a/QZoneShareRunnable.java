/*
 * Runs the QQ Zone post on a background thread, reading the shared tencent and context at run time
 * rather than at creation, and reports through QZoneShareListener.
 */
package com.tencent.lightapp.yuetu.c.a;

import android.app.Activity;
import android.os.Bundle;

class QZoneShareRunnable implements Runnable {
    final QZoneShareItem shareItem;
    final Bundle bundle;

    QZoneShareRunnable(QZoneShareItem shareItem, Bundle bundle) {
        this.shareItem = shareItem;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        QQShareItem.tencent.shareToQzone((Activity) QQShareItem.context,
                bundle, new QZoneShareListener(this));
    }

}
