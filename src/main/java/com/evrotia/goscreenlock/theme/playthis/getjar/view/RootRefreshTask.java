package com.evrotia.goscreenlock.theme.playthis.getjar.view;

/**
 * Wraps RootView.applyRandomBackground so that the call can be queued as a Runnable.
 */
final class RootRefreshTask implements Runnable
{
	final RootView view;

	RootRefreshTask(RootView view)
	{
		this.view = view;
	}

	public final void run()
	{
		RootView.applyRandomBackground(this.view);
	}
}
