/*
 * Each lifecycle method goes through forward, which walks the direct children once and calls the
 * same method on those that are listeners. A child BaseLinearLayout forwards in turn, so one call
 * at the top reaches every listener nested in such layouts. Calls reach children in child-index
 * order.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that forwards every lifecycle call to each child that is a LifecycleListener.
 */
public class BaseLinearLayout extends LinearLayout implements LifecycleListener {
	public BaseLinearLayout(Context context) {
		super(context);
	}

	/**
	 * Lets all seven methods share one loop.
	 */
	private interface Call {
		void on(LifecycleListener listener);
	}

	private void forward(Call call) {
		// Only direct children are visited, so a listener inside a plain ViewGroup is not reached.
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				call.on((LifecycleListener) child);
			}
		}
	}

	@Override
	public void onStart(Bundle args) {
		forward(l -> l.onStart(args));
	}

	@Override
	public void onResume() {
		forward(LifecycleListener::onResume);
	}

	@Override
	public void onMonitor(Bundle args) {
		forward(l -> l.onMonitor(args));
	}

	@Override
	public void updateWeatherInfos(Bundle args) {
		forward(l -> l.updateWeatherInfos(args));
	}

	@Override
	public void onPause() {
		forward(LifecycleListener::onPause);
	}

	@Override
	public void onStop() {
		forward(LifecycleListener::onStop);
	}

	@Override
	public void onDestroy() {
		forward(LifecycleListener::onDestroy);
	}
}
