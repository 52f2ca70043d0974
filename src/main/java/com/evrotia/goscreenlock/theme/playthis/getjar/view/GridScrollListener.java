/*
 * Fades in grid cells as they scroll into view. Each scroll callback compares the new visible
 * window with the one stored on the owning selector. It starts a half-second alpha animation on
 * each cell outside the old window, staggering them 100 ms apart, then stores the new window back
 * on the owner.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener {
	final WallpaperSelector owner;

	GridScrollListener(final WallpaperSelector owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An unchanged window is skipped, so repeated callbacks during one scroll start no new
		// animations.
		if ((firstVisibleItem != owner.firstVisible)
				|| (visibleItemCount != owner.visibleCount)) {
			Animation alpha = null;
			View item = null;
			int offset = 0;

			for (int i = 0; i < visibleItemCount; i++) {
				int index = firstVisibleItem + i;

				// fade in only the items that just became visible
				if ((index < owner.firstVisible)
						|| (index >= owner.firstVisible + owner.visibleCount)) {
					alpha = new AlphaAnimation(0.0F, 1.0F);
					alpha.setDuration(500L);
					// The stagger counts only newly shown cells, so the third new cell gets offset
					// 2 and starts 200 ms after the first.
					alpha.setStartOffset(offset * 100);

					// Cells are looked up by the id 1001 plus their position, so cell views must
					// carry that id for this lookup to find them.
					item = view.findViewById(1001 + index);
					item.startAnimation(alpha);

					offset++;
				}
			}

			// Storing the window means the next callback fades only cells that are new relative to
			// this one.
			owner.firstVisible = firstVisibleItem;
			owner.visibleCount = visibleItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
