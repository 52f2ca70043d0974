package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.app.PendingIntent;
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
		return DateFormat.format(pattern, System.currentTimeMillis());
	}

	public static int getDrawableResource(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * Asks the host to unlock and then start the target: the intent, when there is one, else the
	 * pkgname/classname component.
	 */
	public static void launch(Context context, String action, String pkgname, String classname, Intent targetIntent) {
		// The host gets the theme package name and, under "shareIntent", a bundle holding the
		// intent. "type" tells which kind of target it is.
		Intent localIntent = new Intent("com.evrotia.goscreenlock.unlock");
		localIntent.putExtra("theme", context.getPackageName());

		if ((targetIntent != null) && ((targetIntent instanceof Intent)))
		{
			localIntent.putExtra("type", 3);

			Bundle localBundle = new Bundle();
			localBundle.putParcelable("shareIntent", (Intent)targetIntent);
			localIntent.putExtra("shareIntent", localBundle);
		}
		else if ((targetIntent != null) && (((Object) targetIntent instanceof PendingIntent)))
		{
			localIntent.putExtra("type", 4);

			Bundle localBundle = new Bundle();
			localBundle.putParcelable("shareIntent", (PendingIntent)(Object)targetIntent);
			localIntent.putExtra("shareIntent", localBundle);
		}
		else
		{
			localIntent.putExtra("type", 0);
		}

		localIntent.putExtra("action", action);
		localIntent.putExtra("pkgname", pkgname);
		localIntent.putExtra("classname", classname);

		context.sendBroadcast(localIntent);
	}
}
