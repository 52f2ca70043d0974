/*
 * Handles the loader's message 0 on the thread that created the handler, and builds the selector
 * UI. It inflates the layout into the owner and binds a WallpaperAdapter and the fade-in scroll
 * listener to the grid. It then wires the confirm button and hands any queued pendingPath to
 * addItem. addItem queues paths while adapter is null, so owner.adapter must be set before that
 * call for the item to be added.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;

import java.util.LinkedHashMap;

/**
 * The handler for receiving messages from the loader thread
 */
final class WallpaperHandler extends Handler {
	final WallpaperSelector owner;

	WallpaperHandler(final WallpaperSelector owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		WallpaperAdapter adapter = null;

		switch (msg.what) {
		case 0:
			owner.contentView = (FrameLayout) owner.inflater
					.inflate(R.layout.wallpaper_selector, null);

			owner.addView(owner.contentView);

			owner.gridView = (GridView) owner.findViewById(R.id.gallery_custom_random);

			owner.selections = new LinkedHashMap<Integer, Boolean>();

			adapter = new WallpaperAdapter(owner);

			owner.adapter = adapter;
			owner.gridView.setAdapter(adapter);

			owner.gridView
					.setOnScrollListener(new GridScrollListener(owner));

			owner.findViewById(R.id.confirm).setOnClickListener(owner);

			// A null pendingPath, the case when nothing was queued, is ignored by addItem.
			owner.addItem(owner.pendingPath);

			break;
		}
	}
}
