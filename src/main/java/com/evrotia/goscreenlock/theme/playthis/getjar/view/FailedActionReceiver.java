/*
 * Reacts to broadcasts saying a switch change failed by opening a system settings screen instead.
 * Each known action configures the panel's shared targetIntent, and the intent is then handed to
 * ActivityLauncher.launch with the panel's context. Exceptions are printed rather than thrown.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.playthis.getjar.switcher.ComponentResolver;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ActivityLauncher;

final class FailedActionReceiver extends BroadcastReceiver
{
	final SwitcherPanel panel;

	FailedActionReceiver(SwitcherPanel panel)
	{
		this.panel = panel;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;

		String action = intent.getAction();
		try
		{
			if (action == null)
				return;

			if (action.equals("name_failed_wifi_change"))
			{
				// The result of ComponentResolver.findActivity is compared case-insensitively with
				// "none". Any other result targets the Wi-Fi settings activity by class; "none"
				// sets only the settings package.
				if (!ComponentResolver.findActivity(this.panel.getContext(), "com.android.settings", "com.android.settings.wifi.WifiSettings").equalsIgnoreCase("none"))
					this.panel.targetIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
				else
					this.panel.targetIntent.setPackage("com.android.settings");

				// NEW_TASK is needed to start an activity from a non-activity context.
				this.panel.targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			else if (action.equals("name_failed_apn_change"))
			{
				this.panel.targetIntent.setPackage("com.android.settings");
				this.panel.targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			else if (action.equals("name_failed_bluth_change"))
			{
				if (!ComponentResolver.findActivity(this.panel.getContext(), "com.android.settings", "com.android.settings.bluetooth.BluetoothSettings").equalsIgnoreCase("none"))
					this.panel.targetIntent.setClassName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
				else
					this.panel.targetIntent.setPackage("com.android.settings");
			}
			else if (action.equals("name_failed_ring_change"))
			{
				this.panel.targetIntent.setPackage("com.android.settings");
				this.panel.targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			// targetIntent is one instance owned by the panel, so a class name, package or flags
			// set by an earlier call are still on it here.
			ActivityLauncher.launch(this.panel.getContext(), null, null, null, this.panel.targetIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
