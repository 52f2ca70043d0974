/*
 * Two manual runs that print what a host would see. lockScreen turns the settings property into a
 * Bundle, builds a Host, sends one of each monitor event, lets time pass, dumps and renders the
 * screen, then walks it through pause, stop and destroy and counts the receivers the theme left
 * behind. picker copies images into the custom folder, starts RandomBgActivity from its action,
 * renders it, presses back and prints what ImageResources saved. Both share answerTheme for the
 * host's replies, runMainLooper for time, and show and print for output.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.playthis.getjar.util.ImageResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The host lock-screen app's part, and no more: it creates the theme's RootView, starts it with a
 * settings bundle, sends it monitor events, answers its broadcasts, prints what the screen shows,
 * writes it to target/lockscreen.png, and stops it. Not run by the plain test command; see the
 * README. Settings come from -Dsettings="key=value;key=value" (true and false are booleans).
 * The picker start does what Android does with the picker's intent: -Dtest=HostExample#picker,
 * with -Dimages=a.jpg,b.jpg copied into its custom folder first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostExample {

	@Test
	public void lockScreen() throws Exception {
		Bundle settings = new Bundle();
		// Each pair is split at its first =, so a value may itself hold =, but every pair needs
		// one.
		for (String pair : System.getProperty("settings",
				"use24HourFormat=true;dateFormat=default;randomBackground=true;fullScreen=false").split(";")) {
			String[] kv = pair.split("=", 2);
			// Only the exact lowercase true and false become booleans; everything else, numbers
			// too, is stored as a String.
			if (kv[1].equals("true") || kv[1].equals("false"))
				settings.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
			else
				settings.putString(kv[0], kv[1]);
		}
		System.out.println("settings: " + settings);

		// RootView in an activity, onStart, the service that the theme starts (Android runs it;
		// under Robolectric the host does), onResume
		Host lockScreen = new Host(settings);
		Activity host = lockScreen.activity;
		RootView root = lockScreen.root;
		// Registered before any event, so unlock and LAUNCHER_LOCK broadcasts sent in reply to the
		// events are answered.
		answerTheme(host);
		for (String type : new String[] { "call", "sms", "batterystate", "batterylevel", "themepreview" }) {
			Bundle event = new Bundle();
			event.putString("type", type);
			// Every event type carries param 1.
			event.putInt("param", 1);
			root.onMonitor(event);
		}
		// Three seconds means 30 steps of 100 ms of both looper time and wall time, so background
		// work such as the weather fetch can post its result.
		runMainLooper(3);
		show(root, "lockscreen");

		root.onPause();
		root.onStop();
		root.onDestroy();
		// The service is destroyed only when onDestroy asked to stop it, as Android would do.
		if (shadowOf(host.getApplication()).getNextStoppedService() != null)
			lockScreen.service.destroy();
		runMainLooper(1);
		int left = 0;
		// Receivers whose class name starts with HostExample's are the anonymous ones from
		// answerTheme, so only the theme's own are counted.
		for (ShadowApplication.Wrapper receiver : shadowOf(host.getApplication()).getRegisteredReceivers())
			if (!receiver.getBroadcastReceiver().getClass().getName().startsWith(HostExample.class.getName()))
				left++;
		System.out.println("theme receivers still registered after onDestroy: " + left);
	}

	@Test
	public void picker() throws Exception {
		// mkdirs makes sure the copy target exists; Files.copy throws when a file of the same name
		// is already there.
		new File(ThemePaths.CUSTOM_RANDOM_PATH).mkdirs();
		String[] images = System.getProperty("images", "").split(",");
		// Empty entries, such as the single one split gives for an unset property, are skipped.
		for (String image : images)
			if (!image.isEmpty())
				Files.copy(Paths.get(image), Paths.get(ThemePaths.CUSTOM_RANDOM_PATH, new File(image).getName()));
		Intent intent = new Intent("com.evrotia.goscreenlock.playthis.randombg");
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		answerTheme(context);
		// Prints which activity class the package manager maps the picker's action to.
		System.out.println("the picker's intent resolves to "
				+ context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		// the host's process has its graphics set up before any activity starts; a first file decode
		// on the main thread does that here, before the thumbnail threads decode files at once
		BitmapFactory.decodeFile(images[0]);
		ActivityController<RandomBgActivity> picker = Robolectric.buildActivity(RandomBgActivity.class, intent).setup();
		runMainLooper(2);
		show(picker.get().getWindow().getDecorView(), "picker");
		// Back goes through dispatchKeyEvent, the path a real key takes; the idle then runs what
		// it posts.
		picker.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("back: finishing " + picker.get().isFinishing());
		// The full teardown lets whatever the picker saves while leaving be written before load
		// reads it back.
		picker.pause().stop().destroy();
		ImageResources.load(context);
		System.out.println("saved selection: " + ImageResources.selectedIndices + " paths: " + ImageResources.selectedPaths);
	}

	/**
	 * The host's answers: unlock starts what the extras name; LAUNCHER_LOCK is noted.
	 */
	private static void answerTheme(Context host) {
		host.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Type 3 carries a whole Intent inside the shareIntent bundle; every other type
				// names a package and a class.
				Intent target = intent.getIntExtra("type", 0) == 3
						? intent.getBundleExtra("shareIntent").getParcelable("shareIntent")
						: new Intent().setClassName(intent.getStringExtra("pkgname"), intent.getStringExtra("classname"));
				System.out.println("host: unlock, then start " + target);
				// NEW_TASK is needed because a receiver's context is not an activity.
				context.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}, new IntentFilter("com.evrotia.goscreenlock.unlock"));
		host.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("host: LAUNCHER_LOCK");
			}
		}, new IntentFilter("com.evrotia.intent.action.LAUNCHER_LOCK"));
	}

	private static void runMainLooper(int seconds) throws InterruptedException {
		// Each step moves the looper 100 ms and also sleeps 100 ms of real time, so threads off
		// the main looper get time to post work for the next step.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private static void show(View view, String name) throws Exception {
		print(view, "");
		// The view must be laid out; a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which must hold a target folder.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + name + ".png");
	}

	private static void print(View view, String indent) {
		// Views that are not VISIBLE are left out together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		// An empty BitmapDrawable is reported first, then a drawable made from a resource by its
		// entry name, then any other drawable by its intrinsic size.
		if (image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() == null)
			line += " (no image)";
		else if (image != null && shadowOf(image).getCreatedFromResId() > 0)
			line += " " + view.getResources().getResourceEntryName(shadowOf(image).getCreatedFromResId());
		else if (image != null)
			line += " (image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + ")";
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
