/*
 * Keeps the selection in two static strings and copies them to and from a private preferences
 * file. load replaces both with the stored values, or with empty strings when none are stored.
 * save writes both in one edit, and commit blocks until they are on disk.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved background selection: comma-separated grid indexes, and the custom images' paths in
 * grid order (index 4 is the first path).
 */
public final class ImageResources {
	private static final String PREFERENCES = "random_background";

	public static String selectedIndices = "";
	public static String selectedPaths = "";

	private ImageResources() {
	}

	public static void load(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		selectedIndices = preferences.getString("indices", "");
		selectedPaths = preferences.getString("paths", "");
	}

	public static void save(Context context) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("indices", selectedIndices).putString("paths", selectedPaths).commit();
	}
}
