/*
 * An immutable pair of texts. The constructor does not check for null.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.util;

/**
 * A title and a summary, as a WeatherPairView shows them.
 */
public final class ItemInfo {
	public final CharSequence title;
	public final CharSequence summary;

	public ItemInfo(CharSequence title, CharSequence summary) {
		this.title = title;
		this.summary = summary;
	}
}
