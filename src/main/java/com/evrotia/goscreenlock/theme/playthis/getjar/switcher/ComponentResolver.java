/*
 * Checks through the package manager whether an activity component exists, giving its class name
 * or "none".
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.switcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ComponentResolver {
	private ComponentResolver() {
	}

	/**
	 * The activity's name when the package manager knows it, else "none".
	 */
	public static String findActivity(Context context, String pkg, String cls) {
		try {
			// Flags 0 ask for no extra metadata.
			return context.getPackageManager().getActivityInfo(new ComponentName(pkg, cls), 0).name;
		} catch (PackageManager.NameNotFoundException e) {
			return "none";
		}
	}
}
