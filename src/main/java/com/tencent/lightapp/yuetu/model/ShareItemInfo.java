/*
 * An immutable dialog row: the id selects the share target (0 to 3 built in, 5 onward system
 * apps), and the label and bitmap are shown as given.
 */
package com.tencent.lightapp.yuetu.model;

import android.graphics.Bitmap;

/**
 * 分享框中的一行：id、名称和图标。
 */
public class ShareItemInfo {

	private final int id;
	private final CharSequence label;
	private final Bitmap icon;

	public ShareItemInfo(int id, CharSequence label, Bitmap icon) {
		this.id = id;
		this.label = label;
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public CharSequence getLabel() {
		return label;
	}

	public Bitmap getIcon() {
		return icon;
	}
}
