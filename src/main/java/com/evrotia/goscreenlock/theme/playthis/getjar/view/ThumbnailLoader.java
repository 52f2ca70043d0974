/*
 * Returns a cached thumbnail at once when its soft reference still holds a bitmap. Otherwise it
 * starts a new thread to decode it and returns null, and the bitmap arrives later through the
 * callback.
 */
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
	Hashtable<WallpaperItem, SoftReference<Bitmap>> softCache;
	
	public ThumbnailLoader(WallpaperAdapter adapter) {
		this.adapter = adapter;
		softCache = new Hashtable<WallpaperItem, SoftReference<Bitmap>>();
	}

	/**
	 * A cleared reference counts as a miss. A second request for the same item while a decode is
	 * still running starts another thread.
	 */
	public final Bitmap loadThumbnail(WallpaperItem item, LoadCallback callback) {
		if (softCache.containsKey(item)) {
			SoftReference<Bitmap> softRef = softCache.get(item);
			Bitmap bmp = softRef.get();
			if (bmp != null) {
				return bmp;
			}
		}

		Handler handler = new ThumbnailHandler(this, callback, item);
		Thread thread = new ThumbnailThread(this, item, handler);
		thread.start();

		return null;
	}
}
