/*
 * Plain static fields. density and both scales start at 1 and the integer fields at 0, until their
 * setters run.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

/**
 * Screen figures shared by the views: DeviceInfo.init sets density and minFlingVelocity,
 * RootView.onStart the rest.
 */
public final class DisplayUtil {
	public static float density = 1.0F;
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
	public static int width;
	public static int height;
	public static int touchSlop;
	public static int minFlingVelocity;

	private DisplayUtil() {
	}
}
