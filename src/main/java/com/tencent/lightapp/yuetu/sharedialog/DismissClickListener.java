/*
 * Click handler that dismisses its ShareListDialog, which also hides the dialog's backdrop.
 */
package com.tencent.lightapp.yuetu.sharedialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

	final ShareListDialog dialog;
	
	DismissClickListener(ShareListDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
	}

}
