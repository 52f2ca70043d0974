/*
 * Puts a loaded thumbnail into the grid image view tagged with its item. If that view has since
 * been rebound to another item, the tag lookup finds nothing and the bitmap is not shown.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbnailCallback implements LoadCallback {
	final WallpaperAdapter adapter;
	
	ThumbnailCallback(WallpaperAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap result, WallpaperItem item) {
		ImageView imageView = (ImageView) adapter.owner.gridView.findViewWithTag(item);

		if (imageView != null) {
			imageView.setImageBitmap(result);
		}
	}
}
