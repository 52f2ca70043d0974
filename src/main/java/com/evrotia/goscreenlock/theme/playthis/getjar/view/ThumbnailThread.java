/*
 * Decodes one item's thumbnail off the UI thread, from a resource or a file, and stores it in the
 * loader's soft cache. It then posts the bitmap to the handler as message 0.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ThumbnailThread extends Thread {
	final ThumbnailLoader loader;
	final WallpaperItem item;
	final Handler handler;

	ThumbnailThread(ThumbnailLoader loader, WallpaperItem item, Handler handler) {
		super();
		this.loader = loader;
		this.item = item;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		if (!item.isFile) {
			bitmap = WallpaperSelector.decodeResource(item.resources,
					item.resourceId);
		} else {
			bitmap = WallpaperSelector.decodeSampled(item.filePath);
		}
		// Stored before the message is sent, so a later bind that runs after delivery finds it in
		// the cache.
		loader.softCache.put(item, new SoftReference<Bitmap>(bitmap));

		Message message = handler.obtainMessage(0, bitmap);
		handler.sendMessage(message);
	}
}
