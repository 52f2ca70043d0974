/*
 * Copies display metrics into static fields when init runs. Until then, screenWidth and
 * screenHeight are 0. init also writes density and the fling velocity into DisplayUtil.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * The screen size and the figures that depend on the device alone.
 */
public final class DeviceInfo {
	public static int screenWidth;
	public static int screenHeight;

	private DeviceInfo() {
	}

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		DisplayUtil.density = metrics.density;
		DisplayUtil.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		// The id is 0 when the platform has no status_bar_height dimension, and the height is then
		// 0.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
