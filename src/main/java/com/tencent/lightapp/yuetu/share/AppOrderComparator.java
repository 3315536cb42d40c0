/*
 * Orders share targets by the priority SystemShareListManager assigns to each package name, so
 * apps with smaller numbers come first.
 */
package com.tencent.lightapp.yuetu.share;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public class AppOrderComparator implements Comparator<ResolveInfo> {

	final SystemShareListManager manager;
	
	public AppOrderComparator(SystemShareListManager manager){
		
		this.manager = manager;
	}
	
	public int compare(ResolveInfo first, ResolveInfo second) {

    	String priority0 = String.valueOf(manager.getAppPriority(first.activityInfo.packageName));
    	String priority1 = String.valueOf(manager.getAppPriority(second.activityInfo.packageName));
    	// Priorities are always single digits from 1 to 7, so comparing their strings gives the
    	// numeric order, for example "2" before "7".
    	return priority0.compareTo(priority1);
	}

}
