/*
 * Robolectric tests of the lock screen built through Host. They check that start builds the clock,
 * switch panel and theme dots and that destroy stops the service and unregisters every receiver,
 * the clock's time and date formats, how the random background turns saved ImageResources values
 * into a drawable, how swipes and taps on the gallery slide the strip or shake it, selecting a
 * theme by its dot, and monitor events reaching Settings and the theme button. Several tests read
 * or set static fields of Settings and ImageResources directly.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ImageResources;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {

	@Test
	public void startShowsEveryPartAndDestroyReleasesThem() {
		Host host = new Host(true, "default", true);
		ThemeGalleryView gallery = host.gallery();
		assertTrue(gallery.getChildAt(0) instanceof ClockView);
		assertEquals(8, host.panel().getChildCount()); // five switches, theme and background buttons, weather
		// The gallery's third child holds one dot per installed theme, and only this package is
		// installed here.
		assertEquals(1, ((ViewGroup) gallery.getChildAt(2)).getChildCount());

		host.root.onPause();
		host.root.onStop();
		host.root.onDestroy();
		// onDestroy asked to stop the switcher service; once the test destroys it as Android
		// would, no receiver from the theme or the service may remain.
		Intent stopped = shadowOf(host.activity.getApplication()).getNextStoppedService();
		assertEquals(SwitcherService.class.getName(), stopped.getComponent().getClassName());
		host.service.destroy();
		assertTrue(shadowOf(host.activity.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void clockShowsTheSetFormatsAndRefreshesOnTimeTick() {
		Host host = new Host(false, "dd/MM/yyyy", false);
		ClockView clock = (ClockView) host.gallery().getChildAt(0);
		TextView time = (TextView) clock.getChildAt(0);
		TextView date = (TextView) clock.getChildAt(1);
		// Cleared first, so the check shows that the tick rewrote the time.
		time.setText("");
		// The host was built with 12-hour time; reading the time before and after allows for a
		// minute boundary between the broadcast and the check.
		String before = DateFormat.format("hh:mm", System.currentTimeMillis()).toString();
		host.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// The broadcast is queued on the main looper and only reaches the clock once the looper
		// runs.
		Host.idle(10);
		String after = DateFormat.format("hh:mm", System.currentTimeMillis()).toString();
		assertTrue(time.getText().toString().equals(before) || time.getText().toString().equals(after));
		assertEquals(DateFormat.format("dd/MM/yyyy", System.currentTimeMillis()).toString(), date.getText().toString());

		// With no date format set, onResume falls back to yyyy-MM-dd.
		Settings.dateFormat = null;
		clock.onResume();
		assertEquals(DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString(), date.getText().toString());
	}

	@Test
	public void randomBackgroundFadesToTheSavedChoice() throws Exception {
		File image = File.createTempFile("custom", ".jpg");
		PickerTest.writeImage(image, 30, 20);
		// Four built-ins take indexes 0 to 3, so index 5 is the second custom path, the real
		// image, and not the missing /none.jpg.
		ImageResources.selectedIndices = "5";
		ImageResources.selectedPaths = "/none.jpg," + image.getPath();
		ImageResources.save(RuntimeEnvironment.getApplication());
		Host host = new Host(true, null, true);
		// Layer 1 of the TransitionDrawable is the background it fades to.
		TransitionDrawable shown = (TransitionDrawable) host.root.backgroundView.getBackground();
		assertEquals(30, ((BitmapDrawable) shown.getDrawable(1)).getBitmap().getWidth());

		// built-in indexes pick their drawable; bad or unmatched entries fall back to bg
		String[][] cases = { { "2", "" }, { "x", "" }, { "6", image.getPath() } };
		// Index 2 gives bg2; x is not a number; index 6 would need a third custom path, and only
		// one is given.
		int[] expected = { R.drawable.bg2, R.drawable.bg, R.drawable.bg };
		for (int i = 0; i < cases.length; i++) {
			ImageResources.selectedIndices = cases[i][0];
			ImageResources.selectedPaths = cases[i][1];
			ImageResources.save(host.activity);
			// Reapplies the saved choice for each case without building a new Host.
			RootView.applyRandomBackground(host.root);
			shown = (TransitionDrawable) host.root.backgroundView.getBackground();
			assertEquals(expected[i], shadowOf(shown.getDrawable(1)).getCreatedFromResId());
		}
	}

	private static void touch(ViewGroup view, float fromX, float toX, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// The midway move gives the gallery a gesture between the down and the up.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void flingsSlideTheStripAndTopTapsShake() {
		Host host = new Host(true, null, false);
		ThemeGalleryView gallery = host.gallery();
		LinearLayout.LayoutParams firstIcon = (LinearLayout.LayoutParams) host.panel().getChildAt(0).getLayoutParams();
		// Twenty pixels below the top area, so these swipes act on the strip and are not top taps.
		int below = ThemeGalleryView.topAreaHeight + 20;
		// Right to left expands the strip and puts the first icon's margin at 0; left to right
		// collapses it and moves the margin by slideDistance.
		touch(gallery, 300, 20, below);
		assertTrue(gallery.expanded);
		assertEquals(0, firstIcon.leftMargin);
		// A tap in the top area shakes right while expanded and left while collapsed; a tap below
		// it starts no animation.
		touch(gallery, 50, 50, 10);
		assertSame(gallery.shakeRightAnim, gallery.getAnimation());

		touch(gallery, 20, 300, below);
		assertFalse(gallery.expanded);
		assertEquals(SwitcherPanel.slideDistance, firstIcon.leftMargin);
		touch(gallery, 50, 50, 10);
		assertSame(gallery.shakeLeftAnim, gallery.getAnimation());
		// Cleared so the next check sees that the lower tap started nothing.
		gallery.clearAnimation();
		touch(gallery, 50, 50, below);
		assertEquals(null, gallery.getAnimation());
	}

	/**
	 * Registers a fake package with Robolectric's package manager; nonLocalizedLabel is the name
	 * it shows.
	 */
	private static PackageInfo install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	@Test
	public void touchingAThemeDotSelectsIt() {
		PackageInfo other = install("com.evrotia.goscreenlock.theme.other", "Other theme");
		// This package has no theme name, so only this app and the other theme get dots.
		install("com.evrotia.goscreenlock.notatheme", null);

		Host host = new Host(true, null, false);
		ThemeGalleryView gallery = host.gallery();
		ViewGroup dots = (ViewGroup) gallery.getChildAt(2);
		assertEquals(2, dots.getChildCount());
		assertEquals(host.activity.getPackageName(), gallery.selectedPkg);
		WeatherPairView info = (WeatherPairView) ((ViewGroup) gallery.getChildAt(1)).getChildAt(0);
		// Reads the private highlighted field by reflection; it is true while this app's own theme
		// is selected.
		assertTrue((Boolean) org.robolectric.util.ReflectionHelpers.getField(info, "highlighted"));

		PageDotView dot = (PageDotView) dots.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		dot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The test does not rely on the dots' order: when the first dot was this app's, it touches
		// the second.
		if (gallery.selectedPkg.equals(host.activity.getPackageName())) {
			dot = (PageDotView) dots.getChildAt(1);
			dot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		}
		assertEquals(other.packageName, gallery.selectedPkg);
		// The info pair shows the selected theme's label, then its package name.
		assertEquals("Other theme", ((TextView) info.getChildAt(0)).getText().toString());
		assertEquals(other.packageName, ((TextView) info.getChildAt(1)).getText().toString());
		assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(info, "highlighted"));
		// only the selected dot paints its circle, which shows in the padding at its top
		for (int i = 0; i < 2; i++) {
			PageDotView each = (PageDotView) dots.getChildAt(i);
			Bitmap bitmap = Bitmap.createBitmap(each.getWidth(), each.getHeight(), Bitmap.Config.ARGB_8888);
			each.draw(new Canvas(bitmap));
			// The pixel at y 2 lies in the top padding, so it is painted only for the selected
			// dot.
			assertEquals(each == dot, bitmap.getPixel(each.getWidth() / 2, 2) != 0);
		}
	}

	@Test
	public void monitorEventsAreCountedAndReachTheChildren() {
		Host host = new Host(true, null, false);
		String[] types = { "call", "sms", "batterystate", "batterylevel", "themepreview" };
		for (int i = 0; i < types.length; i++) {
			Bundle event = new Bundle();
			event.putString("type", types[i]);
			// The counters get 10 to 13, and themepreview gets 0.
			event.putInt("param", i == 4 ? 0 : 10 + i);
			host.root.onMonitor(event);
		}
		assertEquals(10, Settings.callCount);
		assertEquals(11, Settings.smsCount);
		assertEquals(12, Settings.batteryState);
		assertEquals(13, Settings.batteryLevel);
		android.widget.ImageView theme = (android.widget.ImageView) host.panel().getChildAt(5);
		// Panel child 5 is the theme button: param 0 shows playthis_theme and param 1 switches it
		// to playthis_theme_new.
		assertEquals(R.drawable.playthis_theme, Host.shown(theme));
		Bundle preview = new Bundle();
		preview.putString("type", "themepreview");
		preview.putInt("param", 1);
		host.root.onMonitor(preview);
		assertEquals(R.drawable.playthis_theme_new, Host.shown(theme));
	}
}
