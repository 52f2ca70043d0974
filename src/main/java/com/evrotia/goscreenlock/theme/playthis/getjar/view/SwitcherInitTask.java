/*
 * Broadcasts the switch action with switch_state 0 and no switch_type, unlike the state 1 toggles
 * that SwitcherPanel.onClick sends. The panel posts this Runnable 200 ms after construction.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Intent;
import android.os.Bundle;

final class SwitcherInitTask implements Runnable
{
	final SwitcherPanel panel;

	SwitcherInitTask(SwitcherPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		Intent stateIntent = new Intent("com.evrotia.goscreenlock.theme.playthis.getjar.switch");
		Bundle extras = new Bundle();
		extras.putInt("switch_state", 0);
		stateIntent.putExtras(extras);
		this.panel.getContext().sendBroadcast(stateIntent);
	}
}
