/*
 * Maps time to a swing and wobble: the decelerate curve rises over 0 to 0.3, the accelerate curve
 * falls back over 0.3 to 0.6, and then linear swings end at 0 at input 1.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.view.animation.Interpolator;

final class PanelInterpolator implements Interpolator
{
	public final float getInterpolation(float input)
	{
		if (input < 0.3F)
			return ThemeGalleryView.decelerateInterpolator.getInterpolation(input / 0.3F);

		if (input < 0.6F)
			return ThemeGalleryView.accelerateInterpolator.getInterpolation((0.6F - input) / 0.3F);

		// For example, an input of 0.65 gives -0.1, and the dip reaches -0.2 at 0.7.
		if (input < 0.7F)
			return 2.0F * (0.6F - input);

		if (input < 0.8F)
			return 2.0F * (input - 0.8F);

		if (input < 0.9F)
			return input - 0.8F;

		return 1.0F - input;
	}
}
