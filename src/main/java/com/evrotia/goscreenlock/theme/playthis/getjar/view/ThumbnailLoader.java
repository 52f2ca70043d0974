package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * Thumbnail cache of soft references keyed by item identity; a Hashtable, as worker threads fill
 * it.
 */
final class ThumbnailLoader {
	final WallpaperAdapter adapter;
	Hashtable softCache;
	
	public ThumbnailLoader(WallpaperAdapter ab) {
		adapter = ab;
		softCache = new Hashtable();
	}

	public final Bitmap loadThumbnail(WallpaperItem item, LoadCallback callback) {
		if (softCache.containsKey(item)) {
			SoftReference softRef = (SoftReference) softCache.get(item);
			Bitmap bmp = (Bitmap) softRef.get();
			if (bmp != null) {
				return bmp;
			}
		}

		// Each cache miss starts its own decode thread.
		Handler handler = new ThumbnailHandler(this, callback, item);
		Thread thread = new ThumbnailThread(this, item, handler);
		thread.start();

		// Null means the bitmap will arrive later through the callback.
		return null;
	}
}
