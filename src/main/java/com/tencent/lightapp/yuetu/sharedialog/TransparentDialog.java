/*
 * An empty dialog whose window is filled with half-transparent black. ShareListDialog shows and
 * hides it alongside itself as a backdrop. It is built on the application context from AppContext,
 * not on the dialog's own context.
 */
package com.tencent.lightapp.yuetu.sharedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.c.AppContext;

public class TransparentDialog extends Dialog{

    public TransparentDialog() {

        super(AppContext.getContext(), R.style.FloatDlgStyle);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // NO_LIMITS lets the window extend past the screen's normal layout bounds, so the backdrop
        // can cover the whole display.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ColorDrawable background = new ColorDrawable(Color.BLACK);
        // An alpha of 127 out of 255 gives roughly 50% opacity.
        background.setAlpha(127);
        window.setBackgroundDrawable(background);
    }

}
