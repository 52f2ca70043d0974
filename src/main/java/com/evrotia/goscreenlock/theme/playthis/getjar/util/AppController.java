/*
 * A lazily made single instance whose release empties the shared bitmap cache.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import com.evrotia.goscreenlock.theme.playthis.getjar.view.BitmapCache;

/**
 * Holds the caches that the theme's screens share.
 */
public final class AppController {
	private static AppController instance;

	private AppController() {
	}

	public static AppController getInstance() {
		if (instance == null) {
			instance = new AppController();
		}
		return instance;
	}

	public void release() {
		// This clears the cache that BitmapCache.getInstance returns, which every screen using it
		// shares.
		BitmapCache.getInstance().clearCache();
	}
}
