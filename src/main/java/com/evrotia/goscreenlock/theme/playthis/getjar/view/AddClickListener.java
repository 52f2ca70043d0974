/*
 * Forwards a tap on the grid's trailing add cell to the selector's picker listener, and does
 * nothing when no listener is set.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
	final WallpaperAdapter adapter;
	
	AddClickListener(WallpaperAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		if (adapter.owner.listener != null) {
			adapter.owner.listener.pickImage();
		}
	}
}
