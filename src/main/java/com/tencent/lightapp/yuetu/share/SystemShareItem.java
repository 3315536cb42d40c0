/*
 * Turns a ShareBundle into an ACTION_SEND intent aimed at the bundle's package, and at its
 * activity class when one is set. setShareBundle must be called before any share method, because
 * each one reads the bundle. shareNormal, shareLink and shareWithPicture first hand the bundle to
 * a ShareUtils helper and then build the intent in launchShareIntent. shareTextOnly builds a plain
 * text intent by itself.
 */
package com.tencent.lightapp.yuetu.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareBundle;
import com.tencent.lightapp.yuetu.c.ShareItem;
import com.tencent.lightapp.yuetu.c.ShareUtils;

public class SystemShareItem implements ShareItem {

	/**
	 * Stays null until setShareBundle runs, and every share method dereferences it.
	 */
	private ShareBundle bundle = null;
	
	@Override
	public String getShareDescription() {

		Context context = AppContext.getContext();
		// The app name fills the format argument of the description string.
		return context.getString(R.string.sharepage_share_des,context.getString(R.string.app_name));
	}
	
	@Override
	public void setShareBundle(ShareBundle bundle) {
		
		this.bundle = bundle;
	}

	@Override
	public void shareNormal() {
		
		ShareUtils.captureShareImage(this.bundle);
		launchShareIntent();
	}
	
	@Override
	public void shareLink() {
		
		ShareUtils.saveAppIconForShare(this.bundle);
		launchShareIntent();
	}
	
	@Override
	public void shareWithPicture() {
		
		ShareUtils.saveShareImage(this.bundle.getImage(), this.bundle);
		// Replaces the description that ShareItemClickListener set from getShareDescription just
		// before this call.
		this.bundle.setDescription(getImageShareDescription());
		launchShareIntent();
	}
	
	@Override
	public void shareTextOnly() {

		// The body is the description, a space, then the URL: description "D" and URL "U" give "D
		// U".
		String mmsSmsBody = bundle.getDescription() + " " + bundle.getUrl();
		String weiboSmsBody = bundle.getUrl();
		String packageName = bundle.getPackageName();
		String className = bundle.getClassName();
		Intent targeted = new Intent(Intent.ACTION_SEND);
		targeted.setType("text/plain");
		targeted.putExtra("sms_body", mmsSmsBody);
		targeted.putExtra("url", weiboSmsBody);
		targeted.putExtra(Intent.EXTRA_TEXT, mmsSmsBody);
		try {
			
			// With no class, only the package is set, so any matching activity in that package can
			// receive the intent.
			if(className != null){
				targeted.setClassName(packageName, className);
			}else{
				targeted.setPackage(packageName);
			}
			// NEW_TASK lets the start work when the context is not an Activity.
			targeted.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			targeted.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AppContext.getContext().startActivity(targeted);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void launchShareIntent(){
		
		Log.d("SystemShareItem", "share");
		int shareType = this.bundle.getShareType();
		// Title and URL are joined with no separator, unlike the body in shareTextOnly.
		String mmsSmsBody = bundle.getTitle() + bundle.getUrl();
		String weiboSmsBody = bundle.getUrl();
		String mmsImagePath = bundle.getImageLocalUrl();
		String packageName = bundle.getPackageName();
		String className = bundle.getClassName();

		Intent targeted = new Intent(Intent.ACTION_SEND);
		// share type 2 is text only
		if(shareType == 2){
			targeted.setType("text/plain");

		}else{
			 // Without mounted external storage no image is attached, even if a local path is set.
			 if (!ShareUtils.isExternalStorageMounted()) {
			        targeted.setType("text/plain");
			 } else {
			    	if(mmsImagePath != null) {

			    		Uri localUri = Uri.parse("file://" + mmsImagePath);
				        Context context = AppContext.getContext().getApplicationContext();
				        // The media scanner broadcast asks for the saved file to be indexed before
				        // the receiving app opens it.
				        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
				        targeted.putExtra(Intent.EXTRA_STREAM , localUri);
				        targeted.setType("image/*");
			    	}else{

			    		targeted.setType("text/plain");
			    	}	    
			 }
			targeted.putExtra("sms_body", mmsSmsBody);
			targeted.putExtra("url", weiboSmsBody);
		}
		
		// EXTRA_TEXT is set in every branch, so text-only receivers still get the title and URL.
		targeted.putExtra(Intent.EXTRA_TEXT, mmsSmsBody);
		try {
			
			if(className != null){
				targeted.setClassName(packageName, className);
			}else{
				targeted.setPackage(packageName);
			}
			targeted.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			targeted.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AppContext.getContext().startActivity(targeted);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getImageShareDescription() {

        Context context = AppContext.getContext();
        return context.getString(R.string.shareimage_share_des,context.getString(R.string.app_name));
    }
}
