/*
 * Turns gestures on the theme gallery into panel actions. A tap in the top area starts a shake
 * animation, and a fast horizontal fling expands or collapses the panel.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;

final class PanelGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ThemeGalleryView panel;

	PanelGestureListener(ThemeGalleryView panel)
	{
		this.panel = panel;
	}

	public final boolean onSingleTapUp(MotionEvent e)
	{
		if (e.getY() < ThemeGalleryView.topAreaHeight) {
			this.panel.startAnimation(this.panel.expanded ? this.panel.shakeRightAnim : this.panel.shakeLeftAnim);
		}
		return super.onSingleTapUp(e);
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Only a mostly horizontal fling faster than DisplayUtil.minFlingVelocity counts. For
		// example, velocityX -900 with velocityY 300 is a leftward fling and expands the panel, if
		// 900 exceeds the minimum.
		if (Math.abs(velocityX) > Math.abs(velocityY))
		{
			if (Math.abs(velocityX) > DisplayUtil.minFlingVelocity)
			{
				if (velocityX < 0.0F)
					this.panel.expand();
				else
					this.panel.collapse();
			}
		}

		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
