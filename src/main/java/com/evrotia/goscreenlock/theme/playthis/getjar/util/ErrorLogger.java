/*
 * Writes an exception and its stack trace to the Android error log under one fixed tag.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

import android.util.Log;

public final class ErrorLogger {
	private ErrorLogger() {
	}

	public static void log(Exception e) {
		Log.e("Lock-screen theme", String.valueOf(e), e);
	}
}
