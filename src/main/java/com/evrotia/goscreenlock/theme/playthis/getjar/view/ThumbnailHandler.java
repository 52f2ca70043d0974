/*
 * Delivers a worker thread's bitmap to the callback on the thread whose looper the handler was
 * created on. getView creates it, so delivery happens on the UI thread.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ThumbnailHandler extends Handler {
	final ThumbnailLoader loader;
	final LoadCallback callback;
	final WallpaperItem item;

	ThumbnailHandler(ThumbnailLoader loader, LoadCallback callback, WallpaperItem item) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message message) {
		callback.onBitmapLoaded((Bitmap) message.obj, item);
	}
}
