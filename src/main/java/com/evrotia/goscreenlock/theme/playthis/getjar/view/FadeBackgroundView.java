/*
 * Starts with the bg drawable as background. Each fade builds a TransitionDrawable from the
 * current drawable to the new one and then records the new one as current, so the next fade starts
 * from it. A fade begun during another starts from the earlier target, not from the mix on screen.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.BaseLinearLayout;

/**
 * The lock screen's background, which cross-fades to each new one, under the theme's content.
 */
public final class FadeBackgroundView extends BaseLinearLayout {
	/**
	 * Duration of each cross-fade in milliseconds.
	 */
	static final int FADE_MILLIS = 500;

	private Drawable current;

	public FadeBackgroundView(Context context) {
		super(context);
		current = getResources().getDrawable(R.drawable.bg, null);
		setBackground(current);
	}

	public final void fadeToResource(int resId) {
		fadeToDrawable(getResources().getDrawable(resId, null));
	}

	public final void fadeToDrawable(Drawable drawable) {
		TransitionDrawable transition = new TransitionDrawable(new Drawable[] { current, drawable });
		// With cross-fade on, the old layer also fades out, so a partly transparent new image does
		// not show the old one beneath it at the end.
		transition.setCrossFadeEnabled(true);
		setBackground(transition);
		transition.startTransition(FADE_MILLIS);
		current = drawable;
	}

	/**
	 * The content is made here, after RootView has set the DisplayUtil figures it reads.
	 */
	@Override
	public final void onStart(Bundle args) {
		addView(new ThemeGalleryView(getContext()), new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The gallery is added before the super call, so it receives this onStart as well.
		super.onStart(args);
	}
}
