/*
 * A centred share dialog that lists share targets, with a separate half-transparent backdrop
 * dialog. The constructor reads the night-mode flag, then builds the window and content in
 * setupWindow, then finds and styles the views in bindViews. That order matters because bindViews
 * looks up views from the content set in setupWindow. show and dismiss always act on the backdrop
 * together with this dialog. ShareListAdapter and ShareItemClickListener read the package-private
 * fields, and setShareBundle must be called before a row is tapped.
 */
package com.tencent.lightapp.yuetu.sharedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.c.AppConfig;
import com.tencent.lightapp.yuetu.c.ShareBundle;

import java.util.ArrayList;

public class ShareListDialog extends Dialog {
	
	private Context context = null;
	
	/** Semi-transparent backdrop shown together with this dialog */
	protected TransparentDialog windowBackground;

	protected ShareListAdapter adapter;
	/**
	 * The constructor replaces this list with the caller's list, and the adapter holds that same
	 * object.
	 */
	public ArrayList items = new ArrayList();
	protected ListView listView;
	private Button cancelButton = null;
	public Resources resources;
	/**
	 * Read once at construction, so a later theme change does not restyle an open dialog.
	 */
	boolean nightMode = false;
	/**
	 * Zero until the first row's getView records the first icon's size.
	 */
	int iconWidth = 0;
	int iconHeight = 0;
	/**
	 * Stays null until setShareBundle; ShareItemClickListener writes the target package and
	 * description into it.
	 */
	ShareBundle shareBundle;

	/**
	 * @param items   a list of (image, text) items
	 */
	public ShareListDialog(Context context, ArrayList items) {
		
		super(context, R.style.DialogBase);
		this.context = context;
		this.items = items;

		// Must be set before setupWindow and bindViews, which pick resources by this flag.
		nightMode = AppConfig.isNightMode();
		resources = context.getResources();
		setupWindow();
		bindViews();
	}
	
	private void bindViews(){    	
	    
		LinearLayout shareBoxBg = findViewById(R.id.sharebox_bg);
		shareBoxBg.setPadding(0, 0, 0, 0);
		shareBoxBg.setBackgroundDrawable(resources.getDrawable(nightMode ? R.color.dialog_bg_night_color : R.color.dialog_bg_day_color));

		adapter = new ShareListAdapter(this, this.items);
		listView = findViewById(R.id.sharebox_listView);
		listView.setAdapter(adapter);
		listView.setDivider(resources.getDrawable(nightMode ? R.color.menu_divider_line_night_color : R.color.menu_divider_line_day_color));
		listView.setDividerHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height));
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		LinearLayout shareBoxTitleLayout = findViewById(R.id.sharebox_title_layout);
		TextView shareTitleView = findViewById(R.id.sharebox_title);
		// In day mode the title bar uses the splash colour rather than the dialog background
		// colour.
		shareBoxTitleLayout.setBackgroundColor(nightMode ? context.getResources().getColor(R.color.dialog_bg_night_color) : context.getResources().getColor(R.color.splash_bg_color));

		shareTitleView.setTextColor(nightMode ? context.getResources().getColor(R.color.dialog_title_night_txtcolor)
						: context.getResources().getColor(R.color.dialog_title_day_txtcolor));

	    cancelButton = findViewById(R.id.sharebox_cancel);
		cancelButton.setTextColor(nightMode ? context.getResources().getColor(R.color.dialog_cancle_night_btncolor) : context.getResources().getColor(R.color.dialog_cancle_day_btncolor));
		cancelButton.setBackgroundDrawable(nightMode ? context.getResources().getDrawable(R.drawable.button_delete_dialog_style_night) : context.getResources().getDrawable(R.drawable.button_delete_dialog_style_day));
		
       	cancelButton.setOnClickListener(new DismissClickListener(this));
       	// The backdrop is created here, so show and dismiss depend on bindViews having run.
       	this.windowBackground = new TransparentDialog();
	}
	

	protected void setupWindow() {
		
	    // The title feature must be requested before setContentView, or Android rejects the
	    // request.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.sharebox_dialog);
	    setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.title_day_bg_color);
        // Dimming is turned off because TransparentDialog supplies the dark backdrop instead.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = window.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);        
        // The width is 85% of the screen: a 1080 px wide display gives a 918 px dialog.
        window.setLayout((int) (dm.widthPixels * 0.85), LayoutParams.WRAP_CONTENT);
	}

	public void setShareBundle(ShareBundle shareBundle) {
		
		Log.d("ShareListDialog", "--setShareBundle--");
		// A null bundle is ignored, and the previous bundle stays in place.
		if(shareBundle != null){
			
			this.shareBundle = shareBundle; 
		}
	}
	
	@Override
	public void dismiss() {
		
		windowBackground.dismiss();
		super.dismiss();
	}
	
	@Override
	public void show() {

		// The backdrop is shown first, so it opens before this dialog.
		windowBackground.show();
		super.show();
	}
}
