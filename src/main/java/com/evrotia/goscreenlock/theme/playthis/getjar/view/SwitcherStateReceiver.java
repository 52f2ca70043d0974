/*
 * Applies switch state broadcasts to SwitcherPanel. The action name is mapped to a numeric switch
 * type, and every panel slot with that type gets its icon updated from the STATUS1 extra. Types
 * with no slot, such as 14 for brightness, are only logged.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class SwitcherStateReceiver extends BroadcastReceiver
{
	final SwitcherPanel panel;

	SwitcherStateReceiver(SwitcherPanel panel)
	{
		this.panel = panel;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;

		Bundle extras = intent.getExtras();
		String action = intent.getAction();
		if ((extras == null) || (action == null))
			return;

		// getInt returns 0 when an extra is missing, so a broadcast without STATUS1 reads as off.
		int status1 = extras.getInt("STATUS1");
		int status2 = extras.getInt("STATUS2");
		try
		{
			// An unknown action keeps -1, which matches no slot, so nothing changes beyond the log
			// line.
			int switchType = -1;
			if (action.equals("name_switch_wifi_change"))
				switchType = 21;
			else if (action.equals("name_switch_gprs_change"))
				switchType = 20;
			else if (action.equals("name_switch_brightness_change"))
				switchType = 14;
			else if (action.equals("name_switch_ringer_change"))
				switchType = 5;
			else if (action.equals("name_switch_blue_tooth_change"))
				switchType = 15;
			else if (action.equals("name_switch_airplane_change"))
				switchType = 19;
			else if (action.equals("name_switch_gps_change"))
				switchType = 11;
			else if (action.equals("name_switch_battery_change"))
				switchType = 16;
			else if (action.equals("name_switch_auto_sync_change"))
				switchType = 17;
			else if (action.equals("name_flash_light_change"))
				switchType = 13;
			else if (action.equals("name_switch_vibrate_change"))
				switchType = 6;
			
			Log.i("Go Locker Theme", "updateSwitcherState" + switchType + " " + status1 + " " + status2);

			for (int index = 0; index < this.panel.switchTypes.length; ++index)
			{
				if (switchType != this.panel.switchTypes[index])
					continue;

				// The ringer status picks from soundIcons directly; for example, 1 shows
				// soundIcons[1]. Values outside 0 to 2 are skipped, and switchStates is left
				// unchanged for this slot.
				if (switchType == 5)
				{
					if ((status1 < 0) || (status1 >= 3))
						continue;

					this.panel.switcherIcons[3].setImageResource(this.panel.soundIcons[status1]);
				}
				else
				{
					// Only status 1 means on, so a wifi broadcast with STATUS1 2 shows the off
					// icon.
					this.panel.switchStates[index] = (status1 == 1);
					this.panel.switcherIcons[index].setImageResource(this.panel.switchStates[index] ? this.panel.onIcons[index] : this.panel.offIcons[index]);
				}
			}
		}
		catch (Exception e)
		{
			// Errors, including a NullPointerException once onDestroy has cleared the icons, are
			// printed and not rethrown.
			e.printStackTrace();
		}
	}
}
