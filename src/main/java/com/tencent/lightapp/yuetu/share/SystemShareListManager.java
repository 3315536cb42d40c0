/*
 * Builds the list of installed activities that accept a plain text ACTION_SEND. It drops four
 * fixed packages from that list and sorts the rest with AppOrderComparator, which calls back into
 * getAppPriority. The PackageManager is held in a static field that each constructor sets.
 * getShareApps returns null when that field is null.
 */
package com.tencent.lightapp.yuetu.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.tencent.lightapp.yuetu.c.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SystemShareListManager {

	/**
	 * Shared by every instance and reassigned by each constructor.
	 */
	private static PackageManager packageManager = null;
	
	public SystemShareListManager(){
		
		packageManager = AppContext.getContext().getPackageManager();
	}
	
	int getAppPriority(String packageName){
		
		// Unknown packages and Bluetooth share the same last rank of 7.
		int priority = 7;
		
		if(packageName.equals("com.tencent.mtt")){
			
			priority = 1;
			
		} else if(packageName.equals("com.tencent.mm")){
			
			priority = 2;
			
		} else if(packageName.equals("com.tencent.WBlog")){
			
			priority = 3;
			
		} else if(packageName.equals("com.android.mms")){
			
			priority = 4;
			
		}else if(packageName.contains("com.sina.") && packageName.contains("weibo")){
			
			priority = 5;
			
		}else if(packageName.equals("com.renren.mobile.android")){

			priority = 6;
		}else if(packageName.equals("com.android.bluetooth")){
			
			priority = 7;
		}else{

			priority = 7;
		}
		
		return priority;
	}
	
	private void sortApps(List appList){
		
		Log.d("SystemShareListManager", "reOrderApp");
		if(appList != null){
			
			String packageName = null;
			List<ResolveInfo> preAppList = new ArrayList<ResolveInfo>();
			
			for(Iterator i=appList.iterator(); i.hasNext();){
				
				ResolveInfo act = (ResolveInfo)i.next();
				packageName = act.activityInfo.packageName;
				Log.d("SystemShareListManager", "reOrderApp act packageName=" + act.activityInfo.packageName);
				Log.d("SystemShareListManager", "reOrderApp label=" + act.loadLabel(packageManager).toString());
				if(act.loadLabel(packageManager) != null &&
						(packageName.equals("com.tencent.mm") || packageName.equals("com.tencent.mobileqq") 
						|| packageName.equals("com.qzone") || packageName.equals("com.tencent.mtt"))){
					
					preAppList.add(act);
				}
			}
			
			// Removal happens before sorting, so the dropped packages never reach the comparator.
			appList.removeAll(preAppList);
			
		 	Comparator<ResolveInfo> byWeight = new AppOrderComparator(this);
		 	// Collections.sort is stable, so apps with equal priority keep the order the query
		 	// returned them in.
		 	Collections.sort(appList, byWeight);
		}
	}

	public List getShareApps(){
		
		Log.d("SystemShareListManager", "getAppList");
		List<ResolveInfo> appList = null;
		if(packageManager == null){
			
			return appList;
		}
		
		Intent targeted = new Intent(Intent.ACTION_SEND);
		targeted.setType("text/plain");
		// Flags 0 means no extra filtering of the query result.
		appList = packageManager.queryIntentActivities(targeted, 0);
		// Sorting works in place, so the caller receives the same list object, already filtered
		// and ordered.
		sortApps(appList);

		return appList;
	}
}
