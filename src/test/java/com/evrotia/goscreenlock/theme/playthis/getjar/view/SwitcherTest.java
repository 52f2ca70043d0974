/*
 * Robolectric tests of the switcher panel that Host builds. Taps on its icons are expected to
 * toggle WiFi, mobile data, Bluetooth, the ringer and the torch through shadowed system services
 * and show a matching icon. A refused toggle, or a tap on the theme or background button, is
 * expected to end in an unlock broadcast. The third Host argument decides whether panel child 6 is
 * a background button or a WeatherTextView.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitcherTest {
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Takes the last unlock so that earlier ones in the same test don't hide the newest, and fails
	 * with an index error if none was sent; an unlock of type 3 carries its target as the
	 * parcelable shareIntent inside a bundle extra of that name.
	 */
	private static Intent unlockTarget() {
		List<Intent> unlocks = Host.broadcasts("com.evrotia.goscreenlock.unlock");
		Intent unlock = unlocks.get(unlocks.size() - 1);
		assertEquals(3, unlock.getIntExtra("type", 0));
		return unlock.getBundleExtra("shareIntent").getParcelable("shareIntent");
	}

	@Test
	public void tappingASwitchTogglesTheDeviceAndSetsItsIcon() {
		// A camera "0" with a flash, plus the flash system feature, gives the panel a torch to
		// switch.
		CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		shadowOf(cameras).addCamera("0", camera);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		Host host = new Host(true, null, false);
		SwitcherPanel panel = host.panel();
		assertEquals(R.drawable.playthis_switcher_wifi_on, Host.shown(panel.switcherIcons[0]));

		// One tap on each of the five icons; the sound icon's ringer change is checked in its own
		// test.
		for (int i = 0; i < 5; i++)
			panel.switcherIcons[i].performClick();
		Host.idle(10);
		assertEquals(false, ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(true, ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
		assertEquals(true, BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(true, shadowOf(cameras).getTorchMode("0"));
		int[] icons = { R.drawable.playthis_switcher_wifi_off, R.drawable.playthis_switcher_gprs_on,
				R.drawable.playthis_switcher_bluetooth_on, R.drawable.playthis_switcher_lamp_on };
		// Index 3 is skipped because it is the sound switch: for i = 3 the lamp icon is checked on
		// switcherIcons[4].
		for (int i = 0; i < 4; i++)
			assertEquals(icons[i], Host.shown(panel.switcherIcons[i < 3 ? i : 4]));
	}

	@Test
	public void soundStepsThroughSilentVibrateAndNormal() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Host host = new Host(true, null, false);
		// The ringer starts normal, so taps 1 to 3 give silent, then vibrate, then normal again;
		// modes[i] and icons[i] hold the expected state after tap i + 1.
		int[] modes = { AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL };
		int[] icons = { R.drawable.playthis_switcher_sound_off, R.drawable.playthis_switcher_verber, R.drawable.playthis_switcher_sound_on };
		for (int i = 0; i < 3; i++) {
			host.panel().switcherIcons[3].performClick();
			Host.idle(10);
			assertEquals(modes[i], audio.getRingerMode());
			assertEquals(icons[i], Host.shown(host.panel().switcherIcons[3]));
		}
	}

	@Test
	public void aRefusedToggleUnlocksIntoItsSettingsScreen() {
		shadowOf(app.getPackageManager()).addOrUpdateActivity(new android.content.pm.ActivityInfo() {
			{
				packageName = "com.android.settings";
				name = "com.android.settings.wifi.WifiSettings";
			}
		});
		Host host = new Host(true, null, false);
		// WiFi is made unmodifiable only after the host exists, so the next tap's WiFi change is
		// refused.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiModifiable(false);
		host.panel().switcherIcons[0].performClick();
		Host.idle(10);
		Intent target = unlockTarget();
		assertEquals(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"), target.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, target.getFlags());

		// the other failures: bluetooth has no screen here, so only the settings package is named
		for (String failure : new String[] { "name_failed_apn_change", "name_failed_bluth_change", "name_failed_ring_change" }) {
			// Reset before each broadcast so that a package or flags from the round before can't
			// carry over.
			host.panel().targetIntent = new Intent(Intent.ACTION_MAIN);
			app.sendBroadcast(new Intent(failure));
			Host.idle(10);
			target = unlockTarget();
			assertEquals(null, target.getComponent());
			assertEquals("com.android.settings", target.getPackage());
			// Only the Bluetooth failure is expected with no flags; for example,
			// name_failed_apn_change expects FLAG_ACTIVITY_NEW_TASK.
			assertEquals(failure.equals("name_failed_bluth_change") ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK, target.getFlags());
		}
	}

	@Test
	public void themeAndBackgroundButtonsAskTheHostToUnlockIntoThem() {
		Host host = new Host(true, null, true);
		// Child 5 is the theme button: its unlock, of type 0, names the host package and its
		// ThemeManageActivity instead of nesting an intent.
		host.panel().getChildAt(5).performClick();
		List<Intent> unlocks = Host.broadcasts("com.evrotia.goscreenlock.unlock");
		assertEquals(0, unlocks.get(0).getIntExtra("type", -1));
		assertEquals("com.evrotia.goscreenlock", unlocks.get(0).getStringExtra("pkgname"));
		assertTrue(unlocks.get(0).getStringExtra("classname").endsWith(".ThemeManageActivity"));

		// Child 6 is the background button because the last Host argument is true; its nested
		// intent must resolve to RandomBgActivity.
		host.panel().getChildAt(6).performClick();
		Intent target = unlockTarget();
		assertEquals(RandomBgActivity.class.getName(),
				app.getPackageManager().resolveActivity(target, 0).activityInfo.name);

		Host without = new Host(true, null, false);
		assertTrue(without.panel().getChildAt(6) instanceof WeatherTextView);
	}
}
