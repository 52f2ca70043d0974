/*
 * Holds a compile-time constant, so every test of it takes the true branch.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

public final class AppFlags {
	/**
	 * Whether the picker asks for a hardware-accelerated window.
	 */
	public static final boolean windowFlagsEnabled = true;

	private AppFlags() {
	}
}
