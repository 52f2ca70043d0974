/*
 * BaseLinearLayout implements this and passes each call on to its children that implement it, so a
 * view receives these calls by sitting inside such layouts.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.os.Bundle;

/**
 * The calls the host lock screen makes on the theme's views, from start to destroy.
 */
public interface LifecycleListener {
	void onStart(Bundle args);

	void onResume();

	void onMonitor(Bundle args);

	void updateWeatherInfos(Bundle args);

	void onPause();

	void onStop();

	void onDestroy();
}
