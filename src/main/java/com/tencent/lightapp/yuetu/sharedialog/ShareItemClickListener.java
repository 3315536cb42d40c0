/*
 * Handles a tap on a share row. It picks a ShareItem from the row's view id. For a system app row
 * it also copies the target package and class into the dialog's ShareBundle. It then calls the
 * share method that matches the bundle's share type and dismisses the dialog. The dialog's bundle
 * must be set before any row is tapped.
 */
package com.tencent.lightapp.yuetu.sharedialog;

import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;

import com.tencent.lightapp.yuetu.c.AppContext;
import com.tencent.lightapp.yuetu.c.ShareHandlerFactory;
import com.tencent.lightapp.yuetu.c.ShareItem;

import java.util.List;

class ShareItemClickListener implements View.OnClickListener{

	final ShareListAdapter adapter;
	
	ShareItemClickListener(ShareListAdapter adapter){

		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {

		Log.d("ShareListDialog", "onClick id=" + v.getId());
		ShareItem shareItem = null;
		
		// ids below 5 are built-in share items, the rest are system apps
		if(v.getId() < 5){
			shareItem = ShareHandlerFactory.createShareItem(v.getId());    			
		}else{
			// System app rows have ids from 5, so the view id minus 5 is the index into
			// AppContext's resolve info list.
			shareItem = ShareHandlerFactory.createShareItem(5);
			List resolveInfos = AppContext.getResolveInfos();
			// For example, id 7 reads index 2, so AppContext's list must follow the same order as
			// the rows.
			ResolveInfo resolveInfo = (ResolveInfo)resolveInfos.get(v.getId() - 5);
			adapter.dialog.shareBundle.setClassName(resolveInfo.activityInfo.name);
			adapter.dialog.shareBundle.setPackageName(resolveInfo.activityInfo.packageName);
			Log.d("ShareListDialog", "onClick className=" + adapter.dialog.shareBundle.getClassName());
			Log.d("ShareListDialog", "onClick packageName=" + adapter.dialog.shareBundle.getPackageName());
		}
		
		
		// The description is written to the shared bundle before the item receives it.
		adapter.dialog.shareBundle.setDescription(shareItem.getShareDescription());
		shareItem.setShareBundle(adapter.dialog.shareBundle);
		// Only types 0, 1, 2 and 5 trigger a share; any other type shares nothing, but the dialog
		// is still dismissed.
		if(adapter.dialog.shareBundle.getShareType() == 5){
			
			shareItem.shareLink();
		}else if(adapter.dialog.shareBundle.getShareType() == 0){
			
			shareItem.shareNormal();
		}else if(adapter.dialog.shareBundle.getShareType() == 1){
			
			shareItem.shareWithPicture();
		}else if(adapter.dialog.shareBundle.getShareType() == 2){
			
			shareItem.shareTextOnly();
		}
        
		adapter.dialog.dismiss();
	}
}
