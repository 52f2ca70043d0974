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

	/**
	 * Maps the action to a type code. Only codes present in panel.switchTypes update an icon, and
	 * an unknown action keeps -1.
	 */
	public final void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;

		Bundle localBundle = intent.getExtras();
		String str = intent.getAction();
		if ((localBundle == null) || (str == null))
			return;

		// Missing keys read as 0.
		int i = localBundle.getInt("STATUS1");
		int j = localBundle.getInt("STATUS2");
		try
		{
			int switchType = -1;
			if (str.equals("name_switch_wifi_change"))
				switchType = 21;
			else if (str.equals("name_switch_gprs_change"))
				switchType = 20;
			else if (str.equals("name_switch_brightness_change"))
				switchType = 14;
			else if (str.equals("name_switch_ringer_change"))
				switchType = 5;
			else if (str.equals("name_switch_blue_tooth_change"))
				switchType = 15;
			else if (str.equals("name_switch_airplane_change"))
				switchType = 19;
			else if (str.equals("name_switch_gps_change"))
				switchType = 11;
			else if (str.equals("name_switch_battery_change"))
				switchType = 16;
			else if (str.equals("name_switch_auto_sync_change"))
				switchType = 17;
			else if (str.equals("name_flash_light_change"))
				switchType = 13;
			else if (str.equals("name_switch_vibrate_change"))
				switchType = 6;
			
			Log.i("Go Locker Theme", "updateSwitcherState" + switchType + " " + i + " " + j);

			for (int i1 = 0; i1 < this.panel.switchTypes.length; ++i1)
			{
				if (switchType != this.panel.switchTypes[i1])
					continue;

				if (switchType == 5)
				{
					// Ringer status picks soundIcons[STATUS1]. Values outside 0 to 2 are ignored.
					// Index 3 is the sound slot in switchTypes.
					if ((i < 0) || (i >= 3))
						continue;

					this.panel.switcherIcons[3].setImageResource(this.panel.soundIcons[i]);
				}
				else
				{
					// Any status other than 1 shows the switch as off.
					this.panel.switchStates[i1] = (i == 1);
					this.panel.switcherIcons[i1].setImageResource(this.panel.switchStates[i1] ? this.panel.onIcons[i1] : this.panel.offIcons[i1]);
				}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
}
