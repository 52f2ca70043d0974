/*
 * Receives a decoded thumbnail bitmap together with the item it belongs to.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;

interface LoadCallback {
	void onBitmapLoaded(Bitmap result, WallpaperItem item);
}
