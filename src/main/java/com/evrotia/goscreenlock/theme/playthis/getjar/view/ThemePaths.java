/*
 * Both constants are computed once, when the class loads, from the external storage directory at
 * that moment. The Uri prefix is the same path behind the file scheme.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.os.Environment;

/**
 * Where the picker keeps the custom background images, as a path and as a file Uri.
 */
final class ThemePaths {
	static final String CUSTOM_RANDOM_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/playthis/random/";
	static final String CUSTOM_RANDOM_URI_PREFIX = "file://" + CUSTOM_RANDOM_PATH;

	private ThemePaths() {
	}
}
