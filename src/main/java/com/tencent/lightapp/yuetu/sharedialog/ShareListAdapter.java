/*
 * Supplies the dialog's ListView with one CheckedTextView row per ShareItemInfo, each showing the
 * item's label and icon. Each row's view id is set to the item's id, and ShareItemClickListener
 * reads that id to choose a share target. Colours, sizes and alpha come from the owning dialog's
 * resources and night-mode flag. Icon bounds use the size recorded from the first row.
 */
package com.tencent.lightapp.yuetu.sharedialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.tencent.lightapp.yuetu.R;
import com.tencent.lightapp.yuetu.model.ShareItemInfo;
import com.tencent.lightapp.yuetu.c.AlphaConstants;

import java.util.ArrayList;

/** Adapter for the list of share targets */
class ShareListAdapter extends BaseAdapter{

	/**
	 * Supplies the context, resources, night flag and icon size, and lets click listeners reach
	 * the share bundle.
	 */
	final ShareListDialog dialog;
	/**
	 * The same list object the dialog holds, with ShareItemInfo elements.
	 */
	private ArrayList items;	
	
	public ShareListAdapter(ShareListDialog dialog, ArrayList items){

		super();
		this.dialog = dialog;
		this.items = items;
	}
	
	public View createItemView(CharSequence text, Bitmap icon) {
		
		CheckedTextView item = new CheckedTextView(dialog.getContext());
		item.setGravity(Gravity.CENTER_VERTICAL);
		// The same dimension pads both the left and right edges.
		item.setPadding(dialog.resources.getDimensionPixelOffset(R.dimen.share_item_icon_left_padding), 0, dialog.resources.getDimensionPixelOffset(R.dimen.share_item_icon_left_padding), 0);
		if (icon != null) {
			
			BitmapDrawable drawable = new BitmapDrawable(icon);
			// New and recycled rows draw the icon at the first row's size.
			drawable.setBounds(0, 0, dialog.iconWidth, dialog.iconHeight);
			drawable.setAlpha(dialog.nightMode ? AlphaConstants.NIGHT_ALPHA : AlphaConstants.DAY_ALPHA);
			item.setCompoundDrawables(drawable, null, null, null);
		
			// The gap between icon and text is set only for rows that have an icon.
			item.setCompoundDrawablePadding(dialog.resources.getDimensionPixelOffset(R.dimen.share_item_text_left_padding));
		}
		item.setClickable(true);
		item.setFocusable(false);
		item.setTextColor(dialog.resources.getColor(dialog.nightMode ? R.color.tab_text_normal_night_color : R.color.menu_item_text_color));
		item.setBackgroundDrawable(dialog.resources.getDrawable(dialog.nightMode ? R.drawable.listview_click_selector_night : R.drawable.listview_click_selector_day));
		// Rows fill the list's width and take a fixed height from a dimension resource.
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, dialog.resources.getDimensionPixelSize(R.dimen.share_item_height)));

		item.setText(text);
		// The dimension is already in pixels, so the unit is PX to avoid scaling it twice.
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.resources.getDimensionPixelOffset(R.dimen.share_item_textsize));
		
		return item;
	}    



	public int getCount(){
		return items.size();
	}

	public Object getItem(int position){
		return items.get(position);
	}

	public long getItemId(int position){
		// Ids are not used here; each row carries its item id as the view id instead.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		
		ShareItemInfo item = (ShareItemInfo)items.get(position);
		CharSequence title = item.getLabel();
		Bitmap icon = item.getIcon();
		
		if(position == 0){    		
    		// If the first icon is 48x48, a later 96x96 icon is drawn into 48x48 bounds.
    		dialog.iconWidth = icon.getWidth();
    		dialog.iconHeight = icon.getHeight();
    	} 
    	
		Log.d("ShareListDialog", "--getView-- icon position=" + position);
    	Log.d("ShareListDialog", "--getView-- icon width=" + icon.getWidth());
    	Log.d("ShareListDialog", "--getView-- icon height=" + icon.getHeight());
    	
		//use recycled view
		if(convertView == null){    		
			convertView = createItemView(title, icon);
		} else {

			// A recycled row keeps the previous item's icon when the new item has none.
			if(icon != null) {
				
				BitmapDrawable drawable = new BitmapDrawable(icon);
				drawable.setBounds(0, 0, dialog.iconWidth, dialog.iconHeight);
				drawable.setAlpha(dialog.nightMode ? AlphaConstants.NIGHT_ALPHA : AlphaConstants.DAY_ALPHA);
				((TextView)convertView).setCompoundDrawables(drawable, null, null, null);
			}
			((CheckedTextView)convertView).setText(title);
		}
		
		// Ids below 5 mean built-in items, and ids from 5 upward index system apps in
		// ShareItemClickListener.
		convertView.setId(item.getId());
		// A new listener is attached each time a row is bound, replacing the previous one.
		convertView.setOnClickListener(new ShareItemClickListener(this));
		
		return convertView;
	}
}
