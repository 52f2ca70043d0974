/*
 * One grid entry, either a drawable resource or an image file path, with a flag that preselects it
 * the first time it is shown.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.res.Resources;

final class WallpaperItem {
	String label;
	boolean isFile;
	String filePath;
	Resources resources;
	int resourceId;
	boolean newlySelected;
	final WallpaperSelector owner;

	WallpaperItem(WallpaperSelector owner) {
		super();
		this.owner = owner;
	}
}
