package com.tencent.lightapp.yuetu.share;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public class AppOrderComparator implements Comparator {

	final SystemShareListManager manager;
	
	public AppOrderComparator(SystemShareListManager manager){
		
		this.manager = manager;
	}
	
	public int compare(Object arg0, Object arg1) {

		int result = 0;
		ResolveInfo i0 = (ResolveInfo)arg0;
		ResolveInfo i1 = (ResolveInfo)arg1;
		
    	String priority0 = String.valueOf(manager.getAppPriority(i0.activityInfo.packageName));
    	String priority1 = String.valueOf(manager.getAppPriority(i1.activityInfo.packageName));
    	// String comparison matches numeric order only while every priority is a single digit.
    	// "10" would sort before "2".
    	result = priority0.compareTo(priority1);
		
		return result;
	}

}
