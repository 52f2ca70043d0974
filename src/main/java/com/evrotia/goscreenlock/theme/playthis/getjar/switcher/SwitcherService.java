/*
 * A started service that, while alive, answers ACTION_SWITCH broadcasts with broadcasts of its
 * own. onCreate makes the torch helper and registers the receiver, and onDestroy unregisters it. A
 * request either reports all five states in TYPES order or toggles one switch. Each answer goes
 * out on the action at the same index as its type, with the state in the STATUS1 extra.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.switcher;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.playthis.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ErrorLogger;

/**
 * Toggles the device's switches for the switcher panel and broadcasts their states. While it runs
 * it takes the panel's requests: switch_state 0 asks for every state, switch_state 1 toggles the
 * switch of switch_type.
 */
public class SwitcherService extends Service {
	static final String ACTION_SWITCH = "com.evrotia.goscreenlock.theme.playthis.getjar.switch";
	/**
	 * This type also selects the three-mode cycle in toggle.
	 */
	static final int RINGER = 5;
	/**
	 * TYPES, STATE_ACTIONS and FAILED_ACTIONS are parallel by index: wifi, mobile data,
	 * bluetooth, ringer, lamp. The lamp has no failure to report.
	 */
	static final int[] TYPES = { 21, 20, 15, RINGER, 13 };
	static final String[] STATE_ACTIONS = { "name_switch_wifi_change", "name_switch_gprs_change",
			"name_switch_blue_tooth_change", "name_switch_ringer_change", "name_flash_light_change" };
	static final String[] FAILED_ACTIONS = { "name_failed_wifi_change", "name_failed_apn_change",
			"name_failed_bluth_change", "name_failed_ring_change", null };

	private FlashTorchSurface torch;

	private final BroadcastReceiver requestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing switch_state counts as 0, a status request. A missing switch_type becomes
			// -1, which toggle ignores.
			if (intent.getIntExtra("switch_state", 0) == 1) {
				toggle(intent.getIntExtra("switch_type", -1));
			} else {
				for (int i = 0; i < TYPES.length; i++) {
					// Each state is read in its own try, so one failing switch does not stop the
					// rest from being reported.
					try {
						sendState(i, readState(TYPES[i]));
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		torch = new FlashTorchSurface(this);
		registerReceiver(requestReceiver, new IntentFilter(ACTION_SWITCH));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(requestReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so requests arrive only by broadcast.
		return null;
	}

	/**
	 * Ringer states are its modes, 0 silent, 1 vibrate, 2 normal; the others are 1 on, 0 off.
	 */
	private int readState(int type) {
		switch (type) {
		case 21:
			return ((WifiManager) getSystemService(WIFI_SERVICE)).isWifiEnabled() ? 1 : 0;
		case 20:
			return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).isDataEnabled() ? 1 : 0;
		case 15:
			return BluetoothAdapter.getDefaultAdapter().isEnabled() ? 1 : 0;
		case RINGER:
			return ((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode();
		default:
			// The lamp's state is the one this service last set through the torch, not one read
			// from the camera.
			return torch.isOn() ? 1 : 0;
		}
	}

	/**
	 * Returns false when the device refuses the change.
	 */
	private boolean writeState(int type, int state) throws Exception {
		switch (type) {
		case 21:
			return ((WifiManager) getSystemService(WIFI_SERVICE)).setWifiEnabled(state == 1);
		case 20:
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDataEnabled(state == 1);
			// No result is checked here, so mobile data always counts as changed unless it throws.
			return true;
		case 15:
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			return state == 1 ? adapter.enable() : adapter.disable();
		case RINGER:
			((AudioManager) getSystemService(AUDIO_SERVICE)).setRingerMode(state);
			return true;
		default:
			torch.setOn(state == 1);
			return true;
		}
	}

	/**
	 * Flips the switch, or steps the ringer to its next mode, and broadcasts the new state, or the
	 * failure when the device refuses.
	 */
	final void toggle(int type) {
		// A linear search for the type's index, which is the same in all three arrays.
		int index = 0;
		while (index < TYPES.length && TYPES[index] != type)
			index++;
		if (index == TYPES.length)
			return;

		try {
			int state = readState(type);
			// The ringer steps 2 to 0, 0 to 1 and 1 to 2, while the other switches flip between 0
			// and 1.
			state = type == RINGER ? (state + 1) % 3 : 1 - state;
			if (writeState(type, state)) {
				sendState(index, state);
				return;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		// A failure of the lamp's write broadcasts nothing, because its slot here is null.
		if (FAILED_ACTIONS[index] != null)
			sendBroadcast(new Intent(FAILED_ACTIONS[index]));
	}

	private void sendState(int index, int state) {
		sendBroadcast(new Intent(STATE_ACTIONS[index]).putExtra("STATUS1", state));
	}
}
