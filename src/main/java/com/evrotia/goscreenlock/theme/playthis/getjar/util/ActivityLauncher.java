/*
 * Static helpers: the current time in a given pattern, a drawable's id looked up by name in this
 * app's package, and a broadcast asking the host to unlock and then open a target.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

/**
 * Formatting and resource look-ups for the views, and the unlock request to the host.
 */
public final class ActivityLauncher {
	private ActivityLauncher() {
	}

	public static CharSequence formatNow(String pattern, Context context) {
		// The context is not used.
		return DateFormat.format(pattern, System.currentTimeMillis());
	}

	public static int getDrawableResource(Context context, String name) {
		// Returns 0 when no drawable of that name exists.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * Asks the host to unlock and then start the target: the intent, when there is one, else the
	 * pkgname/classname component.
	 */
	public static void launch(Context context, String action, String pkgname, String classname, Intent targetIntent) {
		// The host gets the theme package name and, under "shareIntent", a bundle holding the
		// intent. "type" tells which kind of target it is.
		Intent unlockIntent = new Intent("com.evrotia.goscreenlock.unlock");
		unlockIntent.putExtra("theme", context.getPackageName());

		if (targetIntent != null) {
			// Type 3 marks an intent target and 0 a component target. The action, pkgname and
			// classname extras are sent in both cases.
			unlockIntent.putExtra("type", 3);

			Bundle shareBundle = new Bundle();
			shareBundle.putParcelable("shareIntent", targetIntent);
			unlockIntent.putExtra("shareIntent", shareBundle);
		} else {
			unlockIntent.putExtra("type", 0);
		}

		unlockIntent.putExtra("action", action);
		unlockIntent.putExtra("pkgname", pkgname);
		unlockIntent.putExtra("classname", classname);

		context.sendBroadcast(unlockIntent);
	}
}
