package com.evrotia.goscreenlock.theme.playthis.getjar.view;

/**
 * Wraps updateClock on the receiver's clockView so that it can be queued as a Runnable.
 */
final class ClockRefreshTask implements Runnable
{
	final TimeTickReceiver receiver;

	ClockRefreshTask(TimeTickReceiver paramTimeTickReceiver)
	{
		this.receiver = paramTimeTickReceiver;
	}

	public final void run()
	{
		this.receiver.clockView.updateClock();
	}
}
