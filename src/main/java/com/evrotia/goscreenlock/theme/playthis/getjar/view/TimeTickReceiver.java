/*
 * onReceive only posts a ClockRefreshTask holding this receiver to the clock's handler, so the
 * refresh runs on that handler's thread, after onReceive returns.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock on each TIME_TICK, on the clock's own handler.
 */
final class TimeTickReceiver extends BroadcastReceiver
{
	final ClockView clockView;

	TimeTickReceiver(ClockView clockView)
	{
		this.clockView = clockView;
	}

	public final void onReceive(Context context, Intent intent)
	{
		this.clockView.handler.post(new ClockRefreshTask(this));
	}
}
