/*
 * Runnable that refreshes the clock text by calling updateClock on the ClockView reached through
 * the given TimeTickReceiver.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

final class ClockRefreshTask implements Runnable
{
	final TimeTickReceiver receiver;

	ClockRefreshTask(TimeTickReceiver receiver)
	{
		this.receiver = receiver;
	}

	public final void run()
	{
		this.receiver.clockView.updateClock();
	}
}
