/*
 * Static state. load fills the four display settings from the bundle, and missing keys give false
 * or null. The other fields are not set here and stay false or 0 until other code writes them.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.os.Bundle;

/**
 * The host's settings, read from its start bundle, and the counts its monitor events report.
 */
public final class Settings {
	public static boolean use24HourFormat;
	public static String dateFormat;
	public static boolean randomBackgroundEnabled;
	public static boolean fullScreen;
	public static boolean resumed;
	public static int callCount;
	public static int smsCount;
	public static int batteryState;
	public static int batteryLevel;

	private Settings() {
	}

	public static void load(Bundle args) {
		use24HourFormat = args.getBoolean("use24HourFormat");
		dateFormat = args.getString("dateFormat");
		randomBackgroundEnabled = args.getBoolean("randomBackground");
		fullScreen = args.getBoolean("fullScreen");
	}
}
