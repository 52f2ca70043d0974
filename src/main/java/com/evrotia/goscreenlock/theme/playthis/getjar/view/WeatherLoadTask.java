/*
 * Creates a WeatherUpdater for the root view, stores it in the view's weather field and starts it,
 * all inside a Runnable that can be queued.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import com.evrotia.goscreenlock.theme.playthis.getjar.weather.util.WeatherUpdater;

final class WeatherLoadTask implements Runnable
{
	final RootView view;

	WeatherLoadTask(RootView view)
	{
		this.view = view;
	}

	public final void run()
	{
		this.view.weather = WeatherUpdater.create(this.view.getContext(), this.view);
		this.view.weather.start();
	}
}
