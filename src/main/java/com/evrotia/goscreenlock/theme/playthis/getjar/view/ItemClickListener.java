/*
 * Toggles the selection flag of one grid item when it is tapped. Selecting shows the check mark,
 * and deselecting shows the delete icon only for file-backed items. Each tap then marks the
 * selector dirty.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.view.View;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;

final class ItemClickListener implements View.OnClickListener {
	final WallpaperAdapter adapter;
	final int position;
	
	ItemClickListener(WallpaperAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		// Positions without a selection entry are left untouched. getView records an entry for
		// every item cell it binds.
		if (adapter.owner.selections.containsKey(position)) {
			WallpaperItem item = adapter.owner.items.get(position);
			ImageView imageDelete = (ImageView) view
					.findViewById(R.id.image_delete);
			if (!adapter.owner.selections.get(position)) {
				adapter.owner.selections.put(position, true);
				view.findViewById(R.id.image_choose)
						.setVisibility(View.VISIBLE);
				imageDelete.setVisibility(View.GONE);
			} else {
				adapter.owner.selections.put(position, false);
				view.findViewById(R.id.image_choose)
						.setVisibility(View.GONE);
				if (item.isFile) {
					imageDelete.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs on every tap, even when the position had no entry to toggle.
		adapter.owner.markDirty();
	}
}
