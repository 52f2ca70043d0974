/*
 * Test fixture shared by the view tests and HostExample. The constructor runs the RootView
 * lifecycle in the order a host does and creates the service that RootView asked to start. The
 * static helpers advance the main looper, read which resource an ImageView shows and collect
 * broadcasts by action.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.playthis.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.playthis.getjar.weather.util.WeatherUpdater;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the lock screen as the host example does: RootView in an activity, onStart, the service
 * it starts (which Android would run), onResume.
 */
public final class Host {
	/**
	 * Field initialisers run before the constructor body, so activity and root exist when
	 * Host(Bundle) uses them.
	 */
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final RootView root = new RootView(activity);
	public final ServiceController<SwitcherService> service;

	public Host(boolean use24Hour, String dateFormat, boolean randomBackground) {
		// The keys are use24HourFormat, dateFormat and randomBackground; a null dateFormat is
		// stored as null.
		this(settings(use24Hour, dateFormat, randomBackground));
	}

	private static Bundle settings(boolean use24Hour, String dateFormat, boolean randomBackground) {
		Bundle settings = new Bundle();
		settings.putBoolean("use24HourFormat", use24Hour);
		settings.putString("dateFormat", dateFormat);
		settings.putBoolean("randomBackground", randomBackground);
		return settings;
	}

	public Host(Bundle settings) {
		// WeatherUpdater.create only builds an instance while none is held, so clearing it makes
		// this test's view get its own updater.
		WeatherUpdater.destroy(); // a new process holds no updater
		activity.setContentView(root);
		root.onStart(settings);
		// Robolectric only records the intent that onStart sends; getNextStartedService takes that
		// record, and the host creates the service from it.
		service = Robolectric.buildService(SwitcherService.class,
				shadowOf(activity.getApplication()).getNextStartedService()).create();
		root.onResume();
		// Keeping to this order runs onStart, then the service's creation, then onResume before
		// the looper moves on.
		idle(600); // past the 500 ms weather start
	}

	public ThemeGalleryView gallery() {
		// The gallery is the first child of the background view; panel is the second child of the
		// gallery's second child.
		return (ThemeGalleryView) root.backgroundView.getChildAt(0);
	}

	public SwitcherPanel panel() {
		return (SwitcherPanel) ((ViewGroup) gallery().getChildAt(1)).getChildAt(1);
	}

	public static void idle(long millis) {
		// idleFor moves the paused main looper's clock forward and runs the tasks that fall due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static int shown(ImageView view) {
		// Gives the resource id the shown drawable was created from, for comparing with R.drawable
		// values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	public static List<Intent> broadcasts(String action) {
		List<Intent> found = new ArrayList<Intent>();
		// Robolectric keeps every sendBroadcast; this keeps those with the given action, in send
		// order.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (action.equals(intent.getAction()))
				found.add(intent);
		return found;
	}
}
