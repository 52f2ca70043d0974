/*
 * Stores meta information about a weather feed through setters only, since the class has no
 * getters. Fields start at Java defaults, null for strings and 0 for ints, unlike the -10000 and
 * "--" markers used by the weather value classes.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

/**
 * Holds meta information
 */
public final class WeatherMeta {
	private String name;
	private String url;
	private String timestamp;
	private String expiry;
	private String copyright;
	private int count;
	private String source;
	private String note;
	private int id;
	private String link;
	private int level;

	public final void setName(String n) {
		name = n;
	}

	public final void setUrl(String u) {
		url = u;
	}

	public final void setTimestamp(String t) {
		timestamp = t;
	}

	public final void setExpiry(String e) {
		expiry = e;
	}

	public final void setCopyright(String c) {
		copyright = c;
	}

	public final void setCount(int c) {
		count = c;
	}

	public final void setSource(String s) {
		source = s;
	}

	public final void setNote(String n) {
		note = n;
	}

	public final void setId(int i) {
		id = i;
	}

	public final void setLink(String l) {
		link = l;
	}

	public final void setLevel(int l) {
		level = l;
	}
}
